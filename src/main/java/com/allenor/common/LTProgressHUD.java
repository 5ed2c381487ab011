/*
 * Builds a titleless dialog in code: a vertical, centred, dark translucent panel with a spinning
 * progress bar and, only when a message is given, a white text line beneath it.
 */
package com.allenor.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Busy indicator: a small dialog with a spinner and an optional message.
 */
public class LTProgressHUD extends Dialog {

    public LTProgressHUD(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 density-independent pixels converted to pixels, e.g. 32 px at density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        // Black with alpha 0xCC, so the panel is about 80% opaque.
        content.setBackgroundColor(0xCC000000);
        content.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView tv = new TextView(context);
            tv.setTextColor(Color.WHITE);
            tv.setText(message);
            content.addView(tv);
        }
        setContentView(content);
        if (getWindow() != null) {
            // Clears the default window background so only the dark panel shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touches outside do not close it, but the back key can still cancel it.
        setCanceledOnTouchOutside(false);
    }
}
