/*
 * Connects LSAlarmSetAct to its layout. The constructor looks up seven required views by id,
 * stores them in the activity's fields and routes clicks on the back button, the append button and
 * the offline-settings row to the activity's onClick. The three clickable views are also kept here
 * so unbind can detach their listeners after clearing the activity's fields. unbind works only
 * once.
 */
package com.allenor.yushunmanager.monitor.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;

public class LSAlarmSetAct_ViewBinding<T extends LSAlarmSetAct> implements Unbinder {
  protected T target;

  private View navBackView;

  private View appendView;

  private View rlOfflineSetView;

  @UiThread
  public LSAlarmSetAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.nav_back, "field 'mNavBack' and method 'onClick'");
    // The view is fetched once and then cast, because the same instance is also kept in
    // navBackView as the click target.
    target.mNavBack = Utils.castView(view, R.id.nav_back, "field 'mNavBack'", ImageButton.class);
    navBackView = view;
    // DebouncingOnClickListener drops further clicks until a task posted to the main thread
    // re-enables it, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mFlMessage = Utils.findRequiredViewAsType(source, R.id.fl_message, "field 'mFlMessage'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.append, "field 'mAppend' and method 'onClick'");
    target.mAppend = Utils.castView(view, R.id.append, "field 'mAppend'", Button.class);
    appendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_offline_set, "field 'mRlOfflineSet' and method 'onClick'");
    target.mRlOfflineSet = Utils.castView(view, R.id.rl_offline_set, "field 'mRlOfflineSet'", RelativeLayout.class);
    rlOfflineSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAlarmListview = Utils.findRequiredViewAsType(source, R.id.alarm_listview, "field 'mAlarmListview'", ListView.class);
    target.mTvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'mTvSwitch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This is the same guard as in the row holder's binding: a second call throws instead of
    // touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNavBack = null;
    target.mNavTitle = null;
    target.mFlMessage = null;
    target.mAppend = null;
    target.mRlOfflineSet = null;
    target.mAlarmListview = null;
    target.mTvSwitch = null;

    // The listeners are cleared through the views kept here, since the activity fields above no
    // longer reach them.
    navBackView.setOnClickListener(null);
    navBackView = null;
    appendView.setOnClickListener(null);
    appendView = null;
    rlOfflineSetView.setOnClickListener(null);
    rlOfflineSetView = null;

    this.target = null;
  }
}
