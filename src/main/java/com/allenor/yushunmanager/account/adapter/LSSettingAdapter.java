/*
 * Shows a settings list in which each LTVersionInfo item becomes one row with a label and a
 * secondary text. getView inflates a row once, keeps its child views in a ViewHolder stored in the
 * row's tag, and then styles the row each time by position and label. The last row is styled as
 * the exit row and the second-to-last row gets the appended divider. Rows whose label matches one
 * of three string resources show an arrow.
 */
package com.allenor.yushunmanager.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenor.network.data_model.LTVersionInfo;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseAdapter;

import java.util.List;

public class LSSettingAdapter extends LSBaseAdapter {

	/**
	 * getItem casts every element to LTVersionInfo, so the list passed here must hold only that
	 * type or a ClassCastException follows.
	 */
	public LSSettingAdapter(List data, Context mContext) {
		super(data, mContext);
	}
	@Override
	public int getCount() {
		return mData.size();
	}
	@Override
	public LTVersionInfo getItem(int position) {
		return (LTVersionInfo) mData.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow list order rather than item identity.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only when a row is first inflated and kept in the tag. Recycled rows
		// reuse the holder, so the exit row's look is undone below for every other row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_account_setting_version, null);
			holder.tv_account_content = (TextView) convertView.findViewById(R.id.tv_account_content);
			holder.tv_account_version = (TextView) convertView.findViewById(R.id.tv_account_version);
			holder.iv_arro = (ImageView) convertView.findViewById(R.id.iv_arro);
			holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			holder.version_line = convertView.findViewById(R.id.version_line);
			holder.version_line_append = convertView.findViewById(R.id.version_line_append);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_account_content.setText(getItem(position).getTv_account_content());
		holder.tv_account_version.setText(getItem(position).getTv_account_version());

		// The last row (exit) is centered and highlighted
		if(position==mData.size()-1){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.FILL_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
			holder.tv_account_content.setLayoutParams(params);
			holder.tv_account_content.setTextColor(convertView.getResources().getColor(R.color.color_text_exit));
			holder.version_line.setVisibility(View.INVISIBLE);
			holder.version_line_append.setVisibility(View.VISIBLE);
		}else{
			// A fresh LayoutParams is built here, so a CENTER_IN_PARENT rule left by an earlier
			// exit row is dropped when the view is recycled.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.FILL_PARENT);
			params.leftMargin = convertView.getResources().getDimensionPixelSize(R.dimen.margin_normal);
			holder.tv_account_content.setLayoutParams(params);
			holder.tv_account_content.setTextColor(convertView.getResources().getColor(R.color.color_text_444444));
			holder.version_line.setVisibility(View.VISIBLE);
			holder.version_line_append.setVisibility(View.GONE);
		}

		LTVersionInfo versionInfo = (LTVersionInfo) mData.get(position);

		// Labels are matched against localized string resources, so a row's extras depend on its
		// text equalling one of these strings exactly.
		if(versionInfo.getTv_account_content().equals(mContext.getString(R.string.account_control))){
			holder.iv_arro.setVisibility(View.VISIBLE);
			holder.tv_account_version.setVisibility(View.VISIBLE);
			// Replaces the version text set above with the control name, for this row only.
			holder.tv_account_version.setText(versionInfo.getControl_name());
		}else if(versionInfo.getTv_account_content().equals(mContext.getString(R.string.account_offline_download))){
			holder.iv_arro.setVisibility(View.VISIBLE);
		}else if(versionInfo.getTv_account_content().equals(mContext.getString(R.string.account_psd))){
			holder.iv_arro.setVisibility(View.VISIBLE);
			holder.tv_account_version.setTextColor(convertView.getResources().getColor(R.color.color_text_444444));
		}else{
			holder.iv_arro.setVisibility(View.GONE);
			holder.tv_account_version.setTextColor(convertView.getResources().getColor(R.color.color_text_444444));
		}

		// This runs after the exit/normal branch, so for the second-to-last row it overrides the
		// divider set there: the normal line is hidden and the appended line is shown.
		if (position == mData.size() - 2) {
			holder.rl_item.setVisibility(View.VISIBLE);
			holder.version_line.setVisibility(View.INVISIBLE);
			holder.version_line_append.setVisibility(View.VISIBLE);
		}
		return convertView;
	}


	/**
	 * Child views are cached so findViewById runs only when a row is inflated, not on every bind.
	 */
	static class ViewHolder {
		public TextView tv_account_content;
		public TextView tv_account_version;
		public ImageView iv_arro;
		public RelativeLayout rl_item;
		public View version_line;
		public View version_line_append;

	}
}
