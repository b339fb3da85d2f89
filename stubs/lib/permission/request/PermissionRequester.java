/*
 * Stand-in for the outside permission library lib.permission.request, which no registry here
 * serves: only what the app calls, doing the work through the platform. The request goes to the
 * system through a headless platform Fragment that receives onRequestPermissionsResult.
 */
package lib.permission.request;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Works in a fixed order: with() captures the activity, permission() and interceptor() store their
 * arguments, and request() adds a RequestFragment with commitNow() so the fragment is attached
 * before requestPermissions() is called on it. The fragment then sorts the results into granted
 * and denied lists, removes itself, calls onRequestEnd(), and reports onGranted() and onDenied();
 * a mixed answer therefore triggers both callbacks.
 */
public class PermissionRequester {
    public static final String FRAGMENT_TAG = "lib.permission.request";
    private static final int REQUEST_CODE = 1024;

    private final Activity activity;
    private String[] permissions = new String[0];
    private PermissionInterceptor interceptor;

    private PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequester with(Activity activity) {
        return new PermissionRequester(activity);
    }

    public PermissionRequester permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequester interceptor(PermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(PermissionRequestCallback callback) {
        RequestFragment fragment = new RequestFragment();
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        if (interceptor != null) {
            interceptor.onRequestStart(activity, Arrays.asList(permissions));
        }
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            boolean granted = Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? Environment.isExternalStorageManager()
                    : context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    /** The settings screen for these permissions; all-files access has its own. */
    public static void startPermissionActivity(Context context, String... permissions) {
        String action = Arrays.asList(permissions).contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                : Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        Intent intent = new Intent(action, Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static class RequestFragment extends Fragment {
        private PermissionInterceptor interceptor;
        private PermissionRequestCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Activity activity = getActivity();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean doNotAskAgain = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                    doNotAskAgain |= !activity.shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (interceptor != null) {
                interceptor.onRequestEnd(activity, Arrays.asList(permissions));
            }
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, doNotAskAgain);
            }
        }
    }
}
