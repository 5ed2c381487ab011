/*
 * Shows one hardware unit's details in a grid header above a grid filled by LSMonitorMoreAdapter,
 * loaded once per activity instance. onCreate reads dtuBindHardwareId and the title from the start
 * intent. The first onResume calls getData, whose success callback stores the product id, device
 * id and hardware number. It then fills the header through setHeadviewData and sets an adapter
 * over the whole response. The right button later passes the stored values to LSAlarmSetAct.
 */
package com.allenor.yushunmanager.monitor.act;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTMonitorMoreData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.monitor.adapter.LSMonitorMoreAdapter;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import me.grantland.widget.AutofitTextView;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSMonitorMoreAct extends LSBaseFragmentActivity implements
		View.OnClickListener {

	private TextView tv_title;
	private AutofitTextView tv_title_time;

	private GridViewWithHeaderAndFooter gridView;

	private LSMonitorMoreAdapter mMoreAdapter;// 历史数据的适配器

	protected String mName;

	private String id;

	/**
	 * Taken from the start intent, 0 when the extra is missing.
	 */
	private int dtuBindHardwareId;

	private String deviceId;

	private int hardwareNum;

	private String status;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_monitor_more);
		gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.dynamic_grid);
		tv_title = (AutofitTextView) findViewById(R.id.tv_title);
		tv_title_time = (AutofitTextView) findViewById(R.id.tv_title_time);

		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);

		Intent startIntent = getIntent();
		dtuBindHardwareId = startIntent.getIntExtra("dtuBindHardwareId", 0);
		mName = startIntent.getStringExtra("tittle");
		tv_title.setText(TextUtils.isEmpty(mName) ? getString(R.string.monitor_more_data)
				: mName);

		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

	}

	/**
	 * 获取需要展示的数据
	 */
	public void getData() {
		showNormalHud();

		LTNetworkClient.getMonitorMoreInfo(dtuBindHardwareId,
				new retrofit.Callback<LTMonitorMoreData>() {

					@Override
					public void success(
							LTMonitorMoreData ltMonitorMoreData, Response response) {
						dissmissHud();
						if (ltMonitorMoreData == null)
							return;
						// Stored for the right button, which reads them when tapped.
						id = ltMonitorMoreData.getProduct().getId();
						deviceId = ltMonitorMoreData.getDtu().getId();
						hardwareNum = ltMonitorMoreData.getDtu()
								.getHardwareNum();
						View headview = View.inflate(getBaseContext(),
								R.layout.item_monitor_header, null);
						setHeadviewData(headview, ltMonitorMoreData.getDtu());
						// getData runs once per instance, so only one header is ever added.
						gridView.addHeaderView(headview);
						mMoreAdapter = new LSMonitorMoreAdapter(
								LSMonitorMoreAct.this, ltMonitorMoreData);
						gridView.setAdapter(mMoreAdapter);

					}

					@Override
					public void failure(RetrofitError error) {
						dissmissHud();
					}
				});

	}

	/**
	 * 设置GridView的头信息
	 * 
	 * @param headview
	 * @param dtu
	 */
	private void setHeadviewData(View headview, LTMonitorMoreData.Dtu dtu) {
		TextView mTvName = (TextView) headview.findViewById(R.id.tv_name);
		TextView mTvMold = (TextView) headview.findViewById(R.id.tv_mold);
		TextView mTvId = (TextView) headview.findViewById(R.id.tv_id);
		TextView mTvType = (TextView) headview.findViewById(R.id.tv_type);
		TextView mTvPhone = (TextView) headview.findViewById(R.id.tv_phone);
		TextView mTvNum = (TextView) headview.findViewById(R.id.tv_num);
		mTvName.setText(dtu.getName());
		mTvMold.setText(dtu.getType());
		mTvId.setText(dtu.getId());
		mTvType.setText(dtu.getModel());
		mTvPhone.setText(dtu.getSim());
		// Concatenating with "" turns the number into text; setText with a bare int would be
		// treated as a resource id.
		mTvNum.setText("" + dtu.getHardwareNum());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// isFrist is true only until the first resume, so data loads once, not on every return to
		// the screen.
		if (isFrist) {
			isFrist = false;
			getData();
		}
	}

	boolean isFrist = true;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	};

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		this.finish(9, 6);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			this.finish(9, 6);
			break;
		case R.id.btn_right:
			Bundle bundleSetting = new Bundle();
			bundleSetting.putString("id", id);
			String deviceid = null;
			try {
				// Joins device id and hardware number with "#" and URL-decodes the result, so "A1"
				// and 2 give "A1#2", while percent escapes or "+" in the id would be decoded.
				// deviceid stays null if decoding throws.
				deviceid=URLDecoder.decode(deviceId+"#"+hardwareNum, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			bundleSetting.putString("deviceId", deviceid);
			// The undecoded device id is passed as well, under its own key.
			bundleSetting.putString("deviId", deviceId);
			bundleSetting.putString("ANIMATION_IN", "10");
			bundleSetting.putString("ANIMATION_OUT", "5");
			startActivity(LSAlarmSetAct.class, bundleSetting);
			break;
		}
	}

}
