/*
 * Lists LSOfflineData download items, each row showing the file name and a set of progress and
 * status views picked by the item's status. A new row is inflated and its views are cached in a
 * ViewHolder tag. Recycled rows reuse that holder. updataData swaps the backing list and triggers
 * a redraw. Each bind registers the adapter as the progress bar listener, whose callback does
 * nothing.
 */
package com.allenor.yushunmanager.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenor.task.LSOfflineData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseAdapter;
import com.third.numberprogressbar.NumberProgressBar;
import com.third.numberprogressbar.OnProgressBarListener;

import java.util.List;

public class LSOfflinedownloadAdapter extends LSBaseAdapter implements OnProgressBarListener {


    public LSOfflinedownloadAdapter(List data, Context context) {
        super(data, context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Keeps the passed list itself, not a copy, and tells the list view to rebind every visible
     * row.
     */
    public void updataData(List data) {
        mData = data;
        this.notifyDataSetChanged();
    }

    @Override
    public LSOfflineData getItem(int position) {
        // Every element must be an LSOfflineData, or binding throws ClassCastException.
        return (LSOfflineData) mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_account_download, null);
            viewHolder.tv_account_download = (TextView) convertView.findViewById(R.id.tv_account_download);
            viewHolder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            viewHolder.tv_statue = (TextView) convertView.findViewById(R.id.tv_statue);
            viewHolder.number_progress_bar = (NumberProgressBar) convertView.findViewById(R.id.number_progress_bar);
            viewHolder.img_state = (ImageView) convertView.findViewById(R.id.img_state);
            viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LSOfflineData data = getItem(position);
        viewHolder.tv_account_download.setText(data.getFileName());

        // Each case sets the visibility of all five status views, so a recycled row carries
        // nothing over from its last status. A value with no case leaves the row as it was.
        switch (data.getStatue()) {
            case UNDOWNLOAD:
                viewHolder.number_progress_bar.setVisibility(View.INVISIBLE);
                viewHolder.img_state.setVisibility(View.GONE);
                viewHolder.tv_statue.setVisibility(View.INVISIBLE);
                viewHolder.tv_info.setVisibility(View.INVISIBLE);
                viewHolder.tv_state.setVisibility(View.INVISIBLE);
                break;
            case WAITDOWNLOAD:
                viewHolder.tv_statue.setText(R.string.account_offline_wait_down);
                // Only tv_state shows the waiting text. tv_statue gets the same text but stays
                // hidden.
                viewHolder.number_progress_bar.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);
                viewHolder.number_progress_bar.setVisibility(View.INVISIBLE);
                viewHolder.img_state.setVisibility(View.GONE);
                viewHolder.tv_info.setVisibility(View.INVISIBLE);
                viewHolder.tv_statue.setVisibility(View.INVISIBLE);
                viewHolder.tv_state.setText(R.string.account_offline_wait_down);
                viewHolder.tv_state.setVisibility(View.VISIBLE);
                break;
            case DOWNLOADING:
                // currentSize is cast to int and used directly as the bar's progress, so 0 and
                // non-zero end the same way. A value beyond int range would wrap in the cast.
                if (data.getCurrentSize() == 0) {
                    viewHolder.number_progress_bar.setProgress(0);
                } else {
                    viewHolder.number_progress_bar.setProgress((int) data.getCurrentSize());
                }
                // A null progress text shows as empty.
                viewHolder.tv_info.setText(data.getProgressInfo() == null ? "" : data.getProgressInfo());
                viewHolder.number_progress_bar.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Visible);

                viewHolder.tv_statue.setText(R.string.account_offline_downlng);
                viewHolder.number_progress_bar.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Visible);
                viewHolder.number_progress_bar.setVisibility(View.VISIBLE);
                viewHolder.tv_statue.setVisibility(View.VISIBLE);
                viewHolder.tv_info.setVisibility(View.VISIBLE);
                viewHolder.img_state.setVisibility(View.GONE);
                viewHolder.tv_state.setVisibility(View.INVISIBLE);
                break;
            // A failed download keeps the last progress and info, hides the percent text and shows
            // the error icon.
            case DOWNFILED:
                if (data.getCurrentSize() == 0) {
                    viewHolder.number_progress_bar.setProgress(0);
                } else {
                    viewHolder.number_progress_bar.setProgress((int) data.getCurrentSize());
                }
                viewHolder.tv_info.setText(data.getProgressInfo() == null ? "" : data.getProgressInfo());
                viewHolder.tv_statue.setText(R.string.account_offline_down_filed);
                viewHolder.number_progress_bar.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);
                viewHolder.img_state.setImageResource(R.drawable.progress_bar_error);
                viewHolder.number_progress_bar.setVisibility(View.VISIBLE);
                viewHolder.tv_statue.setVisibility(View.VISIBLE);
                viewHolder.tv_info.setVisibility(View.VISIBLE);
                viewHolder.img_state.setVisibility(View.VISIBLE);
                viewHolder.tv_state.setVisibility(View.INVISIBLE);
                break;
            // A finished download fills the bar to 100, clears the info text and shows the
            // complete icon.
            case DOWNLOSDEG:
                viewHolder.number_progress_bar.setProgress(100);
                viewHolder.tv_info.setText("");
                viewHolder.tv_statue.setText(R.string.account_offline_downed);
                viewHolder.number_progress_bar.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);
                viewHolder.img_state.setImageResource(R.drawable.progress_bar_complete);
                viewHolder.img_state.setVisibility(View.VISIBLE);
                viewHolder.number_progress_bar.setVisibility(View.VISIBLE);
                viewHolder.tv_statue.setVisibility(View.VISIBLE);
                viewHolder.tv_info.setVisibility(View.INVISIBLE);
                viewHolder.tv_state.setVisibility(View.INVISIBLE);
                break;

        }

        // Set on every bind. Because onProgressChange is empty, progress updates cause no further
        // action.
        viewHolder.number_progress_bar.setOnProgressBarListener(this);
        return convertView;
    }

    @Override
    public void onProgressChange(int current, int max) {
    }

    /**
     * Caches the six view lookups per row. It is kept in the row's tag.
     */
    static class ViewHolder {
        public TextView tv_account_download;
        public TextView tv_info;
        public TextView tv_statue;
        public NumberProgressBar number_progress_bar;
        public ImageView img_state;
        public TextView tv_state;
    }

}
