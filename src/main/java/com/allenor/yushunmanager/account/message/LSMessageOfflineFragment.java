/*
 * Displays messages fetched page by page from LTNetworkClient.getMessage in one of two lists: a
 * normal list, and an edit list with a footer for choose-all, status change and delete. Mode
 * switches arrive as strings on EventBus through onEvent, which the fragment receives while its
 * view exists; "edit" and "back" each reload page 1 into the list they show. Both lists share
 * pageIndex, which onLoadMore raises before each request and a failed load-more lowers again.
 * Chosen message ids collect in ids from choose-all and from the edit adapter, and onClick sends
 * them with changeMessage, updating local statuses on success and dropping the ids it added on
 * failure.
 */
package com.allenor.yushunmanager.account.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenor.common.LTUtils;
import com.allenor.common.ltlistview.LTBaseListView;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTMessageData;
import com.allenor.network.data_model.LTSimpleData;
import com.allenor.network.net_interface.LTNetworkUserIF;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.account.adapter.LSMessageAdapter;
import com.allenor.yushunmanager.account.adapter.LSMessageAdapter2;
import com.allenor.yushunmanager.account.adapter.LSMessageEditAdapter;
import com.allenor.yushunmanager.account.adapter.LSMessageEditAdapter2;
import com.allenor.yushunmanager.base.LSBaseFragment;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the list listener and item-click listener for both list views and as click listener for
 * the footer controls; mIsEdit decides which list a load-more belongs to.
 */
public class LSMessageOfflineFragment extends LSBaseFragment implements LTBaseListView.LTListViewListener,
		AdapterView.OnItemClickListener, View.OnClickListener
{

	/**
	 * List shown outside edit mode, backed by mMessage through messageAdapter2.
	 */
	private LTBaseListView mListView;

	/**
	 * List shown in edit mode, backed by mMessageEdit through messageEditAdapter2.
	 */
	private LTBaseListView mListViewEdit;

	private LSMessageAdapter messageAdapter;// 非编辑默认状态

	private LSMessageAdapter2 messageAdapter2;// 非编辑默认状态

	private LSMessageEditAdapter messageEditAdapter;// 编辑状态

	private LSMessageEditAdapter2 messageEditAdapter2;// 编辑状态

	/**
	 * Page number starting at 1, shared by both lists; the first resume, "edit" and "back" reset
	 * it to 1, and onLoadMore raises it before asking.
	 */
	private int pageIndex = 1;

	/**
	 * Page size sent with every getMessage request.
	 */
	private int pageItems = 10;

	private boolean mIsFirst = true;
	/**
	 * True between an "edit" and a "back" event.
	 */
	private boolean mIsEdit = false;// 是否是编辑状态

	private boolean mIsFirstEdit = true;// 编辑状态的是否是第一次进入该页面
	private boolean mIsFirstView = true;

	/**
	 * Messages of the normal list; page 1 replaces its content and later pages append to it.
	 */
	private List<LTMessageData.MessageEntity> mMessage = new ArrayList<LTMessageData.MessageEntity>();
	/**
	 * Messages of the edit list, filled the same way; a delete success removes the deleted entries
	 * from it.
	 */
	private List<LTMessageData.MessageEntity> mMessageEdit = new ArrayList<LTMessageData.MessageEntity>();
	private RelativeLayout message_edit_foot;
	private ImageView message_choose_all;// 全选
	private TextView tv_choose_all, tv_change_status, tv_delete;
	private TextView tv_empty;
	private boolean mChooseAll = false;// 全选

	/**
	 * Message ids chosen for the next status or delete request; choose-all adds and removes
	 * entries, both buttons merge in the adapter's ids, a delete success and "back" empty it.
	 */
	List<String> ids = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.f_message, container, false);
		// Undone in onDestroyView, so onEvent receives posts only while this view exists.
		EventBus.getDefault().register(this);
		mListView = (LTBaseListView) view.findViewById(R.id.ls_message);
		mListViewEdit = (LTBaseListView) view.findViewById(R.id.ls_message_edit);
		message_edit_foot = (RelativeLayout) view.findViewById(R.id.message_edit_foot);
		message_choose_all = (ImageView) view.findViewById(R.id.message_choose_all);
		tv_choose_all = (TextView) view.findViewById(R.id.tv_choose_all);
		tv_change_status = (TextView) view.findViewById(R.id.tv_change_status);
		tv_delete = (TextView) view.findViewById(R.id.tv_delete);
		tv_empty = (TextView) view.findViewById(R.id.tv_empty);
		// initdata uses the views found above, so it must run after them.
		initdata();
		// A new view holds no list yet, so its first resume loads page 1.
		mIsFirst = true;
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Only the first resume after the view is made loads page 1. Later resumes keep the list
		// as it is until "back" reloads it.
		if (mIsFirst)
		{
			pageIndex = 1;
			getData(true);
			mIsFirst = false;
		}

	}

	/**
	 * Wires both lists to this fragment with pulling off; load-more is switched on only once a
	 * page arrives.
	 */
	private void initdata()
	{
		mListView.setOnItemClickListener(this);
		mListView.setListViewListener(this);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListViewEdit.setOnItemClickListener(this);
		mListViewEdit.setListViewListener(this);
		mListViewEdit.setPullLoadEnable(false);
		mListViewEdit.setPullRefreshEnable(false);
		
		message_choose_all.setOnClickListener(this);
		tv_choose_all.setOnClickListener(this);
		tv_change_status.setOnClickListener(this);
		tv_delete.setOnClickListener(this);

	}

	/**
	 * 离线消息
	 */
	private void getData(boolean isFirst)
	{
		// isFirst marks a reload of page 1; only a load-more, passing false, moves pageIndex back
		// on failure.
		showNormalHud();
		LTNetworkClient.getMessage(pageIndex, pageItems, 1, new Callback<LTMessageData>()
		{
			@Override
			public void success(LTMessageData ltMessageData, Response response)
			{
				dissmissHud();
				if (ltMessageData != null && ltMessageData.message != null)
				{
					if (ltMessageData.message.size() == 0)
					{
						mListView.setVisibility(View.GONE);
						tv_empty.setVisibility(View.VISIBLE);
					} else
					{
						mListView.setVisibility(View.VISIBLE);
						tv_empty.setVisibility(View.GONE);
					}
					// Page 1 replaces the list and gets a new adapter over mMessage; later pages
					// only append, and the notify below redraws them.
					if (pageIndex == 1)
					{
						mMessage.clear();
						mMessage.addAll(ltMessageData.message);
						messageAdapter2 = new LSMessageAdapter2(getActivity(), mMessage);
						mListView.setAdapter(messageAdapter2);
						mListView.setPullLoadEnable(true);
					} else
					{
						mMessage.addAll(ltMessageData.message);
					}

				} else
				{
					// A null body or null message list is shown as empty.
					mListView.setVisibility(View.GONE);
					tv_empty.setVisibility(View.VISIBLE);
				}

				if (messageAdapter2 != null)
				{
					messageAdapter2.notifyDataSetChanged();
				}

				// More pages can be loaded only while pageIndex is below totalPage; for example,
				// page 2 of 3 allows load-more and page 3 of 3 turns it off, as does a null body.
				if (ltMessageData != null && pageIndex < ltMessageData.totalPage)
				{
					mListView.setPullLoadEnable(true);
				} else
				{
					mListView.setPullLoadEnable(false);
				}

				mListView.stopLoadMore();
			mListView.stopRefresh();
			}

			@Override
			public void failure(RetrofitError error)
			{
				dissmissHud();
				// A failed load-more gives its page back, so the next pull asks for it again.
				if (!isFirst)
				{
					pageIndex--;
				}
				mListView.stopLoadMore();
				LTUtils.errorPerformance(getActivity(), error);
			}
		});
	}

	/**
	 * 编辑页面的数据
	 */
	private void getEditData(boolean isFirst)
	{
		// Same paging as getData, but for mMessageEdit and mListViewEdit; later pages notify the
		// adapter right where they are appended.
		showNormalHud();
		LTNetworkClient.getMessage(pageIndex, pageItems, 1, new Callback<LTMessageData>()
		{
			@Override
			public void success(LTMessageData ltMessageData, Response response)
			{
				dissmissHud();
				// A null body, a null list or an empty page hides the edit list and shows
				// tv_empty.
				if (ltMessageData == null || ltMessageData.message == null || ltMessageData.message.size() == 0)
				{
					mListViewEdit.setVisibility(View.GONE);
					tv_empty.setVisibility(View.VISIBLE);
				} else
				{
					if (ltMessageData.message.size() == 0)
					{
						mListViewEdit.setVisibility(View.GONE);
						tv_empty.setVisibility(View.VISIBLE);
					} else
					{
						mListViewEdit.setVisibility(View.VISIBLE);
						tv_empty.setVisibility(View.GONE);
					}
					if (pageIndex == 1)
					{
						mMessageEdit.clear();
						mMessageEdit.addAll(ltMessageData.message);
						messageEditAdapter2 = new LSMessageEditAdapter2(getActivity(), mMessageEdit);
						mListViewEdit.setAdapter(messageEditAdapter2);
						mListViewEdit.setPullLoadEnable(true);
					} else
					{
						mMessageEdit.addAll(ltMessageData.message);
						messageEditAdapter2.notifyDataSetChanged();
					}
				}

				if (ltMessageData != null && pageIndex < ltMessageData.totalPage)
				{
					mListViewEdit.setPullLoadEnable(true);
				} else
				{
					mListViewEdit.setPullLoadEnable(false);
				}

				mListViewEdit.stopRefresh();
				mListViewEdit.stopLoadMore();
			}

			@Override
			public void failure(RetrofitError error)
			{
				dissmissHud();
				// As in getData, a failed load-more gives its page back: a failed page 3 leaves
				// pageIndex at 2, so the next pull asks for 3 again.
				if (!isFirst)
				{
					pageIndex--;
				}
				mListViewEdit.stopLoadMore();
				LTUtils.errorPerformance(getActivity(), error);
			}
		});
	}

	/**
	 * Compares each posted string case-insensitively; "edit" and "back" switch modes, the others
	 * set the status button's text and whether it and the delete button are enabled.
	 */
	public void onEvent(String hasEdit)
	{
		if (!TextUtils.isEmpty(hasEdit) && hasEdit.equalsIgnoreCase("edit"))
		{
			mIsEdit = true;
			mListView.setVisibility(View.GONE);
			mListViewEdit.setVisibility(View.VISIBLE);
			message_edit_foot.setVisibility(View.VISIBLE);
			tv_change_status.setTextColor(getResources().getColor(R.color.color_text_00d0a5));
			tv_change_status.setEnabled(true);
			tv_delete.setEnabled(false);
			mChooseAll = false;
			message_choose_all.setSelected(mChooseAll);
			tv_choose_all.setSelected(mChooseAll);
			// This fragment is registered too, so its own "status" branch also handles this post
			// and leaves the status button empty and disabled until a later event enables it.
			EventBus.getDefault().post("status");
			// Edit mode reloads its list from page 1 on every entry.
			pageIndex = 1;
			if (mIsFirstEdit)
			{
				mIsFirstEdit = false;
				getEditData(true);
			} else
			{
				getEditData(true);
			}
		}

		if (!TextUtils.isEmpty(hasEdit) && hasEdit.equalsIgnoreCase("back"))
		{
			mListView.setVisibility(View.VISIBLE);
			mListViewEdit.setVisibility(View.GONE);
			message_edit_foot.setVisibility(View.GONE);
			// Leaving edit mode forgets chosen ids and reloads the normal list from page 1, so
			// status changes made while editing show in the data from the server.
			ids.clear();
			pageIndex = 1;
			getData(true);
			mIsEdit = false;
		}
		
		if (!TextUtils.isEmpty(hasEdit) && hasEdit.equalsIgnoreCase("status"))
		{
			tv_change_status.setText("");
			tv_change_status.setEnabled(false);
		}
		
		// Each of these three strings sets the status button's label from a string resource and
		// enables delete; only the last disables the status button.
		if(!TextUtils.isEmpty(hasEdit) && hasEdit.equalsIgnoreCase("全部设为已读"))
		{
			tv_change_status.setText(getResources().getString(R.string.message_choose_all));
			tv_change_status.setTextColor(getResources().getColor(R.color.color_text_00d0a5));
			tv_change_status.setEnabled(true);
			tv_delete.setEnabled(true);
		}
		
		if(!TextUtils.isEmpty(hasEdit) && hasEdit.equalsIgnoreCase("设为已读"))
		{
			tv_change_status.setText(getResources().getString(R.string.message_choose_item));
			tv_change_status.setTextColor(getResources().getColor(R.color.color_text_00d0a5));
			tv_change_status.setEnabled(true);
			tv_delete.setEnabled(true);
		}
		
		if(!TextUtils.isEmpty(hasEdit) && hasEdit.equalsIgnoreCase("已读"))
		{
			tv_change_status.setText(getResources().getString(R.string.message_choose_item_read));
			tv_change_status.setTextColor(getResources().getColor(R.color.color_text_2e3444));
			tv_change_status.setEnabled(false);
			tv_delete.setEnabled(true);
		}
		
	}

	@Override
	public void onRefresh()
	{
	}

	@Override
	public void onLoadMore()
	{
		// Raised first so the request asks for the next page; the mode picks which list receives
		// it.
		pageIndex++;
		if (mIsEdit)
		{
			getEditData(false);
		} else
		{
			getData(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(final View v)
	{
		switch (v.getId())
		{
		case R.id.tv_choose_all:
			break;
		// Toggles choose-all over the loaded edit messages: on flags each entry and adds its id
		// once, off clears the flags and removes each id; the posted string also reaches onEvent
		// here and sets the status button.
		case R.id.message_choose_all://全选
			mChooseAll = !mChooseAll;
			message_choose_all.setSelected(mChooseAll);
			tv_choose_all.setSelected(mChooseAll);
			tv_delete.setEnabled(true);
			if (mChooseAll)
			{
				EventBus.getDefault().post("全部设为已读");
				for (int i = 0; i < mMessageEdit.size(); i++)
				{
					mMessageEdit.get(i).isChoose = true;
					messageEditAdapter2.notifyDataSetChanged();
					if(!ids.contains(mMessageEdit.get(i).messageId))
					{
						ids.add(mMessageEdit.get(i).messageId);
					}
				}
			} else
			{
				EventBus.getDefault().post("status");
				for (int i = 0; i < mMessageEdit.size(); i++)
				{
					mMessageEdit.get(i).isChoose = false;
					messageEditAdapter2.notifyDataSetChanged();
					// List.remove(Object) drops only the first matching id.
					ids.remove(mMessageEdit.get(i).messageId);
				}
			}
			break;
		case R.id.tv_change_status://设为已读或者已读， 当点击全选的时候，修改状态
			// ids holds what choose-all put there; a failed request drops what it added to them.
			final int chosen = ids.size();
			// Example: choose-all put 3 ids and the adapter adds 2, giving 5; a failure clears
			// indices 3 to 5 and leaves the first 3.
			if(messageEditAdapter2 != null && messageEditAdapter2.getIds() != null && messageEditAdapter2.getIds().size() > 0)
			{
				ids.addAll(messageEditAdapter2.getIds());
			}
			if (ids != null && ids.size() > 0)
			{
			    
				// Sends code 1; on success every message in mMessage whose id is in ids gets
				// status 1, and "delete" is posted, which onEvent here has no branch for.
				LTNetworkClient.changeMessage(new LTNetworkUserIF.ChangeMessage(ids, 1), new retrofit.Callback<LTSimpleData>()
				{
					@Override
					public void success(LTSimpleData ltSimpleData, Response response)
					{
						for (int i = 0; i < mMessage.size(); i++)
						{
							for (int j = 0; j < ids.size(); j++)
							{
								if (mMessage.get(i).messageId.equals(ids.get(j)))
								{
									mMessage.get(i).status = 1;
								}
							}
						}
						EventBus.getDefault().post("delete");
					}

					@Override
					public void failure(RetrofitError error)
					{
						ids.subList(Math.min(chosen, ids.size()), ids.size()).clear();
					}
				});
			}
			else
			{
				// With nothing chosen, the ids of every loaded edit message are sent; chosen is 0
				// here, so a failure empties ids again.
				if(mMessageEdit != null && mMessageEdit.size() != 0)
				{
					for(int i = 0;i < mMessageEdit.size(); i++)
					{
						ids.add(mMessageEdit.get(i).messageId);
					}
				}
				LTNetworkClient.changeMessage(new LTNetworkUserIF.ChangeMessage(ids, 1), new retrofit.Callback<LTSimpleData>()
				{
					@Override
					public void success(LTSimpleData ltSimpleData, Response response)
					{
						for (int i = 0; i < mMessage.size(); i++)
						{
							for (int j = 0; j < ids.size(); j++)
							{
								if (mMessage.get(i).messageId.equals(ids.get(j)))
								{
									mMessage.get(i).status = 1;
								}
							}
						}
						EventBus.getDefault().post("delete");
					}

					@Override
					public void failure(RetrofitError error)
					{
						ids.subList(Math.min(chosen, ids.size()), ids.size()).clear();
					}
				});
				
			}
			// Runs as soon as the request is sent, before its answer returns.
			tv_change_status.setTextColor(getResources().getColor(R.color.color_text_2e3444));
			break;
		case R.id.tv_delete:
			// Ids from the adapter are merged in without duplicates before the delete request. As
			// for the status button, a failure drops what was added.
			final int chosenBefore = ids.size();
			if(messageEditAdapter2 != null && messageEditAdapter2.getIds() != null && messageEditAdapter2.getIds().size() > 0)
			{
				for(int i = 0;i < messageEditAdapter2.getIds().size();i++)
				{
					if(!ids.contains(messageEditAdapter2.getIds().get(i)))
					{
						ids.add(messageEditAdapter2.getIds().get(i));
					}
				}
			}
			if (ids != null && ids.size() > 0)
			{
				// Sends code 2; on success matching entries of mMessage get status 2 and set
				// isDetele, while matching entries of mMessageEdit are removed.
				LTNetworkClient.changeMessage(new LTNetworkUserIF.ChangeMessage(ids, 2), new retrofit.Callback<LTSimpleData>()
				{
					@Override
					public void success(LTSimpleData ltSimpleData, Response response)
					{       
						for(int i = 0;i < mMessage.size();i++)
						{
							for(int j = 0;j < ids.size();j++)
							{
								if(mMessage.get(i).messageId.equals(ids.get(j)))
								{
									mMessage.get(i).status = 2;
									isDetele = true;
								}
							}
						}
						// Example: edit list a, b, c with ids a and b; a is removed at index 0, i
						// steps back so b, now at 0, is checked and removed, and c stays.
						for(int i = 0;i < mMessageEdit.size();i++)
						{
							for(int j = 0;j < ids.size();j++)
							{
								if(mMessageEdit.get(i).messageId.equals(ids.get(j)))
								{
									mMessageEdit.get(i).status = 2;
									mMessageEdit.remove(mMessageEdit.get(i));
									messageEditAdapter2.notifyDataSetChanged();
									// the removed item's slot now holds the next one, check it again
									i--;
									break;
								}
							}
						}
						// The deleted ids are done with, so none is sent again later.
						ids.clear();
						// Posted only when some message in mMessage matched a deleted id.
						if(isDetele)
						{
							EventBus.getDefault().post("delete");
						}
					}

					@Override
					public void failure(RetrofitError error)
				    {
						ids.subList(Math.min(chosenBefore, ids.size()), ids.size()).clear();
				    }
				});

			}
			break;
		}
	}

	/**
	 * Set by a delete success that matched a message in mMessage; it decides whether "delete" is
	 * posted.
	 */
	boolean isDetele = false;

}
