/*
 * Shows messages fetched page by page from LTNetworkClient.getMessage, and switches on string
 * events from the default EventBus to an edit list where messages can be chosen, marked read or
 * deleted. Both lists share pageIndex: onResume's first load and the "edit" and "back" events set
 * it to 1, and onLoadMore advances it. mIsEdit decides which list the next page goes to. onEvent
 * also receives the label events this fragment posts itself, so choose-all drives the footer
 * buttons through it. onClick gathers message ids from choose-all and the edit adapter, sends them
 * with LTNetworkClient.changeMessage, updates the matching local entries on success and trims ids
 * back on failure.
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

import retrofit.RetrofitError;

/**
 * Serves as the paging, item-tap and click listener for both lists and the footer controls;
 * initdata wires each of them to this instance.
 */
public class LSMessageWarnFragment extends LSBaseFragment implements LTBaseListView.LTListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {

    private LTBaseListView mListView;
    private LTBaseListView mListViewEdit;
    private RelativeLayout message_edit_foot;
    private TextView tv_change_status; //全部设为已读
    private TextView tv_delete;
    private TextView tv_empty;
    /**
     * 1-based page number shared by both lists. onLoadMore adds one before asking, a failed
     * load-more takes it back, and switching lists resets it, so one list's position never carries
     * into the other's next request.
     */
    private int pageIndex = 1;
    /**
     * Page size sent with every getMessage request.
     */
    private int pageItems = 10;
    private boolean mIsFirst = true;
    /**
     * True while the edit list is shown: set by "edit", cleared by "back", and read by onLoadMore
     * to choose getEditData or getData.
     */
    private boolean mIsEdit = false;
    private boolean mIsFirstEdit = true;
    private boolean mIsFirstView = true;
    /**
     * Set during a successful delete when any deleted id matches an entry in mMessage; only then
     * is the "delete" event posted.
     */
    boolean isDetele = false;
    private ImageView message_choose_all;
    private TextView tv_choose_all; //全选
    /**
     * Choose-all toggle, flipped by the choose-all button and reset to false each time edit mode
     * is entered; both choose-all views mirror it as their selected state.
     */
    private boolean mChooseAll = false;
    /**
     * Backing list of messageAdapter2. Page 1 replaces its contents, later pages are appended, and
     * read or delete successes change the status of matching entries in place.
     */
    private List<LTMessageData.MessageEntity> mMessage = new ArrayList<LTMessageData.MessageEntity>();
    /**
     * Backing list of messageEditAdapter2; choose-all marks its entries and a successful delete
     * removes entries from it.
     */
    private List<LTMessageData.MessageEntity> mMessageEdit = new ArrayList<LTMessageData.MessageEntity>();

    private LSMessageAdapter messageAdapter;
    private LSMessageAdapter2 messageAdapter2;
    private LSMessageEditAdapter messageEditAdapter;
    private LSMessageEditAdapter2 messageEditAdapter2;
    /**
     * Holds the message ids that the read and delete requests send. Between requests it holds only
     * what choose-all put there: a request drops what it added when it fails, and all of it once it
     * deletes or on "back".
     */
    List<String> ids = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_message, container, false);
        // Paired with the unregister in onDestroyView, so events arrive only while there is a view
        // to update.
        EventBus.getDefault().register(this);

        mListView = (LTBaseListView) view.findViewById(R.id.ls_message);
        mListViewEdit = (LTBaseListView) view.findViewById(R.id.ls_message_edit);


        //全选 全部标记为已读 删除
        message_edit_foot = (RelativeLayout) view.findViewById(R.id.message_edit_foot);
        message_choose_all = (ImageView) view.findViewById(R.id.message_choose_all);
        tv_choose_all = (TextView) view.findViewById(R.id.tv_choose_all);
        tv_change_status = (TextView) view.findViewById(R.id.tv_change_status);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);

        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        // Must run after the findViewById calls above, because initdata uses those fields.
        initdata();
        // A new view holds no list yet, so its first resume loads page 1.
        mIsFirst = true;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the first resume after the view is made loads data. After that, reloads come from
        // the "back" event.
        if (mIsFirst) {
            pageIndex = 1;
            getData(true);
            mIsFirst = false;
        }
    }


    private void initdata() {
        mListView.setOnItemClickListener(this);
        mListView.setListViewListener(this);
        // Load-more stays off until a first page arrives. Pull-to-refresh is off for both lists,
        // which is why onRefresh can stay empty.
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

    private void getData(boolean isFirst) {
        showNormalHud();
        LTNetworkClient.getMessage(pageIndex, pageItems, 2, new retrofit.Callback<LTMessageData>() {
            @Override
            public void success(LTMessageData ltMessageData, retrofit.client.Response response) {
                dissmissHud();
                if (ltMessageData != null && ltMessageData.message != null) {

                    // Visibility follows only the size of the page just received.
                    if (ltMessageData.message.size() == 0) {
                        mListView.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                        tv_empty.setVisibility(View.GONE);
                    }

                    // Page 1 replaces the contents and builds a fresh adapter over mMessage. Later
                    // pages only append, relying on the adapter already holding this same list.
                    if (pageIndex == 1) {
                        mMessage.clear();
                        mMessage.addAll(ltMessageData.message);
                        messageAdapter2 = new LSMessageAdapter2(getActivity(), mMessage);
                        mListView.setAdapter(messageAdapter2);
                        mListView.setPullLoadEnable(true);
                    } else {
                        mMessage.addAll(ltMessageData.message);
                    }

                } else {
                    mListView.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }

                // Covers the append case; messageAdapter2 stays null until some page 1 has
                // arrived.
                if (messageAdapter2 != null) {
                    messageAdapter2.notifyDataSetChanged();
                }

                // Load-more stays on while pages remain. With totalPage 3, after page 2 the check
                // 2 < 3 keeps it on; after page 3 it turns off. A null response also turns it off.
                if (ltMessageData != null && pageIndex < ltMessageData.totalPage) {
                    mListView.setPullLoadEnable(true);
                } else {
                    mListView.setPullLoadEnable(false);
                }

                // Ends both list indicators once the request has succeeded.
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
                mListView.stopLoadMore();
                // The list keeps what it already showed; the error goes to
                // LTUtils.errorPerformance.
                LTUtils.errorPerformance(getActivity(), error);
            }
        });
    }

    private void getEditData(boolean isFirst) {
        showNormalHud();
        LTNetworkClient.getMessage(pageIndex, pageItems, 2, new retrofit.Callback<LTMessageData>() {
            @Override
            public void success(LTMessageData ltMessageData, retrofit.client.Response response) {
                dissmissHud();
                // An empty or missing page hides the edit list and shows tv_empty instead.
                if (ltMessageData != null && ltMessageData.message != null && ltMessageData.message.size() != 0) {

                    if (ltMessageData.message.size() == 0) {
                        mListViewEdit.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        mListViewEdit.setVisibility(View.VISIBLE);
                        tv_empty.setVisibility(View.GONE);
                    }

                    // The edit adapter is created only here, just after mMessageEdit gets entries.
                    // The loops in onClick call it only while walking those entries, so they never
                    // reach it while it is null.
                    if (pageIndex == 1) {
                        mMessageEdit.clear();
                        mMessageEdit.addAll(ltMessageData.message);
                        messageEditAdapter2 = new LSMessageEditAdapter2(getActivity(), mMessageEdit);
                        mListViewEdit.setAdapter(messageEditAdapter2);
                        mListViewEdit.setPullLoadEnable(true);
                    } else {
                        mMessageEdit.addAll(ltMessageData.message);
                        messageEditAdapter2.notifyDataSetChanged();
                    }

                } else {
                    mListViewEdit.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }

                // Same load-more rule as in getData, applied to the edit list.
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
                // A failed load-more gives its page back, as in getData.
                if (!isFirst) {
                    pageIndex--;
                }
                mListViewEdit.stopLoadMore();
                LTUtils.errorPerformance(getActivity(), error);
            }
        });
    }

    /**
     * Each branch matches one event string, so a call takes at most one branch. This fragment
     * posts several of these strings itself, and they come back here because it is registered.
     */
    public void onEvent(String hasEdit) {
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
            // This fragment receives this event too, so the status button ends up blank and
            // disabled until a choose-all or selection event labels it again.
            EventBus.getDefault().post("status");

            // Each entry into edit mode reloads the edit list from page 1 instead of copying
            // mMessage.
            pageIndex = 1;
            if (mIsFirstEdit) {
                mIsFirstEdit = false;
                getEditData(true);
            } else {
                getEditData(true);
            }
        }
        if (!TextUtils.isEmpty(hasEdit) && hasEdit.equalsIgnoreCase("back")) {
            mListView.setVisibility(View.VISIBLE);
            mListViewEdit.setVisibility(View.GONE);
            message_edit_foot.setVisibility(View.GONE);
            ids.clear();
            // Leaving edit mode reloads the normal list from page 1, so it shows what the server
            // now returns after the edits.
            pageIndex = 1;
            getData(true);
            // From here on, onLoadMore pages the normal list again.
            mIsEdit = false;

        }

        if (!TextUtils.isEmpty(hasEdit) && hasEdit.equalsIgnoreCase("status")) {
            tv_change_status.setText("");
            tv_change_status.setEnabled(false);
        }

        // Posted by onClick when choose-all turns on; it labels the status button and enables both
        // footer buttons.
        if(!TextUtils.isEmpty(hasEdit)&& hasEdit.equalsIgnoreCase("全部设为已读")){
            tv_change_status.setText(getResources().getString(R.string.message_choose_all));
            tv_change_status.setTextColor(getResources().getColor(R.color.color_text_00d0a5));
            tv_change_status.setEnabled(true);
            tv_delete.setEnabled(true);

        }

        if(!TextUtils.isEmpty(hasEdit)&&hasEdit.equalsIgnoreCase("设为已读")){
            tv_change_status.setText(getResources().getString(R.string.message_choose_item));
            tv_change_status.setTextColor(getResources().getColor(R.color.color_text_00d0a5));
            tv_change_status.setEnabled(true);
            tv_delete.setEnabled(true);
        }

        // Unlike the two label events above, this one disables the status button and gives it the
        // color onClick sets after sending a read request; delete stays enabled.
        if(!TextUtils.isEmpty(hasEdit)&&hasEdit.equalsIgnoreCase("已读")){
            tv_change_status.setText(getResources().getString(R.string.message_choose_item_read));
            tv_change_status.setTextColor(getResources().getColor(R.color.color_text_2e3444));
            tv_change_status.setEnabled(false);
            tv_delete.setEnabled(true);
        }
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, and the failure callbacks subtract it again. From
        // page 2, a load-more asks for page 3, and if that fails pageIndex is 2 once more.
        pageIndex++;
        if (mIsEdit) {
            getEditData(false);
        } else {
            getData(false);
        }
    }

    @Override
    public void
    onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_choose_all:
                // Both choose-all views mirror the new state.
                mChooseAll = mChooseAll ? false : true;
                message_choose_all.setSelected(mChooseAll);
                tv_choose_all.setSelected(mChooseAll);
                tv_delete.setEnabled(true);
                if (mChooseAll) {
                    //点了全选
                    EventBus.getDefault().post("全部设为已读");
                    for (int i = 0; i < mMessageEdit.size(); i++) {
                        mMessageEdit.get(i).isChoose = true;
                        messageEditAdapter2.notifyDataSetChanged();
                        // The contains check keeps ids free of duplicates when choose-all is
                        // pressed again.
                        if (!ids.contains(mMessageEdit.get(i).messageId))
                            ids.add(mMessageEdit.get(i).messageId);
                    }
                } else {
                    // Turning choose-all off blanks and disables the status button through the
                    // "status" branch of onEvent.
                    EventBus.getDefault().post("status");
                    for (int i = 0; i < mMessageEdit.size(); i++) {
                        mMessageEdit.get(i).isChoose = false;
                        messageEditAdapter2.notifyDataSetChanged();
                        // messageId is a String, so this calls remove(Object), which drops the
                        // first equal entry rather than removing by index.
                        ids.remove(mMessageEdit.get(i).messageId);
                    }
                }
                break;
            case R.id.tv_change_status:
                // Snapshot of the ids that choose-all left in the list; the failure callbacks cut
                // ids back to this length.
                final int chosen = ids.size();
                // Appends every id the edit adapter reports after the choose-all ids.
                if (messageEditAdapter2 != null && messageEditAdapter2.getIds() != null && messageEditAdapter2.getIds().size() > 0)
                    ids.addAll(messageEditAdapter2.getIds());
                if (ids != null && ids.size() > 0) {
                    // On success, every matching mMessage entry gets status 1 and "delete" is
                    // posted; this fragment's onEvent has no branch for that string.
                    LTNetworkClient.changeMessage(new LTNetworkUserIF.ChangeMessage(ids, 1), new retrofit.Callback<LTSimpleData>() {
                        @Override
                        public void success(LTSimpleData ltSimpleData, retrofit.client.Response response) {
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
                            // Drops only what this click added. With 3 chosen and 2 from the
                            // adapter, subList(3, 5) is cleared and 3 ids remain. Math.min keeps
                            // the range valid if ids shrank meanwhile, for example to 0 after
                            // "back".
                            ids.subList(Math.min(chosen, ids.size()), ids.size()).clear();
                        }
                    });
                } else {
                    // With nothing chosen, every loaded edit-list message id is sent instead, so
                    // the button then marks all of them.
                    if (mMessageEdit != null && mMessageEdit.size() != 0) {
                        for (int i = 0; i < mMessageEdit.size(); i++) {
                            ids.add(mMessageEdit.get(i).messageId);
                        }
                    }
                    LTNetworkClient.changeMessage(new LTNetworkUserIF.ChangeMessage(ids, 1), new retrofit.Callback<LTSimpleData>() {
                        @Override
                        public void success(LTSimpleData ltSimpleData, retrofit.client.Response response) {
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
                            // chosen is 0 here, since this branch runs only when ids was empty, so
                            // a failure clears everything added above.
                            ids.subList(Math.min(chosen, ids.size()), ids.size()).clear();
                        }
                    });
                }
                // Recolored as soon as the request is sent, before any response arrives.
                tv_change_status.setTextColor(getResources().getColor(R.color.color_text_2e3444));
                break;
            case R.id.tv_delete:
                // Snapshot for the failure callback, as in the read case.
                final int chosenBefore = ids.size();
                if (messageEditAdapter2 != null && messageEditAdapter2.getIds() != null && messageEditAdapter2.getIds().size() > 0) {
                    // Adapter ids already in ids are skipped, so each id is sent once.
                    for (int i = 0; i < messageEditAdapter2.getIds().size(); i++) {
                        if (!ids.contains(messageEditAdapter2.getIds().get(i)))
                            ids.add(messageEditAdapter2.getIds().get(i));
                    }

                }
                // With no id gathered, no request is made and nothing changes.
                if (ids != null && ids.size() > 0) {
                    // On success, matching mMessage entries get status 2, while matching
                    // mMessageEdit entries are removed from the edit list.
                    LTNetworkClient.changeMessage(new LTNetworkUserIF.ChangeMessage(ids, 2), new retrofit.Callback<LTSimpleData>() {
                        @Override
                        public void success(LTSimpleData ltSimpleData, retrofit.client.Response response) {
                            for (int i = 0; i < mMessage.size(); i++) {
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
                                        // the next entry has moved into slot i
                                        i--;
                                        // mMessageEdit.get(i) now names a different entry, so the
                                        // id loop must stop; after i--, the outer loop's i++
                                        // visits that entry next.
                                        break;
                                    }
                                }
                            }

                            // Every sent id has been handled, so nothing stays chosen after a
                            // delete.
                            ids.clear();
                            // The event goes out only when a deleted id was among the loaded
                            // normal-list messages.
                            if (isDetele) {
                                EventBus.getDefault().post("delete");
                            }
                        }
                        @Override
                        public void failure(RetrofitError error) {
                            // Same trim as in the read case: ids returns to its length before this
                            // click.
                            ids.subList(Math.min(chosenBefore, ids.size()), ids.size()).clear();
                        }
                    });
                }
                break;
        }
    }


}
