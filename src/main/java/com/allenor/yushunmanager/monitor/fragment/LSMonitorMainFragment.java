/*
 * Shows monitored products as an expandable list spread over up to three tabs, where each tab has
 * its own page counter, category filter, status filter and cached product list, all picked by
 * mCurrentTag. Loading starts on the first onResume: onRefresh goes through getAllCategory to
 * getProducts, and the reply fills the shared mArray that GroupAdapter displays and copies it into
 * that tab's slot in mData. Tapping a group first fetches the product's module details into the
 * static mModuleInfoMap under the group position, and only then expands the group; the child row
 * draws its module panes from that map. Buttons in the child row call back through the static
 * mMain into MainBtnClick and ModuleBtnClick, which open alarm, grid and chart activities.
 * Switching tabs either fetches the tab's first page or restores its cached list, and the search
 * box hands its position and every cached product to the host activity through
 * OnSearchClickListener.
 */
package com.allenor.yushunmanager.monitor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.cache.FileNameGenerator;
import com.allenor.common.LSPreferences;
import com.allenor.common.LTUtils;
import com.allenor.common.listview.LTExpandableListView;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTFliterData;
import com.allenor.network.data_model.LTMapData;
import com.allenor.network.data_model.LTProductListData;
import com.allenor.network.data_model.LTProductSimpleData;
import com.allenor.yushunmanager.LSApp;
import com.allenor.yushunmanager.LSMainAct;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.account.message.LSMessageAct;
import com.allenor.yushunmanager.base.LSBaseFragment;
import com.allenor.yushunmanager.monitor.act.LSAlarmSetAct;
import com.allenor.yushunmanager.monitor.act.LSChartAct;
import com.allenor.yushunmanager.monitor.act.LSMonitorGridAct;
import com.allenor.yushunmanager.monitor.view.LSMonitorArrowView;
import com.allenor.yushunmanager.monitor.view.LSMonitorGaugeView;
import com.allenor.yushunmanager.monitor.view.LSMonitorIconCenterEditText;
import com.allenor.yushunmanager.monitor.view.LSMonitorLiquidLevelView;
import com.third.animation_expandablelist.AnimatedExpandableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 监控TAB
 */
@SuppressWarnings("ALL")
public class LSMonitorMainFragment extends LSBaseFragment implements MainBtnClickLitener, LTExpandableListView.IXListViewListener, LSMonitorfilterFragment.LSMonitorfilterInterface, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Host activity, stored in onAttach next to the OnSearchClickListener cast.
     */
    private Activity activity;
    /**
     * Static, and overwritten with this in each onCreateView, so child-row button clicks go to the
     * fragment whose view was created most recently.
     */
    static MainBtnClickLitener mMain;
    private LSMonitorIconCenterEditText et_search;
    private RelativeLayout lauyout_search;
    private RadioButton rb_left, rb_middle, rb_right;
    private RadioGroup rg_title;
    private TextView tv_title;
    private View v_left_l, v_right_l;

    //mPageIndex 多种类型的页数标记，按type 分为0,1,2
    int[] mPageIndex = {1, 1, 1};
    int[] mTotalPageIndex = {1, 1, 1};//每个type对应的总页数
    /**
     * Sent as a string with every product-list request, so each page asks for up to 10 products.
     */
    int mPageSize = 10;

    private LTExpandableListView mListView;
    private final int mLength = 3;
    /**
     * Tab index from 0 to 2. It picks the slot in every per-tab array (page index, total pages,
     * filters, titles, isFirstInCurrentTag, mData), so it must stay in that range.
     */
    private int mCurrentTag = 0;
    /**
     * A tab's flag stays true until a page-1 reply with a non-null product list arrives for it.
     * While true, the tab shows the loading HUD, and switching to it fetches instead of restoring
     * from mData.
     */
    private boolean[] isFirstInCurrentTag = new boolean[]{true, true, true};


    //统一管理存储在底层文件里的过滤状态存储名称
    private static final String FILTER = "Filter_saved_value";
    /**
     * Category filter per tab, sent with each product request. Stays empty until getCategoryType
     * fills it.
     */
    private String[] mCategoryType = new String[]{"", "", ""};
    /**
     * Status filter per tab. onCreate loads it from preferences, where 0 means no filter, and
     * MonitorFilterChange replaces it for the current tab.
     */
    private String[] mStatusType = new String[]{"", "", ""};

    /**
     * Raised only by getTabCounts, which runs at most once per instance, so it ends between 0 and
     * 3.
     */
    private int mTabCounts = 0;

    /**
     * Title per tab. An empty string means that tab does not exist, and initTabViews hides the
     * matching radio button.
     */
    private String[] mTitle = new String[]{"", "", ""};
    /**
     * Half the display width, set in onCreate and used as the left pane width when a product has a
     * single module.
     */
    private int widthForGroupItem;

    //以分组下标为key 缓存设备的详细信息
    private static HashMap<String, LTProductSimpleData> mModuleInfoMap = new HashMap<>();


    //把上一次Expand的view和他的下标缓存起来
    static View lastView = null;
    /**
     * Index of the group opened by the last successful detail request, or -1 when none is
     * recorded; onGroupClick collapses it before another group opens.
     */
    static int lastExpandPos = -1;

    /**
     * False while a detail request is in flight, so a second tap cannot start another expansion.
     * Failure, collapsing, refresh and tab switches set it back to true.
     */
    private boolean canExpand = true;
    /**
     * The same list object the adapter holds via setData, so clearing or refilling it in place
     * changes what the list shows once notifyDataSetChanged runs.
     */
    ArrayList<LTProductListData.ProductData> mArray = new ArrayList<>();//当前数组
    /**
     * One cached list per tab. onCreate adds the three slots before any request, and getProducts
     * and getCurrentTagProducts index them by tab.
     */
    List<ArrayList<LTProductListData.ProductData>> mData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the caller attaches the returned root.
        View root = inflater.inflate(R.layout.f_monitor_main, null);
        // Child-row click listeners reach this fragment only through this static reference.
        mMain = this;
        et_search = (LSMonitorIconCenterEditText) root.findViewById(R.id.et_search);
        lauyout_search = (RelativeLayout) root.findViewById(R.id.lauyout_search);
        rb_left = (RadioButton) root.findViewById(R.id.rb_left);
        rb_middle = (RadioButton) root.findViewById(R.id.rb_middle);
        rb_right = (RadioButton) root.findViewById(R.id.rb_right);
        rg_title = (RadioGroup) root.findViewById(R.id.rg_title);
        tv_title = (AutofitTextView) root.findViewById(R.id.tv_title);
        v_left_l = root.findViewById(R.id.v_left_l);
        v_right_l = root.findViewById(R.id.v_right_l);
        // The search field starts non-focusable, so the first tap goes to onClick instead of
        // opening the keyboard; onClick then makes it focusable, and onResume clears that again.
        et_search.setFocusable(false);
        et_search.setFocusableInTouchMode(false);
        et_search.setOnClickListener(this);
        root.findViewById(R.id.btn_right).setOnClickListener(this);
        root.findViewById(R.id.btn_left).setOnClickListener(this);
        Button btn_search = (Button) root.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);

        mListView = (LTExpandableListView) root.findViewById(R.id.elv_listview);
        mListView.setXListViewListener(this);
        // Clicks on groups never use the list's built-in toggle, because the handler always
        // returns true. A group opens only from the detail callback below.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            /**
             * 展开前先获取设备详情，在回调中展开条目
             */
            @Override
            public boolean onGroupClick(ExpandableListView parent, final View v, final int groupPosition, long id) {
                //上一次展开的就关闭
                if (lastExpandPos >= 0 && lastExpandPos != groupPosition && lastView != null) {
                    // Only one group stays open. The previously opened one is collapsed, and the
                    // guard is reopened so this tap can start its own request.
                    mListView.collapseGroup(lastExpandPos);
                    canExpand = true;
                }
                // Tapping the group that is already open closes it with animation and forgets the
                // remembered position.
                if (mListView.isGroupExpanded(groupPosition)) {
                    lastExpandPos = -1;
                    mListView.collapseGroupWithAnimation(groupPosition);
                    canExpand = true;

                } else if (canExpand) {
                    canExpand = false;
                    // The tab at request time. If the reply comes after a tab switch, the tags
                    // differ and the reply is ignored, so no group from the other tab's list gets
                    // expanded.
                    final int mTag = mCurrentTag;
                    // The position indexes the adapter's current list, the same list the child
                    // view reads with this position.
                    LTProductListData.ProductData productData = mAdapter.items.get(groupPosition);
                    LTNetworkClient.getProductInfo(productData.productId, new Callback<LTProductSimpleData>() {
                        @Override
                        public void success(LTProductSimpleData ltProductSimpleData, Response response) {
                            if (mTag == mCurrentTag) {
                                lastExpandPos = groupPosition;
                                lastView = v;
                                // Stored before expanding, because expanding makes the adapter
                                // build the child row, and getRealChildView reads the details from
                                // this map by the same position.
                                mModuleInfoMap.put("" + groupPosition, ltProductSimpleData);
                                // Any exception from the animated expand is printed and dropped,
                                // so the callback itself does not fail.
                                try {
                                    mListView.expandGroupWithAnimation(groupPosition);
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }

                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Only failure reopens the guard here. After a success it stays closed
                            // until a collapse, a tap on another group, a refresh or a tab switch
                            // sets it again.
                            canExpand = true;
                        }
                    });
                }

                return true;
            }
        });
        // Listener with no action.
        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        return root;
    }

    @Override
    public void MainBtnClick(int pos, int id) {
        LTProductListData.ProductData productData;
        LTProductSimpleData data;
        switch (id) {
            case R.id.btn_alarm:
                // The alarm screen gets the product id and its first device id, so the product
                // must have at least one entry in deviceIds.
                productData = mAdapter.items.get(pos);
                data = mModuleInfoMap.get("" + pos);
                Bundle bundleAlarm = new Bundle();
                bundleAlarm.putString("id", productData.productId);
                bundleAlarm.putString("deviceId", productData.deviceIds.get(0));
                // Both screens get the same ANIMATION_IN and ANIMATION_OUT strings in their
                // bundle.
                bundleAlarm.putString("ANIMATION_IN", "10");
                bundleAlarm.putString("ANIMATION_OUT", "5");
                startActivity(LSAlarmSetAct.class, bundleAlarm);
                break;
            case R.id.btn_more:
                // The grid screen gets the product's id, name and status title from the list row,
                // not from the cached details.
                productData = mAdapter.items.get(pos);
                Bundle bundleMore = new Bundle();
                bundleMore.putString("id", productData.productId);
                bundleMore.putString("name", productData.productName);
                bundleMore.putString("status", productData.statusTitle);
                bundleMore.putString("ANIMATION_IN", "10");
                bundleMore.putString("ANIMATION_OUT", "5");
                startActivity(LSMonitorGridAct.class, bundleMore);
                break;
        }
    }

    @Override
    public void ModuleBtnClick(int pos, int id) {
        LTProductSimpleData d;
        Intent intent;
        switch (id) {
            case R.id.rl_left:
                d = mModuleInfoMap.get("" + pos);
                // The left pane needs at least one module with a non-empty moduleId. This matches
                // configLevelView and configGaugeView, which show the figure icon only when a
                // moduleId exists.
                if (d == null || d.modules == null || d.modules.size() <= 0
                        || TextUtils.isEmpty(d.modules.get(0).moduleId)) {
                    return;
                }
                intent = new Intent(getActivity(), LSChartAct.class);
                intent.putExtra("id", d.modules.get(0).deviceId);
                // "bar" is true only for modules with displayType 7.
                intent.putExtra("bar", d.modules.get(0).displayType == 7);
                intent.putExtra("moduleid", "" + d.modules.get(0).moduleId);
                intent.putExtra("modulename", "" + d.modules.get(0).moduleName);
                startActivity(intent);
                break;
            case R.id.rl_right:
                d = mModuleInfoMap.get("" + pos);
                // The right pane needs at least two modules, and the second one must have a
                // moduleId.
                if (d == null || d.modules == null || d.modules.size() <= 1 ||
                        TextUtils.isEmpty(d.modules.get(1).moduleId)) {
                    return;
                }

                intent = new Intent(getActivity(), LSChartAct.class);
                intent.putExtra("id", d.modules.get(1).deviceId);
                intent.putExtra("moduleid", "" + d.modules.get(1).moduleId);
                intent.putExtra("bar", d.modules.get(1).displayType == 7);
                intent.putExtra("modulename", "" + d.modules.get(1).moduleName);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The cached details are keyed by list position. They are cleared so that a new view does
        // not show a product's modules under another product's position.
        mModuleInfoMap.clear();
        super.onDestroyView();

    }

    @Override
    public void viewDidAppear() { //数据需要初始化时可在此调用
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the per-tab caches and saved filters before onCreateView or onResume can start a
        // request.
        super.onCreate(savedInstanceState);

        // getProducts and getCurrentTagProducts call mData.get(tag) for tags 0 to 2, so all three
        // slots must exist first.
        mData.add(new ArrayList<LTProductListData.ProductData>());
        mData.add(new ArrayList<LTProductListData.ProductData>());
        mData.add(new ArrayList<LTProductListData.ProductData>());
        // Saved status filters live under keys "0", "1" and "2" in the preferences file named by
        // FILTER.
        final LSPreferences mShareference = LSPreferences.getPrefer(getActivity(), FILTER);
        for (int i = 0; i < mStatusType.length; i++) {
            int mFilterValue = mShareference.getInt("" + i, 0);
            // A stored 2 becomes the filter "2". A stored 0, or a missing key (defaulting to 0),
            // becomes "", which means no status filter.
            mStatusType[i] = mFilterValue == 0 ? "" : String.valueOf(mFilterValue);
        }
        WindowManager wm = getActivity().getWindowManager();
        // For example, a display 1080 pixels wide gives 540.
        widthForGroupItem = wm.getDefaultDisplay().getWidth() / 2;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached here, after the views exist. Only the checked button matters;
        // onCheckedChanged ignores the one being unchecked.
        rb_left.setOnCheckedChangeListener(this);
        rb_middle.setOnCheckedChangeListener(this);
        rb_right.setOnCheckedChangeListener(this);
    }

    private boolean isFrist = true;//onResume()多次触发用此来限定只执行一次


    @Override
    public void onResume() {
        super.onResume();
        et_search.clearFocus();
        et_search.setFocusable(false);
        et_search.setFocusableInTouchMode(false);
        if (isFrist) {
            isFrist = false;
            // Only the first onResume loads data; later resumes just reset the search field's
            // focus.
            onRefresh();
        }
    }

    /**
     * Created anew on each page-1 reply in getProducts and null until the first one, so code that
     * reads it before any reply would fail.
     */
    private GroupAdapter mAdapter;

    @Override
    public void onRefresh() {
        // Pull-to-refresh and the first load both restart the current tab at page 1. The record of
        // the open group is dropped so the next tap does not try to collapse a stale position.
        mPageIndex[mCurrentTag] = 1;
        lastExpandPos = -1;
        canExpand = true;
        getAllCategory();
    }

    @Override
    public void onLoadMore() {
        // The page index is raised before the request, so getProducts asks for the next page;
        // a failure lowers it again.
        mPageIndex[mCurrentTag]++;
        getProducts();
    }

    @Override
    public void MonitorFilterChange(String type, String state) {
        mPageIndex[mCurrentTag] = 1;
        mStatusType[mCurrentTag] = type;
        showNormalHud();
        getProducts();
    }

    @Override
    public void onClick(View v) {
        // Dispatch for the header buttons and the search field registered in onCreateView.
        switch (v.getId()) {
            case R.id.btn_right:
                // The host must be an LSMainAct for the filter button; it is told which tab's
                // filter to open.
                LSMainAct mainAct = (LSMainAct) getActivity();
                mainAct.initFilter(mCurrentTag);
                break;
            case R.id.btn_left:
                startActivity(LSMessageAct.class, new Bundle());
                break;
            // A tap on the search field makes it focusable and passes the host activity the
            // field's Y position and every cached product from all three tabs.
            case R.id.et_search:
                et_search.setFocusable(true);
                et_search.setFocusableInTouchMode(true);
                et_search.requestFocus();
                mOnSelectClickListener.onSearchClicked(lauyout_search.getY(), getmArrayForSearch());
                break;
        }
    }

    /**
     * Loads status filters from local storage, seeding them first if none exist, then sets the
     * title and requests products. Tab 0's HUD is shown here; getProducts shows it for tabs 1 and
     * 2.
     */
    private void getAllCategory() {
        if (isFirstInCurrentTag[mCurrentTag]) showNormalHud();
        List<LTFliterData.Filter> f_array = LTUtils.findAll(LTFliterData.Filter.class);
        // When stored filters exist, they are used as they are.
        if (f_array != null && f_array.size() > 0) {
            initTitle();
            getProducts();
        } else {
            // With no stored filters, three defaults with values 1, 2 and 4 are saved before
            // loading, so the filter screen has entries to show.
            List<LTFliterData.Filter> filters = new ArrayList<>();
            LTFliterData.Filter filter = new LTFliterData.Filter();
            filter.name = "正常";
            filter.value = 1;
            filters.add(filter);
            LTFliterData.Filter filter2 = new LTFliterData.Filter();
            filter2.name = "报警";
            filter2.value = 2;
            filters.add(filter2);
            LTFliterData.Filter filter3 = new LTFliterData.Filter();
            filter3.name = "离线";
            filter3.value = 4;
            filters.add(filter3);
            for (LTFliterData.Filter filter1 : filters) {
                LTUtils.saveOrUpdate(filter1);
            }
            getProducts();
            initTitle();
        }
    }

    /**
     * Shows the single fixed title and hides the tab group. initTabViews can show the group again
     * when several categories exist.
     */
    private void initTitle() {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("监控");
        rg_title.setVisibility(View.GONE);
    }

    void getProducts() {
        // Tab 0's first-load HUD comes from getAllCategory, so only tabs 1 and 2 show it here.
        if ((mCurrentTag == 1 || mCurrentTag == 2) && isFirstInCurrentTag[mCurrentTag]) showNormalHud();
        // Tab buttons stay unclickable until the reply arrives. The reply is filed under
        // mCurrentTag as it is when it arrives, so a switch in between would file it under the
        // wrong tab.
        updateRadioButtonState(false);
        String index = et_search.getText().toString();
        if (index == null) index = "";
        // Arguments in order: page of the current tab, page size, an empty string, the search
        // text, then that tab's category and status filters.
        LTNetworkClient.getProductList("" + mPageIndex[mCurrentTag], "" + mPageSize, "",
                index, mCategoryType[mCurrentTag], mStatusType[mCurrentTag], new Callback<LTProductListData>() {
                    @Override
                    public void success(LTProductListData ltProductListData, Response response) {
                        dissmissHud();
                        // A reply that comes after the fragment has left its activity is dropped.
                        if (getActivity() == null) return;
                        updateRadioButtonState(true);
                        // A missing body or product list empties the tab: mArray is cleared, and
                        // its now empty contents replace the tab's cache.
                        if (ltProductListData == null || ltProductListData.products == null) {
                            mArray.clear();
                            mData.get(mCurrentTag).clear();
                            mData.get(mCurrentTag).addAll(mArray);
                        } else {
                            // Page 1 builds a fresh adapter around mArray and re-enables pull-load
                            // before the total-page check below narrows it.
                            if (mPageIndex[mCurrentTag] == 1) {
                                isFirstInCurrentTag[mCurrentTag] = false;
                                mArray.clear();
                                mArray.addAll(ltProductListData.products);
                                mAdapter = new GroupAdapter(getActivity());
                                mAdapter.setData(mArray);
                                mListView.setPullLoadEnable(true);
                                mListView.setAdapter(mAdapter);
                                mData.get(mCurrentTag).clear();
                                mData.get(mCurrentTag).addAll(mArray);
                            } else {
                                // Later pages append to mArray. The tab's cache is then replaced
                                // with a copy of the whole list, so mData[tag] always equals what
                                // is shown.
                                mArray.addAll(ltProductListData.products);
                                mData.get(mCurrentTag).clear();
                                mData.get(mCurrentTag).addAll(mArray);
                            }

                        }
                        // mAdapter can still be null when no page-1 reply has arrived with
                        // products.
                        if (mAdapter != null) mAdapter.notifyDataSetChanged();
                        if (ltProductListData != null) {
                            mTotalPageIndex[mCurrentTag] = ltProductListData.totalPage;
                            // Pull-load stays on only while pages remain: page 2 of totalPage 3
                            // keeps it on, and page 3 of 3 turns it off.
                            mListView.setPullLoadEnable(mPageIndex[mCurrentTag] < ltProductListData.totalPage);
                        }
                        // Ends whichever pull indicator started the request; both calls run on
                        // every reply.
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dissmissHud();
                        // A failed load-more takes its page back, so the next one asks for it again.
                        if (mPageIndex[mCurrentTag] > 1) mPageIndex[mCurrentTag]--;
                        if (getActivity() == null) return;
                        updateRadioButtonState(true);
                        // The network error notice and the reopened tab buttons are skipped when
                        // the fragment is detached, because of the check just above.
                        showNetworkError();
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                    }
                });
    }

    /**
     * Holder types for list rows. The adapter's child data comes from mModuleInfoMap rather than
     * from these item classes.
     */
    private static class ChildItem {
        String title;
        String hint;
    }

    private static class GroupItem {
        String title;
        List<ChildItem> items = new ArrayList<>();
    }

    /**
     * Views of the single child row, looked up once when the row is inflated and reused when the
     * row is recycled.
     */
    private static class ChildHolder {
        TextView place;
        Button btnAlarm;
        Button btnMore;
        View bottomLine;
        LinearLayout rl_left;
        LinearLayout rl_right;
        LinearLayout ll_main_figure;
    }

    /**
     * Views of a group row, cached in the row's tag.
     */
    private static class GroupHolder {
        TextView title;
        TextView subTitle;
        LSMonitorArrowView arrow;
        TextView status;
        View bottomLine;
        View topLine;
    }

    /**
     * Each product in items is one group with exactly one child row. The child row shows up to two
     * module panes built from mModuleInfoMap, and the group row shows name, status and an expand
     * arrow.
     */
    private class GroupAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        /**
         * Arrow rotation time in milliseconds for both animations.
         */
        private final int ROTATE_ANIM_DURATION = 180;
        public List<LTProductListData.ProductData> items;
        private LayoutInflater inflater;
        private LSMonitorArrowView arrow;
        private Animation mRotateUpAnim, mRotateDownAnim;//展开收起时箭头旋转动画

        public GroupAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            // Both animations turn the arrow half a turn around its centre, upward to -180 degrees
            // or downward to +180. Because fillAfter is false, the end rotation is set by
            // setArrowUp's listeners.
            mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
            mRotateUpAnim.setFillEnabled(true);
            mRotateUpAnim.setFillAfter(false);
            mRotateDownAnim = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
            mRotateDownAnim.setFillEnabled(true);
            mRotateDownAnim.setFillAfter(false);
        }

        public void setData(List<LTProductListData.ProductData> items) {
            // Keeps the caller's list, not a copy; getProducts passes mArray, so later changes to
            // mArray show through.
            this.items = items;
        }

        @Override
        public LSMonitorMainFragment.ChildItem getChild(int groupPosition, int childPosition) {
            // Child data is not served through getChild; getRealChildView reads module details
            // from mModuleInfoMap by group position.
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getRealChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
            ChildHolder holder;
            LTProductListData.ProductData item = getGroup(groupPosition);
            if (convertView == null) {
                holder = new ChildHolder();
                convertView = inflater.inflate(R.layout.item_monitor_main_item, viewGroup, false);
                holder.place = (TextView) convertView.findViewById(R.id.tv_place);
                holder.btnAlarm = (Button) convertView.findViewById(R.id.btn_alarm);
                holder.btnMore = (Button) convertView.findViewById(R.id.btn_more);
                holder.bottomLine = convertView.findViewById(R.id.v_bottom_line);
                holder.rl_left = (LinearLayout) convertView.findViewById(R.id.rl_left);
                holder.rl_right = (LinearLayout) convertView.findViewById(R.id.rl_right);
                holder.ll_main_figure = (LinearLayout) convertView.findViewById(R.id.ll_main_figure);

                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }

            // Filled in onGroupClick before the group is expanded, so an expanded group normally
            // finds its details here.
            final LTProductSimpleData d = mModuleInfoMap.get("" + groupPosition);
            LTProductListData.ProductData mPData = items.get(groupPosition);

            if (d != null) {
                // The product's own location is preferred; otherwise the first module's location;
                // otherwise the line is hidden.
                if (!TextUtils.isEmpty(d.location)) {
                    holder.place.setVisibility(View.VISIBLE);
                    holder.place.setText(getString(R.string.monitor_module_item_location) + d.location);
                } else if (d.modules != null && d.modules.size() > 0 && !TextUtils.isEmpty(d.modules.get(0).location)) {
                    holder.place.setVisibility(View.VISIBLE);
                    holder.place.setText(getString(R.string.monitor_module_item_location) + d.modules.get(0).location);
                } else {
                    holder.place.setVisibility(View.GONE);
                }
                holder.btnAlarm.setBackgroundResource(R.drawable.drawable_btn_login_ios);
                // Each listener keeps this row's group position and goes through the static mMain
                // to the fragment.
                holder.btnAlarm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMain.MainBtnClick(groupPosition, R.id.btn_alarm);
                    }
                });

                holder.rl_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMain.ModuleBtnClick(groupPosition, R.id.rl_left);
                    }
                });
                holder.rl_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMain.ModuleBtnClick(groupPosition, R.id.rl_right);
                    }
                });

                holder.btnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMain.MainBtnClick(groupPosition, R.id.btn_more);
                    }
                });
                // A recycled row still holds the previous product's module views, so both panes
                // are emptied before new ones are added.
                holder.rl_left.removeAllViews();
                holder.rl_right.removeAllViews();

                // With no modules, the whole figure area is hidden.
                if (d.modules == null || d.modules.size() == 0) {
                    holder.ll_main_figure.setVisibility(View.GONE);//模块个数小于1隐藏该模块
                }

                // With one module, the area stacks vertically and centred, the left pane is fixed
                // at half the display width, and the right pane is hidden.
                if (d.modules != null && d.modules.size() == 1) {
                    holder.ll_main_figure.setOrientation(LinearLayout.VERTICAL);
                    holder.ll_main_figure.setVisibility(View.VISIBLE);
                    holder.ll_main_figure.setGravity(Gravity.CENTER_HORIZONTAL);
                    LTProductSimpleData.Module m1 = d.modules.get(0);
                    View v1 = getModuleView(m1, item.statusTitle, mPData.productId);
                    holder.rl_left.addView(v1);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthForGroupItem,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    holder.rl_left.setLayoutParams(lp);
                    holder.rl_right.setVisibility(View.GONE);
                }
                // With two or more modules, only the first two are drawn, side by side; each
                // pane's view is tagged with the product id.
                if (d.modules != null && d.modules.size() >= 2) {
                    holder.ll_main_figure.setOrientation(LinearLayout.HORIZONTAL);
                    holder.ll_main_figure.setVisibility(View.VISIBLE);
                    holder.rl_right.setVisibility(View.VISIBLE);
                    LTProductSimpleData.Module m1 = d.modules.get(0);
                    LTProductSimpleData.Module m2 = d.modules.get(1);
                    View v1 = getModuleView(m1, item.statusTitle, mPData.productId);
                    View v2 = getModuleView(m2, item.statusTitle, mPData.productId);
                    holder.rl_left.addView(v1);
                    holder.rl_right.addView(v2);
                    v1.setTag(mPData.productId);
                    v2.setTag(mPData.productId);
                }

                // The bottom divider is shown only under the child of the last product.
                if (items.size() - 1 == groupPosition) {
                    holder.bottomLine.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomLine.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }

        /**
         * Chooses the layout by displayType: 1 level, 2 gauge, 3 map, 4 flow, 6 two-line. Any
         * other value, including 7 and 8, which configFlowView treats specially, uses the flow
         * layout.
         */
        private View getModuleView(LTProductSimpleData.Module m, String status, String producId) {
            View view = null;
            switch (m.displayType) {
                case 1:
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_monitor_level, null);
                    configLevelView(view, m, status);
                    break;
                case 2:
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_monitor_gauge, null);
                    configGaugeView(view, m);
                    break;
                case 3:
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_monitor_map, null);
                    configMapView(view, m, producId);
                    break;
                case 4:
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_monitor_flow, null);
                    configFlowView(view, m);
                    break;
                case 6:
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_monitor_multi, null);
                    configMultiView(view, m);
                    break;
                default://列表未知类型
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_monitor_flow, null);
                    configFlowView(view, m);
                    break;
            }
            return view;
        }

        //水位
        private void configLevelView(View v, LTProductSimpleData.Module m, String status) {
            TextView tv = (TextView) v.findViewById(R.id.tv_value);
            tv.setText(m.percent);

            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_title.setText(m.moduleName);

            TextView tv1 = (TextView) v.findViewById(R.id.tv_unitname);
            tv1.setText(LTUtils.getFormatValue(m.value.floatValue()) + m.unitName);

            LSMonitorLiquidLevelView meter = (LSMonitorLiquidLevelView) v.findViewById(R.id.chart);
            // The percent text must parse as a float once "%" is removed; for example "40%" gives
            // 40. Any other text makes Float.parseFloat throw.
            String s = m.percent.replace("%", "");
            //百分比为4时按5显示
            if (Float.parseFloat(s) == 4) meter.percent = Float.parseFloat("5");
            else meter.percent = Float.parseFloat(s);
            meter.update(status);
            // The figure icon appears only when the module has a moduleId, the same condition
            // ModuleBtnClick needs to open a chart.
            v.findViewById(R.id.iv_figure).setVisibility(TextUtils.isEmpty(m.moduleId) ? View.INVISIBLE : View.VISIBLE);
        }

        //仪表
        private void configGaugeView(View v, LTProductSimpleData.Module m) {
            TextView tv = (TextView) v.findViewById(R.id.tv_unitname);
            tv.setText(LTUtils.getFormatValue(m.value.floatValue()) + m.unitName);

            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_title.setText(m.moduleName);

            LSMonitorGaugeView meter = (LSMonitorGaugeView) v.findViewById(R.id.chart);
            meter.setCurrentStatus(m.value, m.maxValue, m.minValue, m.maxAlert, m.minAlert, m.unitSymbol);
            v.findViewById(R.id.iv_figure).setVisibility(TextUtils.isEmpty(m.moduleId) ? View.INVISIBLE : View.VISIBLE);
        }

        //定位图
        private void configMapView(final View v, LTProductSimpleData.Module m, String productId) {
            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_title.setText(m.moduleName);
            LTNetworkClient.getModuleMap("" + productId, "500", "500", new Callback<LTMapData>() {
                @Override
                public void success(LTMapData ltMapData, Response response) {

                    if (ltMapData != null && ltMapData.url != null) {
                        // Cache folder under external storage; the map URL is added after it to
                        // form the disk-cache lookup key.
                        String cachePath = Environment.getExternalStorageDirectory() + "/cacheFileDir";
                        // 缓存文件名
                        final String fileName = ltMapData.url;
                        BitmapUtils bitmapUtils = LSApp.mBitmapUtils;
                        // This replaces the file name generator on the shared LSApp.mBitmapUtils:
                        // every disk-cache file is named after its own key (its URL).
                        bitmapUtils.configDiskCacheFileNameGenerator(new FileNameGenerator() {
                            @Override
                            public String generate(String originalUrl) {
                                return Integer.toHexString(originalUrl.hashCode());
                            }
                        });
                        // Looks up the file for cachePath + "/" + url; the result decides which
                        // source is displayed again below.
                        File bitmapFileFromDiskCache = bitmapUtils.getBitmapFileFromDiskCache(cachePath + "/" + fileName);
                        ImageView imageView = (ImageView) v.findViewById(R.id.chart);
                        // 使用BitmapUtils 缓存Map图
                        bitmapUtils.display(imageView, ltMapData.url);

                        if (bitmapFileFromDiskCache == null) {
                            if (ltMapData.url != null) {
                                if (!ltMapData.url.contains("http://")) {
                                    ltMapData.url = "http://" + ltMapData.url;
                                    bitmapUtils.display(imageView, ltMapData.url);
                                }
                            } else {
                                imageView.setImageResource(R.drawable.img_loaction_map_default);
                            }
                        } else {
                            bitmapUtils.display(imageView, cachePath + "/" + fileName);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }

        //流量
        private void configFlowView(View v, LTProductSimpleData.Module m) {
            AutofitTextView tv_title = (AutofitTextView) v.findViewById(R.id.tv_title);
            tv_title.setText(m.moduleName);
            AutofitTextView tv_title1 = (AutofitTextView) v.findViewById(R.id.tv_value);
            tv_title1.setText(LTUtils.getFormatValue(m.value.floatValue()));
            TextView tv_unitname_a = (AutofitTextView) v.findViewById(R.id.tv_unitname_a);
            tv_unitname_a.setText(m.unitName);
            if (m.displayType == 7) {
                v.findViewById(R.id.iv_figure).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.iv_figure).setVisibility(TextUtils.isEmpty(m.moduleId) ? View.INVISIBLE : View.VISIBLE);
            }
            TextView tv_date = (TextView) v.findViewById(R.id.tv_unitname);
            // The date line appears only for type 8 modules that have a date; all others hide it.
            if (m.displayType == 8 && !TextUtils.isEmpty(m.date)) {
                TextView tv_date2 = (TextView) v.findViewById(R.id.tv_unitname);
                tv_date2.setVisibility(View.VISIBLE);
                tv_date2.setText(m.date);
            } else {
                tv_date.setVisibility(View.GONE);
            }

            // A colour string such as "#FF0000" turns the value red; a string Color.parseColor
            // rejects is caught, so the default colour stays.
            try {
                if (!TextUtils.isEmpty(m.color)) tv_title1.setTextColor(Color.parseColor(m.color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //拟合双行
        private void configMultiView(View v, LTProductSimpleData.Module m) {
            TextView tv = (TextView) v.findViewById(R.id.tv_title);
            tv.setText(m.moduleName);

            TextView tv1 = (TextView) v.findViewById(R.id.tv_title1);
            tv1.setText(m.getSubName_1());

            TextView tv_content1 = (TextView) v.findViewById(R.id.tv_content1);
            tv_content1.setText(m.getValue_1() + m.getUnitName_1());

            TextView tv2 = (TextView) v.findViewById(R.id.tv_title2);
            tv2.setText(m.getSubName_2());

            TextView tv_content2 = (TextView) v.findViewById(R.id.tv_content2);
            tv_content2.setText(m.getValue_2() + m.getUnitName_2());
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            // Each group has exactly one child, the detail row.
            return 1;
        }

        @Override
        public LTProductListData.ProductData getGroup(int groupPosition) {
            return items.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return items.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Fills a group row from the product at this position: name, status info and title, the
         * badge colour, and an arrow that follows the list's expanded state.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
            GroupHolder holder;
            LTProductListData.ProductData item = getGroup(groupPosition);
            if (convertView == null) {
                holder = new GroupHolder();
                convertView = inflater.inflate(R.layout.item_monitor_main_group, viewGroup, false);
                holder.title = (TextView) convertView.findViewById(R.id.tv_textTitle);
                holder.subTitle = (TextView) convertView.findViewById(R.id.tv_textSubtitle);
                holder.status = (TextView) convertView.findViewById(R.id.tv_textStatus);
                holder.arrow = (LSMonitorArrowView) convertView.findViewById(R.id.iv_arrow);
                holder.bottomLine = convertView.findViewById(R.id.v_bottom_line);
                holder.topLine = convertView.findViewById(R.id.v_top_line);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            Boolean t_isExpanded = mListView.isGroupExpanded(groupPosition);
            // The status view's background must be a GradientDrawable, because its fill is
            // recoloured per product.
            GradientDrawable myGrad = (GradientDrawable) holder.status.getBackground();
            try {
                // If statusColor does not parse, the arrow colour change in the same try block is
                // skipped too.
                myGrad.setColor(Color.parseColor(item.statusColor));
                holder.arrow.changeColor(getResources().getColor(R.color.color_c2c2c2));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 180 degrees while expanded, 0 while collapsed, so recycled rows get the right arrow
            // without animation.
            holder.arrow.setRotation(t_isExpanded ? 180 : 0);

            holder.title.setText(item.productName);
            holder.subTitle.setText(item.statusInfo);
            holder.status.setText(item.statusTitle);
            try {
                holder.subTitle.setTextColor(Color.parseColor(item.statusInfoColor));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The last group draws its own bottom divider only while collapsed; when expanded, its
            // child row draws it.
            if (items.size() - 1 == groupPosition && !t_isExpanded) {
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.INVISIBLE);
            }
            // The first group hides its top divider.
            if (groupPosition == 0) {
                holder.topLine.setVisibility(View.INVISIBLE);
            } else {
                holder.topLine.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are group and child positions, reported as stable.
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * @param v         view
         * @param up        true arrow up, false arrow down
         * @param animation true play animation, false do not play animation
         */
        public void setArrowUp(View v, Boolean up, Boolean animation) {
            arrow = (LSMonitorArrowView) v.findViewById(R.id.iv_arrow);
            // Without animation the arrow jumps to its final rotation right away.
            if (!animation) {
                arrow.setRotation(up ? 0 : 180);
            } else {
                arrow.startAnimation(up ? mRotateUpAnim : mRotateDownAnim);
                mRotateUpAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        arrow.setRotation(0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                mRotateDownAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        arrow.setRotation(180);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

        }

    }

    private OnSearchClickListener mOnSelectClickListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        try {
            mOnSelectClickListener = (OnSearchClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnSearchClickListener");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_left:
                    mCurrentTag = 0;
                    getCurrentTagProducts(mCurrentTag);
                    break;
                case R.id.rb_right:
                    mCurrentTag = 2;
                    getCurrentTagProducts(mCurrentTag);
                    break;
                case R.id.rb_middle:
                    mCurrentTag = 1;
                    getCurrentTagProducts(mCurrentTag);
                    break;

            }
        }
    }

    /**
     * Called after mCurrentTag is set to tag. A tab not yet loaded is fetched at its current page
     * index; a loaded one is shown again from its cache.
     */
    public void getCurrentTagProducts(int tag) {
        if (isFirstInCurrentTag[tag]) {
            getProducts();
            canExpand = true;
        } else {
            // The cached list is copied into mArray, the list the adapter holds, so the old
            // adapter shows the new tab. mAdapter exists here, because a tab is marked loaded only
            // by a page-1 reply that created one.
            mArray.clear();
            mArray.addAll(mData.get(tag));
            mListView.collapseGroup(lastExpandPos);
            canExpand = true;

            // Pull-load is restored from the tab's stored page numbers without a request.
            mListView.setPullLoadEnable(mPageIndex[tag] < mTotalPageIndex[tag]);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Splits the stored product types into three category filters and sets up the tabs. It runs
     * only while tab 0's filter is empty, and afterwards that filter is never empty, so it runs
     * once.
     */
    public void getCategoryType() {
        if (TextUtils.isEmpty(mCategoryType[0])) {
            List<LTFliterData.Types> types = LTUtils.findAll(LTFliterData.Types.class);
            // With no stored types, the tab group is hidden and the filters stay empty.
            if (types == null || types.size() == 0) {
                rg_title.setVisibility(View.INVISIBLE);
                return;
            }
            // Values are appended with no separator. Two types outside the first two names with
            // values 3 and 5 give tab 2 the filter "35".
            for (LTFliterData.Types type : types) {
                if (type.name.equalsIgnoreCase("储罐")) {
                    mCategoryType[0] += type.value;
                } else if (type.name.equalsIgnoreCase("加气站")) {
                    mCategoryType[1] += type.value;
                } else {
                    mCategoryType[2] += type.value;
                }
            }
            // Tabs 0 and 1 fall back to fixed filter strings when no type matched them; tab 2 can
            // stay empty.
            if (TextUtils.isEmpty(mCategoryType[0])) {
                mCategoryType[0] += "speed";
            }
            if (TextUtils.isEmpty(mCategoryType[1])) {
                mCategoryType[1] += "gas";
            }
            getTabCounts(types);
            initTabViews();
        }
    }

    /**
     * Counts the tabs to show, sets their titles, and makes mCurrentTag the first tab that exists.
     */
    private void getTabCounts(List<LTFliterData.Types> types) {
        String s = "";
        for (LTFliterData.Types type : types) {
            s += type.name + ",";
        }
        // Substring tests on the joined names, for example "A,B," for types A and B.
        if (s.contains("储罐")) {
            mTabCounts++;
            mTitle[0] = "储罐";
        }
        if (s.contains("加气站")) {
            mTabCounts++;
            mTitle[1] = "加气站";
        }

        //存在储罐、加气站以外的类型时显示其他Tab
        for (LTFliterData.Types type : types) {
            if (!type.name.equalsIgnoreCase("储罐") && !type.name.equalsIgnoreCase("加气站")) {
                mTabCounts++;
                mTitle[2] = "其他";
                break;
            }
        }
        // The first non-empty title in tab order wins. For example, with only the second and third
        // titles set, mCurrentTag becomes 1.
        for (String s1 : mTitle) {
            if (s1.equalsIgnoreCase("储罐")) {
                mCurrentTag = 0;
                break;
            } else if (s1.equalsIgnoreCase("加气站")) {
                mCurrentTag = 1;
                break;
            } else if (s1.equalsIgnoreCase("其他")) {
                mCurrentTag = 2;
                break;
            }
        }
    }

    private void initTabViews() {
        // Tab 2 can be current only when titles 0 and 1 are empty, which leaves at most one tab.
        // So with several tabs only cases 0 and 1 occur, and a single tab always uses the plain
        // title branch.
        if (mTabCounts > 1) {
            rg_title.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
            tv_title.setText("");
            switch (mCurrentTag) {
                case 0:
                    v_left_l.setVisibility(View.VISIBLE);
                    // Buttons for absent tabs are hidden. When only the middle button follows the
                    // left one, it gets the rb_bg_selector_c background.
                    if (TextUtils.isEmpty(mTitle[1])) {
                        rb_middle.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(mTitle[2])) {
                        rb_right.setVisibility(View.GONE);
                        v_right_l.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(mTitle[1]) && TextUtils.isEmpty(mTitle[2])) {
                        rb_middle.setBackgroundResource(R.drawable.rb_bg_selector_c);
                    }
                    break;
                case 1:
                    // With no first tab, the left button and its divider go. Checking the middle
                    // button runs onCheckedChanged if onStart has attached the listener, which
                    // loads tab 1.
                    rb_left.setVisibility(View.GONE);
                    v_left_l.setVisibility(View.GONE);
                    rb_middle.setBackgroundResource(R.drawable.rb_bg_selector_a);
                    rb_middle.setChecked(true);
                    break;
            }
        } else {//只有一个Tab时隐藏RadioGroup 显示TextView
            tv_title.setVisibility(View.VISIBLE);
            // A single tab shows its title followed by the fixed suffix as plain text.
            tv_title.setText(mTitle[mCurrentTag] + "监控");
            rg_title.setVisibility(View.GONE);
        }
    }

    /**
     * getProducts turns these off while a request is pending and turns them back on in both
     * callbacks.
     */
    private void updateRadioButtonState(boolean clickable) {
        rb_left.setClickable(clickable);
        rb_middle.setClickable(clickable);
        rb_right.setClickable(clickable);
    }

    /**
     * Implemented by the host activity. It receives the search bar's Y position and the products
     * cached in all tabs.
     */
    public interface OnSearchClickListener {
        void onSearchClicked(float y, ArrayList<LTProductListData.ProductData> array);
    }

    /*
    获取所有的数据，供搜索时使用
     */
    private ArrayList<LTProductListData.ProductData> getmArrayForSearch() {
        // Lists are joined in tab order 0, 1, 2, so a product cached under two tabs appears twice.
        ArrayList<LTProductListData.ProductData> products = new ArrayList<>();
        for (ArrayList<LTProductListData.ProductData> data : mData) {
            for (LTProductListData.ProductData productData : data) {
                products.add(productData);
            }
        }
        return products;
    }

    /**
     * Labels are read from the app's resources when the enum class is first used, so
     * LSApp.getApplication() must already return the application by then. setState changes the
     * label for every user, because each constant exists only once.
     */
    public enum Status {
        OFFLINE(LSApp.getApplication().getResources().getString(R.string.offline)),
        NORMAL(LSApp.getApplication().getResources().getString(R.string.normal)),
        WARNING(LSApp.getApplication().getResources().getString(R.string.warning));

        private String state;

        Status(String state) {
            setState(state);
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

    }
}
