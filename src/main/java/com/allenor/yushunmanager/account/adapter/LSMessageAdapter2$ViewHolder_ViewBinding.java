/*
 * Binds the seven views of a message row onto the fields of an LSMessageAdapter2.ViewHolder, and
 * clears them again. The constructor looks up each view by id in the row and stores it with its
 * expected type. unbind nulls every field and drops the target, so a second unbind throws.
 */
package com.allenor.yushunmanager.account.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.yushunmanager.R;

public class LSMessageAdapter2$ViewHolder_ViewBinding<T extends LSMessageAdapter2.ViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a repeated call.
   */
  protected T target;

  @UiThread
  public LSMessageAdapter2$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the row or the view has another type.
    // The error message names the field from the quoted string.
    target.mMessageDoc = Utils.findRequiredViewAsType(source, R.id.message_doc, "field 'mMessageDoc'", ImageView.class);
    target.mMessageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'mMessageTitle'", TextView.class);
    target.mMessageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'mMessageTime'", TextView.class);
    target.mMessageDescription = Utils.findRequiredViewAsType(source, R.id.message_description, "field 'mMessageDescription'", TextView.class);
    target.mMessageValue = Utils.findRequiredViewAsType(source, R.id.message_value, "field 'mMessageValue'", TextView.class);
    target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
    target.mRlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mRlMessage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the holder outlive the row without keeping its views.
    target.mMessageDoc = null;
    target.mMessageTitle = null;
    target.mMessageTime = null;
    target.mMessageDescription = null;
    target.mMessageValue = null;
    target.mMessageDate = null;
    target.mRlMessage = null;

    this.target = null;
  }
}
