// A small replacement for XXPermissions, written for this project from its callers; not the library itself.
// with(activity).permission(...).request(callback) checks Android's runtime permissions, asks for the
// missing ones through a headless fragment and reports the outcome to OnPermission; constantRequest()
// asks again while a denial can still be asked about.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks the collected permissions and, when all are granted, calls hasPermission at once.
 * Otherwise it adds a headless RequestFragment, which holds the whole list, the constant flag and
 * the callback in its fields and asks for every permission again. If nothing is denied, it calls
 * hasPermission(granted, true). If constant is set and no denial is final (no rationale left to
 * show), it asks again. Otherwise it removes itself, reports any granted part with false, then
 * calls noPermission.
 */
public final class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private boolean constant;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /** Keeps asking while the user denies without choosing "don't ask again". */
    public XXPermissions constantRequest() {
        constant = true;
        return this;
    }

    public XXPermissions permission(String[]... groups) {
        for (String[] group : groups) {
            for (String p : group) {
                if (!permissions.contains(p)) permissions.add(p);
            }
        }
        return this;
    }

    public void request(OnPermission call) {
        List<String> denied = denied(activity, permissions);
        if (denied.isEmpty()) {
            call.hasPermission(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.constant = constant;
        fragment.call = call;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    /** True only when every permission of every group is granted. */
    public static boolean isHasPermission(Context context, String[]... groups) {
        List<String> all = new ArrayList<>();
        for (String[] group : groups) all.addAll(Arrays.asList(group));
        return denied(context, all).isEmpty();
    }

    /** Opens this app's page in the system settings. */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        return denied;
    }

    /** Headless fragment that owns one permission request and its answer. */
    public static final class RequestFragment extends Fragment {
        private static final int CODE = 0x3A;
        String[] permissions;
        boolean constant;
        OnPermission call;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Re-created by the system without its request: nothing to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            ask();
        }

        private void ask() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) requestPermissions(permissions, CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
            if (requestCode != CODE || call == null) return;
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < perms.length; i++) {
                if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) granted.add(perms[i]);
                else denied.add(perms[i]);
            }
            if (denied.isEmpty()) {
                finish();
                call.hasPermission(granted, true);
                return;
            }
            boolean quick = false;
            for (String p : denied) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), p)) quick = true;
            }
            if (constant && !quick) {
                ask();
                return;
            }
            finish();
            if (!granted.isEmpty()) call.hasPermission(granted, false);
            call.noPermission(denied, quick);
        }

        private void finish() {
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
