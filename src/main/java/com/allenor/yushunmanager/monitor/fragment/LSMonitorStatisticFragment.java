/*
 * Shows one module's chart data as a list inside a panel that slides in from the right, and slides
 * it out before the fragment leaves the back stack. newInstance packs the data, date pattern,
 * title and a bar-chart flag into the arguments. onCreateView reads them and finds the views, and
 * onStart builds the time range in the title and fills one of the two lists. onResume starts the
 * slide-in, and the back button starts the slide-out, which pops the back stack when it ends.
 */
package com.allenor.yushunmanager.monitor.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allenor.network.data_model.LTModuleChartData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragment;
import com.allenor.yushunmanager.monitor.adapter.LSModuleStatisticAdapter;
import com.allenor.yushunmanager.monitor.adapter.LSModuleStatisticDayAdapter;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import me.grantland.widget.AutofitTextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class LSMonitorStatisticFragment extends LSBaseFragment implements View.OnClickListener {

    /**
     * Adapter for the sticky-header list, used when mBarChart is false.
     */
    private LSModuleStatisticAdapter mAdapter;
    /**
     * Adapter for the plain day list, used when mBarChart is true.
     */
    private LSModuleStatisticDayAdapter mAdapterDay;

    /**
     * Date pattern given to SimpleDateFormat and to both adapters.
     */
    private String format;
    private String title;

    private LTModuleChartData mChartData;
    private StickyListHeadersListView lv_statistic;
    private ListView lv_statistic_day;
    private LinearLayout ll_statistic;
    private TextView tv_title;
    private TextView tv_title_time;
    /**
     * Decides in onStart which of the two lists is filled and shown.
     */
    private boolean mBarChart = false;

    public static LSMonitorStatisticFragment newInstance(LTModuleChartData chartData, String format,
                                                  String title, boolean mBarChart) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("data", chartData);
        mBundle.putString("format", format);
        mBundle.putString("title", title);
        mBundle.putBoolean("barChart", mBarChart);
        LSMonitorStatisticFragment f = new LSMonitorStatisticFragment();
        f.setArguments(mBundle);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments come from newInstance and are read here, before onStart uses them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mChartData = (LTModuleChartData) bundle.getSerializable("data");
            format = bundle.getString("format");
            title = bundle.getString("title");
            mBarChart = bundle.getBoolean("barChart");
        }

        View root = inflater.inflate(R.layout.f_monitor_statistic, null);
        lv_statistic = (StickyListHeadersListView) root.findViewById(R.id.lv_statistic);
        lv_statistic.setFitsSystemWindows(true);
        root.findViewById(R.id.btn_left).setOnClickListener(this);
        ll_statistic = (LinearLayout) root.findViewById(R.id.ll_statistic);
        tv_title = (AutofitTextView) root.findViewById(R.id.tv_title);
        tv_title_time = (AutofitTextView) root.findViewById(R.id.tv_title_time);
        lv_statistic_day = (ListView) root.findViewById(R.id.lv_statistic_day);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        //主标题时间由list最后一条和第一条时间形成
        SimpleDateFormat mFormat = new SimpleDateFormat(format);
        // Times are formatted in GMT+8 whatever the device zone is.
        mFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String time_start = "";
        String time_end = "";
        // The range uses the first and last entries in datalist order, so the list must have at
        // least one entry. If either timestamp is null, both strings stay empty and the time line
        // is hidden.
        if (mChartData.datalist.get(0).timestamp != null && mChartData.datalist.get(mChartData.datalist.size() - 1).timestamp != null) {
            time_start = mFormat.format(new Date(mChartData.datalist.get(0).timestamp));
            time_end = mFormat.format(new Date(mChartData.datalist.get(mChartData.datalist.size() - 1).timestamp));
        }
        tv_title.setText(title);
        if (!TextUtils.isEmpty(time_end) && !TextUtils.isEmpty(time_start)) {
            tv_title_time.setText(time_start + "至" + time_end);
            tv_title_time.setVisibility(View.VISIBLE);
        } else {
            tv_title_time.setVisibility(View.GONE);
        }

        //判断是否切换成柱形图
        if (mBarChart) {
            // Bar-chart mode fills the plain ListView through a fade-in wrapper and hides the
            // sticky list.
            mAdapterDay = new LSModuleStatisticDayAdapter(mChartData.datalist, getActivity(), mChartData.unitName, format);
            AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(mAdapterDay);
            animationAdapter.setAbsListView(lv_statistic_day);
            lv_statistic_day.setAdapter(animationAdapter);
            lv_statistic_day.setVisibility(View.VISIBLE);
            lv_statistic.setVisibility(View.GONE);
        } else {
            mAdapter = new LSModuleStatisticAdapter(mChartData.datalist, getActivity(), mChartData.unitName, format);
            AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(mAdapter);
            // The decorator wraps the fade-in adapter so that sticky headers work over animated
            // rows; the wrapper ties it to lv_statistic.
            StickyListHeadersAdapterDecorator stickyListHeadersAdapterDecorator = new StickyListHeadersAdapterDecorator(animationAdapter);
            stickyListHeadersAdapterDecorator.setListViewWrapper(new StickyListHeadersListViewWrapper(lv_statistic));
            // These asserts are checked only when Java assertions are enabled; both animators then
            // delay the first fade by 500 ms.
            assert animationAdapter.getViewAnimator() != null;
            animationAdapter.getViewAnimator().setInitialDelayMillis(500);
            assert stickyListHeadersAdapterDecorator.getViewAnimator() != null;
            stickyListHeadersAdapterDecorator.getViewAnimator().setInitialDelayMillis(500);
            lv_statistic.setAdapter(stickyListHeadersAdapterDecorator);
            lv_statistic.setVisibility(View.VISIBLE);
            lv_statistic_day.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //进入后滑动入场
        scrollin();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                scrollout();
                break;
        }
    }

    public void scrollout() {
        // Moves the panel right by its own width over 400 ms. The back stack is popped only when
        // the animation ends, so the fragment stays on screen while it moves; the listener is
        // added after start(), and it still fires because the end comes later.
        ObjectAnimator contentAnimatoe = ObjectAnimator.ofFloat(ll_statistic, "translationX", 0, ll_statistic.getWidth()).setDuration(400);
        contentAnimatoe.start();
        contentAnimatoe.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    public void scrollin() {
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        // Example: 1080 px at density 3 gives 360 dp; if the margin dimension returns 48, this is
        // 312, and dp2px turns it back into 936 px as the starting offset.
        int widthpx = (int) (px2dp(getActivity(), width) - getResources().getDimension(R.dimen.f_monitor_left_margin));

        // The panel starts off to the right at that offset and slides to 0 over 400 ms.
        ObjectAnimator contentAnimatoe = ObjectAnimator.ofFloat(ll_statistic, "translationX", dp2px(getActivity(), widthpx), 0).setDuration(400);
        contentAnimatoe.start();
    }

    public static int dp2px(Context context, float dpVal) {
        // Multiplies by the display density and truncates to int, so 10 dp at density 2.75 gives
        // 27 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    public static float px2dp(Context context, float pxVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Divides by the density, so 1080 px at density 3 gives 360 dp.
        return pxVal / scale;
    }

}
