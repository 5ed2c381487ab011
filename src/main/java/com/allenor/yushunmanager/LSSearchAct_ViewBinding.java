/*
 * Ties LSSearchAct's five annotated view fields to views in a layout and releases them again. The
 * constructor looks up each id and casts it, and unbind sets the fields back to null.
 */
package com.allenor.yushunmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LSSearchAct_ViewBinding<T extends LSSearchAct> implements Unbinder {
  protected T target;

  @UiThread
  public LSSearchAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is missing or has another type.
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.edit_text_search, "field 'mSearch'", EditText.class);
    target.mCancelSearch = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'mCancelSearch'", ImageView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mCancel'", TextView.class);
    target.searchRecordsLl = Utils.findRequiredViewAsType(source, R.id.search_content_show_ll, "field 'searchRecordsLl'", LinearLayout.class);
    target.mNotResult = Utils.findRequiredViewAsType(source, R.id.search_no_result, "field 'mNotResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearch = null;
    target.mCancelSearch = null;
    target.mCancel = null;
    target.searchRecordsLl = null;
    target.mNotResult = null;

    this.target = null;
  }
}
