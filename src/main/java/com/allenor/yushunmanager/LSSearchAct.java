/*
 * Search screen for bills that keeps a local history of past queries and also searches bills
 * remotely, showing either history or results in one swipeable list. onCreate reads date, status
 * and bill from the intent, picks the history table, then builds data, views, adapter and
 * listeners in that order. The flag isHistory and the lists tempList, searchRecordsList and
 * billLists are shared by the text watcher, click handlers and network callback. Together they
 * decide which mode the adapter shows and whether swipe-to-delete menus exist. Extra result pages
 * load when the list is scrolled to its end.
 */
package com.allenor.yushunmanager;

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
import com.allenor.network.net_interface.LTNetworkBillIF;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.bill.LTBillListDetailAct;
import com.allenor.yushunmanager.bill.adapter.BillSearchMenuAdapter;
import com.allenor.yushunmanager.bill.db.RecordsDao;
import com.allenor.yushunmanager.bill.view.DividerItemDecoration;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles clicks on its own views and receives callbacks from the clear-all confirmation dialog.
 */
public class LSSearchAct extends LSBaseFragmentActivity implements View.OnClickListener, LSDialogFragmentListener {
    /**
     * These five views are filled by ButterKnife.bind in onCreate and are null before that call.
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
     * Views from the separately inflated history layout, found in initRecordView because that
     * layout is added to searchRecordsLl in code.
     */
    private TextView clearAllRecords;
    private SwipeMenuRecyclerView recordsRecyclerView;
    private BillSearchMenuAdapter adapter;
    private SimpleDialogFragment.SimpleDialogBuilder builder;

    /**
     * Set once in initData; which table it reads depends on the bill extra.
     */
    private RecordsDao recordsDao;
    /**
     * Rows the adapter shows in history mode, rebuilt from tempList by reversedList.
     */
    private List<String> searchRecordsList;
    /**
     * Working copy of stored records: all of them at start, later only those similar to the typed
     * text.
     */
    private List<String> tempList;
    private String BILL_TABLE_NAME = "bill_records";
    private String DISPATCH_TABLE_NAME = "dispatch_records";
    private View recordHistoryView;

    /**
     * Remote results gathered across pages; cleared when page 1 arrives, on the cancel icon, and
     * when typed text matches stored records.
     */
    private List<LTNetworkBillIF.BillList> billLists = new ArrayList<>();
    private String date;
    /**
     * Also indexes billListStatus when a result is opened, so it must be 0 or 1 there.
     */
    private int status;
    private String bill;

    /**
     * mPageIndex is the page to request, mPageCount the total pages from the last response; while
     * mPageCount is 0 scrolling loads nothing more.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;
    private int mPageCount = 0;
    private List<Integer> currentPosition = new ArrayList<>();
    private List<Integer> upsidePosition = new ArrayList<>();
    /**
     * True while the list shows stored queries, false while it shows bill results; item clicks,
     * swipe menus and onResume branch on it.
     */
    private boolean isHistory = true;
    /**
     * Labels sent to the detail screen, picked by status.
     */
    private final String billListStatus[] = {"待收款", "已收款"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lssearch);
        ButterKnife.bind(this);

        // Extras are read before initData because bill chooses the table.
        date = getIntent().getStringExtra("date");
        status = getIntent().getIntExtra("status", 0);
        bill = getIntent().getStringExtra("bill");

        // initData fills searchRecordsList before the adapter wraps it, and initView creates
        // recordsRecyclerView, which bindAdapter and initListener use.
        initData();
        initView();
        bindAdapter();
        initListener();
    }

    private void initData() {
        // A non-empty bill extra selects the bill table; a null or empty one selects the dispatch
        // table.
        if (!TextUtils.isEmpty(bill)) {
            recordsDao = new RecordsDao(this, BILL_TABLE_NAME);
        } else {
            recordsDao = new RecordsDao(this, DISPATCH_TABLE_NAME);
        }
        searchRecordsList = new ArrayList<>();
        tempList = new ArrayList<>();
        tempList.addAll(recordsDao.getRecordsList());

        reversedList();
        checkRecordsSize();
    }

    private void initView() {
        builder = SimpleDialogFragment.createBuilder(this, getSupportFragmentManager());
        initRecordView();
        // The history view is attached in code, so checkRecordsSize hides or shows it through
        // searchRecordsLl.
        searchRecordsLl.addView(recordHistoryView);
    }

    private void bindAdapter() {
        // The adapter starts in history mode with the current status.
        adapter = new BillSearchMenuAdapter(getApplicationContext(), searchRecordsList, isHistory, status);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recordsRecyclerView.setLayoutManager(manager);
        recordsRecyclerView.setHasFixedSize(true);
        recordsRecyclerView.setItemAnimator(new DefaultItemAnimator());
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
                // Only the keyboard search action triggers a query; returning false leaves the
                // default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSearch.getText().toString().length() > 0) {
                        mCancelSearch.setVisibility(View.VISIBLE);
                        String record = mSearch.getText().toString();
                        // A query is saved only if it is not stored yet and fewer than 6 records
                        // exist; with 6 stored, a seventh term is still searched but not saved.
                        if (!recordsDao.isHasRecord(record)) {
                            if (recordsDao.getRecordsList().size() < 6) {
                                recordsDao.addRecords(record);
                                reversedList();
                                checkRecordsSize();
                                adapter.notifyDataSetChanged();
                                mNotResult.setVisibility(View.GONE);
                            }
                        }
                        // Each new search restarts at page 1, so the success callback replaces old
                        // results instead of appending.
                        mPageIndex = 1;
                        getData();
                    } else {
                        mCancelSearch.setVisibility(View.GONE);
                        Toast.makeText(LSSearchAct.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // On each edit, focuses the field and, 500 ms later on a Timer, asks the input
                // method to show the keyboard.
                if (mSearch.isFocusable()) {
                    mSearch.setFocusableInTouchMode(true);
                    mSearch.setFocusable(true);
                    mSearch.requestFocus();

                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            InputMethodManager inputManager = (InputMethodManager) mSearch
                                    .getContext().getSystemService(LSSearchAct.INPUT_METHOD_SERVICE);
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
                String tempName = mSearch.getText().toString();
                // Reloads tempList with stored records similar to the text; with no match the
                // adapter switches to result mode, otherwise back to history mode with old bill
                // results dropped.
                tempList.clear();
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
                // An empty field hides the clear icon; any text shows it.
                if (TextUtils.isEmpty(tempName)) {
                    mNotResult.setVisibility(View.GONE);
                    mCancelSearch.setVisibility(View.GONE);
                } else {
                    mCancelSearch.setVisibility(View.VISIBLE);
                    mNotResult.setVisibility(View.GONE);
                }
                // Copies tempList into the shown list, updates the area's visibility and resets
                // swipe menus for the mode before the adapter redraws.
                reversedList();
                checkRecordsSize();
                checkStatus();
                adapter.notifyDataSetChanged();
                // Keeps the cursor at the end of the text after each change.
                mSearch.setSelection(mSearch.getText().length());
            }
        });
        adapter.setOnItemClickListener(new BillSearchMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In history mode the tapped record fills the field, which runs the text watcher,
                // and is searched from page 1; in result mode position indexes billLists and that
                // bill opens in the detail screen.
                if (isHistory) {
                    mSearch.setText(searchRecordsList.get(position));
                    mPageIndex = 1;
                    getData();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("productData", billLists.get(position));
                    bundle.putString("status", billListStatus[status]);
                    startActivity(LTBillListDetailAct.class, bundle);
                }
            }
        });
        recordsRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void checkStatus() {
        // Delete menus exist only in history mode with no bill results, and then the clear-all
        // link shows only while the field is empty; any other state removes the menus and hides
        // the link. Open menus are closed first in both cases.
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
        } else {
            recordsRecyclerView.smoothCloseMenu();
            recordsRecyclerView.setItemViewSwipeEnabled(false);
            recordsRecyclerView.setSwipeMenuCreator(null);
            recordsRecyclerView.setSwipeMenuItemClickListener(null);
            clearAllRecords.setVisibility(View.GONE);
        }
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // At the bottom of the list, loads the next page while pages remain; with mPageCount
            // 3, page 1 leads to requests for pages 2 and 3, then stops.
            if (!recyclerView.canScrollVertically(1)) {
                if (mPageIndex < mPageCount) {
                    mPageIndex++;
                    getData();
                }
            }
        }
    };

    private void getData() {
        // Shows the progress HUD and requests page mPageIndex of bills for date, status and the
        // current text.
        showNormalHud();
        LTNetworkClient.searchBillList(date, status, mPageIndex, mPageSize, mSearch.getText().toString(),
                new Callback<LTNetworkBillIF.BillListInfo>() {
                    @Override
                    public void success(LTNetworkBillIF.BillListInfo billListInfo, Response response) {
                        // A non-empty page replaces results on page 1 or appends on later pages,
                        // then switches the list to result mode.
                        if (billListInfo.getBillList().size() != 0) {
                            if (mPageIndex == 1) {
                                billLists.clear();
                            }
                            billLists.addAll(billListInfo.getBillList());
                            adapter.setBillLists(billLists);
                            mNotResult.setVisibility(View.GONE);
                            adapter.changeStatus(false);
                            isHistory = false;
                            checkStatus();
                            adapter.notifyDataSetChanged();
                            // The total page count from each response bounds the scroll paging.
                            mPageCount = billListInfo.getTotalPage();

                            reversedList();
                            checkRecordsSize();
                        } else {
                            // An empty page leaves the list as it is and only shows a not-found
                            // toast.
                            Toast.makeText(LSSearchAct.this, "没有搜索到相关数据", Toast.LENGTH_SHORT).show();
                        }
                        dissmissHud();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Hides the HUD, reports the network error and reapplies the swipe
                        // settings for the current mode.
                        dissmissHud();
                        showNetworkError();
                        checkStatus();
                    }
                });
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The single right-side item is the delete action, so it arrives as menuPosition 0 in
            // menuItemClickListener.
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
            // Closes the menu, drops the row from the shown list, deletes the tempList entry at
            // that position from storage, then clears the field, which runs the text watcher and
            // reloads the lists.
            closeable.smoothCloseMenu();
            if (menuPosition == 0) {
                searchRecordsList.remove(adapterPosition);
                recordsDao.deleteHasRecords(tempList.get(adapterPosition));
                mSearch.setText("");
                adapter.notifyItemRemoved(adapterPosition);
                adapter.notifyDataSetChanged();
            }
        }
    };


    private void initRecordView() {
        // Inflated with no parent, so it gets its layout params when initView adds it to
        // searchRecordsLl.
        recordHistoryView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.search_history_records_recyclerview, null);
        recordsRecyclerView = (SwipeMenuRecyclerView) recordHistoryView.findViewById(R.id.history_record_recycler_view);
        clearAllRecords = (TextView) recordHistoryView.findViewById(R.id.clear_all_records_tv);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_cancel:
                // Clearing the text runs the watcher first; the lines after then force history
                // mode and drop bill results.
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
     * Shows the clear-all confirmation with a custom layout; request code 14 links it to
     * LSDialogOnButtonClicked and LSDialogDidAppear.
     */
    protected void dialog() {
        builder.setTitle(R.string.dialog_prompt)
                .setLayoutId(R.layout.f_dialog_clearall)
                .setPositiveButtonText(R.string.monitor_ok)
                .setNegativeButtonText(R.string.monitor_cancel)
                .setRequestCode(14)
                .show();
    }

    private void checkRecordsSize() {
        // Hides the list area only when both the history rows and bill results are empty.
        if (searchRecordsList.size() == 0 && billLists.size() == 0) {
            searchRecordsLl.setVisibility(View.GONE);
        } else {
            searchRecordsLl.setVisibility(View.VISIBLE);
        }
    }

    private void reversedList() {
        // Replaces searchRecordsList with the items of tempList in the same order.
        searchRecordsList.clear();
        for (int i = 0; i < tempList.size(); i++) {
            searchRecordsList.add(tempList.get(i));
        }
    }

    @Override
    public void LSDialogOnButtonClicked(DialogFragment dialog, ButtonType buttonType, int requestCode) {
        // Reads the code stored in the dialog instead of the requestCode argument.
        int code = ((SimpleDialogFragment) dialog).getRequestCode();

        if (buttonType == ButtonType.POSITIVE) {
            switch (code) {
                case 14:
                    // Confirming clear-all empties tempList and the shown list, deletes every
                    // stored record and hides the list area.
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
        final int code = simpleDialogFragment.getRequestCode();
        switch (code) {
            case 14:
                // Puts the clear-all message into the dialog's custom text view once it is shown.
                TextView tv_collect = (TextView) (simpleDialogFragment.getCustomView().findViewById(R.id.tv_verson));
                tv_collect.setText(getResources().getString(R.string.bill_search_history_record_clear_all));
                break;
            default:
                break;
        }
    }

    @Override
    public void LSDialogDidDisappear(DialogFragment dialog) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the swipe menus for the current mode on return, for example from the detail
        // screen opened in result mode.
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
