/*
 * Shows a paged, pull-to-refresh list of monitored hardware, with a status filter, a search
 * hand-off and an unread-message marker. On the first resume, onRefresh resets paging and runs
 * getAllCategory, which writes three default filters to local storage when none exist.
 * getAllCategory then calls getProducts. getProducts sends the current page, the search text and
 * the status stored for the current tag. Page 1 replaces the list and rebuilds the adapter;
 * onLoadMore bumps the page and appends the next result. Taps on the search box pass the box's y
 * position and the loaded list to the host activity, which must implement OnSearchClickListener.
 */
package com.allenor.yushunmanager.monitor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenor.common.LSPreferences;
import com.allenor.common.LTUtils;
import com.allenor.common.listview.LTListView;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTFliterData;
import com.allenor.network.data_model.LTMessageData;
import com.allenor.network.data_model.LTMonitorListData;
import com.allenor.network.data_model.LTProductSimpleData;
import com.allenor.yushunmanager.LSApp;
import com.allenor.yushunmanager.LSMainAct;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.account.message.LSMessageAct;
import com.allenor.yushunmanager.base.LSBaseFragment;
import com.allenor.yushunmanager.monitor.act.LSMonitorMoreAct;
import com.allenor.yushunmanager.monitor.adapter.LSMonitorAdapter;
import com.allenor.yushunmanager.monitor.view.LSMonitorIconCenterEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSMonitorMainNewFragment extends LSBaseFragment implements
        LSMonitorfilterFragment.LSMonitorfilterInterface, View.OnClickListener,
        LTListView.IXListViewListener {

    private LSMonitorIconCenterEditText et_search;
    private ImageView mMessageIcon;

    int[] mPageIndex = new int[] { 1, 1, 1 };
    /**
     * mPage is the next page to request; 1 means the result replaces the list rather than being
     * appended to it.
     */
    int mPage = 1;
    /**
     * Each request asks for 10 rows per page.
     */
    int mPageSize = 10;
    private final int mLength = 3;
    /**
     * mCurrentTag is private and never reassigned in this class, so slot 0 of the per-tag arrays
     * is the one read and written.
     */
    private int mCurrentTag = 0;
    private boolean[] isFirstInCurrentTag = new boolean[] { true, true, true };
    private String[] mCategoryType = new String[] { "", "", "" };
    /**
     * Status filter per tag; an empty string means no status filter.
     */
    private String[] mStatusType = new String[] { "", "", "" };
    private TextView tv_title;
    private LSMonitorAdapter mMonitorAdapter;
    private LTListView mListView;
    /**
     * mArray backs the adapter, and mData is a parallel list handed to the search. getProducts
     * fills both the same way, so they hold the same rows.
     */
    ArrayList<LTMonitorListData.Hardwares> mArray = new ArrayList<LTMonitorListData.Hardwares>();
    List<LTMonitorListData.Hardwares> mData = new ArrayList<LTMonitorListData.Hardwares>();
    private OnSearchClickListener mOnSelectClickListener;
    private Activity activity;
    
    /**
     * 设备的缓存
     */
    private static HashMap<String,LTProductSimpleData> mModuleInfoMap = new HashMap<String,LTProductSimpleData>();
    
	/**
	 * Name of the preference store; inside it, each tag's saved status is kept under its index as
	 * the key, "0" to "2".
	 */
	private static final String FILTER = "Filter_saved_value";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取筛选中保存的值
        LSPreferences mShareference = LSPreferences.getPrefer(getActivity(), FILTER);
        for (int i = 0; i < mStatusType.length; i++) {
            // A missing key reads as 0, and 0 maps to "" (no filter). For example, a saved 2
            // becomes the status string "2".
            int mFilterValue = mShareference.getInt(String.valueOf(i), 0);
            mStatusType[i] = (mFilterValue == 0) ? "" : String.valueOf(mFilterValue);
        }
        /**
         * 取当前屏幕宽度的一半
         */
        WindowManager wm = getActivity().getWindowManager();
        widthForGroupItem = wm.getDefaultDisplay().getWidth() / 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.f_monitor_main_new, null);
        mMessageIcon = (ImageView) root.findViewById(R.id.messageicon);
        et_search = (LSMonitorIconCenterEditText) root.findViewById(R.id.et_search);
        lauyout_search = (RelativeLayout) root.findViewById(R.id.lauyout_search);
        tv_title = (AutofitTextView) root.findViewById(R.id.tv_title);
        // With focus disabled, a tap on the search box fires onClick instead of opening the
        // keyboard. onClick turns focus back on and hands control to the activity.
        et_search.setFocusable(false);
        et_search.setFocusableInTouchMode(false);
        et_search.setOnClickListener(this);
        root.findViewById(R.id.btn_right).setOnClickListener(this);
        root.findViewById(R.id.btn_left).setOnClickListener(this);
        Button btn_search = (Button) root.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        mListView = (LTListView) root.findViewById(R.id.elv_listview);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundleMore = new Bundle();
                // List positions are offset by one from mArray, so a tap at position 1 opens
                // mArray index 0.
                bundleMore.putInt("dtuBindHardwareId", mArray.get(position - 1).getDtuBindHardwareId());
                bundleMore.putString("tittle", mArray.get(position - 1).getAlias());
                bundleMore.putString("ANIMATION_IN", "10");
                bundleMore.putString("ANIMATION_OUT", "5");
                startActivity(LSMonitorMoreAct.class, bundleMore);
            }
        });
        return root;
    }
    
    @Override
    public void onDestroyView() {
    	// The cache is static, so clearing it here empties it for every instance of this fragment.
    	mModuleInfoMap.clear();
    	super.onDestroyView();
    }

    @Override
    public void viewDidAppear() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 不显示软键盘
        et_search.clearFocus();
        et_search.setFocusable(false);
        et_search.setFocusableInTouchMode(false);
        // Messages are checked on every resume, but the list loads only on the first resume. Later
        // resumes keep the rows already shown.
        checkMessage();
        if (isFrist) {
            isFrist = false;
            onRefresh();
        }
    }

    private void checkMessage() {
        LTNetworkClient.getMessage(1, 20, 3, new Callback<LTMessageData>() {
            @Override
            public void success(LTMessageData ltMessageData, Response response) {
                // The status list is rebuilt from scratch on each reply. The icon shows when any
                // message status is 0 and hides when none is or the list is empty.
                messageStatus.clear();
                // A null reply or a failed request leaves the icon as it was.
                if (ltMessageData != null) {
                    if (ltMessageData.message.size() > 0) {
                        for (int i = 0; i < ltMessageData.message.size(); i++) {
                            messageStatus.add(Integer.valueOf(ltMessageData.message.get(i).status));
                        }
                        if (messageStatus.contains(0)) {
                            mMessageIcon.setVisibility(View.VISIBLE);
                        } else {
                            mMessageIcon.setVisibility(View.GONE);
                        }
                    } else {
                        mMessageIcon.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    public void onRefresh() {
    	mPage = 1;
    	// lastExpandPos is static, so this reset reaches every instance.
    	lastExpandPos = -1;
        getAllCategory();
    }

    @Override
    public void onLoadMore() {
        // The page counter advances before the request, and a failure takes it back. Because mPage
        // is then above 1, the result is appended.
        mPage++;
        getProducts();
    }

    /**
     * 筛选
     */
    @Override
    public void MonitorFilterChange(String type, String state) {
        // A filter change stores the new status only in memory for the current tag and reloads
        // from page 1; the state argument is not used.
        mPage = 1;
        mStatusType[mCurrentTag] = type;
        getProducts();
    }

    private int widthForGroupItem;
    private RelativeLayout lauyout_search;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
            Bundle bundle = new Bundle();
            startActivity(LSMessageAct.class, bundle);
            break;
        case R.id.btn_right:// 筛选
            // The filter button casts the host to LSMainAct, so this fragment must live in that
            // activity for the button to work.
            LSMainAct mainAct = (LSMainAct) getActivity();
            mainAct.initFilter(mCurrentTag);
            break;
        case R.id.et_search:
            et_search.setFocusable(true);
            et_search.setFocusableInTouchMode(true);
            et_search.requestFocus();
            // The activity receives the search bar's y position within its parent, plus the same
            // list object the fragment keeps filling.
            mOnSelectClickListener.onSearchClicked(lauyout_search.getY(), getmArrayForSearch());
            break;
        default:
            break;
        }
    }

    /**
     * Raw list of boxed Integer statuses; contains(0) boxes the 0 to an Integer, so it matches
     * parsed values of 0.
     */
    List messageStatus = new ArrayList();
    private boolean isFrist = true;

    /**
     * 本地没有筛选项时先写入默认项，再加载列表
     */
    private void getAllCategory() {
        // Both branches set the title and start the product request, in opposite order.
        // getProducts only starts an asynchronous call, so the order does not change what is
        // shown.
        List<LTFliterData.Filter> f_array = LTUtils.findAll(LTFliterData.Filter.class);
        if (f_array != null && f_array.size() > 0) {
            initTitle();
            getProducts();
        } else {
            List<LTFliterData.Filter> filters = new ArrayList<>();
            LTFliterData.Filter filter = new LTFliterData.Filter();
            filter.name = "正常";
            filter.value = 1;
            filters.add(filter);
             filter = new LTFliterData.Filter();
            filter.name = "报警";
            filter.value = 2;
            filters.add(filter);
             filter = new LTFliterData.Filter();
            filter.name = "离线";
            filter.value = 4;
            filters.add(filter);
            // Each default filter, with the values 1, 2 and 4, is saved one by one to the local
            // store.
            for (LTFliterData.Filter filter1 : filters) {

                LTUtils.saveOrUpdate(filter1);
            }
            getProducts();
            initTitle();
        }
    }

    private void initTitle() {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("流量计监控");
    }

    /**
     * 从服务器获取数据，更新列表
     */
    void getProducts() {
        // The current search text travels with every page request, so refresh and load-more keep
        // the search term.
        String index = et_search.getText().toString();
        if (index == null) {
            index = "";
        }
        showNormalHud();
        // The first and third string arguments are always empty here. The status comes from the
        // slot of the current tag.
        LTNetworkClient.getMonitorProductList(mPage, mPageSize, "", index, "", mStatusType[mCurrentTag],
                new Callback<LTMonitorListData>() {
                    @Override
                    public void success(LTMonitorListData ltMonitorListData, Response response) {
                    	dissmissHud();
                        if (ltMonitorListData != null) {
                        	// Page 1 clears both lists, builds a new adapter and re-enables
                        	// load-more. Later pages only append, so after pages 1 and 2 of 10
                        	// rows each, mArray holds 20 rows.
                        	if(mPage==1){
	                            mArray.clear();
	                            mArray.addAll(ltMonitorListData.getHardwares());
	                            mMonitorAdapter = new LSMonitorAdapter(mArray, getActivity());
	                            mListView.setAdapter(mMonitorAdapter);
	                            mListView.setPullLoadEnable(true);
	                            mData.clear();
	                            mData.addAll(mArray);
                        	}else{
                        		mArray.addAll(ltMonitorListData.getHardwares());
                        		mData.addAll(ltMonitorListData.getHardwares());
                        	}
                        }
                        if (mMonitorAdapter != null)
                            mMonitorAdapter.notifyDataSetChanged();
                        if (ltMonitorListData != null) {
                            // Load-more turns off once mPage reaches the total page count; with 3
                            // pages in total, it stays enabled after page 2 and turns off after
                            // page 3.
                            mListView.setPullLoadEnable(mPage >= ltMonitorListData.getTotalPage() ? false : true);
                        }
                        // Both stop calls run whichever gesture started the request, so neither
                        // the header nor the footer spinner is left running.
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    	dissmissHud();
                        // A failed load-more takes its page back, so the next one asks for it again.
                        if (mPage > 1) mPage--;
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                    }
                });
    }

    /**
     * Implemented by the host activity; checked in onAttach.
     */
    public interface OnSearchClickListener {
        void onSearchClicked(float y, ArrayList<LTMonitorListData.Hardwares> array);
    }

    public enum Status {
        /**
         * The labels come from string resources through the application object when the enum is
         * first used, and setState can overwrite them later.
         */
        OFFLINE(LSApp.getApplication().getResources().getString(R.string.offline)), NORMAL(LSApp.getApplication()
                .getResources().getString(R.string.normal)), WARNING(LSApp.getApplication().getResources()
                .getString(R.string.warning));
        private String state;

        Status(String state) {
            this.setState(state);
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }
    }

    /**
     * Static, so the value is shared by every instance of this fragment and outlives the view.
     */
    static int lastExpandPos = -1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // An activity that does not implement OnSearchClickListener fails at attach time with a
        // ClassCastException naming the activity.
        try {
            mOnSelectClickListener = (OnSearchClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnSearchClickListener");
        }
    }

    private ArrayList<LTMonitorListData.Hardwares> getmArrayForSearch() {
        // mData is created as an ArrayList and never reassigned, so the cast holds. The caller
        // gets the live list, not a copy.
        return (ArrayList<LTMonitorListData.Hardwares>) mData;
    }

}
