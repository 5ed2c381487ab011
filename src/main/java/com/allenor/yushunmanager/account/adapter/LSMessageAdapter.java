/*
 * Fills message rows for an LTItemController list, using one layout for every index and looking up
 * the row's child views on each bind. A row shows the product title, then a date, a time and a
 * description, plus an alarm value for alarm types. Text is chosen by messageType, with 1 treated
 * as an operation and 0 or 2 as an alarm. Tapping a row marks its message read on screen at once.
 * It then sends the status change to the server and opens LSChartAct with the message's details.
 * upData swaps the backing list and reloads.
 */
package com.allenor.yushunmanager.account.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenor.common.LTUtils;
import com.allenor.common.ltlistview.LTItemController;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTMessageData;
import com.allenor.network.data_model.LTSimpleData;
import com.allenor.network.net_interface.LTNetworkUserIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.monitor.act.LSChartAct;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSMessageAdapter extends LTItemController {

    /**
     * May be null; itemViewCount treats that as an empty list.
     */
    private List<LTMessageData.MessageEntity> mMessage;
    private Context mContext;

    public LSMessageAdapter(Context context, List<LTMessageData.MessageEntity> message) {
        super(context);
        mContext = context;
        mMessage = message;
    }

    @Override
    public int itemViewLayoutidForIndex(Integer index) {
        // Every index uses the same layout, so all rows are interchangeable.
        return R.layout.item_message;
    }

    @Override
    public void itemViewforIndex(final Integer index, View convertView, ViewGroup viewGroup) {
        // No holder is kept, so each of these lookups repeats on every bind.
        final LTMessageData.MessageEntity entity = mMessage.get(index);
        RelativeLayout rl_message = (RelativeLayout) convertView.findViewById(R.id.rl_message);
        final ImageView message_doc = (ImageView) convertView.findViewById(R.id.message_doc);
        TextView message_title = (TextView) convertView.findViewById(R.id.message_title);
        TextView message_time = (TextView) convertView.findViewById(R.id.message_time);
        TextView message_description = (TextView) convertView.findViewById(R.id.message_description);
        TextView message_value = (TextView) convertView.findViewById(R.id.message_value);
        TextView message_date = (TextView) convertView.findViewById(R.id.message_date);
        // Summary passed to the chart page; stays null unless the branch below finds all its
        // parts, and for any messageType other than 0, 1 or 2.
        String str = null;
        // A null entry leaves the row's views and click listener exactly as they were.
        if (entity != null) {
            // Status 0 shows the unread dot; any other status hides it. INVISIBLE keeps the dot's
            // space, so the row layout does not shift.
            if (entity.status == 0) {
                message_doc.setVisibility(View.VISIBLE);
            } else {
                message_doc.setVisibility(View.INVISIBLE);
            }
            // The row may be recycled, so its fields are cleared first. A field is then only set
            // when it has a value.
            message_title.setText("");
            message_date.setText("");
            message_time.setText("");
            message_time.setTextColor(mContext.getResources().getColor(R.color.color_text_444444));
            message_description.setText("");
            message_value.setText("");
            if (!TextUtils.isEmpty(entity.productTitle)) {
                message_title.setText(entity.productTitle);
            }
            // Operation messages get no value text and keep the default time colour.
            if (entity.messageType == 1) {
                //操作
                if (entity.createTime != 0) {
                    message_date.setText(LTUtils.getFormatedDateTime("yyyy-MM-dd", entity.createTime));
                    message_time.setText("[" + LTUtils.getFormatedDateTime("HH:mm:ss", entity.createTime) + "]");
                }
                if (!TextUtils.isEmpty(entity.description)) {
                    message_description.setText(entity.description);
                }
                // Built only when time and description are both present. productTitle is used as
                // is, with no emptiness check.
                if (entity.createTime != 0 && !TextUtils.isEmpty(entity.description)) {
                    str = entity.productTitle + "[" + LTUtils.getFormatedDateTime("HH:mm:ss", entity.createTime) + "]" + entity.description;
                }
            } else if (entity.messageType == 0 || entity.messageType == 2) {
                //告警
                if (entity.createTime != 0) {
                    message_date.setText(LTUtils.getFormatedDateTime("yyyy-MM-dd", entity.createTime));
                    message_time.setText("[" + LTUtils.getFormatedDateTime("HH:mm:ss", entity.createTime) + "]");
                    // Alarm times get the alarm colour; the reset above puts the default colour
                    // back when the row is reused.
                    message_time.setTextColor(mContext.getResources().getColor(R.color.color_text_f58383));
                }
                if (!TextUtils.isEmpty(entity.description)) {
                    message_description.setText(entity.description);
                }
                // A value of exactly 0.0, or a missing unit, leaves the value text empty.
                if (entity.value != 0.0 && !TextUtils.isEmpty(entity.unitValue)) {
                    message_value.setText("报警值为[" + LTUtils.getFormatValue(entity.value) + entity.unitValue + "]");
                }
                // Needs the unit but not a nonzero value, so with value 0.0 the summary still
                // holds the formatted zero while the row shows none.
                if (entity.createTime != 0 && !TextUtils.isEmpty(entity.description) && !TextUtils.isEmpty(entity.unitValue)) {
                    str = entity.productTitle + "[" + LTUtils.getFormatedDateTime("HH:mm:ss", entity.createTime) + "]" + entity.description + "报警值为[" + LTUtils.getFormatValue(entity.value) + entity.unitValue + "]";
                }
            }
            // Copied into a final local so the anonymous listener can capture it.
            final String finalStr = str;
            rl_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//变更消息状态
                    // The request takes a list of ids, so the single tapped id is wrapped in one.
                    List<String> ids = new ArrayList<>();
                    ids.add(entity.messageId);
                    // The dot is hidden and the status set before the request. failure is empty,
                    // so the row stays read on screen even if the server call fails.
                    entity.status = 1;
                    message_doc.setVisibility(View.INVISIBLE);
                    LTNetworkClient.changeMessage(new LTNetworkUserIF.ChangeMessage(ids, entity.status), new Callback<LTSimpleData>() {

                        @Override
                        public void success(LTSimpleData ltSimpleData, Response response) {
                            // Writes to the tapped entry, even if the list was replaced before the
                            // reply arrives.
                            entity.status = 1;
                        }

                        @Override
                        public void failure(RetrofitError error) {

                        }

                    });

                    //进入图表页面
                    Bundle bundle = new Bundle();
                    bundle.putString("deviceId", entity.deviceId);
                    // moduleId is turned into text by concatenation with an empty string.
                    bundle.putString("moduleId", entity.moduleId + "");
                    bundle.putString("productId", entity.productId);
                    bundle.putString("productTitle", entity.productTitle);
                    bundle.putLong("createTime", entity.createTime);
                    // May be null when the summary conditions were not met.
                    bundle.putString("str", finalStr);
                    bundle.putBoolean("message", true);
                    // putParcelable needs an entity that implements Parcelable. The next call
                    // needs mContext to be an LSBaseFragmentActivity, or the tap ends in
                    // ClassCastException.
                    bundle.putParcelable("messageData", entity);
                    ((LSBaseFragmentActivity) mContext).startActivity(LSChartAct.class, bundle);
                }
            });
        }

    }

    @Override
    public int itemViewCount() {
        // A null list counts as zero rows instead of failing.
        return mMessage != null ? mMessage.size() : 0;
    }

    /**
     * 更新数据
     */
    public void upData(List<LTMessageData.MessageEntity> message) {

        // Keeps the caller's list, not a copy, then calls reloadData so the controller works from
        // the new list.
        mMessage = message;
        reloadData();
    }
}
