/*
 * Adapters for the monitoring screens. LSCategoryAdapter fills a list of LTCategoryData rows, each
 * showing its name, an icon and a warning badge when alert is positive, and every row is disabled.
 * The nested CheeseDynamicAdapter feeds a dynamic grid of modules: for each Module it picks a
 * layout by displayType (1 liquid level, 2 gauge, 3 map, 4 flow) and fills it. The map variant
 * fetches an image URL from the server and shows it through the app's shared BitmapUtils, using a
 * disk-cached copy when one exists.
 */
package com.allenor.yushunmanager.monitor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.cache.FileNameGenerator;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTCategoryData;
import com.allenor.network.data_model.LTMapData;
import com.allenor.network.data_model.LTModuleListData;
import com.allenor.yushunmanager.LSApp;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseExpandableListAdapter;
import com.allenor.yushunmanager.monitor.view.LSMonitorGaugeView;
import com.allenor.yushunmanager.monitor.view.LSMonitorLiquidLevelView;

import java.io.File;
import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 二级展开
 */
public class LSCategoryAdapter extends LSBaseExpandableListAdapter implements ListAdapter {

    /**
     * Keeps the caller's list itself; getCount and getView read it on each call, so the rows show
     * its current contents.
     */
    public LSCategoryAdapter(List<LTCategoryData> data, Context context) {
        super(data, context);
        mData = data;
    }

    @Override
    public boolean isEnabled(int position) {
        // No row is enabled, so rows cannot be clicked or selected through the list.
        return false;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed through getItem or getItemId; getView reads mData directly by
        // position.
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        // There is one row layout, so any recycled convertView can be reused for any position.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the three child views of item_category so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView row_text;
        ImageView icon;
        RelativeLayout tv_warn;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Log.v("LTLog", "updateInfo");
        // A row is inflated only when no recycled view is offered; recycled rows carry their
        // holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_category, parent, false);
            holder = new ViewHolder();
            holder.row_text = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_warn = (RelativeLayout) convertView.findViewById(R.id.rl_warn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LTCategoryData data = (LTCategoryData) mData.get(position);
        holder.row_text.setText(data.name);
        // setBackground needs API 16, which is why the NewApi lint check is suppressed on this
        // method.
        holder.icon.setBackground(getIcon(data.type));


        int warn = data.alert;
        // The badge shows for an alert of 1 or more. For 0 or below it is INVISIBLE, which keeps
        // its space, so the row has the same layout either way.
        if (warn > 0) {
            holder.tv_warn.setVisibility(View.VISIBLE);
        } else {
            holder.tv_warn.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private Drawable getIcon(String type) {
        return mContext.getResources().getDrawable(R.drawable.login_icon_login);
    }

    /**
     * Grid adapter for monitor modules; items must be LTModuleListData.Module, or the cast in
     * getView throws ClassCastException.
     */
    public static class CheeseDynamicAdapter extends BaseDynamicGridAdapter {

        public CheeseDynamicAdapter(Context context, List<?> items, int columnCount) {
            super(context, items, columnCount);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LTModuleListData.Module currentItem = (LTModuleListData.Module) getItem(position);
            View module_view = getModuleView(currentItem);
            configView(module_view, currentItem);
            return module_view;
        }

        private View getModuleView(LTModuleListData.Module m) {
            View view = null;
            // displayType selects the layout: 1 level, 2 gauge, 3 map, 4 flow. Any other value
            // gets the flow layout with nothing filled in, because neither switch configures it.
            switch (m.displayType) {
                case 1: //1液位监控
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_level, null);
                    configLevelView(view, m);
                    break;
                case 2: //2仪表监控
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_gauge, null);
                    configGaugeView(view, m);
                    break;
                case 3: //3地图监控
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_map, null);
                    configMapView(view, m);
                    break;
                case 4: //4流量监控
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_flow, null);
                    configFlowView(view, m);
                    break;
                default: //4流量监控
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_monitor_flow, null);
                    break;
            }
            configView(view, m);
            return view;
        }

        private void configView(View view, LTModuleListData.Module m) {
            // Fills an already inflated view according to displayType; values outside 1 to 4 leave
            // the view as inflated.
            switch (m.displayType) {
                case 1: //1液位监控
                    configLevelView(view, m);
                    break;
                case 2: //2仪表监控
                    configGaugeView(view, m);
                    break;
                case 3: //3地图监控
                    configMapView(view, m);
                    break;
                case 4: //4流量监控
                    configFlowView(view, m);
                    break;
            }
        }

        /**
         * Looks up child views by id, so v must come from item_monitor_level.
         */
        private void configLevelView(View v, LTModuleListData.Module m) {
            TextView tv_value = (TextView) v.findViewById(R.id.tv_value);
            tv_value.setText(m.percent);
            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_title.setText(m.moduleName);
            TextView tv_unit = (TextView) v.findViewById(R.id.tv_unitname);
            tv_unit.setText(m.value + m.unitName);
            LSMonitorLiquidLevelView meter = (LSMonitorLiquidLevelView) v.findViewById(R.id.chart);
            // percent must be a number with an optional % sign, e.g. "45%" becomes 45.0. Anything
            // else makes parseFloat throw NumberFormatException.
            String percentText = m.percent.replace("%", "");
            meter.percent = Float.parseFloat(percentText);
            // invalidate makes the custom view redraw with the new percent.
            meter.invalidate();
        }

        private void configGaugeView(View v, LTModuleListData.Module m) {
            TextView tv = (TextView) v.findViewById(R.id.tv_unitname);
            tv.setText(m.value + m.unitName);
            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_title.setText(m.moduleName);
            LSMonitorGaugeView meter = (LSMonitorGaugeView) v.findViewById(R.id.chart);
            // The gauge receives the value, its range, the alert limits and the unit symbol in one
            // call and draws from them.
            meter.setCurrentStatus(m.value, m.maxValue, m.minValue, m.maxAlert, m.minAlert, m.unitSymbol);
        }

        private void configMapView(final View v, final LTModuleListData.Module m) {
            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_title.setText(m.moduleName);
            // Requests the map for this module, passing the id and both sizes as strings. The
            // reply arrives in the callback, after getView has already returned this view.
            LTNetworkClient.getModuleMap(m.moduleId + "", "300", "300", new Callback<LTMapData>() {
                @Override
                public void success(LTMapData ltMapData, Response response) {
                    if (ltMapData != null && ltMapData.url != null) {
                        // Cached map files are looked up under cacheFileDir on external storage,
                        // keyed by that path plus the URL as returned.
                        final String path = Environment.getExternalStorageDirectory() + "/cacheFileDir";
                        final BitmapUtils bitmapUtils = LSApp.mBitmapUtils;
                        // fileName keeps the URL as returned, before any scheme is added below, so
                        // the cache key stays the same.
                        final String fileName = ltMapData.url;
                        // Cache each image under a file name made from its own key (its URL)
                        bitmapUtils.configDiskCacheFileNameGenerator(new FileNameGenerator() {
                            @Override
                            public String generate(String s) {
                                return Integer.toHexString(s.hashCode());
                            }
                        });

                        File cache = bitmapUtils.getBitmapFileFromDiskCache(path + "/" + fileName);
                        final ImageView imageView = (ImageView) v.findViewById(R.id.chart);

                        if (cache == null) {
                            if (ltMapData.url != null && !ltMapData.url.contains("://")) {
                                ltMapData.url = "http://" + ltMapData.url;
                            }
                            bitmapUtils.display(imageView, ltMapData.url);
                        } else {
                            // When a cached file exists, the image view is given its local path.
                            bitmapUtils.display(imageView, path + "/" + fileName);
                        }
                    }
                }

                // On failure the title stays set and the image view keeps whatever the layout gave
                // it.
                @Override
                public void failure(RetrofitError error) {
                }
            });
        }


        /**
         * Shows the value with unitName in tv_unitname and the value with unitSymbol in tv_value.
         */
        private void configFlowView(View v, LTModuleListData.Module m) {
            TextView tv = (TextView) v.findViewById(R.id.tv_unitname);
            tv.setText(m.value + m.unitName);
            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_title.setText(m.moduleName);
            TextView tv_value = (TextView) v.findViewById(R.id.tv_value);
            tv_value.setText(m.value + m.unitSymbol);
        }

        private class CheeseViewHolder {
            private TextView titleText;
            private ImageView image;

            private CheeseViewHolder(View view) {
                titleText = (TextView) view.findViewById(R.id.tv_value);
            }

            void build(String title) {
            }
        }
    }


}
