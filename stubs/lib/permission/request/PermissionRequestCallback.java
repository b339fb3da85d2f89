/*
 * Stand-in for the outside permission library lib.permission.request, which no registry here
 * serves: only what the app calls, doing the work through the platform.
 */
package lib.permission.request;

import java.util.List;

public interface PermissionRequestCallback {
    void onGranted(List<String> granted, boolean allGranted);

    /** doNotAskAgain: the system would show no rationale for a denied permission any more. */
    void onDenied(List<String> denied, boolean doNotAskAgain);
}
