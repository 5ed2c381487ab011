/*
 * Lets the user choose which of a product's modules are displayed. Modules whose display flag is
 * "1" start in the current grid and those flagged "0" start in the selectable grid. newInstance
 * packs the list and product id into the arguments, onCreate reads them back, and onCreateView
 * binds the views before running initData. After Edit, tapping a module moves it to the other
 * grid. Finish leaves edit mode and sends the names of the current grid's modules to the server,
 * and an "OK" reply closes the host activity.
 */
package com.allenor.yushunmanager.monitor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenor.common.LTUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTCodeData;
import com.allenor.network.data_model.LTModuleListData;
import com.allenor.network.net_interface.LTNetworkProductIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragment;
import com.allenor.yushunmanager.monitor.adapter.LSModuleSetAdapter;
import com.allenor.yushunmanager.monitor.view.LSGridView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 设备监控中详细页面显示的模块设置，展示界面
 */

public class LSModuleSetDetailFragment extends LSBaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.bt_edit)
    Button mBtEdit;
    @BindView(R.id.gv_module_current)
    LSGridView mGvModuleCurrent;
    @BindView(R.id.gv_module_select)
    LSGridView mGvModuleSelect;
    @BindView(R.id.bt_finish)
    Button mBtFinish;
    /**
     * Full module list from the arguments; it is only read, in initData.
     */
    private ArrayList<LTModuleListData.Module> mData;
    private LSModuleSetAdapter adapterDetailCurrent;
    private LSModuleSetAdapter adapterDetailSelect;
    /**
     * Gates onItemClick: taps move modules only while this is true, and only onClick changes it.
     */
    boolean isEdit = false;
    /**
     * Modules shown in the current grid and the source of the names saveData sends; every change
     * here is followed by notifyDataSetChanged on adapterDetailCurrent.
     */
    private ArrayList<LTModuleListData.Module> mDetailCurrent = new ArrayList<>();
    private ArrayList<LTModuleListData.Module> mDetailSelect = new ArrayList<>();
    private String mProductId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments set by newInstance; without them getArguments() returns null and this
        // line throws.
        mData = (ArrayList<LTModuleListData.Module>) getArguments().getSerializable("data");
        mProductId = getArguments().getString("productId");

    }

    /**
     * Stores the list as a Serializable under "data" and the id under "productId", the keys
     * onCreate reads back.
     */
    public static LSModuleSetDetailFragment newInstance(ArrayList<LTModuleListData.Module> data, String productId) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putString("productId", productId);
        LSModuleSetDetailFragment fragment = new LSModuleSetDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_monitor_moduledetail, container, false);
        ButterKnife.bind(this, view);
        // initData uses the bound grids, so it must run after ButterKnife.bind.
        initData();
        return view;
    }

    private void initData() {
        // On null or empty data both grids get adapters over empty lists.
        if (mData != null && mData.size() > 0) {
            for (LTModuleListData.Module module : mData) {
                // The flag match ignores case. A module whose display is null, empty or any other
                // value goes into neither list and is never saved. Example: flags "1", "0", "2"
                // put the first module in current, the second in select and drop the third.
                if (!TextUtils.isEmpty(module.display) && module.display.equalsIgnoreCase("1")) {
                    mDetailCurrent.add(module);
                } else if (!TextUtils.isEmpty(module.display) && module.display.equalsIgnoreCase("0")) {
                    mDetailSelect.add(module);
                }
            }
        }
        adapterDetailCurrent = new LSModuleSetAdapter(mDetailCurrent, getActivity());
        adapterDetailSelect = new LSModuleSetAdapter(mDetailSelect, getActivity());
        mGvModuleCurrent.setAdapter(adapterDetailCurrent);
        mGvModuleSelect.setAdapter(adapterDetailSelect);
        // Both grids share this fragment as listener, and onItemClick tells them apart by view id.
        mGvModuleCurrent.setOnItemClickListener(this);
        mGvModuleSelect.setOnItemClickListener(this);
    }

    /**
     * Edit turns on delete marks only on the current grid. Finish turns them off and calls
     * saveData on every tap, even when no module was moved.
     */
    @OnClick({R.id.bt_edit, R.id.bt_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_edit:
                isEdit = true;
                mBtEdit.setVisibility(View.INVISIBLE);
                mBtFinish.setVisibility(View.VISIBLE);
                adapterDetailCurrent.setShowDelete(true);
                adapterDetailCurrent.notifyDataSetChanged();
                break;
            case R.id.bt_finish:
                isEdit = false;
                mBtEdit.setVisibility(View.VISIBLE);
                mBtFinish.setVisibility(View.INVISIBLE);
                adapterDetailCurrent.setShowDelete(false);
                adapterDetailCurrent.notifyDataSetChanged();
                // isEdit is already false here, so taps during the request no longer move modules.
                saveData();
                break;

        }

    }

    /**
     * Outside edit mode taps do nothing. In edit mode the tapped module leaves its grid and is
     * appended to the other, and both adapters are notified so both grids redraw.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.gv_module_current:
                if (isEdit) {
                    LSModuleSetAdapter adapter = (LSModuleSetAdapter) adapterView.getAdapter();
                    // The module is read from the tapped grid's own adapter. remove drops the
                    // first entry equal to it, so a module listed twice moves one copy per tap.
                    LTModuleListData.Module data = (LTModuleListData.Module) adapter.getItem(position);

                    mDetailCurrent.remove(data);
                    adapterDetailCurrent.notifyDataSetChanged();

                    mDetailSelect.add(data);
                    adapterDetailSelect.notifyDataSetChanged();
                }
                break;
            case R.id.gv_module_select:
                if (isEdit) {
                    LSModuleSetAdapter adapter = (LSModuleSetAdapter) adapterView.getAdapter();
                    LTModuleListData.Module data = (LTModuleListData.Module) adapter.getItem(position);

                    mDetailSelect.remove(data);
                    adapterDetailSelect.notifyDataSetChanged();

                    mDetailCurrent.add(data);
                    adapterDetailCurrent.notifyDataSetChanged();
                }
                break;

        }
    }

    /**
     * Does nothing when the product id is null or empty. Names go into modules in current-grid
     * order, skipping modules with an empty moduleName, and moduleSimples is sent as an empty
     * list. Example: current holds A, an unnamed module and B, so modules is [A, B].
     */
    private void saveData() {
        if (!TextUtils.isEmpty(mProductId)) {
            //mProductId 产品的id
            LTNetworkProductIF.SetModuleChoice mSaveData = new LTNetworkProductIF.SetModuleChoice();
            mSaveData.modules = new ArrayList<>();

            mSaveData.moduleSimples = new ArrayList<>();
            for (LTModuleListData.Module module : mDetailCurrent) {
                if (!TextUtils.isEmpty(module.moduleName)) {
                    mSaveData.modules.add(module.moduleName);
                }
            }

            // Both callbacks below dismiss this HUD before anything else.
            showNormalHud();
            LTNetworkClient.SetModuleChoice(mProductId, mSaveData, new Callback<LTCodeData>() {
                @Override
                public void success(LTCodeData ltCodeData, Response response) {
                    dissmissHud();
                    // Success is only code "OK" in any case; the host activity is then finished,
                    // unless the user has left it already.
                    // Any other code, or null, shows the failure toast and keeps the screen open.
                    if (ltCodeData.code != null && ltCodeData.code.equalsIgnoreCase("OK")) {
                        LTUtils.showToast(getContext(), R.string.monitor_module_save_success);
                        //退出界面
                        if (getActivity() != null) getActivity().finish();
                    } else {
                        LTUtils.showToast(getContext(), R.string.monitor_module_save_failed);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    dissmissHud();
                    // A network or conversion error gets the same toast as a non-"OK" code, and
                    // the screen stays open.
                    LTUtils.showToast(getContext(), R.string.monitor_module_save_failed);
                }
            });
        }
    }
}
