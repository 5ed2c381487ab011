// Stand-in for the pre-1.1 recyclerview-swipe menu item click listener. direction is -1 for an item
// of the right menu and 1 for one of the left menu; menuPosition counts from 0 within that menu.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
