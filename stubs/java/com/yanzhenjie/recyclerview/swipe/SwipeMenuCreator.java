// Stand-in for the pre-1.1 recyclerview-swipe menu creator: fills the left and right menus of a row.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
