package com.allenor.yushunmanager.monitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Search box whose search icon and hint sit in the middle while it is empty and not focused; once
 * it is focused or holds text they move to the left as in a plain EditText.
 */
public class LSMonitorIconCenterEditText extends EditText {

    public LSMonitorIconCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layouts give no left icon, so the platform's search icon is used.
        Drawable icon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_search);
        int size = (int) (getTextSize() * 1.4f);
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(icon, null, null, null);
        setCompoundDrawablePadding((int) (4 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (!isFocused() && TextUtils.isEmpty(getText())) {
            float textWidth = getPaint().measureText(getHint().toString());
            float bodyWidth = left.getBounds().width() + getCompoundDrawablePadding() + textWidth;
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
            if (free > 0) {
                canvas.save();
                canvas.translate(free / 2, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }
}
