// Stand-in for the pre-1.1 recyclerview-swipe Closeable: something whose open swipe menu can be closed.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
