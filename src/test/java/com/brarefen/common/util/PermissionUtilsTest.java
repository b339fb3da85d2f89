/*
 * Robolectric tests of the permission helper. An already granted permission reports true with no
 * dialog. A denied one is marked, and later requests show a tip that opens the app's details page
 * or, for all-files access, that permission's own settings screen. A newer app version lets the
 * mark lapse, and the prefs store values and privacy consent apart. request runs a call and drains
 * the main looper, and clickLatestDialog presses a button in the newest alert. systemAnswers
 * answers the pending system request and checks that the rationale banner is up before it and gone
 * after.
 */
package com.brarefen.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private static final String MIC = Manifest.permission.RECORD_AUDIO;
    private static final String DESC = "用于识别音高";
    private Activity activity;
    /**
     * Each outcome the helper reports is appended, so tests check the whole sequence of callbacks.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * The third argument is isSelfOpen. descMap maps the permission to DESC, so rationaleShown can
     * find the banner by its text.
     */
    private void request(boolean isSelfOpen, String permission) {
        PermissionUtils.requestPermissionsWithTips(activity, true, isSelfOpen, "麦克风权限", "调音需要麦克风", true,
                Map.of(permission, DESC), results::add, permission);
        // Dialogs and results are posted to the main looper, so it is drained before any check.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog clickLatestDialog(String title, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checking the title first makes sure the click lands on the dialog the test means.
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    /** Plays the system: answers the pending permission request. */
    private void systemAnswers(int grantResult) {
        // The system permission request shows up as a started activity intent, and the banner must
        // already be showing while it is pending.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertTrue(rationaleShown());
        // Returns the result as the system would, with the names and results extras in matching
        // order.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{MIC})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grantResult}));
        idle();
        // After the answer, the interceptor's end call must have removed the banner.
        assertFalse(rationaleShown());
    }

    private boolean rationaleShown() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            // Matches on text, since the banner is a plain TextView added directly to the decor
            // view.
            if (child instanceof TextView && DESC.contentEquals(((TextView) child).getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void grantedReportsTrueWithoutAnyDialog() {
        // Already granted: the callback gets true at once and no alert dialog is ever created.
        shadowOf(activity.getApplication()).grantPermissions(MIC);
        request(true, MIC);
        assertEquals(List.of(true), results);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void denialMarksThePermissionAndTheNextRequestShowsTheTip() {
        // First request: an explanation titled with the given title appears, OK leads to the
        // system request, and the system denies it.
        request(true, MIC);
        clickLatestDialog("麦克风权限", AlertDialog.BUTTON_POSITIVE);
        systemAnswers(PackageManager.PERMISSION_DENIED);
        assertEquals(List.of(false), results);
        // The denial is remembered, so later requests go to the settings tip instead of the
        // system.
        assertTrue(PermissionUtils.isPermissionDenied(activity, MIC));

        // Second request: the 权限提示 tip names the permission's label, and OK opens this app's
        // details page without reporting a result. On the third request, cancelling the tip
        // reports false.
        request(true, MIC);
        AlertDialog tip = clickLatestDialog("权限提示", AlertDialog.BUTTON_POSITIVE);
        assertTrue(shadowOf(tip).getMessage().toString().contains("麦克风"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        request(true, MIC);
        clickLatestDialog("权限提示", AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of(false, false), results);
    }

    @Test
    public void allFilesAccessTipOpensItsOwnSettingsScreen() {
        // Makes all-files access ungranted: an external storage dir exists and the app op is set
        // to errored.
        ShadowEnvironment.addExternalDir("storage");
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                activity.getApplicationInfo().uid, activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        // Marking the permission as requested leads straight to the tip, whose OK opens the
        // all-files access screen instead of the details page.
        PermissionUtils.markRequested(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        request(false, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        AlertDialog tip = clickLatestDialog("权限提示", AlertDialog.BUTTON_POSITIVE);
        assertTrue(shadowOf(tip).getMessage().toString().contains("所有文件访问"));
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void newerVersionAsksAgainAndAGrantClearsTheMark() throws Exception {
        // markRequested stores the current app version (see VersionUtils.getStateValue), so the
        // permission counts as denied.
        PermissionUtils.markRequested(activity, MIC);
        assertTrue(PermissionUtils.isPermissionDenied(activity, MIC));
        // An app version higher than the stored one makes the mark lapse, so it no longer counts
        // as denied.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.0.1";
        assertFalse(PermissionUtils.isPermissionDenied(activity, MIC));

        // With the mark lapsed, the system is asked again. A grant reports true and leaves the
        // stored value empty.
        request(false, MIC);
        systemAnswers(PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of(true), results);
        assertEquals("", PrefsUtils.getString2(activity, MIC, null));
    }

    @Test
    public void prefsStoreValuesAndPrivacyConsentApart() {
        Context context = activity;
        // Each put returns true once written. The int is read back straight from the SP_NAME file.
        assertTrue(PrefsUtils.putBoolean(context, "flag", true));
        assertTrue(PrefsUtils.putString(context, "name", "value"));
        assertTrue(PrefsUtils.putInt(context, "count", 3));
        assertTrue(PrefsUtils.getBoolean2(context, "flag", false));
        assertEquals("value", PrefsUtils.getString2(context, "name", ""));
        assertEquals(3, context.getSharedPreferences(PrefsUtils.SP_NAME, Context.MODE_PRIVATE).getInt("count", 0));

        // Consent starts false, and setting it writes no type key into SP_NAME.
        assertFalse(PrefsUtils.isPrivacyAgreed(context));
        PrefsUtils.setPrivacyAgreed(context, true);
        assertTrue(PrefsUtils.isPrivacyAgreed(context));
        assertFalse(context.getSharedPreferences(PrefsUtils.SP_NAME, Context.MODE_PRIVATE).contains("type"));
    }
}
