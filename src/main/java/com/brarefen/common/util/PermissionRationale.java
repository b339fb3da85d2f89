/*
 * Runs alongside a permission request. At the start it gathers the text that descMap holds for
 * each requested permission and joins the texts one per line. It lays them in a white banner
 * across the top of the activity's decor view, and at the end it takes the banner down. The two
 * calls share tipView, so each end call pairs with the start call made before it on the same
 * screen.
 */
package com.brarefen.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import lib.permission.request.PermissionInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the requested permissions' texts from descMap at the top of the screen while the system
 * asks.
 */
public class PermissionRationale implements PermissionInterceptor {
    private final Map<String, String> descMap;
    private TextView tipView;

    public PermissionRationale(Map<String, String> descMap) {
        this.descMap = descMap;
    }

    @Override
    public void onRequestStart(Activity activity, List<String> permissions) {
        List<String> texts = new ArrayList<>();
        for (String permission : permissions) {
            // A permission without an entry in descMap adds no line, so only described permissions
            // appear.
            if (descMap.containsKey(permission)) {
                texts.add(descMap.get(permission));
            }
        }
        // If none of the requested permissions has a text, no banner is built and tipView stays
        // null.
        if (texts.isEmpty()) {
            return;
        }
        tipView = new TextView(activity);
        tipView.setText(TextUtils.join("\n", texts));
        tipView.setTextColor(Color.parseColor("#222222"));
        tipView.setBackgroundColor(Color.WHITE);
        tipView.setPadding(40, 40, 40, 40);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(tipView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    public void onRequestEnd(Activity activity, List<String> permissions) {
        // tipView is null when the start call found no text, and then the end call does nothing.
        if (tipView != null) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
            // Cleared so that a repeated end call is a no-op and the next request builds a fresh
            // banner.
            tipView = null;
        }
    }
}
