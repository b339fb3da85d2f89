/*
 * Keeps a stored mark per permission so that permissions the user refused lead to a settings
 * dialog instead of the system prompt. requestPermissionsWithTips is the entry point. It returns
 * at once when all permissions are granted, lets requestPermissions handle marked permissions, and
 * otherwise asks through requestPermissionsDirectly, optionally behind an explanation dialog. A
 * denial writes the mark through markRequested and a grant erases it. isPermissionDenied reads the
 * mark back from PrefsUtils, keyed by the permission name.
 */
package com.brarefen.common.util;

import lib.permission.request.PermissionRequestCallback;
import lib.permission.request.PermissionRequester;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.brarefen.common.R;
import com.brarefen.common.widget.dialog.DialogListeners;
import com.brarefen.common.widget.dialog.DialogUtils;

import java.util.List;
import java.util.Map;

public class PermissionUtils {
    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /**
     * A permission counts as refused only while a mark is stored and compareVersions of the
     * current version against it gives zero or less. An empty or missing mark returns false, and a
     * positive comparison lets the permission be asked again even though the mark stays stored.
     */
    public static boolean isPermissionDenied(Context context, String permission) {
        String stateValue = PrefsUtils.getString2(context, permission, "");
        if (stateValue.isEmpty()) return false;

        return VersionUtils.compareVersions(VersionUtils.getCurrentVersion(), stateValue) <= 0;
    }

    /**
     * Returns true once it stops at the first permission that is not granted and is marked as
     * refused; false means no such permission was found. For example, with CAMERA granted and
     * RECORD_AUDIO marked, CAMERA's mark is erased, a dialog names RECORD_AUDIO and true is
     * returned; permissions after the stop are not checked.
     */
    public static boolean requestPermissions(final Activity activity, final boolean showTips,
                                             final PermissionCallback callback, final String... permissions) {
        for (final String permission : permissions) {
            if (hasPermissions(activity, permission)) {
                clearRequested(activity, permission);
            } else if (isPermissionDenied(activity, permission)) {
                if (showTips) {
                    String content = String.format(activity.getString(R.string.common_warn_permission_01), PermissionNames.getLabel(activity, permission));
                    DialogUtils.showConfirmDialog(activity, activity.getString(R.string.common_title_06), content,
                            new DialogListeners.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    // All-files access is granted on its own settings screen, so
                                    // it goes through openAppSettings with that permission; any
                                    // other permission opens the general app settings.
                                    if (permission.equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                                        openAppSettings(activity, permission);
                                    } else {
                                        AppSettings.openSettings(activity);
                                    }
                                }

                                @Override
                                public void cancel() {
                                    callback.onResult(false);
                                }
                            });
                } else {
                    callback.onResult(false);
                }
                return true;
            }
        }
        return false;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionRequester.isGranted(context, permissions);
    }

    private static void requestPermissionsDirectly(final Activity activity, boolean requestRationale,
                                                   Map<String, String> descMap,
                                                   final PermissionCallback callback,
                                                   String... permissions) {
        PermissionRequester.with(activity)
                .permission(permissions)
                .interceptor(requestRationale ? new PermissionRationale(descMap) : null)
                .request(new PermissionRequestCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // The callback receives allGranted, so a partial grant reports false, and
                        // it runs before the granted marks are erased.
                        callback.onResult(allGranted);
                        clearRequestedList(activity, permissions);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // Marks are written before the callback, so isPermissionDenied already
                        // sees them from inside onResult.
                        for (String s : permissions) {
                            markRequested(activity, s);
                        }
                        callback.onResult(false);
                    }
                });
    }

    /**
     * isUserOpen lets a permission marked as refused be answered with the settings dialog instead
     * of a new request; isSelfOpen puts a confirmation built from title and content before the
     * system prompt.
     */
    public static void requestPermissionsWithTips(final Activity activity, final boolean isUserOpen, final boolean isSelfOpen,
                                                  String title, String content, final boolean requestRationale, Map<String, String> descMap,
                                                  final PermissionCallback callback,
                                                  final String... permissions) {
        if (hasPermissions(activity, permissions)) {
            callback.onResult(true);
            return;
        }
        if (isUserOpen) {
            // isUserOpen is true in this branch, so requestPermissions shows its tip dialog for a
            // refused permission instead of reporting false silently.
            if (requestPermissions(activity, isUserOpen, callback, permissions)) {
                return;
            }
        }
        if (isSelfOpen) {
            DialogUtils.showConfirmDialog(activity, title, content, new DialogListeners.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    requestPermissionsDirectly(activity, requestRationale, descMap, callback, permissions);
                }

                @Override
                public void cancel() {
                    callback.onResult(false);
                }
            });
        } else {
            requestPermissionsDirectly(activity, requestRationale, descMap, callback, permissions);
        }
    }

    /**
     * Stores whatever VersionUtils.getStateValue returns under the permission name;
     * isPermissionDenied later compares the current version against this value.
     */
    public static void markRequested(Context context, String permission) {
        String stateValue = VersionUtils.getStateValue(2);
        PrefsUtils.putString(context, permission, stateValue);
    }

    public static void openAppSettings(Context context, String... permissions) {
        PermissionRequester.startPermissionActivity(context, permissions);
    }

    /**
     * An empty string is what isPermissionDenied treats as no mark.
     */
    private static void clearRequested(Context context, String permission) {
        PrefsUtils.putString(context, permission, "");
    }

    private static void clearRequestedList(Context context, List<String> permissions) {
        for (String permission : permissions) {
            PrefsUtils.putString(context, permission, "");
        }
    }
}
