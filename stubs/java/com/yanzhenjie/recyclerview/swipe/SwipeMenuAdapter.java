// Stand-in for the pre-1.1 recyclerview-swipe SwipeMenuAdapter: wraps each content view from
// onCreateContentView in a row container holding the swipe menus, and hands that container to
// onCompatCreateViewHolder as the holder's item view. The menus are built at bind time with the
// SwipeMenuRecyclerView's current SwipeMenuCreator.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private RecyclerView mRecyclerView;

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        return onCompatCreateViewHolder(new SwipeMenuLayout(parent.getContext(), content), viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).bind(holder,
                    mRecyclerView instanceof SwipeMenuRecyclerView ? (SwipeMenuRecyclerView) mRecyclerView : null);
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }
}
