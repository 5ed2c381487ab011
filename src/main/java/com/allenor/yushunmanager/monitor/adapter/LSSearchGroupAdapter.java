/*
 * Feeds a searchable, animated expandable list of products: each group row shows a product's name,
 * status text and status colour, and its single child row is filled from a per-product detail
 * request. Binding a child calls LTNetworkClient.getProductInfo. The response is stored in the
 * static mModuleInfoMap under the group position, and its first two modules are drawn as level,
 * gauge, map or flow panels. Clicks on the child's panels and buttons go through mainBtnClick,
 * which reads that same map and the current items list to open chart, alarm or grid screens.
 * getFilter narrows items by product name against a snapshot taken on the first filter run, then
 * tells the owning LSSearchAct whether any rows remain.
 */
package com.allenor.yushunmanager.monitor.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.cache.FileNameGenerator;
import com.allenor.common.LTUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTMapData;
import com.allenor.network.data_model.LTProductListData.ProductData;
import com.allenor.network.data_model.LTProductSimpleData;
import com.allenor.network.data_model.LTProductSimpleData.Module;
import com.allenor.yushunmanager.LSApp;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.monitor.act.LSAlarmSetAct;
import com.allenor.yushunmanager.monitor.act.LSChartAct;
import com.allenor.yushunmanager.monitor.act.LSMonitorGridAct;
import com.allenor.yushunmanager.monitor.act.LSSearchAct;
import com.allenor.yushunmanager.monitor.view.LSMonitorArrowView;
import com.allenor.yushunmanager.monitor.view.LSMonitorGaugeView;
import com.allenor.yushunmanager.monitor.view.LSMonitorLiquidLevelView;
import com.third.animation_expandablelist.AnimatedExpandableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSSearchGroupAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements Filterable {
	/**
	 * Duration in milliseconds of both rotate animations built in the constructor.
	 */
	private final int ROTATE_ANIM_DURATION = 180;
	private LayoutInflater inflater;
	/** Loaded product details, keyed by group position */
	private static HashMap<String, LTProductSimpleData> mModuleInfoMap = new HashMap<>();
	
	/**
	 * Rows currently shown. setData and each published filter result replace this list, and
	 * getGroup, the child callbacks and mainBtnClick read it by position.
	 */
	public List<ProductData> items;
	private LSSearchAct context;
	private Animation mRotateUpAnim;
	private Animation mRotateDownAnim;
	/** 是否透明 */
	private boolean isTransparent = true;
	
	/**
	 * Swaps the list without calling notifyDataSetChanged and without resetting mOriginalValues.
	 */
	public void setData(List<ProductData> items) {
		this.items = items;
	}
	
	/** 搜索时的备份数据 */
	List<ProductData> mOriginalValues = null;
	
	public LSSearchGroupAdapter(LSSearchAct context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		// Both rotations pivot on the view's own centre (0.5, 0.5 relative to self). Up turns from
		// 0 to -180 degrees and down from 0 to 180. With fillAfter false, the view returns to its
		// unrotated state when the animation ends.
		mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateUpAnim.setFillEnabled(true);
		mRotateUpAnim.setFillAfter(false);
		mRotateDownAnim = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateDownAnim.setFillEnabled(true);
		mRotateDownAnim.setFillAfter(false);
	}
	
	/**
	 * Builds the one child row of a group. The holder pattern reuses convertView, while the row
	 * text, module panels and click listeners are only set later, in the network callback.
	 */
	@Override
	public View getRealChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
		final ProductData item = getGroup(groupPosition);
		final ChildHolder childHolder;
		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView = inflater.inflate(R.layout.item_monitor_main_item, parent, false);
			childHolder.place = (TextView) convertView.findViewById(R.id.tv_place);
			childHolder.btnAlarm = (Button) convertView.findViewById(R.id.btn_alarm);
			childHolder.btnMore = (Button) convertView.findViewById(R.id.btn_more);
			childHolder.bottomLine = convertView.findViewById(R.id.v_bottom_line);
			childHolder.rl_left = (LinearLayout) convertView.findViewById(R.id.rl_left);
			childHolder.rl_right = (LinearLayout) convertView.findViewById(R.id.rl_right);
			convertView.setTag(childHolder);
		}else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		// A request is sent on every bind and the view is returned at once. The callback fills the
		// captured holder later, so a recycled row shows its previous content until the response
		// arrives; a response for an item the row no longer shows is not applied to it.
		childHolder.item = item;
		LTNetworkClient.getProductInfo(item.productId, new Callback<LTProductSimpleData>() {
			
			@Override
			public void success(LTProductSimpleData ltProductSimpleData, Response response) {
				// A response with no modules only shows a toast. The row keeps whatever it
				// displayed before, including any earlier listeners.
				if (ltProductSimpleData.modules != null && ltProductSimpleData.modules.size() > 0) {
					// The key is the group position as a string, so position 3 is stored under
					// "3". mainBtnClick reads the same key, so a row's panel and alarm clicks
					// depend on its response having arrived. The entry is read straight back, so d
					// is the response just stored.
					mModuleInfoMap.put(groupPosition + "", ltProductSimpleData);
					LTProductSimpleData d = mModuleInfoMap.get("" +  groupPosition);
					if (d != null && childHolder.item == item) {
						childHolder.place.setText(d.location);
						childHolder.btnAlarm.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								mainBtnClick(groupPosition, R.id.btn_alarm);
								
							}
						});
						
						childHolder.rl_left.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								mainBtnClick(groupPosition, R.id.rl_left);
							}
						});
						
						childHolder.rl_right.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								mainBtnClick(groupPosition, R.id.rl_right);
							}
						});
						
						childHolder.btnMore.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								mainBtnClick(groupPosition, R.id.btn_more);
							}
						});
						// Panels are cleared before adding because a recycled row may still hold
						// module views from another group. With fewer than two modules, both
						// panels stay empty.
						childHolder.rl_left.removeAllViews();
						childHolder.rl_right.removeAllViews();
						
						if (d.modules != null && d.modules.size() >= 2) {
							Module m1 = d.modules.get(0);
							Module m2 = d.modules.get(1);
							// items is read at callback time, so this uses the list that is
							// current when the response arrives.
							View v1 = getModuleView(m1, items.get(groupPosition).statusTitle);
							View v2 = getModuleView(m2, items.get(groupPosition).statusTitle);
							childHolder.rl_left.addView(v1);
							childHolder.rl_right.addView(v2);
						}
						
						// Only the last group's child shows the bottom line. This pairs with
						// getGroupView, which hides that group's own line once it is expanded.
						if (items.size() - 1 == groupPosition) {
							childHolder.bottomLine.setVisibility(View.VISIBLE);
						}else {
							childHolder.bottomLine.setVisibility(View.INVISIBLE);
						}
					}

				}else {
					LTUtils.showToast(context, R.string.monitor_not_data);
				}

				
			}
			
			// Failures are ignored, and the row stays unchanged.
			@Override
			public void failure(RetrofitError error) {
			}
		});
		return convertView;
	}
	
	/**
	 * Every group has exactly one child row, so a child is identified only by its group.
	 */
	@Override
	public int getRealChildrenCount(int groupPosition) {
		return 1;
	}
	
	@Override
	public int getGroupCount() {
		// Throws if items is null, so setData or the filter must supply a list before the list
		// view asks for counts.
		return items.size();
	}

	@Override
	public ProductData getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public ChildItem getChild(int groupPosition, int childPosition) {
		return null;
	}

	/**
	 * Ids are the positions themselves.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final ProductData item = getGroup(groupPosition);
		GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = inflater.inflate(R.layout.item_monitor_main_group, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.tv_textTitle);
			holder.subTitle = (TextView) convertView.findViewById(R.id.tv_textSubtitle);
			holder.status = (TextView) convertView.findViewById(R.id.tv_textStatus);
			holder.arrow = (LSMonitorArrowView) convertView.findViewById(R.id.iv_arrow);
			holder.bottomLine = convertView.findViewById(R.id.v_bottom_line);
			convertView.setTag(holder);
		}else{
			holder = (GroupHolder) convertView.getTag();
		}
		
		// The status background must be a GradientDrawable, and statusColor must be a string
		// Color.parseColor accepts, such as "#FF0000". A failed cast or bad colour is caught and
		// printed, and the arrow colour is then skipped on this bind.
		try {
			GradientDrawable myGrad = (GradientDrawable)holder.status.getBackground();  
	        myGrad.setColor(Color.parseColor(item.statusColor));
	        holder.arrow.changeColor(context.getResources().getColor(R.color.color_c2c2c2));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The arrow is set directly to its end state: 180 degrees when expanded, 0 when collapsed.
		holder.arrow.setRotation(isExpanded ? 180 : 0);
		
		holder.title.setText(item.productName);
		holder.subTitle.setText(item.statusInfo);
		holder.status.setText(item.statusTitle);
		try {
			holder.subTitle.setTextColor(Color.parseColor(item.statusInfoColor));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The last group shows its bottom line only while collapsed; when expanded, its child row
		// draws the line instead.
		if (items.size() - 1 == groupPosition && isExpanded == false) {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}else {
			holder.bottomLine.setVisibility(View.INVISIBLE);
		}
		
		// isTransparent starts true, so group rows are drawn fully transparent until
		// setAlphaIsTransparent(false) is called and the list rebinds.
		if (isTransparent == true) {
			convertView.setAlpha(0);
		}else {
			convertView.setAlpha(1);
		}
		
		return convertView;
	}
	
	/** 设置透明度值 */
	public void setAlphaIsTransparent(boolean isTransparent) {
		this.isTransparent = isTransparent;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Picks a panel layout by displayType: 1 is liquid level, 2 is gauge, 3 is map image and 4 is
	 * flow text. Any other type gets the flow layout with its fields left unset. Views are
	 * inflated with no parent, and the caller adds them to rl_left or rl_right.
	 */
	private View getModuleView(Module m,String status) {
		View v;
		switch(m.displayType) {
		case 1:
			v = LayoutInflater.from(context).inflate(R.layout.item_monitor_level, null, false);
			configLevelView(v, m, status);
			break;
		case 2:
			v = LayoutInflater.from(context).inflate(R.layout.item_monitor_gauge, null, false);
			configGaugeView(v, m);
			break;
		case 3:
			v = LayoutInflater.from(context).inflate(R.layout.item_monitor_map, null, false);
			configMapView(v, m);
			break;
		case 4:
			v = LayoutInflater.from(context).inflate(R.layout.item_monitor_flow, null, false);
			configFlowView(v, m);
			break;
		default:
			v = LayoutInflater.from(context).inflate(R.layout.item_monitor_flow, null, false);
			break;
			
		}
		
		return v;
	}
	
	private void configLevelView(View v, Module m,String status) {
		TextView tv = (TextView) v.findViewById(R.id.tv_value);
		tv.setText(m.percent);
		TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_title.setText(m.moduleName);
		TextView tv1 = (TextView) v.findViewById(R.id.tv_unitname);
		tv1.setText(m.value + m.unitName);
		LSMonitorLiquidLevelView meter = (LSMonitorLiquidLevelView) v.findViewById(R.id.chart);
		// m.percent is expected as text like "45%". The % is removed and the rest parsed, giving
		// 45.0f, which the level view then draws using the group's statusTitle.
		String s = m.percent.replace("%", "");
		meter.percent = Float.parseFloat(s);
		meter.update(status);
	}
	
	private void configGaugeView(View v,Module m) {
		TextView tv = (TextView) v.findViewById(R.id.tv_unitname);
		tv.setText(m.value + m.unitName);
		TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_title.setText(m.moduleName);
		LSMonitorGaugeView meter = (LSMonitorGaugeView) v.findViewById(R.id.chart);
		// The gauge receives the current value, its range, both alert limits and the unit symbol
		// in one call.
		meter.setCurrentStatus(m.value, m.maxValue, m.minValue, m.maxAlert, m.minAlert, m.unitSymbol);
	}
	
	private void configMapView(final View v,Module m) {
		TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_title.setText(m.moduleName);
		// Requests the module's map at 500 by 500. The image arrives asynchronously, after this
		// panel has already been added to the row.
		LTNetworkClient.getModuleMap(m.moduleId + "", "500", "500", new Callback<LTMapData>() {
			
			@Override
			public void success(final LTMapData ltMapData, Response response) {
				if (ltMapData != null && ltMapData.url != null) {
					// cachePath + "/" + url serves as the disk cache key. With the generator set
					// below, that key maps to the hex form of its hashCode.
					final String cachePath = Environment.getExternalStorageDirectory() + "/cacheFileDir";
					final BitmapUtils bitmapUtils = LSApp.mBitmapUtils;
					final String fileName = ltMapData.url;
					// This generator names every disk cache file after its own key (its URL). It is
					// set on the app-wide BitmapUtils, so it also applies to any other caller of
					// LSApp.mBitmapUtils.
					bitmapUtils.configDiskCacheFileNameGenerator(new FileNameGenerator() {
						
						@Override
						public String generate(String key) {
							return Integer.toHexString(key.hashCode());
						}
					});
					
					// Returns null when nothing is cached under that key.
					File bitmapFileFromDiskCache = bitmapUtils.getBitmapFileFromDiskCache(cachePath + "/" + fileName);
					ImageView imageView = (ImageView) v.findViewById(R.id.chart);
					
					if (bitmapFileFromDiskCache == null) {
						if (ltMapData.url != null && !ltMapData.url.contains("://")) {
							ltMapData.url = "http://" + ltMapData.url;
						}
						bitmapUtils.display(imageView, ltMapData.url);
					}else {
						// When a cached file exists, the image is shown from the cached path.
						bitmapUtils.display(imageView, cachePath + "/" + fileName);
					}
				}
			}
			
			@Override
			public void failure(RetrofitError error) {
				
			}
		});
	}
	
	/**
	 * The value and unit appear in both tv_unitname and tv_value. Only tv_value takes the module
	 * colour, and a colour string that fails to parse leaves its default colour.
	 */
	private void configFlowView(View v,Module m) {
		TextView tv = (TextView) v.findViewById(R.id.tv_unitname);
		tv.setText(m.value + m.unitName);
		TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_title.setText(m.moduleName);
		TextView tv_title1 = (TextView) v.findViewById(R.id.tv_value);
		tv_title1.setText(m.value + m.unitName);
		try {
			tv_title1.setTextColor(Color.parseColor(m.color));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each call creates a new Filter, but all of them share mOriginalValues.
	 */
	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				items = (List<ProductData>) results.values; // has the filtered values
				// LSSearchAct.showData receives false when the filter matched nothing.
				context.showData(items.size() > 0 ? true : false);
				notifyDataSetChanged(); // notifies the data with new filtered values
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults(); // Holds the results of a filtering operation in values
				List<ProductData> FilteredArrList = new ArrayList<ProductData>();

				// The snapshot is taken only on the first filter run. Every later run starts from
				// it rather than from items.
				if (mOriginalValues == null) {
					mOriginalValues = new ArrayList<ProductData>(items); // saves the original data in mOriginalValues
				}
				
				/********
				 * 
				 * If constraint(CharSequence that is received) is null returns
				 * the mOriginalValues(Original) values else does the Filtering
				 * and returns FilteredArrList(Filtered)
				 * 
				 ********/
				if (constraint == null || constraint.length() == 0) {
					// An empty query restores the snapshot list itself, not a copy.
					results.count = mOriginalValues.size();
					results.values = mOriginalValues;
				} else {
					// Matching is a case-insensitive substring test on productName, so a query of
					// "Tank" matches "water tank 2".
					constraint = constraint.toString().toLowerCase();
					for (int i = 0; i < mOriginalValues.size(); i++) {
						String data = mOriginalValues.get(i).productName;
						if (data.toLowerCase().contains(constraint.toString())) {
							// Each match becomes a new ProductData holding the nine fields copied
							// here. Any other field keeps its default value.
							ProductData data2 = new ProductData();
							data2.productName = mOriginalValues.get(i).productName;
							data2.statusInfo = mOriginalValues.get(i).statusInfo;
							data2.productId = mOriginalValues.get(i).productId;
							data2.color = mOriginalValues.get(i).color;
							data2.statusColor = mOriginalValues.get(i).statusColor;
							data2.statusTitle = mOriginalValues.get(i).statusTitle;
							data2.alarm = mOriginalValues.get(i).alarm;
							data2.online = mOriginalValues.get(i).online;
							data2.statusInfoColor = mOriginalValues.get(i).statusInfoColor;
							FilteredArrList.add(data2);
						}
					}
					results.count = FilteredArrList.size();
					results.values = FilteredArrList;
				}
				return results;
			}
		};
		return filter;

	}
	
	/**
	 * Routes a child-row click by view id for the group at pos. The two chart branches open
	 * LSChartAct only when mModuleInfoMap holds that group's response with the needed module and a
	 * non-empty moduleId; otherwise the click does nothing.
	 */
	public void mainBtnClick(int pos, int id) {
		ProductData productData;
		Bundle bundle = null;
		Intent intent = null;
		switch (id) {
		case R.id.rl_left:
			Module m;
			LTProductSimpleData d = mModuleInfoMap.get(pos + "");
			if (d != null && d.modules != null && d.modules.size() > 0 && !TextUtils.isEmpty(d.modules.get(0).moduleId)) {
				intent = new Intent(context, LSChartAct.class);
				m = d.modules.get(0);
				intent.putExtra("id", m.deviceId);
				intent.putExtra("moduleid", m.moduleId + "");
				intent.putExtra("modulename", m.moduleName + "");
				// The bar extra is true only for displayType 7.
				intent.putExtra("bar", m.displayType == 7 ? true : false);
				context.startActivity(intent);
			}
			
			break;
		case R.id.rl_right:
			d = mModuleInfoMap.get(pos + "");
			if (d != null && d.modules != null && d.modules.size() > 1 && !TextUtils.isEmpty(d.modules.get(1).moduleId)) {
				intent = new Intent(context, LSChartAct.class);
				m = d.modules.get(1);
				intent.putExtra("id", m.deviceId);
				intent.putExtra("moduleid", m.moduleId + "");
				intent.putExtra("modulename", m.moduleName + "");
				intent.putExtra("bar", m.displayType == 7 ? true : false);
				context.startActivity(intent);
			}
			
			break;
		case R.id.btn_alarm:
			// The alarm screen gets the product id and the first module's deviceId, read from the
			// cached response for pos.
			productData = items.get(pos);
			d = mModuleInfoMap.get(pos +"");
			bundle = new Bundle();
			bundle.putString("id", productData.productId);
			bundle.putString("deviceId",d.modules.get(0).deviceId);
			bundle.putString("ANIMATION_IN",  "10");
			bundle.putString("ANIMATION_OUT", "5");
			context.startActivity(LSAlarmSetAct.class, bundle);
			
			break;

		case R.id.btn_more:
			// The grid screen gets the id, name and status of the row as it currently stands in
			// items.
			productData = items.get(pos);
			bundle = new Bundle();
			bundle.putString("id", productData.productId);
			bundle.putString("name", productData.productName);
			bundle.putString("status",productData.statusTitle);
			bundle.putString("ANIMATION_IN",  "10");
			bundle.putString("ANIMATION_OUT", "5");
			context.startActivity(LSMonitorGridAct.class, bundle);
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Used only as the return type of getChild, which always returns null.
	 */
	private static class ChildItem {
		String title;
		String hint;
	}

	private static class GroupHolder {
		TextView title;
		TextView subTitle;
		TextView status;
		View bottomLine;
		LSMonitorArrowView arrow;
	}
	
	/**
	 * item records which ProductData the row was last bound to. The child callback compares it by
	 * identity so that responses for other items are dropped.
	 */
	private static class ChildHolder {
		ProductData item;
		TextView place;
		Button btnAlarm;
		Button btnMore;
		View bottomLine;
		LinearLayout rl_left;
		LinearLayout rl_right;
	}
	

}
