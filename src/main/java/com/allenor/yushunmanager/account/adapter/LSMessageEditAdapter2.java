/*
 * Adapts a list of message entities for a plain ListView. It reuses recycled rows through a
 * ButterKnife-bound ViewHolder kept in each row's tag. Tapping a row toggles the entity's isChoose
 * flag and updates the parallel ids and statuses lists. It then posts one of three label strings
 * on the default EventBus, chosen from the statuses and from how many ids are chosen out of the
 * whole list. Unlike the LTItemController version, binding a chosen row does not add its id. Only
 * taps add ids, so a row chosen outside the adapter is not counted until it is tapped.
 */
package com.allenor.yushunmanager.account.adapter;

import android.content.Context;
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
import com.allenor.network.data_model.LTMessageData;
import com.allenor.yushunmanager.R;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LSMessageEditAdapter2 extends BaseAdapter {

    private List<LTMessageData.MessageEntity> mMessageEdit;
    private Context mContext;
    /**
     * ids and statuses grow together when a row is tapped into the chosen state and shrink when it
     * is tapped out of it or bound unchosen. getIds() returns the live list.
     */
    List<String> ids;
    List<Integer> statuses;

    boolean isAllChoose;
    /**
     * Keeps the label from the last tap. It starts empty.
     */
    String flag;

    public LSMessageEditAdapter2(Context mContext, List<LTMessageData.MessageEntity> mMessageEdit) {
        this.mMessageEdit = mMessageEdit;
        this.mContext = mContext;
        ids = new ArrayList<>();
        statuses = new ArrayList<>();
        isAllChoose = false;
        flag = "";
    }

    @Override
    public int getCount() {
        return mMessageEdit!=null?mMessageEdit.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mMessageEdit.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final LTMessageData.MessageEntity entity = mMessageEdit.get(position);
        final ViewHolder viewHolder;
        // Inflates without a parent only when there is no recycled row. The holder goes in the tag
        // so later binds skip the view lookups.
        if(convertView==null){
            convertView = View.inflate(mContext, R.layout.item_message_edit,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            // The cast holds because every row this method creates is tagged with a ViewHolder
            // first.
            viewHolder = (ViewHolder)convertView.getTag();
        }
        if (entity != null) {
            // The row may be recycled, so its fields are cleared before this message's are set.
            viewHolder.mMessageTitle.setText("");
            viewHolder.mMessageDate.setText("");
            viewHolder.mMessageTime.setText("");
            // Resets the time colour, which types 0 and 2 may have changed on a recycled row.
            viewHolder.mMessageTime.setTextColor(mContext.getResources().getColor(R.color.color_text_444444));
            viewHolder.mMessageDescription.setText("");
            viewHolder.mMessageValue.setText("");
            if (!TextUtils.isEmpty(entity.productTitle)) {
                viewHolder.mMessageTitle.setText(entity.productTitle);
            }
            // Binding sets the selection mark here. ids grows only on clicks; a row unchosen from
            // outside (choose-all turned off) drops its own id and status here.
            if (entity.isChoose) {
                viewHolder.mMessageChoose.setSelected(true);
            } else {
                if (statuses != null) {
                    // Integer.valueOf selects remove(Object). A bare int status such as 1 would
                    // instead remove the element at index 1.
                    if (ids.remove(entity.messageId) && statuses.contains(entity.status)) {
                        try{
                            statuses.remove(Integer.valueOf(entity.status));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                viewHolder.mMessageChoose.setSelected(false);
            }
            // Type 1 shows date, time and description. Types 0 and 2 also recolour the time and
            // may add a value line. Other types keep only the title.
            if (entity.messageType == 1) {
                if (entity.createTime != 0) {
                    viewHolder.mMessageDate.setText(LTUtils.getFormatedDateTime("yyyy-MM-dd", entity.createTime));
                    viewHolder.mMessageTime.setText("[" + LTUtils.getFormatedDateTime("HH:mm:ss", entity.createTime) + "]");
                }
                if (!TextUtils.isEmpty(entity.description)) {
                    viewHolder.mMessageDescription.setText(entity.description);
                }
            } else if (entity.messageType == 0 || entity.messageType ==2) {
                if (entity.createTime != 0) {
                    viewHolder.mMessageDate.setText(LTUtils.getFormatedDateTime("yyyy-MM-dd", entity.createTime));
                    viewHolder.mMessageTime.setText("[" + LTUtils.getFormatedDateTime("HH:mm:ss", entity.createTime) + "]");
                    viewHolder.mMessageTime.setTextColor(mContext.getResources().getColor(R.color.color_text_f58383));
                }
                if (!TextUtils.isEmpty(entity.description)) {
                    viewHolder.mMessageDescription.setText(entity.description);
                }
                // Shown only with a non-zero value and a non-empty unit, for example value 2 and
                // unit "V" inside the brackets.
                if (entity.value != 0.0 && !TextUtils.isEmpty(entity.unitValue)) {
                    viewHolder.mMessageValue.setText("报警值为[" + LTUtils.getFormatValue(entity.value) + entity.unitValue + "]");
                }
            }

            // Set anew on each bind, so a recycled row's listener always acts on the entity it
            // currently shows. It captures the final viewHolder to update that row's mark.
            viewHolder.mRlMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(entity.isChoose){
                        // messageId is a String, so this is remove(Object). A missing id does
                        // nothing.
                        ids.remove(entity.messageId);
                        if(statuses != null){
                            if(statuses.contains(entity.status)){
                                try{
                                    statuses.remove(Integer.valueOf(entity.status));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                        entity.isChoose = !entity.isChoose;
                    }else {
                        ids.add(entity.messageId);
                        // ids and statuses grow together on each tap that turns a row on.
                        statuses.add(entity.status);
                        entity.isChoose = !entity.isChoose;
                    }
                    if(entity.isChoose){
                        viewHolder.mMessageChoose.setSelected(true);
                    }else {
                        viewHolder.mMessageChoose.setSelected(false);
                    }

                    // "read" only while every chosen status is 1; otherwise the first other status decides by count
                    for (int i = 0; i < statuses.size(); i++) {
                        if (statuses.get(i).equals(1)) {
                            flag = "已读";
                            continue;
                        } else {
                            // Example with 4 messages and a non-1 status present: 1 to 3 ids gives
                            // "设为已读", and all 4 gives "全部设为已读". If every status is 1, the flag
                            // ends as "已读".
                            if (ids.size() == 0) {
                                flag = "全部设为已读";
                            } else if (ids.size() > 0 && ids.size() < mMessageEdit.size()) {
                                flag = "设为已读";
                            } else if (ids.size() == mMessageEdit.size()) {
                                flag = "全部设为已读";
                            }
                            break;
                        }
                    }
                    // With nothing chosen the loop may never run, so this forces the "all" label
                    // whatever the loop set.
                    if (ids.size() == 0) {
                        flag = "全部设为已读";
                    }
                    // Posts a String event. A subscriber for String receives each label.
                    EventBus.getDefault().post(flag);
                }
            });
        }
        return convertView;
    }

    public List<String> getIds() {
        // Hands out the live list, so callers see later taps and share its changes.
        return ids;
    }

    /**
     * ButterKnife fills these fields through the generated binding class, which assigns them
     * directly. That is why they are package-private, not private.
     */
    static class ViewHolder {
        @BindView(R.id.message_choose)
        ImageView mMessageChoose;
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
            // Must run before any field is used. It throws if a required view is absent from the
            // layout.
            ButterKnife.bind(this, view);
        }
    }
}
