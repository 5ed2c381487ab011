/*
 * Search screen for dispatch orders: it keeps a short history of search terms in a RecordsDao
 * table, filters that history as the user types, and asks the server page by page for dispatch
 * lists that match the typed text. One RecyclerView and one adapter serve both modes; the
 * isHistory flag and adapter.changeStatus decide whether rows come from searchRecordsList
 * (history) or billLists (results), and checkStatus attaches the swipe-to-delete menu only in
 * history mode. tempList holds the DAO's current matches and reversedList copies it into
 * searchRecordsList, which is the list the adapter reads, so each DAO change is followed by that
 * copy and notifyDataSetChanged. Clearing all history goes through a confirm dialog identified by
 * request code 14.
 */
package com.allenor.yushunmanager.dispatch;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.common.dialog.fragment.SimpleDialogFragment;
import com.allenor.common.dialog.iface.LSDialogFragmentListener;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.net_interface.LTNetworkDispatchIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.bill.db.RecordsDao;
import com.allenor.yushunmanager.bill.view.DividerItemDecoration;
import com.allenor.yushunmanager.dispatch.adapter.DispatchSearchMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 调度单的搜索功能
 */
public class DispatchSearchAct extends LSBaseFragmentActivity implements View.OnClickListener, LSDialogFragmentListener {
    /**
     * Views assigned by ButterKnife.bind in onCreate; they are null before that call.
     */
    @BindView(R.id.edit_text_search)
    protected EditText mSearch;

    @BindView(R.id.img_cancel)
    protected ImageView mCancelSearch;

    @BindView(R.id.tv_cancel)
    protected TextView mCancel;

    @BindView(R.id.search_content_show_ll)
    protected LinearLayout searchRecordsLl;
    @BindView(R.id.search_no_result)
    protected TextView mNotResult;

    /**
     * Created once in initView and reused by dialog() for the clear-all confirmation.
     */
    private SimpleDialogFragment.SimpleDialogBuilder builder;

    /**
     * Inflated in initRecordView and added into searchRecordsLl; it holds the recycler view and
     * the clear-all text.
     */
    private View recordHistoryView;
    private TextView clearAllRecords;

    /**
     * The list handed to the adapter; reversedList rebuilds it from tempList, so the adapter shows
     * a copy of tempList rather than reading the DAO.
     */
    private List<String> searchRecordsList;
    /**
     * Current DAO records: all stored records at start, then only those matching the typed text.
     */
    private List<String> tempList;
    private RecordsDao recordsDao;

    private SwipeMenuRecyclerView recordsRecyclerView;
    private DispatchSearchMenuAdapter adapter;

    /**
     * History table names for RecordsDao; a non-empty bill extra selects the first, otherwise the
     * second is used.
     */
    private String BILL_TABLE_NAME = "bill_records";
    private String DISPATCH_TABLE_NAME = "dispatch_records";

    private List<String> titles = new ArrayList<>();

    private String date;
    private String bill;
    private String dispatch;

    /**
     * Search results gathered across pages; cleared when page 1 arrives, when typing matches
     * history again, or when the cancel icon is pressed.
     */
    private List<LTNetworkDispatchIF.DispatchListInfo.GasDispatchListBean> billLists = new ArrayList<>();
    private int size = 10;

    /**
     * 1-based page to request; mPageCount, taken from the server's totalPage, bounds load-more.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;
    private int mPageCount;

    private List<Integer> currentPosition = new ArrayList<Integer>();
    private List<Integer> upsidePosition = new ArrayList<Integer>();

    //是显示历史记录还是搜索记录
    private boolean isHistory = true;

    private int status;

    /**
     * Order matters: extras are read first because initData picks the table from bill, initView
     * inflates recordsRecyclerView before bindAdapter uses it, and initListener runs last because
     * it needs clearAllRecords and adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lssearch);
        ButterKnife.bind(this);
        date = getIntent().getStringExtra("date");
        bill = getIntent().getStringExtra("bill");
        dispatch = getIntent().getStringExtra("dispatch");
        initData();
        initView();
        bindAdapter();
        initListener();
    }

    /**
     * Opens the history table chosen by bill, loads every stored record into tempList, copies them
     * into searchRecordsList and hides the container if there is nothing to show.
     */
    private void initData() {
        if (!TextUtils.isEmpty(bill)) {
            recordsDao = new RecordsDao(this, BILL_TABLE_NAME);
        } else {
            recordsDao = new RecordsDao(this, DISPATCH_TABLE_NAME);
        }
        //保存搜索记录的容器
        searchRecordsList = new ArrayList<>();

        tempList = new ArrayList<>();
        tempList.addAll(recordsDao.getRecordsList());
        reversedList();
        checkRecordsSize();
    }

    private void initView() {

        builder = SimpleDialogFragment.createBuilder(this, getSupportFragmentManager());
        initRecordView();
        searchRecordsLl.addView(recordHistoryView);
    }

    private void bindAdapter() {
        // Starts in history mode (isHistory is true here) and shares searchRecordsList by
        // reference, so later changes to that list appear after notifyDataSetChanged.
        adapter = new DispatchSearchMenuAdapter(getApplicationContext(), searchRecordsList, isHistory);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置垂直布局
        recordsRecyclerView.setLayoutManager(manager);
        //设置固定大小
        recordsRecyclerView.setHasFixedSize(true);
        //当数据发生改变的时候，Item以动画显示
        recordsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //添加自定义分割线
        recordsRecyclerView.addItemDecoration(new DividerItemDecoration(0));
        recordsRecyclerView.setAdapter(adapter);
    }

    private void initListener() {
        mCancel.setOnClickListener(this);
        mSearch.setOnClickListener(this);

        mCancelSearch.setOnClickListener(this);
        clearAllRecords.setOnClickListener(this);

        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // 按下搜索键后保存搜索记录并搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Empty text only shows a toast; no request is sent.
                    if (mSearch.getText().toString().length() > 0) {
                        mCancelSearch.setVisibility(View.VISIBLE);
                        String record = mSearch.getText().toString();
                        // A term is saved only when it is not stored yet and fewer than six are
                        // stored, so the table holds at most six; with six stored, a new term is
                        // still searched but not saved.
                        if (!recordsDao.isHasRecord(record)) {
                            if (recordsDao.getRecordsList().size() < 6) {
                                recordsDao.addRecords(record);
                                reversedList();
                                checkRecordsSize();
                                adapter.notifyDataSetChanged();
                                mNotResult.setVisibility(View.GONE);

                            }
                        }
                        // Each submitted search restarts at page 1 so getData replaces results
                        // instead of appending.
                        mPageIndex = 1;
                        getData();
                        adapter.notifyDataSetChanged();
                    } else {
                        mCancelSearch.setVisibility(View.GONE);
                        Toast.makeText(DispatchSearchAct.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {

                // Before each edit, focus is requested again and, 500 ms later on a Timer thread,
                // the input method is asked to show the keyboard.
                if (mSearch.isFocusable()) {
                    mSearch.setFocusableInTouchMode(true);
                    mSearch.setFocusable(true);
                    mSearch.requestFocus();
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            InputMethodManager inputManager = (InputMethodManager) mSearch.getContext().getSystemService(INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(mSearch, 0);
                        }
                    }, 500);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also runs for setText calls made in code (history row click, swipe delete,
                // cancel icon), so those paths re-filter the history as well.
                String tempName = mSearch.getText().toString();
                tempList.clear();
                // No matching history switches to results mode; any match switches back to history
                // mode and drops earlier results.
                if (recordsDao.querySimlarRecord(tempName).isEmpty()) {
                    mNotResult.setVisibility(View.VISIBLE);
                    adapter.changeStatus(false);
                    isHistory = false;
                } else {
                    tempList.addAll(recordsDao.querySimlarRecord(tempName));
                    adapter.changeStatus(true);
                    isHistory = true;
                    billLists.clear();
                }
                // This check sets the final visibility: the cancel icon shows only while text is
                // present, and the no-result label ends hidden.
                if (TextUtils.isEmpty(tempName)) {
                    mNotResult.setVisibility(View.GONE);
                    mCancelSearch.setVisibility(View.GONE);
                } else {
                    mCancelSearch.setVisibility(View.VISIBLE);
                    mNotResult.setVisibility(View.GONE);
                }
                reversedList();
                checkRecordsSize();
                checkStatus();
                adapter.notifyDataSetChanged();
                mSearch.setSelection(mSearch.getText().length());
            }
        });

        adapter.setOnItemClickListener(new DispatchSearchMenuAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(View view, int position) {

                // In history mode the row is a saved term: it becomes the query, which runs
                // afterTextChanged, and page 1 is fetched; in results mode the row's planId opens
                // the detail screen.
                if (isHistory) {
                    mSearch.setText(searchRecordsList.get(position));
                    mPageIndex = 1;
                    getData();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("planId", billLists.get(position).planId);
                    startActivity(LTDispatchListDetailAct.class, bundle);
                }
            }
        });
        //滑动到底部加载更多
        recordsRecyclerView.addOnScrollListener(mOnScrollListener);

    }

    /**
     * The swipe delete menu is attached only in history mode with no loaded results; any other
     * state detaches it and closes an open menu. In the first branch the clear-all text ends
     * visible whatever the text-length check chose.
     */
    private void checkStatus() {
        if (isHistory && billLists.size() == 0) {
            if (mSearch.getText().toString().length() == 0) {
                clearAllRecords.setVisibility(View.VISIBLE);
            } else {
                clearAllRecords.setVisibility(View.GONE);
            }
            
            recordsRecyclerView.smoothCloseMenu();

            recordsRecyclerView.setItemViewSwipeEnabled(false);
            recordsRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
            recordsRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
            clearAllRecords.setVisibility(View.VISIBLE);
        } else {
            recordsRecyclerView.smoothCloseMenu();
            recordsRecyclerView.setItemViewSwipeEnabled(false);
            recordsRecyclerView.setSwipeMenuCreator(null);
            recordsRecyclerView.setSwipeMenuItemClickListener(null);
            clearAllRecords.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the date, an empty second argument, the page index, the page size and the current
     * text. On a non-empty page, page 1 replaces billLists and later pages append, then the
     * adapter switches to results mode. An empty page only shows a toast and leaves mode and lists
     * unchanged; a failure only closes the progress indicator.
     */
    private void getData() {
        showNormalHud();
        LTNetworkClient.searchDispatchList(date, "", mPageIndex, mPageSize, mSearch.getText().toString(), new retrofit.Callback<LTNetworkDispatchIF.DispatchListInfo>() {
            @Override
            public void success(LTNetworkDispatchIF.DispatchListInfo dispatchListInfo, Response response) {
                if (dispatchListInfo.gasDispatchList.size() != 0) {

                    if (mPageIndex == 1) {
                        billLists.clear();
                    }
                    billLists.addAll(dispatchListInfo.gasDispatchList);
                    // Refreshed on every page so the scroll listener knows when to stop.
                    mPageCount = dispatchListInfo.totalPage;
                    adapter.setDispatchLists(billLists);
                    mNotResult.setVisibility(View.GONE);
                    adapter.changeStatus(false);
                    isHistory = false;
                    checkStatus();
                    adapter.notifyDataSetChanged();
                    reversedList();
                    checkRecordsSize();


                } else {
                    Toast.makeText(DispatchSearchAct.this, "没有搜索到相关数据", Toast.LENGTH_SHORT).show();
                }
                dissmissHud();
            }

            @Override
            public void failure(RetrofitError error) {
                dissmissHud();
            }
        });
    }




    private void initRecordView() {
        // Inflated with no parent; initView then adds it into searchRecordsLl.
        recordHistoryView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.search_history_records_recyclerview, null);
        recordsRecyclerView = (SwipeMenuRecyclerView) recordHistoryView.findViewById(R.id.history_record_recycler_view);
        clearAllRecords = (TextView) recordHistoryView.findViewById(R.id.clear_all_records_tv);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_cancel:
                // Clearing the text runs afterTextChanged first; the following lines then force
                // history mode and drop results, whatever the watcher chose.
                mSearch.getText().clear();
                mCancelSearch.setVisibility(View.GONE);
                isHistory = true;
                adapter.changeStatus(true);
                billLists.clear();
                checkStatus();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.clear_all_records_tv:
                dialog();
                break;

            default:
                break;
        }


    }

    /**
     * Request code 14 ties this dialog to the matching cases in LSDialogOnButtonClicked and
     * LSDialogDidAppear.
     */
    protected void dialog() {
        builder.setTitle(R.string.dialog_prompt).setLayoutId(R.layout.f_dialog_prompt).setPositiveButtonText(R.string.monitor_ok).setNegativeButtonText(R.string.monitor_cancel).setRequestCode(14).show();
    }

    /**
     * Hides the container only when there is neither history to show nor any result.
     */
    private void checkRecordsSize() {
        if (searchRecordsList.size() == 0 && billLists.size() == 0) {
            searchRecordsLl.setVisibility(View.GONE);
        } else {
            searchRecordsLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces searchRecordsList with the entries of tempList in the same order; the adapter reads
     * only searchRecordsList.
     */
    private void reversedList() {
        searchRecordsList.clear();
        for (int i = 0; i < tempList.size(); i++) {
            searchRecordsList.add(tempList.get(i));
        }
    }

    @Override
    public void LSDialogOnButtonClicked(DialogFragment dialog, LSDialogFragmentListener.ButtonType buttonType, int requestCode) {
        // The code is read from the dialog itself, not from the requestCode argument.
        int code = ((SimpleDialogFragment) dialog).getRequestCode();
        if (buttonType == ButtonType.POSITIVE) {

            switch (code) {
                case 14:
                    // tempList is emptied before the copy so searchRecordsList is emptied too;
                    // then the stored records are deleted and the container is hidden.
                    tempList.clear();
                    reversedList();
                    recordsDao.deleteAllRecords();
                    adapter.notifyDataSetChanged();
                    searchRecordsLl.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
        if (buttonType == ButtonType.NEGATIVE) {
        }

    }

    @Override
    public void LSDialogOnLoad(DialogFragment dialog) {
    }

    @Override
    public void LSDialogDidAppear(DialogFragment dialog) {
        SimpleDialogFragment simpleDialogFragment = (SimpleDialogFragment) dialog;
        int code = ((SimpleDialogFragment) dialog).getRequestCode();
        switch (code) {
            case 14:
                // Once the dialog is shown, fills the prompt layout's text view with the clear-all
                // question; the builder sets only the title and buttons.
                TextView tv_collect = (TextView) simpleDialogFragment.getCustomView().findViewById(R.id.tv_verson);
                tv_collect.setText(getResources().getString(R.string.bill_search_history_record_clear_all));
                break;
            default:
                break;
        }
    }

    @Override
    public void LSDialogDidDisappear(DialogFragment dialog) {
    }


    /**
     * 方法描述： 滑动到底部加载更多
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) is false at the bottom edge; another page is requested only
            // while mPageIndex < mPageCount, so with totalPage 3, pages 2 and 3 load and then
            // requests stop.
            if (!recyclerView.canScrollVertically(1)) {
                if (mPageIndex < mPageCount) {
                    mPageIndex++;
                    getData();
                }
            }
        }
    };

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Builds one red delete item on the right side, sized from the item_height and grid_10
            // dimensions; it is menu position 0 in the click listener.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            int height = getResources().getDimensionPixelSize(R.dimen.grid_10);
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext())
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {

        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();
            // Removes the row from the shown list and deletes from the DAO the term found in
            // tempList at the same position; setting empty text then re-runs afterTextChanged,
            // which reloads the lists.
            if (menuPosition == 0) {
                searchRecordsList.remove(adapterPosition);
                recordsDao.deleteHasRecords(tempList.get(adapterPosition));
                mSearch.setText("");
                adapter.notifyItemRemoved(adapterPosition);
                adapter.notifyDataSetChanged();
            }
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the swipe setup for the current mode on each resume; returning from the
        // detail screen in results mode leaves the menu detached.
        if (isHistory) {
            recordsRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
            recordsRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        } else {
            recordsRecyclerView.setItemViewSwipeEnabled(false);
            recordsRecyclerView.setSwipeMenuCreator(null);
            recordsRecyclerView.setSwipeMenuItemClickListener(null);
            recordsRecyclerView.smoothCloseMenu();
        }
    }
}
