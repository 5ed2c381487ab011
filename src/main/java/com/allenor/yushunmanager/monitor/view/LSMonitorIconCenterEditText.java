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

    public LSMonitorIconCenterEditText(Context context) {
        super(context);
        init();
    }

    public LSMonitorIconCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LSMonitorIconCenterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A layout may give its own left icon; otherwise the platform's search icon is used.
        if (getCompoundDrawables()[0] == null) {
            Drawable icon = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_search);
            if (icon != null) {
                int size = (int) (getTextSize() * 1.4f);
                icon.setBounds(0, 0, size, size);
                setCompoundDrawables(icon, null, null, null);
            }
        }
        if (getCompoundDrawablePadding() == 0) {
            setCompoundDrawablePadding((int) (4 * getResources().getDisplayMetrics().density));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null && !isFocused() && TextUtils.isEmpty(getText())) {
            CharSequence hint = getHint();
            float textWidth = hint == null ? 0 : getPaint().measureText(hint.toString());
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
