/*
 * Shows a form for binding a scanned device as a new product, then sends it to one of three bind
 * requests chosen by the device type. newInstance stores the scan data in the arguments, onCreate
 * reads it back, and onCreateView uses its type to label the form and to show either the standard
 * row or the plate-number row. The standard is picked in LSChoiceStandardAct: onActivityResult
 * stores it in mParameter, and onResume copies its name and the shared LSApp address into the
 * form. The confirm button opens a dialog, and its OK button runs requestNewProduct, which checks
 * the fields, shows a HUD while the request runs and goes back on a non-null reply.
 */
package com.allenor.yushunmanager.monitor.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.allenor.common.LTUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTCodeData;
import com.allenor.network.data_model.LTModuleStandardListData;
import com.allenor.network.data_model.LTScanData;
import com.allenor.network.net_interface.LTNetworkProductIF;
import com.allenor.yushunmanager.LSApp;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragment;
import com.allenor.yushunmanager.monitor.act.LSChoiceStandardAct;
import com.phillipcalvin.iconbutton.IconButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSMonitorNewProductFragment extends LSBaseFragment implements View.OnTouchListener, View.OnClickListener {
    /**
     * Request code passed to LSChoiceStandardAct; onActivityResult compares the result code with
     * this value, so the chooser has to finish with the same value for its choice to be stored.
     */
    public static final int GET_TYPE = 0x11;
    private LTScanData mLTScanData;
    /**
     * Standard chosen in LSChoiceStandardAct; it stays null until one is picked, and a "speed"
     * product cannot be sent while it is null.
     */
    private LTModuleStandardListData.Parameters mParameter;

    EditText mVolume;
    EditText mName;
    TextView mRegin;

    private View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only newInstance puts the scan data here; onCreateView and requestNewProduct read
        // mLTScanData without a null check, so the fragment has to be built through newInstance.
        if (getArguments().containsKey("LTScanData")) {
            mLTScanData = getArguments().getParcelable("LTScanData");
        }
    }

    public static LSMonitorNewProductFragment newInstance(LTScanData mLTScanData) {
        LSMonitorNewProductFragment fragment = new LSMonitorNewProductFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("LTScanData", mLTScanData);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_monitor_newproduct, container, false);
        // Together with onTouch returning true, the root view consumes every touch, so touches do
        // not fall through to views behind this fragment.
        view.setOnTouchListener(this);

        // The left id holds the back IconButton and the right id holds the confirm TextView.
        IconButton btn_left = (IconButton) view.findViewById(R.id.btn_left);
        TextView btn_right = (TextView) view.findViewById(R.id.btn_right);
        btn_right.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        mView = view;

        mVolume = (EditText) view.findViewById(R.id.tv_volume_value);
        mName = (EditText) view.findViewById(R.id.tv_name_value);
        mRegin = (TextView) view.findViewById(R.id.tv_regin_value);

        // The "speed" test ignores case but the "gas" and "car" tests are case-sensitive substring
        // checks, so "SPEED" shows the standard row, "gas_tank" gets the gas label, and "Car"
        // falls through to the last branch, which shows the raw type.
        if (mLTScanData.type != null && mLTScanData.type.equalsIgnoreCase("speed")) {
            ((TextView) view.findViewById(R.id.tv_type_value)).setText(R.string.monitor_fast);
            view.findViewById(R.id.rl_parameterId).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_parameterId).setOnClickListener(this);
        } else if (mLTScanData.type != null && mLTScanData.type.contains("gas")) {
            ((TextView) view.findViewById(R.id.tv_type_value)).setText(R.string.monitor_gassation);
        } else if (mLTScanData.type != null && mLTScanData.type.contains("car")) {
            // Car devices swap the region row for the plate-number row that requestNewProduct
            // reads.
            view.findViewById(R.id.rl_regin).setVisibility(View.GONE);
            view.findViewById(R.id.rl_car).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_type_value)).setText(R.string.monitor_addliquid_car);
        } else {
            ((TextView) view.findViewById(R.id.tv_type_value)).setText(mLTScanData.type);
        }
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs on return from LSChoiceStandardAct, so a standard stored by
        // onActivityResult shows up here.
        if (mParameter != null) {
            TextView textView = (TextView) mView.findViewById(R.id.tv_parameterId_value);
            textView.setText(mParameter.name);
        }

        // The region field is filled again from the shared address on every resume and replaces
        // whatever text it showed.
        if (LSApp.mUserAddress != null) {
            TextView textView = (TextView) mView.findViewById(R.id.tv_regin_value);
            textView.setText(LSApp.mUserAddress);
        }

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
                // The request is sent only from the dialog's positive button; the negative button
                // just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.monitor_create_bind);
                builder.setTitle("");
                builder.setPositiveButton(R.string.monitor_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestNewProduct();
                    }
                });

                builder.setNegativeButton(R.string.monitor_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
                break;
            case R.id.rl_parameterId:
                // The chosen standard comes back through onActivityResult as a "Parameters" extra.
                Intent intent = new Intent(getActivity(), LSChoiceStandardAct.class);
                startActivityForResult(intent, GET_TYPE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case GET_TYPE:
                mParameter = data.getExtras().getParcelable("Parameters");
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void requestNewProduct() {
        // A null type becomes "", so the equalsIgnoreCase and contains calls below cannot throw;
        // an empty type then matches no request branch.
        String type = mLTScanData.type == null ? "" : mLTScanData.type;
        String deviceId = mLTScanData.id;
        String volume = ((EditText) mView.findViewById(R.id.tv_volume_value)).getText().toString();
        String name = ((EditText) mView.findViewById(R.id.tv_name_value)).getText().toString();
        String t_regen = ((TextView) mView.findViewById(R.id.tv_regin_value)).getText().toString();
        // Coordinates are sent as text, so a latitude of 31.2 becomes "31.2".
        String lat = LSApp.mUserLat + "";
        String lng = LSApp.mUserLng + "";
        String car_num = "";
        // Checks run in order and stop at the first failure: volume and name, then the standard
        // for speed devices, then the plate for car devices. Each failure shows its own toast.
        if (volume == null || volume.equalsIgnoreCase("") ||
                name == null || name.equalsIgnoreCase("")) {
            LTUtils.showToast(getActivity(), R.string.monitor_intact_args);
            return;
        }
        if (type.equalsIgnoreCase("speed") && (mParameter == null)) {
            LTUtils.showToast(getActivity(), R.string.monitor_size);

            return;
        }
        if (type.contains("car")) {
            car_num = ((EditText) mView.findViewById(R.id.tv_car_number_value)).getText().toString();

            if (car_num == null || car_num.equalsIgnoreCase("")) {
                LTUtils.showToast(getActivity(), R.string.monitor_plate_number);

                return;
            }
        }
        // The request branch is picked as the form was: "speed" in any case first, then car and
        // gas by substring. A type matching none of them passes validation yet sends nothing.
        if (type.equalsIgnoreCase("speed")) {
            showNormalHud();
            // mParameter is non-null here, because the check above returns for a speed type that
            // has no standard.
            String pid = mParameter.id;
            LTNetworkClient.setBindSpeedInfo(new LTNetworkProductIF.BindSpeedData(deviceId, volume, name, t_regen,
                    lat, lng, pid), new Callback<LTCodeData>() {
                @Override
                public void success(LTCodeData ltCodeData, Response response) {
                    dissmissHud();
                    // A null body keeps the form open with no toast. On failure the HUD is only
                    // hidden and no error is shown.
                    if (ltCodeData != null) {
                        LTUtils.showToast(getActivity(), R.string.monitor_bind_success);

                        back();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    dissmissHud();
                }
            });
        } else if (type.contains("car")) {
            showNormalHud();

            LTNetworkClient.setBindCarInfo(new LTNetworkProductIF.BindCarData(deviceId, volume, name, t_regen,
                    lat, lng, car_num), new Callback<LTCodeData>() {
                @Override
                public void success(LTCodeData ltCodeData, Response response) {
                    dissmissHud();
                    // Same handling as the speed request: back() runs only on a non-null body.
                    if (ltCodeData != null) {
                        LTUtils.showToast(getActivity(), R.string.monitor_bind_success);

                        back();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    dissmissHud();
                }
            });
        } else if (type.contains("gas")) {
            showNormalHud();

            LTNetworkClient.setBindGasInfo(new LTNetworkProductIF.BindGasData(deviceId, volume, name, t_regen,
                    lat, lng), new Callback<LTCodeData>() {
                @Override
                public void success(LTCodeData ltCodeData, Response response) {
                    dissmissHud();
                    // Same handling as the other two requests.
                    if (ltCodeData != null) {
                        LTUtils.showToast(getActivity(), R.string.monitor_bind_success);

                        back();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    dissmissHud();
                }
            });
        }
    }

}
