/*
 * Fills the rows of a list of monitored devices from search results. getView takes the holder from
 * a recycled row's tag or inflates a new row. It then writes the device alias, site and data time,
 * and scans the device's modules by exact name for total, instantaneous flow, temperature and
 * pressure readings. Last, it tints the status badge by status text. Value texts are reset to a
 * placeholder before each scan, so a recycled row shows no reading from its previous item.
 */
package com.allenor.yushunmanager.monitor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.network.data_model.LTMonitorListData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseAdapter;

import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * Items are LTMonitorListData.Hardwares; mData and inflater are inherited from LSBaseAdapter.
 */
public class LSMonitorSearchAdapter extends LSBaseAdapter<LTMonitorListData.Hardwares> {

    public LSMonitorSearchAdapter(List data, Context mContext) {
        super(data, mContext);
    }

    @Override
    public int getCount() {
        // The count follows the list's current size and needs mData to be non-null.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Because the id is the position, an item's id changes whenever items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LTMonitorListData.Hardwares data = mData.get(position);
        // Rows use LSMonitorAdapter's holder class, so item_monitor_main_new must contain the
        // views that holder binds, including the number views written below.
        LSMonitorAdapter.ViewHolder viewHolder = null;
        List<LTMonitorListData.Hardwares.Modules> modules = data.getModules();
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the row's layout params and leaves
            // attaching the row to the list.
            convertView = inflater.inflate(R.layout.item_monitor_main_new, parent, false);
            viewHolder = new LSMonitorAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LSMonitorAdapter.ViewHolder) convertView.getTag();
        }
        viewHolder.mTvTextTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        viewHolder.mTvTextTitle.setText(data.getAlias());
        // Site and data time are shown after fixed label prefixes.
        viewHolder.mTvIncludestation.setText("所属站点: " + data.getProductName());
        viewHolder.mTvTextSubtime.setText("数据时间: " + data.getTimeInfo());
        // A null or empty module list goes to the else branch, which fills all four slots with
        // their labels and the placeholder.
        if (modules != null && modules.size() > 0) {
            // If several modules share a matching name, the last one in the list decides the shown
            // value; a slot that no module matches shows the placeholder.
            viewHolder.mTvTotalNum.setText("暂无数据");
            viewHolder.mTvFlowNum.setText("暂无数据");
            for (int i = 0; i < modules.size(); i++) {
                // A module counts as the total only when its name equals one of three accepted
                // names exactly; flow is matched the same way below.
                if ("标况累计流量".equals(modules.get(i).getModuleName()) || "标方累计流量".equals(modules.get(i).getModuleName()) || "标况总量".equals(modules.get(i).getModuleName())) {
                    viewHolder.mTvTotal.setText("总量 ");
                    // Value and unit symbol are joined with no space, e.g. 300 and m³ give
                    // "300m³".
                    viewHolder.mTvTotalNum.setText(data.getModules().get(i).getValue() + "" + data.getModules().get(i).getUnitSymbol());
                } else if ("标况瞬时流量".equals(modules.get(i).getModuleName()) || "标方瞬时流量".equals(modules.get(i).getModuleName()) || "标况流量".equals(modules.get(i).getModuleName())) {
                    viewHolder.mTvFlow.setText("流量 ");
                    // Flow always shows m³/h rather than the module's unit symbol; e.g. a value of
                    // 12.5 reads "12.5m³/h".
                    viewHolder.mTvFlowNum.setText(data.getModules().get(i).getValue() + "m³/h");
                }
            }
            // Temperature and pressure show the placeholder unless a module of that name is found.
            // For example, a list holding just total and flow shows the placeholder for both.
            viewHolder.mTvPressure.setText("温度 ");
            viewHolder.mTvPressureNum.setText("暂无数据");
            viewHolder.mTvTemprature.setText("压力 ");
            viewHolder.mTvTempratureNum.setText("暂无数据");
            for (int i = 0; i < modules.size(); i++) {
                // Temperature readings go into the mTvPressure views and pressure readings into
                // mTvTemprature, matching the labels set above.
                if ("温度".equals(modules.get(i).getModuleName()) || "绝对温度".equals(modules.get(i).getModuleName())) {
                    viewHolder.mTvPressure.setText("温度 ");
                    viewHolder.mTvPressureNum.setText(data.getModules().get(i).getValue() + data.getModules().get(i).getUnitSymbol());
                } else if ("压力".equals(modules.get(i).getModuleName()) || "绝对压力".equals(modules.get(i).getModuleName())) {
                    viewHolder.mTvTemprature.setText("压力 ");
                    viewHolder.mTvTempratureNum.setText(data.getModules().get(i).getValue() + "" + data.getModules().get(i).getUnitSymbol());
                }
            }
        } else {
            viewHolder.mTvTotal.setText("总量 ");
            viewHolder.mTvTotalNum.setText("暂无数据");
            viewHolder.mTvFlow.setText("流量 ");
            viewHolder.mTvFlowNum.setText("暂无数据");
            viewHolder.mTvPressure.setText("温度 ");
            viewHolder.mTvPressureNum.setText("暂无数据");
            viewHolder.mTvTemprature.setText("压力 ");
            viewHolder.mTvTempratureNum.setText("暂无数据");
        }

        String status = data.getStatusTitle();
        // The status view's background must be a GradientDrawable, or this cast throws
        // ClassCastException. mutate() keeps its color from being shared with the other badges.
        GradientDrawable myGrad = (GradientDrawable) viewHolder.mTvTextStatus.getBackground().mutate();
        // Any status other than these three gets the badge's own grey, so a reused row keeps no
        // previous color.
        if ("离线".equals(status)) {
            myGrad.setColor(Color.parseColor("#999999"));
        } else if ("正常".equals(status)) {
            myGrad.setColor(Color.parseColor("#00e1af"));
        } else if ("报警".equals(status)) {
            myGrad.setColor(Color.parseColor("#fe0200"));
        } else {
            myGrad.setColor(Color.parseColor("#999999"));
        }
        // The badge shows the raw status text, including any status that fell through to grey.
        viewHolder.mTvTextStatus.setText(status);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_textTitle)
        TextView mTvTextTitle;
        @BindView(R.id.tv_includestation)
        TextView mTvIncludestation;
        @BindView(R.id.tv_textSubtime)
        TextView mTvTextSubtime;
        @BindView(R.id.tv_textStatus)
        TextView mTvTextStatus;
        @BindView(R.id.tv_total)
        AutofitTextView mTvTotal;
        @BindView(R.id.tv_flow)
        AutofitTextView mTvFlow;
        @BindView(R.id.tv_pressure)
        AutofitTextView mTvPressure;
        @BindView(R.id.tv_temprature)
        AutofitTextView mTvTemprature;

        ViewHolder(View item) {
            // Binding must happen before any field is read, and every bound id must exist in the
            // item's layout or binding fails.
            ButterKnife.bind(this, item);
        }
    }

}
