/*
 * Shows paged messages from the network client in one of two lists: a plain list, and an edit list
 * with a footer for choosing all, changing status and deleting. String events on EventBus switch
 * between the two modes and set the footer buttons. The fragment both posts and receives these
 * strings. Both lists share pageIndex: a page-1 load replaces a list and builds a new adapter, and
 * onLoadMore appends the next page. The ids list gathers message ids from choose-all and from the
 * edit adapter's picks, and the change requests send them with status 1 or 2, then update the
 * local entries on success.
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

import com.allenor.common.LSPreferenceUtils;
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
 * The fragment is its own listener for list load-more, for item clicks on both lists and for
 * clicks on the four footer controls.
 */
public class LSMessageAllFragment extends LSBaseFragment implements LTBaseListView.LTListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {
    private LTBaseListView mListView;
    private LTBaseListView mListViewEdit;
    private RelativeLayout message_edit_foot;
    private ImageView message_choose_all;
    private TextView tv_choose_all;
    private TextView tv_change_status;
    private TextView tv_delete;
    private TextView tv_empty;


    /**
     * Shared by both lists. It is reset to 1 on "edit" and "back", raised by onLoadMore, and
     * lowered again when that load fails.
     */
    private int pageIndex = 1;
    /**
     * Number of items asked for on each page request. Nothing here changes it.
     */
    private int pageItems = 10;
    /**
     * Makes onResume load only on the first resume after the view is made. Later resumes keep the
     * list already shown.
     */
    private boolean mIsFirst = true;
    /**
     * True from an "edit" event until a "back" event; onLoadMore uses it to choose which list gets
     * the next page.
     */
    private boolean mIsEdit = false;
    /**
     * Cleared by the first "edit" event only; both branches there make the same call, so it does
     * not change what is loaded.
     */
    private boolean mIsFirstEdit = true;
    private boolean mIsFirstView = true;
    /**
     * Set by a successful delete that matched an entry in the plain list; it decides whether
     * "delete" is posted afterwards.
     */
    boolean isDetele = false;
    /**
     * Flipped by the choose-all icon and reset to false on each "edit" event, keeping the icon and
     * its label selected together.
     */
    private boolean mChooseAll = false;

    private LSMessageAdapter messageAdapter;
    /**
     * A new one is built on each page-1 load over mMessage; later pages only append to mMessage
     * and notify it.
     */
    private LSMessageAdapter2 messageAdapter2;
    private LSMessageEditAdapter messageEditAdapter;
    /**
     * Built on page-1 edit loads over mMessageEdit; its getIds() supplies the items the user
     * picked one by one.
     */
    private LSMessageEditAdapter2 messageEditAdapter2;
    /**
     * Passed to the adapter made on a page-1 load, then appended to by later pages of the plain
     * list.
     */
    private List<LTMessageData.MessageEntity> mMessage = new ArrayList<>();
    private List<LTMessageData.MessageEntity> mMessageEdit = new ArrayList<>();
    /**
     * Ids for the next change request. Choose-all fills it, and the status and delete buttons
     * merge the adapter's picks into it. "back" and a successful delete empty it, and a failed
     * request trims it back.
     */
    List<String> ids = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_message, container, false);
        // Registered here and unregistered in onDestroyView, so onEvent runs only while the views
        // found below exist.
        EventBus.getDefault().register(this);
        mListView = (LTBaseListView) view.findViewById(R.id.ls_message);
        mListViewEdit = (LTBaseListView) view.findViewById(R.id.ls_message_edit);
        message_edit_foot = (RelativeLayout) view.findViewById(R.id.message_edit_foot);
        message_choose_all = (ImageView) view.findViewById(R.id.message_choose_all);
        tv_choose_all = (TextView) view.findViewById(R.id.tv_choose_all);
        tv_change_status = (TextView) view.findViewById(R.id.tv_change_status);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        // Must come after the findViewById calls above, since it sets listeners on those views.
        initdata();
        // A new view holds no list yet, so its first resume loads page 1.
        mIsFirst = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsFirst) {
            // A rebuilt view asks for page 1 again, not the page the old view last reached.
            pageIndex = 1;
            getData(true);
            mIsFirst = false;
        }

    }

    /**
     * Both lists start with pull-to-load and pull-to-refresh off. Pull-to-load is turned on only
     * after a successful load shows more pages remain.
     */
    private void initdata() {
        /**
         * 非编辑状态
         */
            mListView.setOnItemClickListener(this);
            mListView.setListViewListener(this);
            mListView.setPullLoadEnable(false);
            mListView.setPullRefreshEnable(false);

            /**
             * 编辑状态
             */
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
     * Shows the progress indicator, asks for page pageIndex and fills the plain list. isFirst
     * matters only on failure: page-1 loads pass true, so a failed first load does not lower
     * pageIndex.
     */
    private void getData(boolean isFirst) {
        showNormalHud();
        LTNetworkClient.getMessage(pageIndex, pageItems, 3, new Callback<LTMessageData>() {
            @Override
            public void success(LTMessageData ltMessageData, Response response) {
                dissmissHud();
                // A null body or null list hides the list and shows the empty text. The
                // "isEditable" preference is left as it was, and pull-to-load is turned off
                // further down.
                if (ltMessageData == null || ltMessageData.message == null) {
                    mListView.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    if (ltMessageData.message.size() == 0) {
                        mListView.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                        // Written on every response that has a list, whatever its page, so the
                        // preference tells whether the latest page returned items.
                        LSPreferenceUtils.setPrefBoolean(getContext(), "isEditable", false);
                    } else {
                        LSPreferenceUtils.setPrefBoolean(getContext(), "isEditable", true);
                        mListView.setVisibility(View.VISIBLE);
                        tv_empty.setVisibility(View.GONE);
                    }
                    // Page 1 replaces all content and attaches a new adapter. For example, after a
                    // "back" event pageIndex is 1, so the list is rebuilt from scratch.
                    if (pageIndex == 1) {
                        mMessage.clear();
                        mMessage.addAll(ltMessageData.message);
                        messageAdapter2 = new LSMessageAdapter2(getActivity(), mMessage);
                        mListView.setAdapter(messageAdapter2);
                        // The totalPage check below runs right after this and may turn it off
                        // again.
                        mListView.setPullLoadEnable(true);
                    } else {
                        mMessage.addAll(ltMessageData.message);
                    }
                }
                if (messageAdapter2 != null) {
                    messageAdapter2.notifyDataSetChanged();
                }
                // Pulling for more stays on while pages remain. For example, pageIndex 2 with
                // totalPage 3 keeps it on; pageIndex 3 turns it off. A null body turns it off.
                if (ltMessageData != null && pageIndex < ltMessageData.totalPage) {
                    mListView.setPullLoadEnable(true);
                } else {
                    mListView.setPullLoadEnable(false);
                }
                // Ends both list indicators whichever way the response went.
                mListView.stopLoadMore();
                mListView.stopRefresh();
            }

            @Override
            public void failure(RetrofitError error) {
                dissmissHud();
                // A failed load-more gives its page back, so the next pull asks for it again.
                if (!isFirst) {
                    pageIndex--;
                }
                // Only the load-more indicator is stopped here, since refresh is never turned on.
                mListView.stopLoadMore();
                LTUtils.errorPerformance(getActivity(), error);
            }
        });
    }

    /**
     * Loads page pageIndex into the edit list. It works like getData, but it writes no preference,
     * and it notifies the adapter only for later pages, because page 1 attaches a new one.
     */
    private void getEditData(boolean isFirst) {
        showNormalHud();
        LTNetworkClient.getMessage(pageIndex, pageItems, 3, new Callback<LTMessageData>() {
            @Override
            public void success(LTMessageData ltMessageData, Response response) {
                dissmissHud();
                // A null body, a null list or an empty page all hide the edit list and show the
                // empty text.
                if (ltMessageData == null || ltMessageData.message == null || ltMessageData.message.size() == 0) {
                    mListViewEdit.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    if (ltMessageData.message.size() == 0) {
                        mListViewEdit.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        mListViewEdit.setVisibility(View.VISIBLE);
                        tv_empty.setVisibility(View.GONE);
                    }
                    if (pageIndex == 1) {
                        mMessageEdit.clear();
                        mMessageEdit.addAll(ltMessageData.message);
                        messageEditAdapter2 = new LSMessageEditAdapter2(getActivity(), mMessageEdit);
                        mListViewEdit.setAdapter(messageEditAdapter2);
                        mListViewEdit.setPullLoadEnable(true);
                    } else {
                        mMessageEdit.addAll(ltMessageData.message);
                        // This adapter was built by an earlier page-1 load in edit mode.
                        messageEditAdapter2.notifyDataSetChanged();
                    }
                }
                // Same rule as the plain list: pull-to-load stays on only while pageIndex is below
                // totalPage.
                if (ltMessageData != null && pageIndex < ltMessageData.totalPage) {
                    mListViewEdit.setPullLoadEnable(true);
                } else {
                    mListViewEdit.setPullLoadEnable(false);
                }
                mListViewEdit.stopRefresh();
                mListViewEdit.stopLoadMore();
            }

            @Override
            public void failure(RetrofitError error) {
                dissmissHud();
                // A failed edit load-more gives its page back, just like the plain list.
                if (!isFirst) {
                    pageIndex--;
                }
                mListViewEdit.stopLoadMore();
                LTUtils.errorPerformance(getActivity(), error);
            }
        });
    }

    // 订阅
    public void onEvent(String hasEdit) {
        // Every String posted on the bus arrives here, including those this fragment posts itself.
        // Each branch matches one value, ignoring case. "edit" switches to the edit list and
        // footer and resets choose-all.
        if (!TextUtils.isEmpty(hasEdit) && hasEdit.equalsIgnoreCase("edit")) {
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
            // The fragment is itself subscribed, so its "status" branch below also runs. That
            // branch blanks and disables the status button that was just enabled above.
            EventBus.getDefault().post("status");


            // Starting again from page 1 makes getEditData replace the edit list and its adapter.
            pageIndex = 1;
            if (mIsFirstEdit) {
                mIsFirstEdit = false;
                getEditData(true);
            } else {
                getEditData(true);
            }
        }
        // "back" empties ids so picks from edit mode are not sent later. It reloads the plain list
        // from page 1, since edits may have changed statuses.
        if (!TextUtils.isEmpty(hasEdit) && hasEdit.equalsIgnoreCase("back")) {
            mListView.setVisibility(View.VISIBLE);
            mListViewEdit.setVisibility(View.GONE);
            message_edit_foot.setVisibility(View.GONE);
            ids.clear();
            pageIndex = 1;
            getData(true);
            mIsEdit = false;
        }

        // Posted on entering edit mode and when choose-all is turned off; it leaves the status
        // button without text and disabled.
        if (!TextUtils.isEmpty(hasEdit) && hasEdit.equalsIgnoreCase("status")) {
            tv_change_status.setText("");
            tv_change_status.setEnabled(false);
        }

        // Posted by choose-all when it turns on. This and the next two strings set the status
        // button's label, colour and enabled state, and each of them enables delete.
        if (!TextUtils.isEmpty(hasEdit) && hasEdit.equalsIgnoreCase("全部设为已读")) {

            tv_change_status.setText(getResources().getString(R.string.message_choose_all));
            tv_change_status.setTextColor(getResources().getColor(R.color.color_text_00d0a5));
            tv_change_status.setEnabled(true);
            tv_delete.setEnabled(true);

        }

        if (!TextUtils.isEmpty(hasEdit) && hasEdit.equalsIgnoreCase("设为已读")) {

            tv_change_status.setText(getResources().getString(R.string.message_choose_item));
            tv_change_status.setTextColor(getResources().getColor(R.color.color_text_00d0a5));
            tv_change_status.setEnabled(true);
            tv_delete.setEnabled(true);
        }

        // In this state the status button shows its read label in the dark colour and is disabled,
        // while delete stays enabled.
        if (!TextUtils.isEmpty(hasEdit) && hasEdit.equalsIgnoreCase("已读")) {

            tv_change_status.setText(getResources().getString(R.string.message_choose_item_read));
            tv_change_status.setTextColor(getResources().getColor(R.color.color_text_2e3444));
            tv_change_status.setEnabled(false);
            tv_delete.setEnabled(true);
        }

    }

    /**
     * Left empty; pull-to-refresh is off on both lists.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Raised before the request and lowered again if it fails. For example, with pageIndex 2 a
        // pull asks for page 3; if that fails, pageIndex goes back to 2.
        pageIndex++;
        if (mIsEdit) {
            getEditData(false);
        } else {
            getData(false);
        }
    }

    /**
     * Item clicks on either list do nothing here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_choose_all:
                // Turning it on marks every loaded edit item chosen and adds each id once. Turning
                // it off unmarks them and removes their ids. Only pages already loaded are
                // affected.
                mChooseAll = !mChooseAll;
                message_choose_all.setSelected(mChooseAll);
                tv_choose_all.setSelected(mChooseAll);
                // Delete is enabled whether choose-all was turned on or off.
                tv_delete.setEnabled(true);
                if (mChooseAll) {
                    EventBus.getDefault().post("全部设为已读");
                    for (int i = 0; i < mMessageEdit.size(); i++) {
                        mMessageEdit.get(i).isChoose = true;
                        messageEditAdapter2.notifyDataSetChanged();

                        if (!ids.contains(mMessageEdit.get(i).messageId)) {
                            ids.add(mMessageEdit.get(i).messageId);
                        }
                    }
                } else {
                    EventBus.getDefault().post("status");
                    for (int i = 0; i < mMessageEdit.size(); i++) {
                        mMessageEdit.get(i).isChoose = false;
                        messageEditAdapter2.notifyDataSetChanged();
                        ids.remove(mMessageEdit.get(i).messageId);
                    }
                }
                break;
            case R.id.tv_change_status:
                // Adds the adapter's picked ids to those already collected before sending. Those
                // collected are choose-all's; a failed request drops what it added to them.
                final int chosen = ids.size();
                if (messageEditAdapter2 != null && messageEditAdapter2.getIds() != null && messageEditAdapter2.getIds().size() > 0) {
                    ids.addAll(messageEditAdapter2.getIds());
                }

                // When some ids are gathered, only those are sent with status 1.
                if (ids != null && ids.size() > 0) {

                    LTNetworkClient.changeMessage(new LTNetworkUserIF.ChangeMessage(ids, 1), new Callback<LTSimpleData>() {
                        @Override
                        public void success(LTSimpleData ltSimpleData, Response response) {
                            /**
                             * 根据messageId改变数据
                             */
                            for (int i = 0; i < mMessage.size(); i++) {
                                // On success, every plain-list entry whose id is in ids gets
                                // status 1, and then "delete" is posted.
                                for (int j = 0; j < ids.size(); j++) {
                                    if (mMessage.get(i).messageId.equals(ids.get(j))) {
                                        mMessage.get(i).status = 1;
                                    }
                                }
                            }
                            EventBus.getDefault().post("delete");
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // For example, with chosen 3 and 2 adapter ids added, ids has 5
                            // entries, and subList(3, 5).clear() brings it back to 3. Math.min
                            // keeps the range valid if ids shrank meanwhile, for example after
                            // "back" cleared it.
                            ids.subList(Math.min(chosen, ids.size()), ids.size()).clear();
                        }
                    });
                }
                else {
                    // With nothing gathered, the id of every loaded edit item is added, and the
                    // request sends all of them with status 1.
                    if(mMessageEdit!=null&&mMessageEdit.size()!=0) {
                        for (int i = 0; i < mMessageEdit.size(); i++) {
                            ids.add(mMessageEdit.get(i).messageId);
                        }
                    }
                    LTNetworkClient.changeMessage(new LTNetworkUserIF.ChangeMessage(ids, 1), new Callback<LTSimpleData>() {
                        @Override
                        public void success(LTSimpleData ltSimpleData, Response response) {
                            /**
                             * 根据messageId改变数据
                             */
                            for (int i = 0; i < mMessage.size(); i++) {
                                for (int j = 0; j < ids.size(); j++) {
                                    if (mMessage.get(i).messageId.equals(ids.get(j))) {
                                        mMessage.get(i).status = 1;
                                    }
                                }
                            }
                            EventBus.getDefault().post("delete");
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            ids.subList(Math.min(chosen, ids.size()), ids.size()).clear();
                        }
                    });
                }
               // Runs as soon as the request is sent, before any response comes back.
               tv_change_status.setTextColor(getResources().getColor(R.color.color_text_2e3444));

                break;
            case R.id.tv_delete:
                // Adapter ids are merged without duplicates. Unlike the status button, an empty
                // selection sends nothing. As for the status button, a failure drops what was added.
                final int chosenBefore = ids.size();
                if (messageEditAdapter2 != null && messageEditAdapter2.getIds() != null && messageEditAdapter2.getIds().size() > 0) {
                    for (int i = 0; i < messageEditAdapter2.getIds().size(); i++) {
                        if (!ids.contains(messageEditAdapter2.getIds().get(i))) {
                            ids.add(messageEditAdapter2.getIds().get(i));
                        }
                    }

                }
                if (ids != null && ids.size() > 0) {
                    // Status 2 is sent for the gathered ids.
                    LTNetworkClient.changeMessage(new LTNetworkUserIF.ChangeMessage(ids, 2), new Callback<LTSimpleData>() {
                        @Override
                        public void success(LTSimpleData ltSimpleData, Response response) {
                            /**
                             * 根据messageId改变数据
                             */
                            for (int i = 0; i < mMessage.size(); i++) {
                                // Entries in the plain list stay in place and only get status 2.
                                // Matching entries are removed from the edit list below.
                                for (int j = 0; j < ids.size(); j++) {
                                    if (mMessage.get(i).messageId.equals(ids.get(j))) {
                                        mMessage.get(i).status = 2;
                                        isDetele = true;
                                    }
                                }
                            }

                            for (int i = 0; i < mMessageEdit.size(); i++) {
                                for (int j = 0; j < ids.size(); j++) {
                                    if (mMessageEdit.get(i).messageId.equals(ids.get(j))) {
                                        mMessageEdit.get(i).status = 2;
                                        mMessageEdit.remove(mMessageEdit.get(i));
                                        messageEditAdapter2.notifyDataSetChanged();
                                        // the removed item's slot is now taken by the next one, check it again
                                        i--;
                                        break;
                                    }
                                }
                            }
                            // The deleted ids are done with, so none is sent again later.
                            ids.clear();
                            // "delete" is posted only when at least one plain-list entry matched.
                            if (isDetele) {
                                EventBus.getDefault().post("delete");
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // For example, with chosenBefore 2 and 3 new adapter ids added, ids
                            // has 5 entries, and the failure trims it back to 2.
                            ids.subList(Math.min(chosenBefore, ids.size()), ids.size()).clear();
                        }
                    });
                }
                break;
        }
    }

}
