/*
 * Declares an activity that adds no code to LSBaseFragmentActivity.
 */
package com.allenor.yushunmanager.monitor.act;

import com.allenor.yushunmanager.base.LSBaseFragmentActivity;

public class LSMoniterAct extends LSBaseFragmentActivity {
}
