/*
 * Shows one device's modules as a grid and reloads them from the network each time the screen
 * resumes. getData fetches the module list for the id in the start intent. When the response has
 * labels, initRadioGroup splits groups and modules into one set per label and builds a radio
 * button tab for each. Otherwise the groups and modules marked for display go into a single set.
 * The set on screen is held in mTempData, mData points at its modules, and a new LSDynamicAdapter
 * is built for it. Taps open a chart or map screen; switching tabs swaps in that label's set.
 */
package com.allenor.yushunmanager.monitor.act;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTModuleListData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.monitor.adapter.LSDynamicAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSMonitorGridAct extends LSBaseFragmentActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	@SuppressWarnings("unused")
	private static final String TAG = LSMonitorGridAct.class.getName();

	private TextView tv_title, tv_title_time;

	private GridView gridView;

	private LSDynamicAdapter mAdapter;// 数动态调整的数据适配器

	protected String mName;

	private String mId, status;

	/**
	 * Points at the modules list of the set currently on screen; onItemClick only checks it for
	 * null, and replace swaps entries in it.
	 */
	private ArrayList<LTModuleListData.Module> mData;// 所有的modules

	/**
	 * Unfiltered module list from the last response, handed on by the right button; a response
	 * without labels and with no modules leaves the earlier value in place.
	 */
	private ArrayList<LTModuleListData.Module> mDataForSetting;// 所有的modules

	private RadioGroup mRadioGroup;

	/**
	 * Also the radio button id and the index into mTempDadaList, and it is kept across reloads.
	 */
	private int mCurrentTag = 0;// 当前选择的tag类标签

	/**
	 * Number of labels in the last labelled response, used to split the screen width among the
	 * tabs.
	 */
	private int mLength;

	/**
	 * One LTModuleListData per label, in the same order as the response's labels.
	 */
	private List<LTModuleListData> mTempDadaList = new ArrayList<LTModuleListData>();

	private List<ArrayList<LTModuleListData.Module>> mDataList = new ArrayList<ArrayList<LTModuleListData.Module>>();// 所有模块的集合

	private List<ArrayList<LTModuleListData.Group>> mGroupList = new ArrayList<ArrayList<LTModuleListData.Group>>();// 所有Group的集合

	private LTModuleListData mTempData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_monitor_grid);
		gridView = (GridView) findViewById(R.id.dynamic_grid);
		tv_title = (AutofitTextView) findViewById(R.id.tv_title);
		tv_title_time = (AutofitTextView) findViewById(R.id.tv_title_time);

		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);

		mRadioGroup = (RadioGroup) findViewById(R.id.rg_title);
		mRadioGroup.setOnCheckedChangeListener(this);

		Intent startIntent = getIntent();
		mId = startIntent.getStringExtra("id");
		mName = startIntent.getStringExtra("name");
		status = startIntent.getStringExtra("status");
		tv_title.setText(TextUtils.isEmpty(mName) ? getString(R.string.monitor_more_data)
				: mName);

		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// consume long clicks on items
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning true marks the long press as handled, so lifting the finger does not
				// also fire onItemClick.
				return true;
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (mData == null
						|| mAdapter == null
						|| mAdapter.getModuleData(position) == null)
					return;
				LTModuleListData.Module data = mAdapter
						.getModuleData(position);
				// Modules without a moduleId open a chart only when displayType is 7, passing the
				// activity id as mId plus the module's tag with bar set; other types do nothing.
				if (TextUtils.isEmpty(mAdapter.getModuleData(position).moduleId)) {
					if (data.displayType == 7) {
						Intent intent = new Intent(LSMonitorGridAct.this,
								LSChartAct.class);
						intent.putExtra("mId", mId);
						intent.putExtra("tag", data.tag);
						intent.putExtra("bar", true);
						// Concatenating with "" turns a null name into the text "null" instead of
						// a null extra.
						intent.putExtra("modulename", "" + data.moduleName);
						startActivity(intent);
					}

				} else {
					if (data.displayType == 3) {
						// Both coordinates are needed, because putFloat unboxes them and a null
						// would throw.
						if (data.lat == null || data.lng == null)
							return;
						Bundle bundle = new Bundle();
						bundle.putString("id", data.deviceId);
						bundle.putFloat("lat", data.lat);
						bundle.putFloat("lng", data.lng);
						startActivity(LSMapAct.class, bundle);
					} else {
						Intent intent = new Intent(LSMonitorGridAct.this,
								LSChartAct.class);
						intent.putExtra("id", data.deviceId);
						intent.putExtra("moduleid", "" + data.moduleId);
						intent.putExtra("modulename", "" + data.moduleName);
						startActivity(intent);
					}
				}

			}
		});

	}

	/**
	 * 2个Item交换位置
	 * 
	 * @param indexA
	 * @param indexB
	 */
	void replace(int indexA, int indexB) {
		// Swaps two entries of mData in place, and both indexes must be in range. mData is
		// mTempData's modules list, so the swap shows through mTempData as well; nothing here
		// refreshes the grid.
		LTModuleListData.Module m1 = mData.get(indexA);
		LTModuleListData.Module m2 = mData.get(indexB);
		mData.set(indexA, m2);
		mData.set(indexB, m1);
	}

	/**
	 * 获取动态调整的数据
	 */
	public void getData() {
		// Shows a progress overlay that both callbacks dismiss.
		showNormalHud();

		LTNetworkClient.getModuleInfo(mId,
				new retrofit.Callback<LTModuleListData>() {

					@Override
					public void success(LTModuleListData ltModuleListData,
							Response response) {
						dissmissHud();
						// A non-empty labels list switches to the tabbed layout; the radio group
						// is otherwise left as it is.
						if (ltModuleListData.labels != null
								&& ltModuleListData.labels.size() > 0) {
							// Set even when modules is null, unlike the branch without labels.
							mDataForSetting = ltModuleListData.modules;
							initRadioGroup(ltModuleListData);
						} else {
							if (ltModuleListData.modules != null
									&& ltModuleListData.modules.size() > 0)
								mDataForSetting = ltModuleListData.modules;
							mTempData = new LTModuleListData();
							if (ltModuleListData.groups != null
									&& ltModuleListData.groups.size() > 0) {
								for (LTModuleListData.Group group : ltModuleListData.groups) {
									// A group is kept only if display equals "1", ignoring case; a
									// null or empty display hides it.
									if (!TextUtils.isEmpty(group.display)
											&& group.display
													.equalsIgnoreCase("1")) {
										mTempData.groups.add(group);
									}
								}
							}
							if (ltModuleListData.modules != null
									&& ltModuleListData.modules.size() > 0) {
								for (LTModuleListData.Module module : ltModuleListData.modules) {
									if (!TextUtils.isEmpty(module.display)
											&& module.display
													.equalsIgnoreCase("1"))
										mTempData.modules.add(module);

								}
							}
							mAdapter = new LSDynamicAdapter(
									LSMonitorGridAct.this, mTempData, mId,
									status);
							gridView.setAdapter(mAdapter);
							mData = mTempData.modules;
						}
						// The time line is hidden when the response has no timeInfo.
						tv_title_time.setVisibility(TextUtils
								.isEmpty(ltModuleListData.timeInfo) ? View.GONE
								: View.VISIBLE);

						tv_title_time
								.setText(TextUtils
										.isEmpty(ltModuleListData.timeInfo) ? ""
										: ltModuleListData.timeInfo);

					}

					@Override
					public void failure(RetrofitError error) {
						dissmissHud();

					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the return from screens started here, so the grid
		// always reflects the latest response.
		getData();
	}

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

	/**
	 * 按标签拆分数据并生成顶部的标签按钮
	 * 
	 * @param ltModuleListData
	 */
	@SuppressWarnings("deprecation")
	private void initRadioGroup(LTModuleListData ltModuleListData) {

		// Clears old tabs and per-label sets first, so a reload does not append to the previous
		// ones.
		mRadioGroup.removeAllViews();
		mTempDadaList.clear();
		mDataList.clear();
		mGroupList.clear();
		mLength = ltModuleListData.labels.size();

		// For label i, each group with the same lab is added together with the displayed modules
		// matching both its tag and lab. Groups with a null lab go into every label. Example:
		// labels A and B, group g1 with lab A and tag 1, and group g2 with no lab. Label A gets
		// g1, g2 and the modules with lab A and tag 1; label B gets only g2.
		for (int i = 0; i < mLength; i++) {
			mTempDadaList.add(new LTModuleListData());
			for (int j = 0; j < ltModuleListData.groups.size(); j++) {
				if (ltModuleListData.groups.get(j).lab != null) {
					if (ltModuleListData.labels.get(i).lab
							.equals(ltModuleListData.groups.get(j).lab)) {
						mTempDadaList.get(i).groups
								.add(ltModuleListData.groups.get(j));
						for (int k = 0; k < ltModuleListData.modules.size(); k++) {
							if (ltModuleListData.modules.get(k).lab != null) {
								if (ltModuleListData.modules.get(k).display
										.equalsIgnoreCase("1")
										&& ltModuleListData.groups.get(j).tag
												.equals(ltModuleListData.modules
														.get(k).tag)
										&& ltModuleListData.modules.get(k).lab
												.equals(ltModuleListData.groups
														.get(j).lab))
									mTempDadaList.get(i).modules
											.add(ltModuleListData.modules
													.get(k));
							}

						}

					}
				} else {
					mTempDadaList.get(i).groups
							.add(ltModuleListData.groups.get(j));

				}

			}
		}
		// Every displayed module named 位置信息 is appended to every label's set, whatever its lab.
		for (int i = 0; i < mTempDadaList.size(); i++) {
			for (int j = 0; j < ltModuleListData.modules.size(); j++) {
				if (ltModuleListData.modules.get(j).display
						.equalsIgnoreCase("1")
						&& "位置信息".equals(ltModuleListData.modules.get(j).moduleName)) {
					mTempDadaList.get(i).modules
							.add(ltModuleListData.modules.get(j));
				}
			}
		}
		// Reopens the label that was selected before the reload, or the first one when the
		// reload has fewer labels.
		if (mCurrentTag >= mLength)
			mCurrentTag = 0;
		// mCurrentTag is below mLength here, so the lookup stays in range.
		mTempData = mTempDadaList.get(mCurrentTag);
		mAdapter = new LSDynamicAdapter(LSMonitorGridAct.this, mTempData, mId,
				status);
		gridView.setAdapter(mAdapter);
		mData = mTempData.modules;

		WindowManager wm = this.getWindowManager();

		// Splits the screen width evenly; mLength is at least 1 because labels was non-empty. For
		// example, 1080 px and 3 labels give 360 px per button.
		int width = wm.getDefaultDisplay().getWidth() / mLength;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
				LinearLayout.LayoutParams.MATCH_PARENT); // RadioButton的高度为填充父元素

		for (int i = 0; i < mLength; i++) {
			View childview = View.inflate(this,
					R.layout.radio_monitor_grid, null);
			RadioButton rb = (RadioButton) childview
					.findViewById(R.id.rb_monitor_grid);

			rb.setText(ltModuleListData.labels.get(i).name);
			if (i == mCurrentTag) {
				// Checked before it joins the group, so adding it makes the group report the
				// selection to onCheckedChanged.
				rb.setChecked(true);
			}
			// The id is set before addView so the id the group reports is the label index.
			rb.setId(i);
			mRadioGroup.addView(rb, i, lp);

		}
		mRadioGroup.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// checkedId is the label index, because initRadioGroup gives each button its position as
		// id.
		mCurrentTag = checkedId;// 记录选择的是哪一个tag

		mTempData = mTempDadaList.get(checkedId);
		mData = mTempData.modules;

		mAdapter = new LSDynamicAdapter(LSMonitorGridAct.this, mTempData, mId,
				status);
		gridView.setAdapter(mAdapter);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Orders modules by ascending tag. A null tag is first overwritten with -1 on the module
	 * itself, so sorting changes the data. Example: tags null, 2 and 0 become -1, 0 and 2.
	 */
	class SortByTag implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			LTModuleListData.Module m1 = (LTModuleListData.Module) o1;
			LTModuleListData.Module m2 = (LTModuleListData.Module) o2;
			if (m1.tag == null) {
				m1.tag = -1;
			}
			if (m2.tag == null) {
				m2.tag = -1;
			}
			return m1.tag.compareTo(m2.tag);
		}

	}

	@Override
	public void onBackPressed() {
		// Back key and left button finish the same way with the same two arguments.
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
			// Sends the whole module list from the last response, not only the selected label's
			// set.
			bundleSetting.putSerializable("data", mDataForSetting);
			bundleSetting.putString("id", mId);
			bundleSetting.putString("ANIMATION_IN", "10");
			bundleSetting.putString("ANIMATION_OUT", "5");
			startActivity(LSModuldsSettingAct.class, bundleSetting);
			break;
		}
	}

}
