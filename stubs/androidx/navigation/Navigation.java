// A small replacement for androidx.navigation's Navigation, written for this project from its callers;
// not the library itself (the real one cannot stand beside support 28 here).
package androidx.navigation;

import android.view.View;
import android.view.ViewParent;

import java.util.Map;
import java.util.WeakHashMap;

public final class Navigation {
    private static final Map<View, NavController> CONTROLLERS = new WeakHashMap<>();

    private Navigation() {
    }

    /** The NavController of the nav host that holds this view. */
    public static NavController findNavController(View view) {
        View v = view;
        while (v != null) {
            NavController controller = CONTROLLERS.get(v);
            if (controller != null) return controller;
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }

    /** Ties a controller to a view (the nav host's container) for findNavController. */
    public static void setViewNavController(View view, NavController controller) {
        CONTROLLERS.put(view, controller);
    }
}
