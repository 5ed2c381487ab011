/*
 * Connects a HeadViewHolder to its layout. The constructor finds seven TextViews by id in the
 * source view and assigns them to the holder's fields, and unbind clears them. The binding keeps
 * the holder as its target until unbind runs, which may happen only once.
 */
package com.allenor.yushunmanager.monitor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;

public class LSMonitorMoreAdapter$HeadViewHolder_ViewBinding<T extends LSMonitorMoreAdapter.HeadViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LSMonitorMoreAdapter$HeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, and the quoted field
    // name appears in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvMold = Utils.findRequiredViewAsType(source, R.id.tv_mold, "field 'mTvMold'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvId = null;
    target.mTvPhone = null;
    target.mTvMold = null;
    target.mTvType = null;
    target.mTvNum = null;

    this.target = null;
  }
}
