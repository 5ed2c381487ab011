/*
 * A ListView adapter for message rows that fills them by the same rules as LSMessageAdapter. Each
 * inflated row gets a ViewHolder whose fields ButterKnife fills; the holder is stored in the row's
 * tag for reuse. A tap marks the message read on screen and sends the change to the server. It
 * then opens LSChartAct, and unlike LSMessageAdapter it also passes dtuBindHardwareId and cuts
 * deviceId at its first '#'.
 */
package com.allenor.yushunmanager.account.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.common.LTUtils;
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

public class LSMessageAdapter2 extends BaseAdapter {

    /**
     * May be null; getCount reports zero then, so the view asks for no rows.
     */
    private List<LTMessageData.MessageEntity> mMessage;
    private Context mContext;

    public LSMessageAdapter2(Context context, List<LTMessageData.MessageEntity> message) {
        mMessage = message;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mMessage != null ? mMessage.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Has no null guard. The view only calls it for positions below getCount, which is 0 for a
        // null list.
        return mMessage.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the click listener can reach the row's dot.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_message, null);
            // Binding happens once per inflated row; recycled rows reuse the holder from the tag.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LTMessageData.MessageEntity entity = mMessage.get(position);
        // Chart summary; stays null unless the branch below has all its parts, and for any
        // messageType other than 0, 1 or 2.
        String str = null;
        if (entity != null) {
            // Status 0 shows the unread dot, any other status hides it; INVISIBLE keeps the space
            // so text does not move.
            if (entity.status == 0) {
                holder.mMessageDoc.setVisibility(View.VISIBLE);
            } else {
                holder.mMessageDoc.setVisibility(View.INVISIBLE);
            }
            // The row may be recycled, so its fields are cleared before this message's are set.
            holder.mMessageTitle.setText("");
            holder.mMessageDate.setText("");
            holder.mMessageTime.setText("");
            holder.mMessageTime.setTextColor(mContext.getResources().getColor(R.color.color_text_444444));
            holder.mMessageDescription.setText("");
            holder.mMessageValue.setText("");
            if (!TextUtils.isEmpty(entity.productTitle)) {
                holder.mMessageTitle.setText(entity.productTitle);
            }
            // Operation messages show no value text and keep the default time colour.
            if (entity.messageType == 1) {
                //操作
                if (entity.createTime != 0) {
                    holder.mMessageDate.setText(LTUtils.getFormatedDateTime("yyyy-MM-dd", entity.createTime));
                    holder.mMessageTime.setText("[" + LTUtils.getFormatedDateTime("HH:mm:ss", entity.createTime) + "]");
                }
                if (!TextUtils.isEmpty(entity.description)) {
                    holder.mMessageDescription.setText(entity.description);
                }
                // Built only when time and description exist. productTitle goes in unchecked.
                if (entity.createTime != 0 && !TextUtils.isEmpty(entity.description)) {
                    str = entity.productTitle + "[" + LTUtils.getFormatedDateTime("HH:mm:ss", entity.createTime) + "]" + entity.description;
                }
            } else if (entity.messageType == 0 || entity.messageType == 2) {
                //告警
                if (entity.createTime != 0) {
                    holder.mMessageDate.setText(LTUtils.getFormatedDateTime("yyyy-MM-dd", entity.createTime));
                    holder.mMessageTime.setText("[" + LTUtils.getFormatedDateTime("HH:mm:ss", entity.createTime) + "]");
                    // Only alarm rows change colour; the reset above restores the default for
                    // reused rows.
                    holder.mMessageTime.setTextColor(mContext.getResources().getColor(R.color.color_text_f58383));
                }
                if (!TextUtils.isEmpty(entity.description)) {
                    holder.mMessageDescription.setText(entity.description);
                }
                // A value of exactly 0.0 or a missing unit leaves the value line empty.
                if (entity.value != 0.0 && !TextUtils.isEmpty(entity.unitValue)) {
                    holder.mMessageValue.setText("报警值为[" + LTUtils.getFormatValue(entity.value) + entity.unitValue + "]");
                }
                // Needs the unit but not a nonzero value, so a 0.0 alarm still has its value in
                // the summary while the row hides it.
                if (entity.createTime != 0 && !TextUtils.isEmpty(entity.description) && !TextUtils.isEmpty(entity.unitValue)) {
                    str = entity.productTitle + "[" + LTUtils.getFormatedDateTime("HH:mm:ss", entity.createTime) + "]" + entity.description + "报警值为[" + LTUtils.getFormatValue(entity.value) + entity.unitValue + "]";
                }
            }
            final String finalStr = str;
            // The listener is replaced on every bind, so a recycled row always acts on the entity
            // it currently shows.
            holder.mRlMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//变更消息状态
                    List<String> ids = new ArrayList<>();
                    // The server call takes a list of ids, so the one tapped id is wrapped.
                    ids.add(entity.messageId);
                    // Set and hidden before the request; failure does nothing, so the row stays
                    // read on screen even if the call fails.
                    entity.status = 1;
                    holder.mMessageDoc.setVisibility(View.INVISIBLE);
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
                    // device id is the part before '#', or the whole id when there is none
                    int hashIndex = entity.deviceId.indexOf("#");
                    // For example, "D100#2" gives "D100", while "D100" with no '#' is passed
                    // whole.
                    String deviceId = hashIndex >= 0 ? entity.deviceId.substring(0, hashIndex) : entity.deviceId;
                    bundle.putInt("dtuBindHardwareId",entity.dtuBindHardwareId);
                    bundle.putString("deviceId", deviceId);
                    // moduleId becomes text through concatenation with an empty string.
                    bundle.putString("moduleId", entity.moduleId + "");
                    bundle.putString("productId", entity.productId);
                    bundle.putString("productTitle", entity.productTitle);
                    bundle.putLong("createTime", entity.createTime);
                    // May be null when the summary conditions failed.
                    bundle.putString("str", finalStr);
                    bundle.putBoolean("message", true);
                    // putParcelable needs an entity that implements Parcelable. The next call
                    // needs mContext to be an LSBaseFragmentActivity, or the tap throws
                    // ClassCastException.
                    bundle.putParcelable("messageData", entity);
                    ((LSBaseFragmentActivity) mContext).startActivity(LSChartAct.class, bundle);
                }
            });
        }
        // Returned even for a null entry, with its previous contents and listener left in place.
        return convertView;
    }

    /**
     * The fields are package-private so LSMessageAdapter2$ViewHolder_ViewBinding, in the same
     * package, can set them by id.
     */
    class ViewHolder {
        @BindView(R.id.message_doc)
        ImageView mMessageDoc;
        @BindView(R.id.message_title)
        TextView mMessageTitle;
        @BindView(R.id.message_time)
        TextView mMessageTime;
        @BindView(R.id.message_description)
        TextView mMessageDescription;
        @BindView(R.id.message_value)
        TextView mMessageValue;
        @BindView(R.id.message_date)
        TextView mMessageDate;
        @BindView(R.id.rl_message)
        RelativeLayout mRlMessage;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
