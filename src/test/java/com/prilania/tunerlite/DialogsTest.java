/*
 * Robolectric tests of the app's dialogs, each shown over a real MainActivity. show and click
 * drain the main looper after acting, so toasts, dismissals and callbacks are visible to the
 * asserts. calls records, in order, what each dialog hands on. The tests check the start screen's
 * five buttons, trimming and blank checks in the input dialog, BPM clamping and range checks, the
 * delete and more menus, and that the practice dialog closes only through confirm.
 */
package com.prilania.tunerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.prilania.tunerlite.dialog.DeleteDialog;
import com.prilania.tunerlite.dialog.InputBpmDialog;
import com.prilania.tunerlite.dialog.InputDialog;
import com.prilania.tunerlite.dialog.MusicMoreDialog;
import com.prilania.tunerlite.dialog.PracticeCompleteDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import music.aicz.udiowdx.R;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private MainActivity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private static <T extends Dialog> T show(T dialog) {
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainActivityLaunchesWithItsButtonsAndBpmOpensItsDialog() {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Five buttons with BPM first, matching the order in which MainActivity adds them.
        assertEquals(5, root.getChildCount());
        Button bpm = (Button) root.getChildAt(0);
        assertEquals("BPM", bpm.getText().toString());
        bpm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof InputBpmDialog);
    }

    @Test
    public void inputDialogHandsOnTrimmedTextAndRefusesBlank() {
        InputDialog dialog = show(new InputDialog(activity, "重命名", null, null, calls::add));
        EditText content = dialog.findViewById(R.id.et_content);
        // Whitespace only counts as blank: a toast asks for input and the dialog stays open.
        content.setText("   ");
        click(dialog, R.id.tv_confirm);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Surrounding spaces are trimmed before the text is handed on, and then the dialog closes.
        content.setText("  练习曲  ");
        click(dialog, R.id.tv_confirm);
        assertEquals(List.of("练习曲"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bpmDialogClampsTypingAndChecksTheRangeOnConfirm() {
        InputBpmDialog dialog = show(new InputBpmDialog(activity, calls::add));
        EditText content = dialog.findViewById(R.id.et_content);
        // Typing 500 is clamped to 400 at once, before any confirm.
        content.setText("500");
        assertEquals("400", content.getText().toString());
        // A value below 60 and an empty field are both refused on confirm with the same range
        // toast, and the dialog stays open.
        for (String rejected : new String[]{"30", ""}) {
            content.setText(rejected);
            click(dialog, R.id.tv_confirm);
            assertEquals("请输入BPM值(60-400)", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        // 120 is in range, so it is handed on as the text 120 and the dialog closes.
        content.setText("120");
        click(dialog, R.id.tv_confirm);
        assertEquals(List.of("120"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deleteDialogConfirmsOnlyOnDeleteAndAlwaysCloses() {
        // Cancel closes the dialog without calling back. Delete calls back once and also closes
        // it.
        DeleteDialog cancelled = show(new DeleteDialog(activity, () -> calls.add("delete")));
        click(cancelled, R.id.tv_cancel);
        assertFalse(cancelled.isShowing());
        assertTrue(calls.isEmpty());
        DeleteDialog confirmed = show(new DeleteDialog(activity, () -> calls.add("delete")));
        click(confirmed, R.id.tv_delete);
        assertFalse(confirmed.isShowing());
        assertEquals(List.of("delete"), calls);
    }

    @Test
    public void musicMoreDialogRoutesEditAndDelete() {
        MusicMoreDialog.MusicMoreListener listener = new MusicMoreDialog.MusicMoreListener() {
            @Override
            public void onEdit() {
                calls.add("edit");
            }

            @Override
            public void onDelete() {
                calls.add("delete");
            }
        };
        // Each click gets its own dialog. Edit and delete reach the listener's matching methods,
        // in that order.
        click(show(new MusicMoreDialog(activity, listener)), R.id.tv_edit);
        click(show(new MusicMoreDialog(activity, listener)), R.id.tv_delete);
        assertEquals(List.of("edit", "delete"), calls);
    }

    @Test
    public void practiceCompleteDialogClosesOnlyThroughConfirm() {
        List<Object[]> clicks = new ArrayList<>();
        PracticeCompleteDialog dialog = show(new PracticeCompleteDialog(activity,
                (view, position, data) -> clicks.add(new Object[]{view.getId(), position, data})));
        // Back does not close it; only confirm does.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        click(dialog, R.id.tv_confirm);
        assertFalse(dialog.isShowing());
        assertEquals(1, clicks.size());
        // The listener receives the clicked view, position 0 and null data.
        assertEquals(R.id.tv_confirm, clicks.get(0)[0]);
        assertEquals(0, clicks.get(0)[1]);
        assertNull(clicks.get(0)[2]);
    }
}
