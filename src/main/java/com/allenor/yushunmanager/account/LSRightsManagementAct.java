/*
 * Shows the list of rights read from the control string array and saves them through a two-step
 * confirmation. The adapter renders mDdata, and tapping a row does nothing. The save button opens
 * a prompt with request code 28, and LSDialogDidAppear fills in its message according to that
 * code. Confirming code 28 opens a second prompt with code 29, and confirming that one starts the
 * download progress screen. Tapping the role area switches to the role screen and closes this one.
 */
package com.allenor.yushunmanager.account;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenor.common.dialog.fragment.SimpleDialogFragment;
import com.allenor.common.dialog.iface.LSDialogFragmentListener;
import com.allenor.network.data_model.LTControlInfo;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.account.adapter.LSAccountRightsAdapter;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseNavFragment;

import java.util.ArrayList;
import java.util.List;

public class LSRightsManagementAct extends LSBaseFragmentActivity implements LSDialogFragmentListener

{
	// 角色Layout
	private RelativeLayout rl_role;
	// 权限集合
	private List<LTControlInfo> mDdata = new ArrayList<LTControlInfo>();
	// 权限的列表
	private LSAccountRightsAdapter mAdapter;
	/**
	 * Reused for both prompts; the request code set before each show() decides which branch
	 * handles the dialog.
	 */
	private SimpleDialogFragment.SimpleDialogBuilder builder;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_rights);
		builder = SimpleDialogFragment.createBuilder(this, getSupportFragmentManager());
		rl_role = (RelativeLayout) findViewById(R.id.rl_role);
		// Fills mDdata before the adapter below is created over it.
		initData();

		rl_role.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				LSRightsManagementAct.this.startActivity(LSAccountRoleAct.class);
				// Finishing here removes this screen from the back stack, so backing out of the
				// role screen does not return to it.
				LSRightsManagementAct.this.finish();
			}
		});
		
		ListView listview = (ListView) findViewById(R.id.lv_account_control);
		mAdapter = new LSAccountRightsAdapter(mDdata, LSRightsManagementAct.this);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Row taps have no effect.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		
	}

	@Override
	public void onStart() {
		super.onStart();
		setNavBarTitle(getString(R.string.account_control));
		setNavBarDrawable(LSBaseNavFragment.BtnType.LEFT_BACK, LSBaseNavFragment.BtnType.RIGTT_SAVE);
	}
	
	@Override
	public void NavBarOnClick(LSBaseNavFragment.NavClickPostion pos) {
		switch(pos)
		{
		case LeftBtn:
			// The back button closes the screen.
			finish();
			break;
		case RightBtn:
			// Save opens the first confirmation, with code 28.
			builder
			.setTitle(R.string.dialog_prompt)
			.setLayoutId(R.layout.f_dialog_prompt)
			.setPositiveButtonText(R.string.monitor_ok)
			.setNegativeButtonText(R.string.monitor_cancel)
			.setRequestCode(28)
			.show();
			break;
		default:
			break;
		}
	}
	
	public void initData() {// 初始化权限列表的
		String control[] = this.getResources().getStringArray(R.array.control);
		for (int i = 0; i < control.length; i++) {
			LTControlInfo data = new LTControlInfo();
			data.setTv_account_control(control[i]);
			// Every right starts in state 2; the adapter decides how that value is shown.
			data.setState(2);
			mDdata.add(data);
		}

	}

	@Override
	public void LSDialogDidAppear(DialogFragment dialog) {
	      SimpleDialogFragment dialogf = (SimpleDialogFragment)dialog;
	      int id =  dialogf.getRequestCode();
	      switch(id)
	      {
	      case 28:
	    	  	// Both prompts use f_dialog_prompt, so the same tv_verson view shows the message
	    	  	// for code 28 (save settings) or code 29 (update data).
	    	  	TextView tv_collect = (TextView)dialogf.getCustomView().findViewById(R.id.tv_verson);
	    	    tv_collect.setText(getResources().getString(R.string.account_save_setting));
	    	  	break;
	      case 29:
	    	  	TextView tv_update = (TextView)dialogf.getCustomView().findViewById(R.id.tv_verson);
	    	  	tv_update.setText(getResources().getString(R.string.account_update_data));
	    	  	break;
	      default:
	    	  	break;
	      }
	}

	@Override
	public void LSDialogDidDisappear(DialogFragment dialog) {
		
	}

	@Override
	public void LSDialogOnButtonClicked(DialogFragment dialog, ButtonType buttonType, int requestCode) {
	      SimpleDialogFragment dialogf = (SimpleDialogFragment)dialog;
	      int id =  dialogf.getRequestCode();
	      if(buttonType == ButtonType.POSITIVE)
		  {
	    	  switch(id)
	    	  {
	    	  case 28:
	    		  	// Confirming the save prompt leads into the update-data prompt with code 29.
	    		  	builder
	    		  	.setTitle(R.string.dialog_prompt)
	    		  	.setLayoutId(R.layout.f_dialog_prompt)
	    		  	.setPositiveButtonText(R.string.monitor_ok)
	    		  	.setNegativeButtonText(R.string.monitor_cancel)
	    		  	.setRequestCode(29)
	    		  	.show();	 
	    		    
	    	  		break;
	    	  case 29:
	    		  	// Confirming code 29 opens the download progress screen; cancel on either
	    		  	// prompt does nothing.
	    		  	startActivity(LSAccountDownloadProgresssAct.class);
	    		  	break;
	    	  default:
	    		  	break;
	    	  }
		  }
	}

	@Override
	public void LSDialogOnLoad(DialogFragment dialog) {
		
	}
	
   



}
