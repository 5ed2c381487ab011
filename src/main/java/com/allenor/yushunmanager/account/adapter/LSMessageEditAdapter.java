/*
 * Binds a list of message entities into rows of an LTItemController list and lets the user tick
 * rows on and off. Ticked message ids and their statuses are gathered in two lists, ids and
 * statuses, which row binding and row taps both update. After each tap one of three label strings
 * is worked out from those lists and posted on the default EventBus. upData swaps in a new list
 * and reloads it, and getIds hands the live id list to callers.
 */
package com.allenor.yushunmanager.account.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenor.common.LTUtils;
import com.allenor.common.ltlistview.LTItemController;
import com.allenor.network.data_model.LTMessageData;
import com.allenor.yushunmanager.R;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LSMessageEditAdapter extends LTItemController {

    private Context mContext;
    private List<LTMessageData.MessageEntity> mMessageEdit;
    /**
     * Holds messageId values. A row's id is added when it is bound chosen and absent, or when it
     * is tapped on. It is removed when the row is tapped off or bound unchosen.
     */
    List<String> ids;
    /**
     * Statuses are removed by value, not by position, so this list only matches ids in which
     * values it holds and how many. Entries at the same index may belong to different messages.
     */
    List<Integer> statuses;
    boolean isAllChoose;
    /**
     * Holds the last label posted on the EventBus. It stays empty until the first tap.
     */
    String flag;

    public LSMessageEditAdapter(Context context, List<LTMessageData.MessageEntity> messageEdit) {
        super(context);
        mContext = context;
        mMessageEdit = messageEdit;
        ids = new ArrayList<>();
        statuses = new ArrayList<>();
        isAllChoose = false;
        flag = "";
    }

    @Override
    public int itemViewLayoutidForIndex(Integer index) {
        // Every row uses the same layout, whatever its message type.
        return R.layout.item_message_edit;
    }

    @Override
    public void itemViewforIndex(Integer index, View view, ViewGroup viewGroup) {
        // mMessageEdit must hold at least index + 1 entries.
        final LTMessageData.MessageEntity entity = mMessageEdit.get(index);
        RelativeLayout rl_message = (RelativeLayout) view.findViewById(R.id.rl_message);
        final ImageView message_choose = (ImageView) view.findViewById(R.id.message_choose);
        TextView message_title = (TextView) view.findViewById(R.id.message_title); //标题
        TextView message_time = (TextView) view.findViewById(R.id.message_time);// 时段
        TextView message_description = (TextView) view.findViewById(R.id.message_description);//描述
        TextView message_value = (TextView) view.findViewById(R.id.message_value);//报警值
        TextView message_date = (TextView) view.findViewById(R.id.message_date);//日期

        // A null entry binds nothing and gets no click listener.
        if (entity != null) {
            // The row may be recycled, so its fields are cleared before this message's are set.
            message_title.setText("");
            message_date.setText("");
            message_time.setText("");
            // Resets the time colour to the default, because types 0 and 2 may have changed it on
            // a recycled row.
            message_time.setTextColor(mContext.getResources().getColor(R.color.color_text_444444));
            message_description.setText("");
            message_value.setText("");
            if (!TextUtils.isEmpty(entity.productTitle)) {
                message_title.setText(entity.productTitle);
            }
            // A chosen row adds its id and status when it is bound, not only when it is tapped, but
            // only once. A row unchosen since (choose-all turned off) drops its own id and status.
            if (entity.isChoose) {
                message_choose.setSelected(true);
                if (!ids.contains(entity.messageId)) {
                    ids.add(entity.messageId);
                    statuses.add(entity.status);
                }
            } else {
                if (statuses != null) {
                    // ids.remove returns true only when the id was present, so a status is dropped
                    // only for a row that had been recorded.
                    if (ids.remove(entity.messageId) && statuses.contains(entity.status)) {
                        try{
                            // Integer.valueOf makes this call remove(Object) rather than
                            // remove(int). Without it, status 1 would remove whatever sits at
                            // index 1 instead of the value 1.
                            statuses.remove(Integer.valueOf(entity.status));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                message_choose.setSelected(false);
            }
            // Type 1 shows date, time and description in the default colour. Types 0 and 2 also
            // recolour the time and may add a value line. Any other type shows only the title.
            if (entity.messageType == 1) {
                // A createTime of 0 counts as missing, so the date and time fields stay blank.
                if (entity.createTime != 0) {
                    message_date.setText(LTUtils.getFormatedDateTime("yyyy-MM-dd", entity.createTime));
                    message_time.setText("[" + LTUtils.getFormatedDateTime("HH:mm:ss", entity.createTime) + "]");
                }
                if (!TextUtils.isEmpty(entity.description)) {
                    message_description.setText(entity.description);
                }
            } else if (entity.messageType == 0 || entity.messageType ==2) {
                if (entity.createTime != 0) {
                    message_date.setText(LTUtils.getFormatedDateTime("yyyy-MM-dd", entity.createTime));
                    message_time.setText("[" + LTUtils.getFormatedDateTime("HH:mm:ss", entity.createTime) + "]");
                    message_time.setTextColor(mContext.getResources().getColor(R.color.color_text_f58383));
                }
                if (!TextUtils.isEmpty(entity.description)) {
                    message_description.setText(entity.description);
                }
                // The value line needs both a non-zero value and a non-empty unit. For example,
                // value 3.5 with unit "m" shows the formatted 3.5 followed by "m" inside the
                // brackets.
                if (entity.value != 0.0 && !TextUtils.isEmpty(entity.unitValue)) {
                    message_value.setText("报警值为[" + LTUtils.getFormatValue(entity.value) + entity.unitValue + "]");
                }
            }

            // Each bind replaces the row's listener. The new one works on this entity and this
            // row's check image.
            rl_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A chosen row is tapped off: its id and one equal status are dropped, then
                    // the flag is flipped.
                    if(entity.isChoose){
                        if(ids!= null){
                            if(ids.contains(entity.messageId)){
                                ids.remove(entity.messageId);
                            }
                        }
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
                        // Adds without a contains check. This is enough because binding an
                        // unchosen row has already removed its id.
                        ids.add(entity.messageId);
                        statuses.add(entity.status);
                        entity.isChoose = !entity.isChoose;
                    }
                    if(entity.isChoose){
                        message_choose.setSelected(true);
                    }else {
                        message_choose.setSelected(false);
                    }

                    // "read" only while every chosen status is 1; otherwise the first other status decides by count
                    for (int i = 0; i < statuses.size(); i++) {
                        if (statuses.get(i).equals(1)) {
                            flag = "已读";
                            continue;
                        } else {
                            // Example with 5 messages: 2 chosen with one status 0 gives "设为已读",
                            // and all 5 chosen with a non-1 status gives "全部设为已读".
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

                    // Covers an empty statuses list, where the loop never runs. An empty selection
                    // always ends on the "all" label.
                    if (ids.size() == 0) {
                        flag = "全部设为已读";
                    }
                    // Posts a plain String, so subscribers registered for String events receive
                    // it.
                    EventBus.getDefault().post(flag);
                }
            });

        }

    }

    @Override
    public int itemViewCount() {
        // A null list counts as zero rows.
        return mMessageEdit != null ? mMessageEdit.size() : 0;
    }

    /**
     * Keeps the passed list itself. ids and statuses are left as they are until rows are rebound.
     */
    public void upData(List<LTMessageData.MessageEntity> messageEdit) {
        mMessageEdit = messageEdit;
        reloadData();
    }

    /**
     * Returns the live list, so callers see later taps, and any change they make alters the
     * adapter's state.
     */
    public List<String> getIds() {
        return ids;
    }
}
