// A small replacement for androidx.navigation's NavHostFragment, written for this project from its callers;
// not the library itself. A support Fragment named in a layout's <fragment> tag with app:navGraph and
// app:defaultNavHost: it shows the graph's start destination in its own container and gives its
// NavController to the views inside (Navigation.findNavController). As the default nav host, the
// activity's back button pops its back stack first.
package androidx.navigation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public class NavHostFragment extends Fragment {
    private static final String KEY_GRAPH = "navGraph";
    private static final String KEY_DEFAULT = "defaultNavHost";

    private int graphId;
    private boolean defaultNavHost;
    private NavController navController;

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (KEY_GRAPH.equals(name)) graphId = attrs.getAttributeResourceValue(i, 0);
            else if (KEY_DEFAULT.equals(name)) defaultNavHost = attrs.getAttributeBooleanValue(i, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && graphId == 0) {
            graphId = savedInstanceState.getInt(KEY_GRAPH);
            defaultNavHost = savedInstanceState.getBoolean(KEY_DEFAULT);
        }
        if (defaultNavHost && savedInstanceState == null) {
            requireFragmentManager().beginTransaction().setPrimaryNavigationFragment(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        int containerId = getId() != 0 ? getId() : View.generateViewId();
        frame.setId(containerId);
        navController = new NavController(requireContext(), getChildFragmentManager(), containerId, graphId);
        Navigation.setViewNavController(frame, navController);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) navController.showStartDestination();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_GRAPH, graphId);
        outState.putBoolean(KEY_DEFAULT, defaultNavHost);
    }
}
