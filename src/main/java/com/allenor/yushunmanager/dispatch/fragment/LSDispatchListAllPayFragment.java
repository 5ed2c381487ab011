/*
 * Shows a paged list of dispatch entries for the date passed to newInstance, with a fixed status
 * filter, and opens a detail screen for the tapped entry. newInstance stores the date in the
 * arguments, and onCreate reads it back. onCreateView binds the views and wires the listeners. The
 * first onResume calls onRefresh, which resets to page 1, and onLoadMore moves to the next page.
 * Both, along with the empty-layout button, go through getProducts. Its callback replaces or
 * extends the shared list and updates the list view's load-more and refresh state.
 */
package com.allenor.yushunmanager.dispatch.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.common.listview.LTListView;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.net_interface.LTNetworkDispatchIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragment;
import com.allenor.yushunmanager.bill.view.EmptyLayout;
import com.allenor.yushunmanager.dispatch.LTDispatchListDetailAct;
import com.allenor.yushunmanager.dispatch.adapter.DispatchListViewAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LSDispatchListAllPayFragment extends LSBaseFragment implements LTListView.IXListViewListener{

	@BindView(R.id.emptyLayout)
	protected EmptyLayout emptyLayout;

	@BindView(R.id.dispatch_list_listview)
	LTListView mDispatchListListview;

	/**
	 * The page number is 1-based and sent with each request. onRefresh sets it to 1 and onLoadMore
	 * adds one. The callback reads it to decide whether to replace the list or append to it.
	 */
	private int mPageIndex = 1;
	private int mPageSize = 10;

	/**
	 * Lets onResume trigger the initial load only once, so coming back to the fragment does not
	 * reload the list.
	 */
	private boolean isFrist = true;
	/**
	 * Status filter sent unchanged with every request from this fragment.
	 */
	private String status = "";
	private String date;

	private DispatchListViewAdapter mAdapter;
	/**
	 * The adapter and this fragment share this list. The callback changes it in place, and the
	 * item click reads from it by index.
	 */
	private List<LTNetworkDispatchIF.DispatchListInfo.GasDispatchListBean> list = new ArrayList<LTNetworkDispatchIF.DispatchListInfo.GasDispatchListBean>();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Reads the date that newInstance stored, so the fragment must be created with those
		// arguments.
		date = bundle.getString("date");
	}

	public static LSDispatchListAllPayFragment newInstance(String date){
		Bundle args = new Bundle();
		args.putString("date", date);
		LSDispatchListAllPayFragment fragment = new LSDispatchListAllPayFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_dispatch_list_all, container, false);
		ButterKnife.bind(this, view);
		initView();
		return view;
	}

	private void initView(){
		mDispatchListListview.setXListViewListener(this);
		mDispatchListListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// List view positions are one ahead of list indices here, so a tap at position 1
				// reads element 0.
				bundle.putInt("planId", list.get(position - 1).planId);
				startActivity(LTDispatchListDetailAct.class, bundle);
			}
		});
		emptyLayout.bindView(mDispatchListListview);
		emptyLayout.setOnButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries using the current page index without resetting it.
				getProducts();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isFrist) {
			isFrist = false;
			onRefresh();
		}
	}

	@Override
	public void onRefresh() {
		mPageIndex = 1;
		getProducts();
	}

	private void getProducts() {
		showNormalHud();
		LTNetworkClient.getDispatchlist(date, status, mPageIndex, mPageSize, new Callback<LTNetworkDispatchIF.DispatchListInfo>() {
			@Override
			public void success(LTNetworkDispatchIF.DispatchListInfo dispatchListInfo, Response response) {
				emptyLayout.showSuccess();
				// A null body or an empty page clears the list and shows the empty state, whatever
				// the page number.
				if (dispatchListInfo == null || dispatchListInfo.gasDispatchList.size() == 0) {
					list.clear();
					emptyLayout.showEmpty();
				}else {
					// Page 1 replaces the contents and attaches a new adapter over the same list.
					// Later pages append to it.
					if (mPageIndex == 1) {
						list.clear();
						for (int i = 0; i < dispatchListInfo.gasDispatchList.size(); i ++) {
							list.add(dispatchListInfo.gasDispatchList.get(i));
						}
						mAdapter = new DispatchListViewAdapter(list);
						mDispatchListListview.setAdapter(mAdapter);
						mDispatchListListview.setPullLoadEnable(true);
					}else {
						for (int i = 0; i < dispatchListInfo.gasDispatchList.size(); i ++) {
							list.add(dispatchListInfo.gasDispatchList.get(i));
						}
					}
				}
				if(mAdapter != null){
					mAdapter.notifyDataSetChanged();
				}
				// Load-more stays enabled only while pages remain. With getTotalPage() returning
				// 3, page 2 leaves it on and page 3 turns it off. A null body turns it off.
				mDispatchListListview.setPullLoadEnable(dispatchListInfo != null && mPageIndex < dispatchListInfo.getTotalPage());
				mDispatchListListview.stopLoadMore();
				mDispatchListListview.stopRefresh();
				dissmissHud();
			}

			@Override
			public void failure(RetrofitError error) {
				// The list and the page index stay as they were, so the previous rows remain.
				emptyLayout.showNetFail();
				dissmissHud();
				mDispatchListListview.stopLoadMore();
				mDispatchListListview.stopRefresh();
			}
		});
	}

	@Override
	public void onLoadMore() {
		mPageIndex += 1;
		getProducts();
	}
}
