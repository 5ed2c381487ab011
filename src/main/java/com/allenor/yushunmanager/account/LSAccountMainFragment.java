/*
 * Shows the signed-in account's details as label/value rows in a list. Each time viewDidAppear
 * runs, it requests the user info from the network. On success it rebuilds the shared data list
 * that the adapter reads, and on failure it passes the error to LTUtils.errorPerformance.
 */
package com.allenor.yushunmanager.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.allenor.common.LTUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTAccountInfo;
import com.allenor.network.data_model.LTUserInfoData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.account.adapter.LSNormalAdapter;
import com.allenor.yushunmanager.base.LSBaseFragment;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSAccountMainFragment extends LSBaseFragment implements View.OnTouchListener{
    LSNormalAdapter mAdapter;
    /**
     * Same list given to mAdapter; the success callback clears it, refills it and then notifies
     * the adapter.
     */
    ArrayList<LTAccountInfo> data = new ArrayList<>();
    private LTUserInfoData mData;
    /**
     * Public no-argument constructor, which the framework needs when it recreates fragments.
     */
    public LSAccountMainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_ls_account, container, false);
        view.setOnTouchListener(this);
        ListView mListview = (ListView) view.findViewById(R.id.lv_main);
        mAdapter = new LSNormalAdapter<LTAccountInfo>(data, getActivity());
        mListview.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void viewDidAppear() {
        // Runs on every appearance, so the rows refresh each time; until a reply arrives, the
        // earlier rows stay on screen.
        LTNetworkClient.getUserInfo(new Callback<LTUserInfoData>() {
            @Override public void failure(RetrofitError error) {
                LTUtils.errorPerformance(getActivity(),error);
            }

            @Override public void success(LTUserInfoData userInfo, Response response) {
                // A null reply, or one that comes after the fragment left its activity, leaves the
                // rows from the last successful load on screen.
                if (userInfo != null && isAdded()) {
                    mData = userInfo;
                    // The rows are rebuilt from scratch, so a reload never duplicates them.
                    data.clear();
                    // Each field adds a row only when it is non-null and non-empty, in this fixed
                    // order; e.g. mobile "123" with an empty email gives just the mobile row, and
                    // a reply with every field empty leaves the list empty.
                    if(mData.mobile != null && !mData.mobile.equalsIgnoreCase("")) {
                        data.add(new LTAccountInfo(getString(R.string.account_mobile), mData.mobile));
                    }
                    if(mData.email != null && !mData.email.equalsIgnoreCase("")) {
                        data.add(new LTAccountInfo(getString(R.string.account_email), mData.email));
                    }
                    if(mData.getStatusStr() != null && !mData.getStatusStr().equalsIgnoreCase("")) {
                        data.add(new LTAccountInfo(getString(R.string.account_status), mData.getStatusStr()));
                    }
                    if(mData.cardNumber != null && !mData.cardNumber.equalsIgnoreCase("")) {
                        data.add(new LTAccountInfo(getString(R.string.account_carnumber), mData.cardNumber));
                    }
                    if(mData.banlance != null && !mData.banlance.equalsIgnoreCase("")) {
                        data.add(new LTAccountInfo(getString(R.string.account_banlance), mData.banlance));
                    }
                    if(mData.creditLine != null && !mData.creditLine.equalsIgnoreCase("")) {
                        data.add(new LTAccountInfo(getString(R.string.account_creditline), mData.creditLine));
                    }
                    if(mData.enterpriseName != null && !mData.enterpriseName.equalsIgnoreCase("")) {
                        data.add(new LTAccountInfo(getString(R.string.account_enterprisename), mData.enterpriseName));
                    }
                    if(mData.contactPerson != null && !mData.contactPerson.equalsIgnoreCase("")) {
                        data.add(new LTAccountInfo(getString(R.string.account_contactperson), mData.contactPerson));
                    }
                    if(mData.contactMobile != null && !mData.contactMobile.equalsIgnoreCase("")) {
                        data.add(new LTAccountInfo(getString(R.string.account_contactmobile), mData.contactMobile));
                    }
                    if(mData.contactEmail != null && !mData.contactEmail.equalsIgnoreCase("")) {
                        data.add(new LTAccountInfo(getString(R.string.account_contactemail), mData.contactEmail));
                    }
                    // A single notify after all rows are added redraws the list once.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed, so it still reaches other handlers.
        return false;
    }
}
