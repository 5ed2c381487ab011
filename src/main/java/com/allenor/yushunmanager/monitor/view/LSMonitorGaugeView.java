/*
 * Renders a 270-degree dial gauge by drawing two XCL-Charts DialCharts on top of each other. The
 * first holds the red pointer, a hidden inner axis and a white outer axis with six value labels.
 * The second holds the same pointer, a coloured ring that marks the low, normal and high alarm
 * zones, and the unit text at the bottom. setCurrentStatus stores the bounds and the reading,
 * clears both charts and rebuilds their axes through addAxis. render then draws the first chart
 * and the second above it.
 */
package com.allenor.yushunmanager.monitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.chart.DialChart;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.common.MathHelper;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.axis.RoundAxis;
import org.xclcharts.view.GraphicalView;

public class LSMonitorGaugeView extends GraphicalView {
    /**
     * The pointer and tick-label dial; chart2 is drawn after it with the coloured alarm band.
     */
    private DialChart chart = new DialChart();
    private DialChart chart2 = new DialChart();//填充
    /**
     * Pointer position as a fraction of the arc, from 0 to 1; the 0.9 start value applies until
     * setCurrentStatus is called.
     */
    private float mPercentage = 0.9f;

    private Float maxValue = 0.f;
    private Float minValue = 0.f;
    private Float maxAlart = 0.f;
    private Float minAlart = 0.f;

    private String unit  = "";

    public LSMonitorGaugeView(Context context) {
        super(context);
        initView();
    }

    public LSMonitorGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LSMonitorGaugeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        chartRender();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //设置画布相对坐标和大小
        chart.setChartRange(w, h);
        chart2.setChartRange(w, h);
    }

    public void chartRender() {
        try {
            chart.setPadding(0, DensityUtil.dip2px(getContext(), 10), 0, 0);
            chart2.setPadding(0, DensityUtil.dip2px(getContext(), 10), 0, 0);

            //整个圆弧所占角度
            chart2.setTotalAngle(270f);
            chart.setTotalAngle(270f);
            // Both pointers get the same fraction, so the two overlaid pointers coincide.
            chart.getPointer().setPercentage(mPercentage);
            chart2.getPointer().setPercentage(mPercentage);
            addAxis();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //构造坐标值
    public void addAxis() {
//	  轴刻度中间
        chart.getPointer().setPointerStyle(XEnum.PointerStyle.TRIANGLE);
        chart.getPointer().getPointerPaint().setStrokeWidth(3.f);
        chart.getPointer().getPointerPaint().setStyle(Paint.Style.FILL);
        chart.getPointer().getPointerPaint().setColor(Color.RED);
        chart.getPointer().getBaseCirclePaint().setColor(Color.rgb(238, 204, 71));
        chart.getPointer().setBaseRadius(4f);

        chart2.getPointer().setPointerStyle(XEnum.PointerStyle.TRIANGLE);
        chart2.getPointer().getPointerPaint().setStrokeWidth(3.f);
        chart2.getPointer().getPointerPaint().setStyle(Paint.Style.FILL);
        chart2.getPointer().getPointerPaint().setColor(Color.RED);
        chart2.getPointer().getBaseCirclePaint().setColor(Color.rgb(238, 204, 71));
        chart2.getPointer().setBaseRadius(4f);


        List<String> rlabels2 = new ArrayList<String>();

        //内刻度
        chart.addInnerTicksAxis(0.7f, rlabels2);
        ((RoundAxis) chart.getPlotAxis().get(0)).getAxisPaint().setColor(Color.TRANSPARENT);
        ((RoundAxis) chart.getPlotAxis().get(0)).getAxisPaint().setStrokeWidth(5f);
        ((RoundAxis) chart.getPlotAxis().get(0)).getTickMarksPaint().setColor(Color.TRANSPARENT);
        ((RoundAxis) chart.getPlotAxis().get(0)).getTickLabelPaint().setColor(Color.TRANSPARENT);

        List<String> rlabels3 = new ArrayList<String>();

        // Labels are built only when maxValue is positive, so before setCurrentStatus the outer
        // axis has no labels.
        if (Float.compare(maxValue,0) > 0)
        {
            rlabels3.add(minValue + "   ");
            // The labels step in fifths of the range; with min 0 and max 50 they read 0.0, 10.0,
            // 20.0, 30.0, 40.0 and 50.0.
            rlabels3.add(((maxValue - minValue) *0.2  * 1) +  minValue +"   ");
            rlabels3.add(((maxValue - minValue) *0.2  * 2) +  minValue +"   ");
            rlabels3.add(((maxValue - minValue) *0.2  * 3) +  minValue +"   ");
            rlabels3.add(((maxValue - minValue) *0.2  * 4) +  minValue +"   ");
            rlabels3.add("   " + (((maxValue - minValue) *0.2 * 5) +  minValue));
        }


        //外刻度
        chart.addOuterTicksAxis(0.8f, rlabels3);
        ((RoundAxis) chart.getPlotAxis().get(1)).getTickMarksPaint().setColor(Color.WHITE);
        ((RoundAxis) chart.getPlotAxis().get(1)).getTickLabelPaint().setColor(Color.WHITE);
        ((RoundAxis) chart.getPlotAxis().get(1)).getAxisPaint().setColor(Color.WHITE);
        ((RoundAxis) chart.getPlotAxis().get(1)).getAxisPaint().setStrokeWidth(5f);

        Float range = maxValue - minValue;
        List<Integer> rcolor = new ArrayList<Integer>();
        List<Float> ringPercentage = new ArrayList<Float>();

        //低于
        if(Float.compare(maxAlart,0) > 0 && Float.compare(minAlart,0) > 0) {
            rcolor.add(Color.parseColor("#ac1c38"));
            float rper = MathHelper.getInstance().div(minAlart - minValue, range);
            ringPercentage.add(rper);

            //正常
            rcolor.add(Color.rgb(140, 196, 27));
            ringPercentage.add(MathHelper.getInstance().div(maxAlart - minAlart, range));

            //高于
            rcolor.add(Color.parseColor("#ac1c38"));
            ringPercentage.add(MathHelper.getInstance().div(maxValue - maxAlart, range));

        }
        else if (Float.compare(minAlart,0) > 0){
            //低于
            rcolor.add(Color.parseColor("#ac1c38"));
            float rper = MathHelper.getInstance().div(minAlart - minValue, range);
            ringPercentage.add(rper);

            //正常
            rcolor.add(Color.rgb(140, 196, 27));
            ringPercentage.add(MathHelper.getInstance().div(maxValue - minAlart, range));
        }
        else if(Float.compare(maxAlart,0) > 0)
        {
            // With only a high alarm, the band is green up to maxAlart and red from there to max.
            float rper = MathHelper.getInstance().div(maxAlart - minValue, range);
            rcolor.add(Color.rgb(140, 196, 27));
            ringPercentage.add(rper);

            rcolor.add(Color.parseColor("#ac1c38"));
            ringPercentage.add(MathHelper.getInstance().div(maxValue - maxAlart, range));
        }
        else {
            // With no alarm set, one green segment fills the whole ring.
            rcolor.add(Color.rgb(140, 196, 27));
            ringPercentage.add(1f);
        }

        //填充轴
        chart2.addStrokeRingAxis(0.8f, 0.7f, ringPercentage, rcolor);


        ((RoundAxis) chart2.getPlotAxis().get(0)).getFillAxisPaint().setColor(Color.rgb(93, 96, 109));

        //底部单位
        Paint paintTB = new Paint();
        paintTB.setColor(Color.WHITE);
        paintTB.setTextAlign(Paint.Align.CENTER);
        paintTB.setTextSize(28f);
        paintTB.setAntiAlias(true);
        chart2.getPlotAttrInfo().addAttributeInfo(XEnum.Location.BOTTOM, unit, 0.5f, paintTB);

    }


    public void setCurrentStatus(float increament,Float maxVal,Float minVal,Float valMaxAlart,Float valMinAlart,String unitStr) {

        // 指针位置按最小值到最大值的区间换算
        if (maxVal - minVal > 0.0001f)
        {
            // The pointer is placed linearly between min and max; with min 0, max 100 and a
            // reading of 25, the fraction is 0.25.
            mPercentage = (increament - minVal) / (maxVal - minVal);
        }
        else
        {
            mPercentage = 0;
        }

        // A reading outside the bounds pins the pointer to an end: 120 on a 0-100 scale gives 1,
        // and -5 gives 0.
        if (maxVal < increament)
        {
            mPercentage = 1;
        }

        if (minVal > increament)
        {
            mPercentage = 0;
        }


        maxValue = maxVal;
        minAlart = valMinAlart;
        minValue = minVal;
        maxAlart = valMaxAlart;
        unit = unitStr;
        // Both charts are cleared before addAxis adds their axes again, so repeated updates do not
        // pile up axes or bottom text.
        chart.clearAll();
        chart2.clearAll();
        chart.getPointer().setPercentage(mPercentage);
        chart2.getPointer().setPercentage(mPercentage);

        addAxis();
    }

    @Override
    public void render(Canvas canvas) {
        try {
            // Order matters: chart2 is painted last, so its ring and unit text lie above the first
            // chart's ticks.
            chart.render(canvas);
            chart2.render(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
