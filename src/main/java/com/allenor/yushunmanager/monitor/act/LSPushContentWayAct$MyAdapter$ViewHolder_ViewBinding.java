/*
 * Looks up the name text view and the app, message and wechat checkboxes of one list row by id and
 * stores them in that row's ViewHolder; unbind clears the same four fields again.
 */
package com.allenor.yushunmanager.monitor.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;

public class LSPushContentWayAct$MyAdapter$ViewHolder_ViewBinding<T extends LSPushContentWayAct.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LSPushContentWayAct$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has
    // another type, so a layout mismatch shows up the first time a row is inflated.
    target.mTvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'mTvPersonName'", TextView.class);
    target.mCbApp = Utils.findRequiredViewAsType(source, R.id.cb_app, "field 'mCbApp'", CheckBox.class);
    target.mCbMessage = Utils.findRequiredViewAsType(source, R.id.cb_message, "field 'mCbMessage'", CheckBox.class);
    target.mCbWechat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'mCbWechat'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTvPersonName = null;
    target.mCbApp = null;
    target.mCbMessage = null;
    target.mCbWechat = null;

    this.target = null;
  }
}
