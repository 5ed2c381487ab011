/*
 * Feeds a list of monitoring modules into an Android list, choosing a layout and binding data per
 * module by displayType (liquid level, gauge, map, flow, multi-value). When groups are present it
 * switches to a sectioned layout. Each group gets a header row and a placeholder row, then its
 * modules, plus one placeholder cell when the module count is odd, so every section takes an even
 * number of positions. initMap builds the tag-to-modules map and the ordered tag list once in the
 * constructor. getCount, getPostionType, getModuleData and getTitleName all walk that list in the
 * same order to turn a position into its role, and map modules start a network request each time
 * they are bound.
 */
package com.allenor.yushunmanager.monitor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.allenor.common.LTUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTMapData;
import com.allenor.network.data_model.LTModuleListData;
import com.allenor.network.data_model.LTModuleListData.Group;
import com.allenor.network.data_model.LTModuleListData.Module;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.monitor.view.LSMonitorGaugeView;
import com.allenor.yushunmanager.monitor.view.LSMonitorLiquidLevelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSDynamicAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Section mode is on only when the grouped constructor receives a non-empty group list; it
     * decides between the padded section layout and the flat mData list in getCount, getModuleData
     * and getView.
     */
    private Boolean mSectionModel = false;

    private List<Module> mData;

    /**
     * Maps a group tag to the modules carrying that tag; keys can also include module tags no
     * group declares, which initMap adds on the fly.
     */
    private HashMap<Integer,List<Module>> mDataMap = new HashMap<>();

    private List<Group> mGroup;

    /**
     * Distinct group tags in first-seen order; this order fixes where each section appears, and
     * only these tags are walked when counting and placing rows.
     */
    private List<Integer> mListTag = new ArrayList<>();

    private String productId;

    /**
     * Passed to the liquid-level view's update call in configLevelView.
     */
    String status;


    /**
     * type 0:Header 1:cell 2:None_Header 3.None_Cell
     */
    public enum AdapterType {
        HEADER, CELL, NONE_HEADER, NONE_CELL
    }

    /**
     * Flat mode only: positions map one-to-one onto data.
     */
    public LSDynamicAdapter(Context context, List<LTModuleListData.Module> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Turns on section mode only if groups is non-null and non-empty, otherwise modules are shown
     * flat; in section mode data.modules must be non-null because initMap iterates it.
     */
    public LSDynamicAdapter(Context context, LTModuleListData data,String productId,String status) {
        mContext = context;
        this.mData = data.modules;
        this.productId = productId;
        this.status = status;
        if (data.groups != null && data.groups.size() > 0) {
            mSectionModel = true;
            this.mGroup = data.groups;
            mDataMap.clear();
            //-----------gen map
            initMap();

        }

    }

    //---------tag 不唯一，以最后一次为主
    private void initMap() {

        // A repeated tag keeps one entry in mListTag but gets a fresh empty list here, so
        // duplicates collapse into one section.
        for (Group group : mGroup) {
            if (!mListTag.contains(group.tag)) {
                mListTag.add(group.tag);

            }
            mDataMap.put(group.tag, new ArrayList<>());

        }


        // Buckets every module by tag, keeping input order within each bucket.
        for (Module module : mData) {

            List<Module> list = mDataMap.get(module.tag);
            if (list == null) {
                //此时不应该为null
                list = new ArrayList<>();
                mDataMap.put(module.tag, list);
            }
            list.add(module);
        }

    }


    Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {

        if (mSectionModel) {
            // Two rows per map entry (header and its placeholder) plus each group's module count
            // rounded up to even. Example: groups of 3 and 2 modules give 2*2 + (3+1) + 2 = 10.
            Integer headerPostion = mDataMap.size() * 2;
            Integer cell_num = 0;
            for (Integer tag : mListTag) {
                Integer num = getTypeNum(tag);
                cell_num += num + num % 2;
            }
            headerPostion += cell_num;
            return headerPostion;
        } else
            return mData.size();

    }


    private Integer getTypeNum(int tag) {
        return mDataMap.get(tag).size();
    }


    /**
     * module shown at a position, null for placeholder rows
     */
    public Module getModuleData(Integer postion) {
        if (mSectionModel) {

            int index = 0;


            // Layout per tag: header, placeholder header, cells, then one placeholder cell if the
            // count is odd. With groups of 3 and 2, positions 0-1 are headers, 2-4 cells, 5
            // padding, 6-7 headers, 8-9 cells; position 8 fails the first range (2 to 4), index
            // becomes 6 then 8, and it resolves to the second group's first module.
            for (Integer tag : mListTag) {

                int groupSize = mDataMap.get(tag).size();
                //skip header row and its placeholder
                index = index + 2;
                if (postion.intValue() - index >= 0 && postion.intValue() < groupSize + index) {

                    return mDataMap.get(tag).get(postion.intValue() - index);
                }

                //跳过None_Cell model
                index = index + groupSize + groupSize % 2;

            }
            // Headers, placeholders and positions past the end all give null.
            return null;
        } else
            return mData.get(postion);

    }


    /**
     * group title for a position
     */
    private String getTitleName(Integer postion) {


        int index = 0;
        // Returns the first section whose header or cells reach the position; only the upper bound
        // is checked because earlier sections were already passed.
        for (Integer tag : mListTag) {

            int groupSize = mDataMap.get(tag).size();
            index = index + 2;
            if (postion.intValue() < groupSize + index) {

                return getGroupName(tag);
            }

            //------------Eliminate None_cell
            index = index + groupSize + groupSize % 2;

        }

        return null;
    }

    private String getGroupName(int tag) {

        // With duplicate tags the first matching group's name is returned; an unknown tag gives an
        // empty title.
        for (Group group : mGroup) {
            if (group.tag == tag) {
                return group.name;
            }
        }


        return "";
    }

    /**
     * getTypePostion
     */
    private AdapterType getPostionType(int postion) {

        // index points at the section's header, and after the increment at its placeholder header,
        // so cells span index+1 to index+num. With a 3-module group starting at 0: 0 HEADER, 1
        // NONE_HEADER, 2-4 CELL, 5 NONE_CELL, next header at 6.
        Integer index = 0;
        for (Integer tag : mListTag) {
            Integer num = getTypeNum(tag);
            if (index == postion) {
                return AdapterType.HEADER;
            } else if (index + 1 == postion) {
                return AdapterType.NONE_HEADER;
            }

            index = index + 1;


            // The padding cell exists only for odd counts, one past the last real cell.
            if (postion == index + num + num % 2 && num % 2 != 0) {
                return AdapterType.NONE_CELL;
            }

            if (postion <= index + num) {
                return AdapterType.CELL;
            }

            // Moves past the cells and optional padding onto the next section's header.
            index += +num + num % 2 + 1;
        }

        // Positions beyond all sections render as placeholder cells.
        return AdapterType.NONE_CELL;

    }


    @Override
    public Object getItem(int position) {


        if (mSectionModel) {

        }
        // Indexes the flat module list directly, in section mode too.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        // A new view is inflated on every call; convertView is not reused.
        if (mSectionModel) {

            switch (getPostionType(position)) {

                case HEADER:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_title, null);

                    view.setOnTouchListener(null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_title);
                    textView.setText(getTitleName(position));
                    break;
                case CELL:
                    // A CELL position with no module falls back to the empty cell layout.
                    LTModuleListData.Module m = getModuleData(position);
                    if (m == null) {

                        view = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_none_cell, null);


                    }else {
                        view = getModuleView(m,status);
                        configView(view, m);
                    }

                    break;
                case NONE_HEADER:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_none_header, null);
                    view.setOnTouchListener(null);
                    break;
                case NONE_CELL:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_none_cell, null);
                    view.setOnTouchListener(null);
                    break;
                default:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_none_cell, null);
                    view.setOnTouchListener(null);
                    break;
            }


        } else {
            // Flat mode: every position is a real module.
            Module module = (Module) getItem(position);

            view= getModuleView(module,status);

            configView(view, module);
        }

        return view;
    }




    /**
     * Picks the layout by displayType, with 5 and unknown values using the flow layout, and binds
     * its data with the same dispatch configView uses.
     */
    private View getModuleView(LTModuleListData.Module m, String  status) {
        View view;
        switch (m.displayType) {
            case 1:
                //---Liquid Level
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_level, null);

                configLevelView(view, m,status);
                break;
            case 2:
                //---number gauge
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_gauge, null);

                //绑定具体某一条Item中需要展示的动态View的Id
                configGaugeView(view, m);
                break;
            case 3:
                //---地图
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_map, null);
                configMapView(view, m);
                break;
            case 4:
                //---加大类型
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_flow, null);
                configFlowView(view, m);
                break;
            case 6:
                //---多条
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_multi, null);
                configMultiView(view, m);
                break;
            default:
                //---no type
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_flow, null);
                configFlowView(view, m);
                break;

        }

        configView(view, m);

        return view;
    }


    /**
     * Binding dispatch matching getModuleView's layout choice; the view must come from the
     * matching layout since each config method looks up ids specific to it.
     */
    private void configView(View view, Module m) {
        switch (m.displayType) {
            case 1:
                //---Liquid Level
                configLevelView(view, m,status);
                break;
            case 2:
                //---number gauge
                //绑定具体某一条Item中需要展示的动态View的Id
                configGaugeView(view, m);
                break;
            case 3:
                //---地图
                configMapView(view, m);
                break;
            case 4:
                //---加大类型
                configFlowView(view, m);
                break;
            case 6:
                //---多条
                configMultiView(view, m);
                break;
            default:
                //---no type
                configFlowView(view, m);
                break;

        }
    }

    //---液位计
    private void configLevelView(View v, Module m, String status) {

        TextView tv = (TextView) v.findViewById(R.id.tv_value);
        tv.setText(m.percent);

        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_title.setText(m.moduleName);

        //---设置展示值
        TextView tv1 = (TextView) v.findViewById(R.id.tv_unitname);
        tv1.setText(LTUtils.getFormatValue(m.value.floatValue()) + m.unitName);

        LSMonitorLiquidLevelView meter = (LSMonitorLiquidLevelView) v.findViewById(R.id.chart);
        // Percent arrives as text such as "45.5%"; the sign is stripped and 45.5 goes to the
        // meter. Text that is not numeric after stripping throws NumberFormatException.
        String s = m.percent.replace("%","");
        meter.percent = Float.parseFloat(s);
        meter.update(status);

        // The figure icon shows only for modules with a moduleId.
        v.findViewById(R.id.iv_figure).setVisibility(TextUtils.isEmpty(m.moduleId) ? View.INVISIBLE : View
                .VISIBLE);

    }


    //--number gauge
    private void configGaugeView(View v, Module m) {
        //---设置展示值


        TextView tv = (TextView) v.findViewById(R.id.tv_unitname);
        tv.setText(LTUtils.getFormatValue(m.value.floatValue()) + m.unitName);

        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_title.setText(m.moduleName);

        LSMonitorGaugeView meter = (LSMonitorGaugeView) v.findViewById(R.id.chart);
        // The gauge gets the value, its range and both alert limits to draw its state.
        meter.setCurrentStatus(m.value, m.maxValue, m.minValue, m.maxAlert, m.minAlert, m.unitSymbol);

        v.findViewById(R.id.iv_figure).setVisibility(TextUtils.isEmpty(m.moduleId) ? View.INVISIBLE : View
                .VISIBLE);
    }


    //----地图
    private void configMapView(final View v, final Module m) {
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_title.setText(m.moduleName);

        // Asynchronous request for the product's map image at 500 by 500; the callback binds into
        // the view captured here, and a failure leaves the image as it is.
        LTNetworkClient.getModuleMap(productId + "", "500", "500", new Callback<LTMapData>() {
            @Override
            public void success(LTMapData ltMapData, Response response) {
                ImageView imageView = (ImageView) v.findViewById(R.id.chart);
                // Without a URL the default map drawable is shown.
                if (ltMapData != null && ltMapData.url != null)
                    Glide.with(getContext()).load(ltMapData.url).into(imageView);
                else
                    imageView.setImageResource(R.drawable.img_loaction_map_default);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });


    }


    //----------加大类型
    private void configFlowView(View v, Module m) {
        //---设置展示值
        AutofitTextView tv_title = (AutofitTextView) v.findViewById(R.id.tv_title);
        tv_title.setText(m.moduleName);

        AutofitTextView tv_title1 = (AutofitTextView) v.findViewById(R.id.tv_value);
        tv_title1.setText(LTUtils.getFormatValue(m.value.floatValue()));

        //---单位
        AutofitTextView tv_unitname_a = (AutofitTextView) v.findViewById(R.id.tv_unitname_a);

        tv_unitname_a.setText(m.unitName);

        // displayType 7 always shows the figure icon; other types show it only with a moduleId.
        if (m.displayType == 7) {
            v.findViewById(R.id.iv_figure).setVisibility(View.VISIBLE);
        } else
            v.findViewById(R.id.iv_figure).setVisibility(TextUtils.isEmpty(m.moduleId) ? View.INVISIBLE : View
                .VISIBLE);


           TextView tv_date = (TextView) v.findViewById(R.id.tv_unitname);

        // tv_unitname shows the date only for displayType 8 with a non-empty date, otherwise it is
        // removed from the layout.
        if (m.displayType== 8 && !TextUtils.isEmpty(m.date))
        {
            TextView tv_date1 = (TextView) v.findViewById(R.id.tv_unitname);
            tv_date1.setVisibility(View.VISIBLE);
            tv_date1.setText(m.date);


        }else {
            tv_date.setVisibility(View.GONE);
        }
        // A color string that is missing or cannot be parsed is caught, leaving the value text's
        // current color.
        try {
            tv_title1.setTextColor(Color.parseColor(m.color));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //----------多条
    private void configMultiView(View v, Module m) {
        //---设置展示值
        TextView tv = (TextView) v.findViewById(R.id.tv_title);
        tv.setText(m.moduleName);

        TextView tv1 = (TextView) v.findViewById(R.id.tv_title1);
        tv1.setText(m.getSubName_1());

        TextView tv_content1 = (TextView) v.findViewById(R.id.tv_content1);
        // Each sub-value is shown as the value followed by its unit.
        tv_content1.setText(m.getValue_1() + m.getUnitName_1());

        TextView tv2 = (TextView) v.findViewById(R.id.tv_title2);
        tv2.setText(m.getSubName_2());

        TextView tv_content2 = (TextView) v.findViewById(R.id.tv_content2);
        tv_content2.setText(m.getValue_2() + m.getUnitName_2());

    }


    private class CheeseViewHolder {
        private ImageView image;
        private TextView titleText;

        private CheeseViewHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.tv_value);
        }

        void build(String title) {
        }
    }
}
