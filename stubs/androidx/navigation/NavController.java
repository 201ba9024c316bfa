// A small replacement for androidx.navigation's NavController, written for this project from its callers;
// not the library itself. It reads the navigation graph from an XML resource (destinations with
// android:id / android:name, app:startDestination, <action android:id app:destination>) and shows each
// destination fragment in its host's container through support FragmentManager transactions, with
// one back stack entry per navigate.
package androidx.navigation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.util.SparseIntArray;

import org.xmlpull.v1.XmlPullParser;

public class NavController {
    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final SparseArray<String> destinations = new SparseArray<>();
    /** Per destination id, its actions (action id to destination id). */
    private final SparseArray<SparseIntArray> actions = new SparseArray<>();
    private final SparseIntArray globalActions = new SparseIntArray();
    private int startDestination;

    public NavController(Context context, FragmentManager fragmentManager, int containerId, int graphResId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        readGraph(graphResId);
    }

    /** Shows the start destination when the container shows nothing yet. */
    public void showStartDestination() {
        if (fragmentManager.findFragmentById(containerId) != null) return;
        Fragment fragment = Fragment.instantiate(context, destinationClass(startDestination), null);
        fragmentManager.beginTransaction().add(containerId, fragment, String.valueOf(startDestination)).commit();
    }

    /** Follows the current destination's action (or a graph-level one, or goes straight to a destination id). */
    public void navigate(int resId) {
        fragmentManager.executePendingTransactions();
        int current = getCurrentDestinationId();
        SparseIntArray own = actions.get(current);
        int target = own != null ? own.get(resId, 0) : 0;
        if (target == 0) target = globalActions.get(resId, 0);
        if (target == 0 && destinations.get(resId) != null) target = resId;
        if (target == 0) {
            throw new IllegalArgumentException("navigation destination " + name(resId)
                    + " is unknown to this NavController (current destination " + name(current) + ")");
        }
        Fragment fragment = Fragment.instantiate(context, destinationClass(target), null);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, String.valueOf(target))
                .addToBackStack(String.valueOf(target))
                .commit();
    }

    /** Goes back one destination; false when already at the start. */
    public boolean popBackStack() {
        if (fragmentManager.getBackStackEntryCount() == 0) return false;
        fragmentManager.popBackStack();
        return true;
    }

    /** The destination shown in the container (its id is the fragment's tag). */
    private int getCurrentDestinationId() {
        Fragment shown = fragmentManager.findFragmentById(containerId);
        if (shown == null || shown.getTag() == null) return startDestination;
        try {
            return Integer.parseInt(shown.getTag());
        } catch (NumberFormatException e) {
            return startDestination;
        }
    }

    private String destinationClass(int id) {
        String className = destinations.get(id);
        if (className == null) throw new IllegalArgumentException("navigation destination " + name(id) + " is not in the graph");
        return className.startsWith(".") ? context.getPackageName() + className : className;
    }

    private String name(int id) {
        try {
            return context.getResources().getResourceName(id);
        } catch (Exception e) {
            return String.valueOf(id);
        }
    }

    private void readGraph(int graphResId) {
        XmlResourceParser parser = context.getResources().getXml(graphResId);
        try {
            int depth = 0;
            int destinationDepth = -1;
            int currentDestination = 0;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    depth++;
                    String tag = parser.getName();
                    int id = attrRes(parser, "id");
                    if ("navigation".equals(tag)) {
                        // Each <navigation> tag, nested ones included, overwrites the single start
                        // destination, and destinations inside a nested graph are not recorded;
                        // the library keeps a nested graph as its own destination with its own
                        // start.
                        startDestination = attrRes(parser, "startDestination");
                    } else if ("action".equals(tag)) {
                        // Only app:destination is read from an action, so attributes such as
                        // app:popUpTo or app:launchSingleTop have no effect here; the library
                        // applies these action options when it navigates.
                        int destination = attrRes(parser, "destination");
                        if (destinationDepth >= 0) {
                            SparseIntArray own = actions.get(currentDestination);
                            if (own == null) actions.put(currentDestination, own = new SparseIntArray());
                            own.put(id, destination);
                        } else {
                            globalActions.put(id, destination);
                        }
                    } else if (attrString(parser, "name") != null && destinationDepth < 0) {
                        destinations.put(id, attrString(parser, "name"));
                        currentDestination = id;
                        destinationDepth = depth;
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if (depth == destinationDepth) destinationDepth = -1;
                    depth--;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read navigation graph " + name(graphResId), e);
        } finally {
            parser.close();
        }
    }

    private static int attrRes(XmlResourceParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (name.equals(parser.getAttributeName(i))) return parser.getAttributeResourceValue(i, 0);
        }
        return 0;
    }

    private static String attrString(XmlResourceParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (name.equals(parser.getAttributeName(i))) return parser.getAttributeValue(i);
        }
        return null;
    }
}
