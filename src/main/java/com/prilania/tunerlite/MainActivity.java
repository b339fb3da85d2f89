/*
 * Builds a vertical column of five buttons in code: BPM, more, practice done, VIP and microphone.
 * Each button opens one dialog, check or permission request and reports the outcome through a
 * toast. The activity itself keeps no state.
 */
package com.prilania.tunerlite;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brarefen.common.util.PermissionUtils;
import com.brarefen.common.util.ToastUtils;
import com.brarefen.modulepay.config.VipGuard;
import com.prilania.tunerlite.dialog.DeleteDialog;
import com.prilania.tunerlite.dialog.InputBpmDialog;
import com.prilania.tunerlite.dialog.InputDialog;
import com.prilania.tunerlite.dialog.MusicMoreDialog;
import com.prilania.tunerlite.dialog.PracticeCompleteDialog;

import java.util.Collections;

/**
 * The start screen: one button for each job.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addButton(root, "BPM", v -> new InputBpmDialog(this, bpm -> ToastUtils.show("BPM: " + bpm)).show());
        // The more menu routes to a rename input dialog or a delete confirmation, and each of
        // these only toasts.
        addButton(root, "更多", v -> new MusicMoreDialog(this, new MusicMoreDialog.MusicMoreListener() {
            @Override
            public void onEdit() {
                new InputDialog(MainActivity.this, "重命名", "请输入名称", null,
                        name -> ToastUtils.show("已重命名为" + name)).show();
            }

            @Override
            public void onDelete() {
                new DeleteDialog(MainActivity.this, () -> ToastUtils.show("已删除")).show();
            }
        }).show());
        addButton(root, "练习完成", v -> new PracticeCompleteDialog(this,
                (view, position, data) -> ToastUtils.show("练习完成")).show());
        addButton(root, "VIP", v -> {
            // Only a true result toasts. On false the guard has already started another screen,
            // the login or VIP page, as the VIP tests show.
            if (VipGuard.checkVipAccess(this)) {
                ToastUtils.show("已获得使用权限");
            }
        });
        // Requests RECORD_AUDIO with a title, a reason and one banner text for it. granted is the
        // final outcome passed back by the helper.
        addButton(root, "麦克风", v -> PermissionUtils.requestPermissionsWithTips(this, true, true,
                "麦克风权限", "调音需要使用麦克风识别音高", true,
                Collections.singletonMap(Manifest.permission.RECORD_AUDIO, "麦克风权限：用于识别音高"),
                granted -> ToastUtils.show(granted ? "麦克风已授权" : "麦克风未授权"),
                Manifest.permission.RECORD_AUDIO));
        setContentView(root);
    }

    /**
     * Buttons are added in call order, so each button's index in root follows the order of the
     * addButton calls.
     */
    private void addButton(LinearLayout root, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button);
    }
}
