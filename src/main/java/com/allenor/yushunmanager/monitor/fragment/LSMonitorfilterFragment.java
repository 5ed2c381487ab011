/*
 * Shows a slide-in panel where the user picks which statuses to filter by, and saves the choice as
 * a bit mask in preferences. On creation it loads the saved mask for the current tag, builds a
 * status list with a synthetic "select all" entry at index 0, and ticks entries to match the mask.
 * Item clicks keep the "all" entry and the single entries consistent. OK sums the ticked values,
 * saves the sum, reports it through the listener and slides the panel out. Back only slides the
 * panel out.
 */
package com.allenor.yushunmanager.monitor.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.allenor.common.LSPreferences;
import com.allenor.common.LTLog;
import com.allenor.common.LTUtils;
import com.allenor.network.data_model.LTFliterData;
import com.allenor.network.data_model.LTFliterData.Filter;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragment;
import com.allenor.yushunmanager.monitor.adapter.LSFilterAdapter;
import com.phillipcalvin.iconbutton.IconButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时监控 筛选条件Fragment
 */
public class LSMonitorfilterFragment extends LSBaseFragment implements View.OnTouchListener, View.OnClickListener {

    private BaseAdapter mAdapter;
    private LinearLayout filter_screen;
    private LSPreferences mShareference;
    /**
     * Read from the "tag" argument. Its decimal string is the preferences key, so each tag keeps
     * its own saved mask.
     */
    private int mCurrentTag;
    private String mStatusType, mCategoryType;

    /**
     * Static so that the static LSStatusAdapter can read tick state by position; onCreateView must
     * fill it before the list is drawn.
     */
    static List<LTFliterData.Filter> mFilterarray;

    private static final String FILTER = "Filter_saved_value";
    /**
     * Bit mask of the chosen statuses; 0 means nothing has been saved yet for this tag.
     */
    private int mFilterValue;
    /**
     * Set by the first scrollout, so a second tap during the slide pops nothing more.
     */
    private boolean mScrollingOut;
    List<String> state = new ArrayList<>();
    /**
     * Must be set through setListener before OK is pressed, because onClick calls it without a
     * null check.
     */
    LSMonitorfilterInterface mListener;

    public void setListener(LSMonitorfilterInterface listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle mBund = getArguments();
        if (mBund != null) {
            mCurrentTag = mBund.getInt("tag");
        }
        mShareference = LSPreferences.getPrefer(getActivity(), FILTER);
        // A missing key yields 0, which is later treated as "everything selected".
        mFilterValue = mShareference.getInt(String.valueOf(mCurrentTag), 0);

        LTLog.e("mFilterValue" + mFilterValue);
        View view = inflater.inflate(R.layout.f_monitor_main_filter, container, false);
        view.setOnTouchListener(this);
        mFilterarray = LTUtils.findAll(Filter.class);

        if (mFilterarray != null && mFilterarray.size() > 0) {
            // Sums every status value to form the "all" mask; with values 1, 2 and 4 the "all"
            // entry gets 7.
            int value = 0;
            for (Filter f : mFilterarray) {
                value += f.value;
            }
            Filter f = new Filter();
            f.name = getResources().getString(R.string.monitor_filter_select_all);
            f.value = value;
            // With nothing saved, the saved mask becomes the full sum, so the "all" entry starts
            // ticked.
            if (0 == mFilterValue) {
                mFilterValue = value;
            }
            if (mFilterValue == value) {
                f.isChecked = true;
            } else {
                f.isChecked = false;
            }
            // Index 0 now holds "all", and every later index refers to a real status.
            mFilterarray.add(0, f);
            // 添加完全部 再判断 保存的显示哪个
            for (int i = 0; i < mFilterarray.size(); i++) {
                // When "all" is ticked the loop stops, so no single entry is ticked from the mask;
                // otherwise it skips index 0 and tests each entry's bit.
                if (i == 0) {
                    if (mFilterarray.get(i).isChecked) {
                        break;
                    }
                    continue;
                }
                // With saved mask 5 and values 1, 2 and 4, the entries valued 1 and 4 are ticked,
                // and "all" (7) stays unticked because 5 != 7.
                if (isChecked(mFilterValue, mFilterarray.get(i).value)) {
                    mFilterarray.get(i).isChecked = true;
                }

            }
        }

        BaseAdapter adapter = new LSStatusAdapter(mFilterarray, getActivity());
        mAdapter = adapter;
        ListView content_list = (ListView) view.findViewById(R.id.lv_content);
        IconButton okBtn = (IconButton) view.findViewById(R.id.btn_titie_ok);
        IconButton cancalBtn = (IconButton) view.findViewById(R.id.btn_titie_back);
        okBtn.setOnClickListener(this);
        cancalBtn.setOnClickListener(this);
        content_list.setAdapter(adapter);
        filter_screen = (LinearLayout) view.findViewById(R.id.filter_screen);
        // 设置 点击事件
        content_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped row first; the branches below then restore the rule that
                // "all" and the single entries are never ticked together.
                mFilterarray.get(position).isChecked = !mFilterarray.get(position).isChecked;
                if (0 == position && mFilterarray.get(0).isChecked) {
                    // Ticking "all" clears every single entry, leaving only index 0 ticked.
                    selectAll(false);
                }
                if (0 != position && (mFilterarray.get(position)).isChecked) {
                    mFilterarray.get(0).isChecked = false;
                    // If every single entry is now ticked, the selection collapses into "all": it
                    // is ticked and the singles are cleared, so getStatus still sums to the full
                    // mask.
                    if (isCheckAll()) {
                        mFilterarray.get(0).isChecked = true;
                        selectAll(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the root view, so taps do not pass through to
        // views under the panel.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_titie_ok:
                // At least one row, "all" included, must be ticked before the selection is saved.
                if (checkStatusValue()) {
                    mStatusType = getStatus();
                    mCategoryType = "";
                    // mStatusType is always a decimal sum from getStatus, so it parses back to the
                    // int mask.
                    mShareference.putInt(String.valueOf(mCurrentTag), Integer.valueOf(mStatusType));
                    mListener.MonitorFilterChange(mStatusType, mCategoryType);
                    scrollout();
                } else {
                    LTUtils.showToast(getActivity(), R.string.monitor_choose_status);
                }
                break;
            case R.id.btn_titie_back:
                scrollout();
                break;
            default:
                break;
        }
    }

    Boolean checkStatusValue() {
        if (null != mFilterarray) {
            for (Filter f : mFilterarray) {
                if (f.isChecked) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Ignores index 0 and needs every single entry ticked; if the list holds only the "all" entry,
     * this returns true.
     */
    Boolean isCheckAll() {
        if (null != mFilterarray) {
            for (int i = 1; i < mFilterarray.size(); i++) {
                if (!mFilterarray.get((i)).isChecked) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private void selectAll(boolean checked) {
        if (null != mFilterarray) {
            for (int i = 1; i < mFilterarray.size(); i++) {
                mFilterarray.get(i).isChecked = checked;
            }
        }
    }

    /**
     * Adds the values of the ticked rows. "All" ticked alone gives the full sum (7 for 1, 2 and
     * 4), and ticking 1 and 4 gives "5".
     */
    private String getStatus() {
        String ret = "";
        if (null == mFilterarray) {
            return ret;
        }
        int value = 0;
        for (Filter f : mFilterarray) {
            if (f.isChecked) {
                value += f.value;
            }
        }
        ret = "" + value;
        return ret;
    }

    public void scrollout() {
        // The first call sets the flag, so later calls during the 400 ms slide do nothing, and the
        // back stack is popped only once.
        if (mScrollingOut) {
            return;
        }
        mScrollingOut = true;
        // Slides the panel right by its own width; the fragment is popped only after the slide
        // ends.
        ObjectAnimator content_scrollOut_y = ObjectAnimator.ofFloat(filter_screen, "translationX",
                0, filter_screen.getWidth()).setDuration(400);
        content_scrollOut_y.start();
        content_scrollOut_y.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getActivity().getSupportFragmentManager().popBackStack();
            }

        });

    }

    public void scrollin() {
        DisplayMetrics metric = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        // Converts the screen width to dp, subtracts the left-margin dimension, and converts the
        // result back to pixels to get the start offset; the panel then slides from there to 0.
        int widthpx = (int) (px2dp(getActivity(), width) - getResources().getDimension(R.dimen.f_monitor_left_margin));
        // 1 屏幕的宽度
        // 2 减去左边
        ObjectAnimator content_scrollOut_y = ObjectAnimator.ofFloat(
                filter_screen,
                "translationX",
                dp2px(getActivity(), widthpx), 0)
                .setDuration(400);
        content_scrollOut_y.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the panel slides in each time the fragment returns to the
        // foreground.
        scrollin();
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Divides by the display density; at density 2, 720 px gives 360 dp.
     */
    public static float px2dp(Context context, float pxVale) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (pxVale / scale);
    }

    public static LSMonitorfilterFragment newInstance(int value) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("tag", value);
        LSMonitorfilterFragment f = new LSMonitorfilterFragment();
        // The tag stored here is what onCreateView reads to choose the preferences key.
        f.setArguments(mBundle);
        return f;
    }

    /**
     * 选择位判断
     */
    private boolean isChecked(int value, int mask) {
        // Any shared bit counts as a match: 5 & 4 = 4 is true, and 5 & 2 = 0 is false.
        return (value & mask) > 0 ? true : false;
    }

    public interface LSMonitorfilterInterface {
        void MonitorFilterChange(String typeString, String categoryString);
    }

    public static class LSStatusAdapter extends LSFilterAdapter {
        public LSStatusAdapter(List data, Context context) {
            super(data, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ImageView iv_tick = (ImageView) view.findViewById(R.id.iv_tick);
            if (iv_tick != null) {
                // Reads tick state from the static list rather than from the adapter's own data,
                // so both must hold the same entries in the same order.
                boolean isCheck = mFilterarray.get(position).isChecked;
                iv_tick.setImageResource(isCheck ? R.drawable.filter_check : R.drawable.filter_uncheck);
            }
            return view;
        }
    }
}
