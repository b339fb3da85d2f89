/*
 * Stand-in for the outside permission library lib.permission.request, which no registry here
 * serves: only what the app calls, doing the work through the platform.
 */
package lib.permission.request;

import android.app.Activity;

import java.util.List;

/** Hooks around a request while the system asks the user. */
public interface PermissionInterceptor {
    void onRequestStart(Activity activity, List<String> permissions);

    void onRequestEnd(Activity activity, List<String> permissions);
}
