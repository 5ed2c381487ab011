// Stand-in for the pre-1.1 recyclerview-swipe SwipeMenuRecyclerView: a RecyclerView whose rows (from
// a SwipeMenuAdapter) get menus from the SwipeMenuCreator and report menu item clicks to the
// OnSwipeMenuItemClickListener. Drag/swipe-to-dismiss of whole rows is not rebuilt.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class SwipeMenuRecyclerView extends RecyclerView {
    SwipeMenuCreator mMenuCreator;
    OnSwipeMenuItemClickListener mItemClickListener;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Also rebuilds the menus of the rows on screen (null removes them). */
    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) child).rebuildMenus();
            }
        }
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** Swipe-to-dismiss of whole rows is not rebuilt; the app only turns it off. */
    public void setItemViewSwipeEnabled(boolean enabled) {
    }

    /** Closes every open row menu. */
    public void smoothCloseMenu() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) child).smoothCloseMenu();
            }
        }
    }
}
