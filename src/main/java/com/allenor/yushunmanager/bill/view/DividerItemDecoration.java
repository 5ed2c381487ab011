/*
 * Draws a 1 px #E5E5E5 line under every visible child of a RecyclerView. getItemOffsets reserves
 * that pixel under each item, and onDraw fills exactly that strip, so the line never covers row
 * content.
 */
package com.allenor.yushunmanager.bill.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1 px grey line under each row of a vertical RecyclerView (orientation 0, the only one used).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DIVIDER_SIZE = 1;
    private final Paint mPaint;

    public DividerItemDecoration(int orientation) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#E5E5E5"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin. For example, bottom 120 with margin
            // 0 fills y 120 to 121, the gap getItemOffsets left.
            int top = child.getBottom() + params.bottomMargin;
            // The line spans the parent's width minus its left and right padding, not the child's
            // width.
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                    top + DIVIDER_SIZE, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the 1 px bottom gap, the last one included.
        outRect.set(0, 0, 0, DIVIDER_SIZE);
    }
}
