/*
 * Lets the user bind the scanned item to one of the products returned by the bind-list request.
 * When the view is built, that request fills the ListView with name-and-location rows, and the
 * search box filters those rows through the adapter. Tapping a row asks for confirmation, matches
 * the row back to its product to get a product id, and sends a bind request pairing that id with
 * the id of the scan data given to newInstance. A reply code of "0" shows a success message and
 * leaves the page. The right button opens the new-product page with the same scan data instead.
 */
package com.allenor.yushunmanager.monitor.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTBindListData;
import com.allenor.network.data_model.LTCodeData;
import com.allenor.network.data_model.LTMonitorExistproduct;
import com.allenor.network.data_model.LTScanData;
import com.allenor.network.net_interface.LTNetworkProductIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragment;
import com.allenor.yushunmanager.monitor.adapter.LSMonitorExistProductAdapter;
import com.allenor.yushunmanager.monitor.view.LSMonitorIconCenterEditText;
import com.phillipcalvin.iconbutton.IconButton;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSMonitorExistProductFragment extends LSBaseFragment implements View.OnTouchListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView et_nodata;
    private LTScanData mLTScanData;

    /**
     * The scan data goes into the fragment arguments under "LTScanData", so it survives the
     * fragment being recreated; onCreate reads it back with the same key.
     */
    public static LSMonitorExistProductFragment newInstance(LTScanData mLTScanData){
        LSMonitorExistProductFragment fragment = new LSMonitorExistProductFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("LTScanData", mLTScanData);
        fragment.setArguments(mBundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the key is absent, mLTScanData stays null, and the bind request and the new-product
        // page both read it.
        if(getArguments().containsKey("LTScanData")) {
            mLTScanData = getArguments().getParcelable("LTScanData");
        }
    }

    /**
     * The adapter stays null until the bind list arrives. The search watcher and the row-click
     * dialog both depend on it.
     */
    private LSMonitorExistProductAdapter mAdapter;
    ListView mList;
    /**
     * data holds the display rows handed to the adapter. mListData keeps the full product records,
     * whose productId the rows do not carry.
     */
    List<LTMonitorExistproduct> data = new ArrayList<>();
    List<LTBindListData.BindData> mListData = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_monitor_existproduct,container,false);
        // Returning true from onTouch consumes touches on the root. Taps on empty parts of this
        // page then do not reach the views of the fragment below it.
        view.setOnTouchListener(this);
        IconButton btn_left = (IconButton) view.findViewById(R.id.btn_left);
        et_nodata = (TextView) view.findViewById(R.id.et_nodata);
        TextView btn_right = (TextView) view.findViewById(R.id.btn_right);
        LSMonitorIconCenterEditText et_search = (LSMonitorIconCenterEditText) view.findViewById(R.id.et_search);
        et_search.addTextChangedListener(textWatcher);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        mList = (ListView) view.findViewById(R.id.lv_moniter_existproduct);
        mList.setOnItemClickListener(this);
        // The HUD shown here is dismissed in both the success and the failure callback.
        showNormalHud();
        LTNetworkClient.getBindList(new Callback<LTBindListData>() {
            @Override
            public void success(LTBindListData ltBindListData, Response response) {
                dissmissHud();
                // Rows in data are built in the same order as products. A null response or null
                // products leaves the list without an adapter.
                if(ltBindListData!=null&&ltBindListData.products!=null){
                    for(LTBindListData.BindData data1:ltBindListData.products){
                        data.add(new LTMonitorExistproduct(data1.name,data1.location));
                    }
                    // mListData is replaced outright by the response list rather than appended to.
                    mListData = ltBindListData.products;
                    // The adapter receives this fragment, so it can reach public members such as
                    // showData.
                    mAdapter = new LSMonitorExistProductAdapter(data,getActivity(),LSMonitorExistProductFragment.this);
                    mList.setAdapter(mAdapter);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dissmissHud();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                back();
                break;
            case R.id.btn_right:
                // The new page is added over this one and put on the back stack. Back then pops it
                // and shows this list again, unchanged.
                LSMonitorNewProductFragment fragment = LSMonitorNewProductFragment.newInstance(mLTScanData);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fl_monitersetting, fragment);              //添加，后加入的位于上方
                transaction.addToBackStack("fragment7");
                transaction.commit();
                break;
        }
    }
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text typed before the list arrives is not applied, because the adapter is built
            // unfiltered when the response comes in.
            if (mAdapter != null) {
                mAdapter.getFilter().filter(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The row's position is captured as final for use inside the dialog's button listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.monitor_isbind);
        builder.setTitle("");
        builder.setPositiveButton(R.string.monitor_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // position counts the shown rows, which the search may have filtered, so the
                // product is found by the row's name and location.
                LTMonitorExistproduct row = mAdapter.getItem(position);
                // The first product whose name and location both match wins. When two products
                // share both values, the later one cannot be chosen, and when none match,
                // productId stays null and is still sent.
                String productId = null;
                for (LTBindListData.BindData d : mListData)
                    if (productId == null && TextUtils.equals(d.name, row.getTv_oldproduct())
                            && TextUtils.equals(d.location, row.getTv_oldproduct_state()))
                        productId = d.productId;
                // The bind pairs the scan data's id from the arguments with the chosen product id.
                LTNetworkProductIF.BindData bindData = new LTNetworkProductIF.BindData(mLTScanData.id,productId);
                showNormalHud();
                LTNetworkClient.setBindInfo(bindData, new Callback<LTCodeData>() {
                    @Override
                    public void success(LTCodeData ltCodeData, Response response) {
                        dissmissHud();
                        // Only code "0" counts as success. Any other code dismisses the HUD
                        // without a message and leaves the user on this page.
                        if(ltCodeData.code.equalsIgnoreCase("0")){
                            showMessage(R.string.monitor_bind_success);
                            back();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dissmissHud();
                    }
                });
            }
        });
        builder.setNegativeButton(R.string.monitor_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Passing false shows the no-data text and passing true hides it; nothing in this class calls
     * it.
     */
    public void showData(boolean b){
        if(!b){
            et_nodata.setVisibility(View.VISIBLE);
        }else{
            et_nodata.setVisibility(View.GONE);
        }
    }
}
