/*
 * Lets the user download offline data for each enabled module and watch its progress. The screen
 * builds one list row per module; the right nav button clears the cache directory and queues one
 * request task per recognized row on an ordered executor. Progress and error events arrive on the
 * main thread through EventBus and update the row statuses that the adapter draws. Whether that
 * executor is running decides whether back and nav clicks ask to cancel or just close. Dialogs are
 * told apart by request code: 10 confirms a cancel and 42 warns that Wi-Fi is off.
 */
package com.allenor.yushunmanager.account;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.allenor.common.LSEventBusData;
import com.allenor.common.LTLog;
import com.allenor.common.LTUtils;
import com.allenor.common.async.AsyncTask;
import com.allenor.common.async.TaskExecutor;
import com.allenor.common.dialog.fragment.SimpleDialogFragment;
import com.allenor.common.dialog.iface.LSDialogFragmentListener;
import com.allenor.common.events.LSDownLoadProgressErrorEvent;
import com.allenor.common.events.LSDownLoadProgressEvent;
import com.allenor.task.LSOffineRequestMarketTask;
import com.allenor.task.LSOfflineData;
import com.allenor.task.LSOfflineRequestMonitorTask;
import com.allenor.task.LSOfflineRequestMonthpayTask;
import com.allenor.task.LSOfflineRequestPayTask;
import com.allenor.task.LSOfflineRequestTask;
import com.allenor.yushunmanager.LSApp;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.account.adapter.LSOfflinedownloadAdapter;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseNavFragment;
import com.phillipcalvin.iconbutton.IconButton;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LSAccountOfflinedownloadAct extends LSBaseFragmentActivity implements LSDialogFragmentListener {

	List<LSOfflineData> mOfflineDataList;
	LSOfflinedownloadAdapter mAdapter;
	private SimpleDialogFragment.SimpleDialogBuilder builder;
	/**
	 * Slots are filled by list position in predownload, so row i's task sits at index i; a slot
	 * stays null when the row's name matches none of the four known names.
	 */
	LSOfflineRequestTask[] downloadTask = new LSOfflineRequestTask[4];
	/**
	 * Counts rows that have reached 100 percent; it is reset to 0 when every row is done and in
	 * returnOriginalState.
	 */
	private int completionCount = 0;
	/**
	 * Set when every row has finished or any row reports an error event; the next right-button
	 * click then closes the screen.
	 */
	public boolean completeAll = false;
	public IconButton mRigthButton;

	/**
	 * A new executor is made on each download; until then it is null, which isDownloading reads as
	 * not downloading.
	 */
	TaskExecutor.OrderedTaskExecutor mOrderedTaskExecutor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_offline_download);
		ListView list = (ListView)findViewById(R.id.lv_account_download);
		builder = SimpleDialogFragment.createBuilder(this, getSupportFragmentManager());
		initData();
		mAdapter = new LSOfflinedownloadAdapter(mOfflineDataList, this);
		list.setAdapter(mAdapter);
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
		setNavBarTitle(getString(R.string.account_offline_download));
		setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.RIGTT_DOWNLOAD);
		mRigthButton = (IconButton) getNavFragment().getTitleView(LSBaseNavFragment.NavClickPostion.RightBtn);
	}

	@Override
	public void NavBarOnClick(LSBaseNavFragment.NavClickPostion pos) {
		switch (pos) {
		case LeftBtn:
			shutdownAct();
			break;
		case RightBtn:
			// Checked first, so a finished run closes the screen instead of starting again.
			if (completeAll) {
				completeAll = false;
				finish();
				return;
			}
			// A second click while running acts as cancel and asks for confirmation through dialog
			// 10.
			if (isDownloading()) {
				shutdownAct();
				return;
			}
			mRigthButton.setText(R.string.account_rigth_cancl_download);
			// Without Wi-Fi the download waits for the positive button of dialog 42.
			if (LTUtils.isWifiAvailable(this)) {
				doDownLoad();
				return;
			}
			showWIFIDialog();
			break;

		default:
			break;
		}
	}

	public void doDownLoad() {
		// The cache directory is cleared before any task runs, so the new download does not mix
		// with older files.
		LTUtils.deleteFile(new File(LSApp.getCatchPath()));
		mOrderedTaskExecutor = TaskExecutor.newOrderedExecutor();
		for (int i = 0; i < mOfflineDataList.size(); i++) {
			predownload(mOfflineDataList.get(i), i);
			// Each row is set to WAITDOWNLOAD and given its task by position before any task is
			// queued.
			mAdapter.notifyDataSetChanged();
		}
		// Tasks go into the queue in list order; null slots for unrecognized names are skipped.
		for (LSOfflineRequestTask task : downloadTask) {
			if (task != null)
				mOrderedTaskExecutor.put(task);
		}
		mOrderedTaskExecutor.start();
	}

	@Override
	public void onBackPressed() {
		shutdownAct();
	}

	public void showDialog() {
		builder.setTitle(R.string.dialog_prompt).setLayoutId(R.layout.f_dialog_prompt)
				.setPositiveButtonText(R.string.monitor_ok).setNegativeButtonText(R.string.monitor_cancel)
				.setRequestCode(10).show();
	}

	public void showWIFIDialog() {
		builder.setTitle(R.string.dialog_prompt).setLayoutId(R.layout.f_dialog_prompt)
				.setPositiveButtonText(R.string.monitor_ok).setNegativeButtonText(R.string.monitor_cancel)
				.setRequestCode(42).show();
	}

	public void predownload(LSOfflineData mLSOfflineData, int index) {
		mLSOfflineData.setStatue(LSOfflineData.LSDataStatue.WAITDOWNLOAD);
		String name = mLSOfflineData.getFileName();
		// Rows are matched on the exact name string; any other name leaves its slot unset and gets
		// no task.
		if ("监控".equals(name)) {
			downloadTask[index] = new LSOfflineRequestMonitorTask();
		} else if ("调度".equals(name)) {
			downloadTask[index] = new LSOffineRequestMarketTask();
		} else if ("加气".equals(name)) {
			downloadTask[index] = new LSOfflineRequestPayTask();
		} else if ("抄表".equals(name)) {
			downloadTask[index] = new LSOfflineRequestMonthpayTask();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelTask();
	}

	/**
	 * 结束所有下载任务
	 */
	public void cancelTask() {
		if (downloadTask != null) {
			// Each created task is cancelled with interruption allowed; after that every row is
			// reset to UNDOWNLOAD and redrawn.
			for (AsyncTask<?, ?, ?> task : downloadTask) {
				if (task != null)
					task.cancel(true);
			}
			returnOriginalState();
			mAdapter.notifyDataSetChanged();
		}
	}

	public void initData() {
		mOfflineDataList = new ArrayList<LSOfflineData>();
		String[] control;
		// With a non-empty tab string, the last character is dropped and the rest is split on
		// commas. For example, "a,b," becomes "a" and "b". Each name is looked up in control_name,
		// and the entry at the same index of control is used, so the two arrays must line up.
		if (LSApp.mUserData.str_tab != null && LSApp.mUserData.str_tab.length() >= 1) {
			String[] control_name = LSApp.mUserData.str_tab.substring(0, LSApp.mUserData.str_tab.length() - 1).split(",");
			control = new String[control_name.length];
			List<String> listcontrol_name = Arrays.asList(getResources().getStringArray(R.array.control_name));
			for (int n = 0; n < control_name.length; n++) {
				int controlIndex = listcontrol_name.indexOf(control_name[n]);
				control[n] = getResources().getStringArray(R.array.control)[controlIndex];
			}
		} else {
			control = getResources().getStringArray(R.array.control);
		}
		for (String filename : control) {
			// This name is skipped, so it never gets a row or a task.
			if ("我的".equals(filename))
				continue;
			LSOfflineData mLSOfflineData = new LSOfflineData();
			mLSOfflineData.setFileName(filename);
			mLSOfflineData.setStatue(LSOfflineData.LSDataStatue.UNDOWNLOAD);
			mOfflineDataList.add(mLSOfflineData);
		}
	}

	public void onEventMainThread(LSEventBusData eventBusData) {
		// Events are ignored unless the executor is running, so late events after a cancel change
		// nothing.
		if (isDownloading()) {
			if (eventBusData != null) {
				if (eventBusData.getObject() != null
						&& eventBusData.getObject() instanceof LSDownLoadProgressEvent) {
					LSDownLoadProgressEvent data = (LSDownLoadProgressEvent) eventBusData.getObject();
					for (int i = 0; i < mOfflineDataList.size(); i++) {
						if (mOfflineDataList.get(i).getFileName().equals(data.getFileName())) {
							// A null info means a plain progress update whose per value is stored
							// as the current size; a non-null info is a message shown on the row
							// instead.
							if (data.getInfo() == null) {
								mOfflineDataList.get(i).setCurrentSize(data.getPer());
								if (data.getPer() > 0) {
									mOfflineDataList.get(i).setStatue(LSOfflineData.LSDataStatue.DOWNLOADING);
									// Exactly 100 counts the row as done. When the count equals
									// the row count, for example the 3rd completion with 3 rows,
									// the button shows the complete text and completeAll is set.
									if (data.getPer() == 100) {
										mOfflineDataList.get(i).setStatue(LSOfflineData.LSDataStatue.DOWNLOSDEG);
										completionCount++;
										if (completionCount == mOfflineDataList.size()) {
											setComplete();
											completionCount = 0;
											completeAll = true;
										}
									}
								}
							} else {
								mOfflineDataList.get(i).setProgressInfo(data.getInfo());
								// Only an info equal to the download_error string marks the row
								// failed; other messages just show as text.
								if (getString(R.string.download_error).equals(data.getInfo())) {
									mOfflineDataList.get(i).setStatue(LSOfflineData.LSDataStatue.DOWNFILED);
								}
							}
						}
					}
				} else if (eventBusData.getObject() != null
						&& eventBusData.getObject() instanceof LSDownLoadProgressErrorEvent) {
					// An error event ends the run as far as the right button is concerned, even if
					// other rows are still going.
					completeAll = true;
					String type = ((LSDownLoadProgressErrorEvent) eventBusData.getObject()).getInfo();
					for (int n = 0; n < mOfflineDataList.size(); n++) {
						if (mOfflineDataList.get(n).getFileName().equals(type)) {
							LTLog.e("=====" + type + "出错");
							mOfflineDataList.get(n).setStatue(LSOfflineData.LSDataStatue.DOWNFILED);
							mOfflineDataList.get(n).setProgressInfo("");
						}
					}

				}

			}
			// Once the executor stops, all rows go back to UNDOWNLOAD with no info or size, so
			// finished and failed states are cleared from the list.
			if (!isDownloading())
				returnOriginalState();
			mAdapter.notifyDataSetChanged();
		}
	}

	// 还原原始状态
	public void returnOriginalState() {
		completionCount = 0;
		for (int i = 0; i < mOfflineDataList.size(); i++) {
			LSOfflineData mLSOfflineData = mOfflineDataList.get(i);
			mLSOfflineData.setStatue(LSOfflineData.LSDataStatue.UNDOWNLOAD);
			mLSOfflineData.setProgressInfo(null);
			mLSOfflineData.setCurrentSize(0L);
		}
	}

	@Override
	public void LSDialogOnLoad(DialogFragment dialog) {
	}

	@Override
	public void LSDialogDidAppear(DialogFragment dialog) {
		SimpleDialogFragment simpleDialogFragment = (SimpleDialogFragment) dialog;
		int code = simpleDialogFragment.getRequestCode();
		// Both dialogs share one layout; the request code picks which message goes into its text
		// view.
		switch (code) {
		case 10:
			TextView tv_collect = (TextView) simpleDialogFragment.getCustomView().findViewById(R.id.tv_verson);
			tv_collect.setText(getResources().getString(R.string.account_download_dialog));
			break;
		case 42:
			TextView tv_info = (TextView) simpleDialogFragment.getCustomView().findViewById(R.id.tv_verson);
			tv_info.setText(getResources().getString(R.string.account_download_withoutwifi_dialog));
			break;

		default:
			break;
		}
	}

	@Override
	public void LSDialogDidDisappear(DialogFragment dialog) {
	}

	@Override
	public void LSDialogOnButtonClicked(DialogFragment dialog, LSDialogFragmentListener.ButtonType buttonType, int requestCode) {
		int code = ((SimpleDialogFragment) dialog).getRequestCode();
		if (buttonType == LSDialogFragmentListener.ButtonType.POSITIVE) {
			switch (code) {
			// Confirming dialog 10 cancels every task and closes the screen; the negative button
			// leaves the download running.
			case 10:
				cancelTask();
				finish();
				break;

			// Confirming dialog 42 starts the download over mobile data.
			case 42:
				doDownLoad();
				break;
			default:
				break;
			}
		}
		if (buttonType == LSDialogFragmentListener.ButtonType.NEGATIVE) {
			switch (code) {
			case 10:
				break;

			default:
				break;
			}
		}
	}

	protected boolean isDownloading() {
		return mOrderedTaskExecutor != null && mOrderedTaskExecutor.isRunning();
	}

	public void setComplete() {
		((Button) findViewById(R.id.btn_right)).setText(R.string.account_offline_comlete);
	}

	/**
	 * Used by back, the left button and the right button while running, so leaving mid-download
	 * always goes through the confirm dialog.
	 */
	public void shutdownAct() {
		if (isDownloading())
			showDialog();
		else
			finish();
	}
}
