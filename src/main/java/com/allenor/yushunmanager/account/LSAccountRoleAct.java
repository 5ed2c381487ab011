/*
 * Shows a list of account roles for the user to choose from and returns the choice to the calling
 * activity. Rows are built from two parallel string arrays, one of names and one of ids. Tapping a
 * row returns that role's name and id with result code 30 and closes the screen. The cancel button
 * closes it without setting a result.
 */
package com.allenor.yushunmanager.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.allenor.common.C;
import com.allenor.network.data_model.LTAccountRoleInfo;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.account.adapter.LSAccountRoleAdapter;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseNavFragment;

import java.util.ArrayList;
import java.util.List;

public class LSAccountRoleAct extends LSBaseFragmentActivity {

	private List<LTAccountRoleInfo> mDdata = new ArrayList<LTAccountRoleInfo>();
	private Button btn_role_cancel;
	private LSAccountRoleAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_role);
		// Touches outside the window do not close it, so the only exits are the cancel button,
		// back, or a row tap.
		setFinishOnTouchOutside(false);
		initData();
		btn_role_cancel = (Button) findViewById(R.id.btn_role_cancel);
		btn_role_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			   finish();		
			}
		});
		ListView list = (ListView) findViewById(R.id.lv_account_role);
		mAdapter = new LSAccountRoleAdapter(mDdata, this);
		list.setAdapter(mAdapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes mDdata directly, which holds because the adapter is built
				// on the same list.
				LTAccountRoleInfo entity = mDdata.get(position);
				Intent intent=new Intent();
				intent.putExtra(C.INTENT_CONTRAL, entity.getTv_account_role());
				intent.putExtra(C.INTENT_CONTRALID, entity.getTv_account_role_id());
				// Callers tell a role pick apart by result code 30; the extras carry the role name
				// and its id.
				setResult(30, intent);
				finish();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		setNavBarTitle(getString(R.string.account_choose_role));
		setNavBarDrawable(LSBaseNavFragment.BtnType.NONE, LSBaseNavFragment.BtnType.NONE);
	}

	public void initData() {
		String[] role = getResources().getStringArray(R.array.account_role);
		String[] role_id = getResources().getStringArray(R.array.account_role_id);
		// The id array is read at the same index as the name array, so it must have at least as
		// many entries and be in the same order.
		for (int i = 0; i < role.length; i++) {
			LTAccountRoleInfo entity = new LTAccountRoleInfo();
			entity.setTv_account_role(role[i]);
			entity.setTv_account_role_id(role_id[i]);
			mDdata.add(entity);
		}
	}
}
