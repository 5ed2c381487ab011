/*
 * Search screen for monitored hardware: the list passed in through the intent sits under a dimmed,
 * disabled cover until a key is typed, and the keyboard's search action fetches matching hardware
 * pages from the server into that same list. Text edits only toggle the cover and the hasKey flag.
 * The search action calls showData and then onRefresh, which resets paging and goes through
 * getAllCategory to getProducts. Load-more increments mPageIndex and calls getProducts directly,
 * so later pages append to mArray. Tapping a row opens LSMonitorMoreAct for that hardware, and
 * while no key is typed, tapping the no-data text closes the screen.
 */
package com.allenor.yushunmanager.monitor.act;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allenor.common.LTUtils;
import com.allenor.common.listview.LTListView;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTFliterData;
import com.allenor.network.data_model.LTMonitorListData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.monitor.adapter.LSMonitorSearchAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 监控
 */
public class LSSearchAct extends LSBaseFragmentActivity implements LTListView.IXListViewListener, View.OnClickListener {
    private LTListView listview;
    private LSMonitorSearchAdapter mAdapter;
    /**
     * Shared with the adapter built in getProducts, so appending here and calling
     * notifyDataSetChanged updates the rows; it starts as the list taken from the intent.
     */
    private ArrayList<LTMonitorListData.Hardwares> mArray;
    static View lastView;

    /**
     * 1-based page to request next; onRefresh sets it to 1 and onLoadMore increments it before
     * fetching, with mPageSize rows per page.
     */
    int mPageIndex = 1;
    int mPageSize = 10;
    /**
     * -1 means no expanded row; onRefresh clears it back to -1. Being static, it is shared by
     * every instance of this screen.
     */
    static int lastExpandPos = -1;

    private EditText et_search;
    private TextView tv_nodata;
    /**
     * Set by showData: false after an empty reply. onClick closes the screen from the no-data text
     * only while this is true and hasKey is false.
     */
    private boolean hasData = true;
    /**
     * True while the trimmed search text is non-empty; the text watcher keeps it current.
     */
    private boolean hasKey = false;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit turns pull-to-load off until the next reply sets it again from totalPage.
            listview.setPullLoadEnable(false);
            String key = et_search.getText().toString().trim();
            // Blank or whitespace-only text dims the list with the cover colour at alpha 150 of
            // 255 and disables it; any other text restores the opaque background and enables it.
            if (key.length() < 1) {
                listview.setBackgroundColor(getResources().getColor(R.color.bg_cover));
                listview.getBackground().setAlpha(150);
                listview.setEnabled(false);
                hasKey = false;
            } else {
                hasKey = true;
                listview.setBackgroundColor(getResources().getColor(R.color.color_bg));
                listview.getBackground().setAlpha(255);
                listview.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_monitor_search);

        // Callers must put a serializable ArrayList of Hardwares under "mArray" in the extras;
        // without any extras this line throws.
        mArray = (ArrayList<LTMonitorListData.Hardwares>) getIntent().getExtras().getSerializable("mArray");
        et_search = (EditText) findViewById(R.id.et_search);
        tv_nodata = (TextView) findViewById(R.id.et_nodata);

        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        tv_nodata.setOnClickListener(this);

        listview = (LTListView) findViewById(R.id.elv_listview);
        listview.setBackgroundColor(getResources().getColor(R.color.bg_cover));
        listview.getBackground().setAlpha(150);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundleMore = new Bundle();
                // The list's positions run one ahead of mArray, so position 1 opens mArray index
                // 0.
                bundleMore.putInt("dtuBindHardwareId", mArray.get(position - 1).getDtuBindHardwareId());
                bundleMore.putString("tittle", mArray.get(position - 1).getProductName());
                bundleMore.putString("ANIMATION_IN", "10");
                bundleMore.putString("ANIMATION_OUT", "5");
                startActivity(LSMonitorMoreAct.class, bundleMore);
            }
        });

        et_search.setFocusableInTouchMode(true);
        et_search.setFocusable(true);
        et_search.requestFocus();

        // Show the soft keyboard once the view has settled
        Timer timer = new Timer();
        // Runs once, 500 ms after onCreate, on the Timer's own thread.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_search, 0);
            }

        }, 500);

        et_search.addTextChangedListener(textWatcher);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search key starts a query. Returning true marks that action
                // consumed, and other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Calling showData(true) before the fetch hides or clears the no-data text
                    // according to hasKey.
                    showData(true);
                    onRefresh();
                    handled = true;
                }
                return handled;
            }
        });

        listview.setXListViewListener(this);
    }

    @Override
    public void onBackPressed() {
        finishNoAnim();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, so the reply replaces mArray instead of appending
        // to it.
        mPageIndex = 1;
        lastExpandPos = -1;
        getAllCategory();
    }

    @Override
    public void onLoadMore() {
        // Advance before fetching, e.g. from page 2 to 3, so that getProducts asks for the next
        // page.
        mPageIndex++;
        getProducts();
    }

    private void getAllCategory() {
        showNormalHud();
        // Products are requested only when the local store holds at least one Filter; otherwise
        // the HUD and the refresh are stopped here.
        List<LTFliterData.Filter> f_array = LTUtils.findAll(LTFliterData.Filter.class);
        if (f_array != null && f_array.size() > 0) {
            getProducts();
        } else {
            dissmissHud();
            listview.stopRefresh();
        }
    }


    void getProducts() {
        showNormalHud();
        // The untrimmed text is sent as the search key, and the other filter arguments are empty
        // strings.
        String index =  et_search.getText().toString();

        LTNetworkClient.getMonitorProductList(mPageIndex, mPageSize, "", index, "", "", new Callback<LTMonitorListData>() {
            @Override
            public void success(LTMonitorListData ltMonitorListData, Response response) {
                dissmissHud();
                // A null reply or an empty hardware list clears mArray whatever the page and shows
                // the no-data message.
                if (ltMonitorListData == null || ltMonitorListData.getHardwares().size() <= 0) { //没有数据
                    mArray.clear();
                    showData(false);
                } else {
                    // Page 1 replaces the list contents and binds a new adapter; later pages
                    // append to the list the existing adapter already holds.
                    if (mPageIndex == 1) {
                        mArray.clear();//清楚原始的mArray
                        mArray.addAll(ltMonitorListData.getHardwares());//增加数据到mArray
                        mAdapter = new LSMonitorSearchAdapter(mArray, getBaseContext());
                        listview.setAdapter(mAdapter);
                    } else {
                        mArray.addAll(ltMonitorListData.getHardwares());
                    }
                }
                // mAdapter stays null until the first non-empty page arrives, hence the check.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // Load-more stays on while the current page is below totalPage. For example, page
                // 2 of 3 enables it and page 3 of 3 disables it; an empty reply disables it.
                listview.setPullLoadEnable(ltMonitorListData == null || mPageIndex >= ltMonitorListData.getTotalPage() ? false : true);
                listview.stopLoadMore();
                listview.stopRefresh();
            }

            @Override
            public void failure(RetrofitError error) {
                dissmissHud();
                showNetworkError();
                // Both spinners are stopped on failure too, since either a refresh or a load-more
                // may have started this call.
                listview.stopLoadMore();
                listview.stopRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finishNoAnim();
                break;
            case R.id.et_nodata:
                // A tap closes the screen only when the last showData call passed true and no key
                // is typed. While the no-data message shows, or once text is entered, taps do
                // nothing.
                if (hasData) {
                    if (!hasKey) {
                        this.finishNoAnim();
                    }
                }
                break;
        }
    }

    public void showData(boolean tag) {
        hasData = tag;
        // false shows the opaque no-data message and skips the key check.
        if (!tag) {
            tv_nodata.setText(getResources().getString(R.string.monitor_search_not_data));
            tv_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setAlpha(1f);
            return;
        }
        // With no key the text is emptied and made transparent but stays VISIBLE, so it still
        // catches taps for onClick; with a key it is hidden with GONE.
        if (!hasKey) {
            tv_nodata.setText("");
            tv_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setAlpha(0f);
        } else {
            tv_nodata.setAlpha(1f);
            tv_nodata.setText(getResources().getString(R.string.monitor_search_not_data));
            tv_nodata.setVisibility(View.GONE);
        }
    }

}
