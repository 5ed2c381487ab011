/*
 * Lets the user pick at most two shortcut modules for a product. At start the first two modules
 * whose simpleDisplay is "1" fill the current grid, and every other module fills the selectable
 * grid. Arguments from newInstance are read in onCreate, and onCreateView binds the views before
 * running initData. In edit mode taps move modules between the grids, and a move into a full
 * current grid is refused with tv_more shown. Finish leaves edit mode and sends the current names
 * as moduleSimples, and an "OK" reply closes the host activity.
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
import android.widget.TextView;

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
 * 设备监控中详细页面显示的模块设置，快捷设置界面
 */

public class LSModuleSetFastFragment extends LSBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Shown when a move into the full current grid is refused and hidden again only by an accepted
     * move.
     */
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.bt_edit)
    Button mBtEdit;
    @BindView(R.id.gv_module_current)
    LSGridView mGvModuleCurrent;
    @BindView(R.id.gv_module_select)
    LSGridView mGvModuleSelect;
    @BindView(R.id.bt_finish)
    Button mBtFinish;
    private ArrayList<LTModuleListData.Module> mData;
    /**
     * Gates onItemClick: taps move modules only while this is true, and only onClick changes it.
     */
    boolean isEdit = false;
    private LSModuleSetAdapter adapterShortcutCurrent;
    private LSModuleSetAdapter adapterShortcutSelect;
    /**
     * Current shortcut modules. initData and onItemClick add to it only while it holds fewer than
     * two, so it never exceeds two.
     */
    private ArrayList<LTModuleListData.Module> mShortcutCurrent = new ArrayList<>();
    private ArrayList<LTModuleListData.Module> mShortcutSelect = new ArrayList<>();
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
     * Stores the list under "data" and the id under "productId", the keys onCreate reads back.
     */
    public static LSModuleSetFastFragment newInstance(ArrayList<LTModuleListData.Module> Data, String productId) {
        Bundle args = new Bundle();
        args.putSerializable("data", Data);
        args.putString("productId", productId);
        LSModuleSetFastFragment fragment = new LSModuleSetFastFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_monitor_modulefast, container, false);
        ButterKnife.bind(this, view);
        // initData uses the bound grids, so it must run after ButterKnife.bind.
        initData();
        return view;
    }

    private void initData() {
        adapterShortcutCurrent = new LSModuleSetAdapter(mShortcutCurrent, getContext());
        adapterShortcutSelect = new LSModuleSetAdapter(mShortcutSelect, getContext());
        // The adapters are built always; the grids get them and the click listeners only when
        // data is non-empty.
        if (mData != null && mData.size() > 0) {
            // i counts modules placed in current, and the i < 2 test comes last, so a third "1"
            // module falls to select. Any other flag, including null or empty, also goes to
            // select. Example: flags "1", "0", "1", "1" put modules 1 and 3 in current and 2 and 4
            // in select.
            int i = 0;
            for (LTModuleListData.Module module : mData) {
                if (!TextUtils.isEmpty(module.simpleDisplay) && module.simpleDisplay.equalsIgnoreCase("1") && i < 2) {
                    mShortcutCurrent.add(module);
                    i++;
                } else {
                    mShortcutSelect.add(module);
                }
            }

            mGvModuleCurrent.setAdapter(adapterShortcutCurrent);
            mGvModuleSelect.setAdapter(adapterShortcutSelect);
            mGvModuleCurrent.setOnItemClickListener(this);
            mGvModuleSelect.setOnItemClickListener(this);
        }
    }

    /**
     * Taps do nothing outside edit mode. A tap in current always moves that module to select,
     * while a tap in select moves it to current only while current holds fewer than two.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.gv_module_current:
                if (isEdit) {
                    LSModuleSetAdapter adapter = (LSModuleSetAdapter) adapterView.getAdapter();
                    LTModuleListData.Module data = (LTModuleListData.Module) adapter.getItem(position);
                    // remove drops the first entry equal to the tapped module, so a duplicate
                    // moves one copy per tap.
                    mShortcutCurrent.remove(data);
                    adapterShortcutCurrent.notifyDataSetChanged();

                    mShortcutSelect.add(data);
                    adapterShortcutSelect.notifyDataSetChanged();
                }

                break;
            case R.id.gv_module_select:
                if (isEdit) {
                    LSModuleSetAdapter adapter = (LSModuleSetAdapter) adapterView.getAdapter();
                    LTModuleListData.Module data = (LTModuleListData.Module) adapter.getItem(position);

                    // Example: with one module in current the move goes through and current
                    // reaches two, and the next tap in select only shows tv_more.
                    if (mShortcutCurrent.size() < 2) {
                        mTvMore.setVisibility(View.INVISIBLE);
                        mShortcutSelect.remove(data);
                        adapterShortcutSelect.notifyDataSetChanged();

                        mShortcutCurrent.add(data);
                        adapterShortcutCurrent.notifyDataSetChanged();
                    } else {
                        mTvMore.setVisibility(View.VISIBLE);
                    }

                }
                break;

        }
    }


    /**
     * Does nothing when the product id is null or empty. Current module names, skipping empty
     * moduleName, go into moduleSimples, and modules is sent empty. Example: current [A, B] sends
     * moduleSimples [A, B] and modules [].
     */
    private void saveData() {
        if (!TextUtils.isEmpty(mProductId)) {
            //mProductId 产品的id
            LTNetworkProductIF.SetModuleChoice mSaveData = new LTNetworkProductIF.SetModuleChoice();
            mSaveData.modules = new ArrayList<>();
            mSaveData.moduleSimples = new ArrayList<>();
            for (LTModuleListData.Module module : mShortcutCurrent) {
                if (!TextUtils.isEmpty(module.moduleName)) {
                    mSaveData.moduleSimples.add(module.moduleName);
                }
            }

            // Both callbacks below dismiss this HUD before anything else.
            showNormalHud();
            LTNetworkClient.SetModuleChoice(mProductId, mSaveData, new Callback<LTCodeData>() {
                @Override
                public void success(LTCodeData ltCodeData, Response response) {
                    dissmissHud();
                    // Only code "OK" in any case counts as success, and the host activity then
                    // closes unless the user has left it already. Otherwise the failure toast
                    // shows and the screen stays open.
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


    /**
     * Edit turns on delete marks only on the current grid's adapter. Finish clears them and calls
     * saveData on every tap. initData always builds both adapters, so these calls work even when
     * the data was empty.
     */
    @OnClick({R.id.bt_edit, R.id.bt_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_edit:
                isEdit = true;
                mBtEdit.setVisibility(View.INVISIBLE);
                mBtFinish.setVisibility(View.VISIBLE);
                adapterShortcutCurrent.setShowDelete(true);
                adapterShortcutCurrent.notifyDataSetChanged();
                break;
            case R.id.bt_finish:
                isEdit = false;
                mBtEdit.setVisibility(View.VISIBLE);
                mBtFinish.setVisibility(View.INVISIBLE);
                adapterShortcutCurrent.setShowDelete(false);
                adapterShortcutCurrent.notifyDataSetChanged();
                // isEdit is already false here, so taps during the request no longer move modules.
                saveData();
                break;
        }

    }
}
