/*
 * Lets the user pick, toggle and reorder account control entries, then saves them into
 * LSApp.mUserData and the database. initData builds mDdata from the saved comma lists or from the
 * paired resource arrays, and item clicks, drags and the role picker all edit that one list in
 * place. An entry's state is 1 or 2, and 2 means selected. Saving writes the selected names to
 * str_tab and the full order to str_all_tab. Saving runs through two prompts: confirming the first
 * (code 28) stores the data and shows the second (code 29), whose confirmation opens the download
 * progress screen.
 */
package com.allenor.yushunmanager.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenor.common.C;
import com.allenor.common.LTUtils;
import com.allenor.common.dialog.fragment.SimpleDialogFragment;
import com.allenor.common.dialog.iface.LSDialogFragmentListener;
import com.allenor.common.listview.draglistview.DragSortListView;
import com.allenor.network.data_model.LTControlInfo;
import com.allenor.network.data_model.LTUserData;
import com.allenor.yushunmanager.LSApp;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.account.adapter.LSControlAdapter;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseNavFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LSAccountControlAct extends LSBaseFragmentActivity implements View.OnClickListener, LSDialogFragmentListener {
    /**
     * Backing list given to mAdapter and read by every save and selection check; its order is the
     * on-screen order and the order later written to str_all_tab.
     */
    private List<LTControlInfo> mDdata = new ArrayList<LTControlInfo>();
    private RelativeLayout mRl_role;
    private TextView mTv_control_name;
    private LSControlAdapter mAdapter;
    /**
     * Built once in initView and reused for both prompts; each show differs only in its request
     * code.
     */
    private SimpleDialogFragment.SimpleDialogBuilder builder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_rights);
        // initView must come before initData, because initData writes the label into
        // mTv_control_name.
        initView();
        initData();
        initlistener();

    }

    private void initView() {
        mRl_role = (RelativeLayout) findViewById(R.id.rl_role);
        mTv_control_name = (TextView) findViewById(R.id.tv_control_name);
        DragSortListView mlistView = (DragSortListView) findViewById(R.id.lv_account_control);
        mAdapter = new LSControlAdapter(mDdata, this);
        // 自定义移动位置的效果
        mlistView.setDropListener(onDrop);

        mlistView.setAdapter(mAdapter);
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                LTControlInfo entity;
                // Any tap, even on a state-0 entry, switches the label to the custom text, as a
                // drag does in onDrop.
                mTv_control_name.setText(R.string.control_costom);
                // 获取该位置的实体类
                entity = mDdata.get(position);
                // 状态为0的项不能点击
                if (entity.getState() == 0) {
                } else {// 在1和2之间切换该项的状态
                    // 3 - state turns 1 into 2 and 2 into 1, so a second tap undoes the first.
                    entity.setState(3 - entity.getState());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        builder = SimpleDialogFragment.createBuilder(this, getSupportFragmentManager());
    }

    private void initlistener() {
        mRl_role.setOnClickListener(this);
    }

    /**
     * 删除拖动的实体类并将它的新增到新的位置上
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // The item is read before removal so it can be reinserted at index to once it has been
            // taken out.
            LTControlInfo item = mAdapter.getItem(from);
            mAdapter.remove(from);
            mAdapter.insert(item, to);
            mTv_control_name.setText(R.string.control_costom);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A role is applied only when the role picker started in onClick (request 31) replies with
        // result 30.
        if (requestCode == 31 && resultCode == 30) {
            if (data != null) {
                String name = data.getStringExtra(C.INTENT_CONTRAL);
                String nameid = data.getStringExtra(C.INTENT_CONTRALID);
                mTv_control_name.setText(name);
                // setData resets mDdata to the default resource order, which drops any dragged
                // order, before the states are set from the role.
                setData();

                // nameid names a string resource found by reflection; each entry whose name occurs
                // as a substring of that string becomes selected (2), and every other entry
                // becomes unselected (1).
                String allrolecontrol = getResources().getString(LTUtils.getResourceByReflect(nameid));
                for (int n = 0; n < mDdata.size(); n++) {
                    if (allrolecontrol.contains(mDdata.get(n).getAccount_control_name())) {
                        mDdata.get(n).setState(2);
                    } else {
                        mDdata.get(n).setState(1);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }


        }
    }

    //控制权限数据
    private void updataUserData_strTab() {
        // Example: entries A (2), B (1), C (2) give "A,C,me,"; every name ends with a comma, and
        // "me," is always appended last.
        StringBuilder strTab = new StringBuilder();
        for (int i = 0; i < mDdata.size(); i++) {
            if (mDdata.get(i).getState() == 2) {
                strTab.append(mDdata.get(i).getAccount_control_name());
                strTab.append(",");
            }
        }
        strTab.append("me");
        strTab.append(",");
        LSApp.mUserData.str_tab = strTab.toString();
    }

    //控制顺序数据
    private void updataUserData_strAllTab() {
        // Same format as str_tab but with every entry in list order: A, B, C give "A,B,C,me,",
        // which initData later splits back into that order.
        StringBuilder strAllTab = new StringBuilder();
        for (int i = 0; i < mDdata.size(); i++) {
            strAllTab.append(mDdata.get(i).getAccount_control_name());
            strAllTab.append(",");
        }
        strAllTab.append("me");
        strAllTab.append(",");
        LSApp.mUserData.str_all_tab = strAllTab.toString();
    }

    //保存数据到数据库
    private void updataUserData() {
        LTUtils.deleteAll(LTUserData.class);
        LTUtils.saveOrUpdate(LSApp.mUserData);
    }

    @Override
    public void onStart() {
        super.onStart();
        setNavBarTitle(getString(R.string.account_control));
        setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.RIGTT_SAVE);
    }

    @Override
    public void NavBarOnClick(LSBaseNavFragment.NavClickPostion pos) {
        switch (pos) {
            case LeftBtn:
                backfinish();
                break;
            case RightBtn:
                // Saving with no entry in state 2 is refused with a message, so the prompt never
                // opens with an empty selection.
                if (!hasSelected()) {
                    showMessage(R.string.account_download_no_control);
                    return;
                }
                // Request code 28 marks the save prompt; LSDialogDidAppear fills its text and
                // LSDialogOnButtonClicked performs the save on confirm.
                builder.setTitle(R.string.dialog_prompt).
                        setLayoutId(R.layout.f_dialog_prompt).
                        setPositiveButtonText(R.string.monitor_ok).
                        setNegativeButtonText(R.string.monitor_cancel).
                        setRequestCode(28).
                        show();
                break;
            default:
                break;
        }

    }

    private void backfinish() {
        Intent intent = new Intent();
        // Result 30 with an empty intent is sent back for both the back key and the nav bar's left
        // button.
        setResult(30, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backfinish();
    }


    /**
     * Leaves mDdata empty when there is no user data or no str_tab.
     */
    public void initData() {
        String[] control_name;
        String[] control;
        if (LSApp.mUserData == null) {
            return;
        }
        if (LSApp.mUserData.str_tab == null) {
            return;
        }
        // A non-empty str_all_tab means a saved order exists, so its names are restored in that
        // order under the saved role label; otherwise the default resource order and the custom
        // label are used.
        if (LSApp.mUserData.str_all_tab != null && LSApp.mUserData.str_all_tab.length() >= 1) {
            mTv_control_name.setText(LSApp.mUserData.str_control_name);
            // Dropping the trailing comma before splitting makes "A,B,me," yield [A, B, me] with
            // no empty last element.
            control_name = LSApp.mUserData.str_all_tab.substring(0, LSApp.mUserData.str_all_tab.length() - 1).split(",");
            control = new String[control_name.length];
            int controlIndex;
            List<String> listcontrol_name;
            listcontrol_name = Arrays.asList(getResources().getStringArray(R.array.control_name));
            for (int n = 0; n < control_name.length; n++) {
                // control and control_name are read as parallel arrays: a name's index in
                // control_name picks its display text in control.
                controlIndex = listcontrol_name.indexOf(control_name[n]);
                control[n] = getResources().getStringArray(R.array.control)[controlIndex];
            }
        } else {
            mTv_control_name.setText(R.string.control_costom);
            control = getResources().getStringArray(R.array.control);
            control_name = getResources().getStringArray(R.array.control_name);
        }

        // Stops one short of the end, so the last name is not listed; with a saved order, that
        // name is the "me" appended when saving.
        for (int i = 0; i < control_name.length - 1; i++) {
            LTControlInfo info = new LTControlInfo();
            info.setTv_account_control(control[i]);
            info.setAccount_control_name(control_name[i]);
            // str_tab.contains is a substring test on the comma list: names found there start
            // selected (2), and others start unselected (1).
            info.setState(
                    LSApp.mUserData.str_tab.contains(control_name[i]) ?
                            2 :
                            1);
            mDdata.add(info);
        }
    }

    private void setData() {
        String[] control = getResources().getStringArray(R.array.control);
        String[] control_name = getResources().getStringArray(R.array.control_name);
        mDdata.clear();
        // States are left unset here; onActivityResult assigns every entry's state right after
        // this call.
        for (int i = 0; i < control_name.length - 1; i++) {
            LTControlInfo info = new LTControlInfo();
            info.setTv_account_control(control[i]);
            info.setAccount_control_name(control_name[i]);
            mDdata.add(info);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mRl_role)) {
            // Opens the role picker with request code 31, which onActivityResult matches.
            startActivityForResult(LSAccountRoleAct.class, null, 31);
        }
    }

    @Override
    public void LSDialogOnLoad(DialogFragment dialog) {
    }

    @Override
    public void LSDialogOnButtonClicked(DialogFragment dialog, ButtonType buttonType, int requestCode) {
        // The switch uses the code stored on the dialog, not the requestCode argument.
        int code = ((SimpleDialogFragment) dialog).getRequestCode();
        if (buttonType == ButtonType.POSITIVE) {
            switch (code) {
                case 28:
                    // The follow-up prompt (29) is shown before the save below runs.
                    builder.setTitle(R.string.dialog_prompt).
                            setLayoutId(R.layout.f_dialog_prompt).
                            setPositiveButtonText(R.string.monitor_ok).
                            setNegativeButtonText(R.string.monitor_cancel).
                            setRequestCode(29).
                            show();
                    // str_tab and str_all_tab must be rebuilt before updataUserData, because that
                    // method saves LSApp.mUserData as it stands.
                    updataUserData_strTab();
                    updataUserData_strAllTab();
                    LSApp.mUserData.str_control_name = mTv_control_name.getText().toString();
                    updataUserData();
                    LSApp.hasDoSave = true;
                    break;
                case 29:
                    // Confirming the second prompt opens the download progress screen.
                    startActivity(LSAccountDownloadProgresssAct.class);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void LSDialogDidAppear(DialogFragment dialog) {
        SimpleDialogFragment simpleDialogFragment = (SimpleDialogFragment) dialog;
        int code = simpleDialogFragment.getRequestCode();
        // Both prompts share f_dialog_prompt; the request code decides which message goes into its
        // tv_verson text view.
        switch (code) {
            case 28:
                TextView tv_collect = (TextView) simpleDialogFragment.getCustomView().
                        findViewById(R.id.tv_verson);
                tv_collect.setText(getResources().getString(R.string.account_save_setting));
                break;
            case 29:
                TextView tv_update = (TextView) simpleDialogFragment.getCustomView().
                        findViewById(R.id.tv_verson);
                tv_update.setText(getResources().getString(R.string.account_update_data));
                break;
            default:
                break;
        }
    }

    @Override
    public void LSDialogDidDisappear(DialogFragment dialog) {
    }

    /**
     * True when at least one entry is in state 2; an empty list gives false.
     */
    private boolean hasSelected() {
        for (LTControlInfo item : mDdata) {
            if (item.getState() == 2) {
                return true;
            }
        }
        return false;
    }
}
