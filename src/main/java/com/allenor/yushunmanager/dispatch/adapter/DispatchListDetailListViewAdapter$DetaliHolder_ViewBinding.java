/*
 * Wires a DetaliHolder to its row view: the constructor looks up the two TextViews by id in the
 * source view and stores them in the holder, and unbind clears them again so the holder no longer
 * references the views.
 */
package com.allenor.yushunmanager.dispatch.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;

public class DispatchListDetailListViewAdapter$DetaliHolder_ViewBinding<T extends DispatchListDetailListViewAdapter.DetaliHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DispatchListDetailListViewAdapter$DetaliHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTag = Utils.findRequiredViewAsType(source, R.id.detail_tag, "field 'mTag'", TextView.class);
    target.mTagValue = Utils.findRequiredViewAsType(source, R.id.detail_tag_value, "field 'mTagValue'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTag = null;
    target.mTagValue = null;

    this.target = null;
  }
}
