/*
 * Robolectric tests open a device's detail screen from a row of the main monitor list and follow
 * it to the module chart, the statistics list and the site map. detail(n) logs in and clicks row
 * n; chart, term and replied open or switch the chart, then wait until the latest dialog stops
 * showing before reading the data. Readings are checked by count per term (one per hour, or one
 * more), text is found by walking the view tree, and drawn text is read back from a shadow canvas
 * that records each text the view draws.
 */
package com.allenor.yushunmanager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allenor.common.LTUtils;
import com.allenor.network.data_model.LTMonitorMoreData;
import com.allenor.yushunmanager.monitor.act.LSAlarmSetAct;
import com.allenor.yushunmanager.monitor.act.LSChartAct;
import com.allenor.yushunmanager.monitor.act.LSMapAct;
import com.allenor.yushunmanager.monitor.act.LSMonitorMoreAct;
import com.allenor.yushunmanager.monitor.adapter.LSMonitorMoreAdapter;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.*;

/** Device detail, module chart, statistics list and site map, from a row of the monitor list. */
public class MonitorDetailTest extends AppTestBase {

    @Test
    public void detailShowsDeviceModulesAndSiteAndOpensItsScreens() {
        // Row 3 opens hardware 3, the 江宁加气站 device.
        LSMonitorMoreAct more = detail(3);
        List<String> shown = texts(more.getWindow().getDecorView());
        assertEquals("江宁加气站", shown.get(0));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(
                "江宁加气站采集终端", "4G DTU", "DTU1003", "DTU-400", "14407000003", "监控模块", "m³", "m³/h")));
        // The flow value is drawn green, and parseDouble proves it is a plain number.
        assertEquals(Color.parseColor("#00B38A"), value(cell(more, "标方瞬时流量")).getCurrentTextColor());
        Double.parseDouble(value(cell(more, "标方瞬时流量")).getText().toString());

        // Clicking a cell starts the chart with the device id, module id and module name as
        // extras.
        cell(more, "标方瞬时流量").performClick();
        Intent chart = started(more, LSChartAct.class);
        assertEquals("DTU1003", chart.getStringExtra("id"));
        assertEquals("32", chart.getStringExtra("moduleid"));
        assertEquals("标方瞬时流量", chart.getStringExtra("modulename"));

        // btn_right starts alarm settings with three ids: the product P1003, the device id with
        // its #1 suffix, and the bare device id.
        more.findViewById(R.id.btn_right).performClick();
        Intent alarm = started(more, LSAlarmSetAct.class);
        assertEquals("P1003", alarm.getStringExtra("id"));
        assertEquals("DTU1003#1", alarm.getStringExtra("deviceId"));
        assertEquals("DTU1003", alarm.getStringExtra("deviId"));

        GridView grid = more.findViewById(R.id.dynamic_grid);
        // Scrolling to the last position lays out the later cells and the site cell so texts() can
        // see them.
        grid.setSelection(grid.getAdapter().getCount() - 1);
        idle(100);
        assertTrue(texts(grid).containsAll(java.util.Arrays.asList("绝对温度", "K", "绝对压力", "MPa",
                "站点信息", "江宁加气站", "南京市江宁区双龙大道1200号", "位置")));
        assertEquals("over its limit", Color.parseColor("#E53935"), value(cell(more, "绝对压力")).getCurrentTextColor());
        waitFor("the site image", () -> ((ImageView) more.findViewById(R.id.chart)).getDrawable() instanceof GlideBitmapDrawable);
        more.findViewById(R.id.relative_map).performClick();
        Intent map = started(more, LSMapAct.class);
        assertEquals("DTU1003", map.getStringExtra("id"));
        // The coordinates travel as float extras and are compared exactly, with a delta of 0.
        assertEquals(31.95f, map.getFloatExtra("lat", 0), 0);
        assertEquals(118.84f, map.getFloatExtra("lng", 0), 0);

        // A module of another display type gets a cell too; type 5 is bound as a flow cell.
        LSMonitorMoreAdapter others = new LSMonitorMoreAdapter(more, new Gson().fromJson("{dtu:{id:'DTU1003'},modules:["
                + "{moduleName:'液位',value:'40',displayType:2},{moduleName:'温度',value:'20',unitSymbol:'K',displayType:5}]}", LTMonitorMoreData.class));
        // Here modules start at adapter position 2, so 液位 is position 2 and 温度 position 3.
        assertNotNull(others.getView(2, null, grid));
        assertEquals(java.util.Arrays.asList("温度", "20", "K"), texts(others.getView(3, null, grid)));
    }

    @Test
    public void chartShowsEachTermsReadingsAndTheTouchedValue() {
        LSMonitorMoreAct more = detail(1);
        // The latest value is read from the detail cell before the chart opens, to compare with
        // the chart's last point.
        String latest = value(cell(more, "标况瞬时流量")).getText().toString();
        LSChartAct chart = chart(more, "标况瞬时流量");
        LineChart line = chart.findViewById(R.id.chat_content);
        // One reading per hour over a day, labelled as two-digit pairs separated by a colon.
        assertPoints(line, 24, "\\d\\d:\\d\\d");
        List<Entry> day = line.getData().getDataSets().get(0).getYVals();
        assertEquals(Float.parseFloat(latest), day.get(day.size() - 1).getVal(), 0);

        // The marker text is formatted with LTUtils.getFormatValue; it is not drawn until a tap 9
        // px inside the right edge at mid-height selects the last point.
        String marker = LTUtils.getFormatValue(Float.parseFloat(latest));
        assertFalse(drawn(line).contains("|" + marker + "|"));
        tap(line, line.getWidth() - 9, line.getHeight() / 2f);
        assertTrue(drawn(line).contains("|" + marker + "|"));

        term(chart, R.id.rd_week);
        // A week is 24 × 7 = 168 hourly readings, a month 24 × 30 = 720, both labelled as
        // two-digit pairs separated by a dash.
        assertPoints(line, 24 * 7, "\\d\\d-\\d\\d");
        assertEquals("查看周统计", ((TextView) chart.findViewById(R.id.btn_scan_statistic_list)).getText().toString());
        term(chart, R.id.rd_month);
        assertPoints(line, 24 * 30, "\\d\\d-\\d\\d");
    }

    /** Hardware 9 has had no readings for 72 hours: its day is empty, its week is not. */
    @Test
    public void periodWithoutReadingsShowsTheNoDataTextAndNoStatistics() {
        LSChartAct chart = chart(detail(9), "标方瞬时流量");
        LineChart line = chart.findViewById(R.id.chat_content);
        View statistics = chart.findViewById(R.id.btn_scan_statistic_list);
        // An empty day draws the 等待数据刷新 text and leaves the statistics button not clickable.
        assertTrue(drawn(line).contains("|等待数据刷新|"));
        assertFalse(statistics.isClickable());

        term(chart, R.id.rd_week);
        // Without the last 72 hours, the week holds 168 − 72 = 96 readings (or 97).
        assertPoints(line, 24 * 7 - 72, "\\d\\d-\\d\\d");
        assertTrue(statistics.isClickable());

        term(chart, R.id.rd_day);
        // Switching back to the empty day clears the chart data instead of keeping the week's
        // points.
        assertNull("the week's chart is not left under the day", line.getData());
        assertTrue(drawn(line).contains("|等待数据刷新|"));
        assertFalse(statistics.isClickable());
    }

    @Test
    public void statisticListGroupsThePeriodsValuesByDay() {
        LSMonitorMoreAct more = detail(1);
        cell(more, "标况瞬时流量").performClick();
        // A controller is kept so the chart activity can be recreated later in this test.
        ActivityController<LSChartAct> c = Robolectric.buildActivity(LSChartAct.class, started(more, LSChartAct.class)).setup();
        replied();
        LSChartAct chart = c.get();
        LineChart line = chart.findViewById(R.id.chat_content);
        term(chart, R.id.rd_week);
        // The week's x labels are kept to compare with the list's day headers.
        List<String> days = line.getData().getXVals();
        chart.findViewById(R.id.btn_scan_statistic_list).performClick();
        idle(1000);

        Fragment f = chart.getSupportFragmentManager().findFragmentById(R.id.fl_chart_root);
        List<String> shown = texts(f.getView());
        assertEquals("周统计", shown.get(0));
        assertTrue(shown.get(1), shown.get(1).matches("\\d{4}-\\d\\d-\\d\\d至\\d{4}-\\d\\d-\\d\\d"));
        // A label written as two digits, dash, two digits appears in the list with 月 in place of
        // the dash and 日 appended.
        assertTrue(shown.toString(), shown.contains(days.get(0).replace("-", "月") + "日"));
        assertTrue(shown.contains("立方米每小时"));
        StickyListHeadersListView list = f.getView().findViewById(R.id.lv_statistic);
        // One row per reading, and as many distinct header ids as distinct day labels.
        assertEquals(days.size(), list.getAdapter().getCount());
        Set<Long> headers = new HashSet<>();
        for (int i = 0; i < days.size(); i++) headers.add(list.getAdapter().getHeaderId(i));
        assertEquals(new HashSet<>(days).size(), headers.size());

        c.recreate();   // the device turned with the list open; back then closes the list
        replied();
        c.get().onBackPressed();
        idle(1000);
        assertNull(c.get().getSupportFragmentManager().findFragmentById(R.id.fl_chart_root));
    }

    @Test
    public void mapShowsTheSitePositionAndItsImage() {
        LSMonitorMoreAct more = detail(1);
        GridView grid = more.findViewById(R.id.dynamic_grid);
        grid.setSelection(grid.getAdapter().getCount() - 1);
        idle(100);
        more.findViewById(R.id.relative_map).performClick();
        LSMapAct map = next(more, LSMapAct.class);
        assertTrue(texts(map.getWindow().getDecorView()).contains("经度：118.82    纬度：32.06"));
        waitFor("the site image", () -> ((ImageView) map.findViewById(R.id.iv_map)).getDrawable() instanceof GlideBitmapDrawable);
    }

    /** Logs in and opens the detail of list row n (the seed's hardware n). */
    private LSMonitorMoreAct detail(int row) {
        LSMainAct main = login("admin", "123456");
        ListView list = main.findViewById(R.id.elv_listview);
        // count > row makes sure the row exists before its child is clicked.
        waitFor("the monitor list", () -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        // getChildAt(row) assumes the list is unscrolled, so child index equals position.
        list.performItemClick(list.getChildAt(row), row, row);
        LSMonitorMoreAct more = next(main, LSMonitorMoreAct.class);
        GridView grid = more.findViewById(R.id.dynamic_grid);
        waitFor("the detail", () -> grid.getAdapter() != null);
        idle(100);
        return more;
    }

    private LSChartAct chart(LSMonitorMoreAct more, String module) {
        cell(more, module).performClick();
        LSChartAct chart = next(more, LSChartAct.class);
        replied();
        return chart;
    }

    private void term(LSChartAct chart, int button) {
        chart.findViewById(button).performClick();
        replied();
    }

    private void replied() {
        waitFor("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The day / week / month has one reading an hour (or one more, on the hour). */
    private static void assertPoints(LineChart line, int hours, String label) {
        int n = line.getData().getDataSets().get(0).getYVals().size();
        // A term of h hours holds h or h + 1 readings, so a range that includes both end hours
        // also passes.
        assertTrue(hours + " hours, got " + n, n == hours || n == hours + 1);
        assertTrue(line.getData().getXVals().get(0).matches(label));
    }

    private static View cell(LSMonitorMoreAct more, String module) {
        View v = find(more.findViewById(R.id.dynamic_grid), module);
        while (v.getId() != R.id.relative_cell) v = (View) v.getParent();
        return v;
    }

    private static TextView value(View cell) {
        return cell.findViewById(R.id.tv_value);
    }

    private static View find(View root, String text) {
        // contentEquals compares against the CharSequence directly, so styled text matches as well
        // as plain strings.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static Intent started(LSMonitorMoreAct from, Class<?> cls) {
        // Each call consumes the next started intent, so calls must follow the order the screens
        // were started in.
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, making a tap; the idle gives
        // the chart time to process the touch and highlight the point.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(400);
    }

    /** The texts the view draws, each followed by '|'. */
    private static String drawn(View v) {
        // The view must already be laid out: Bitmap.createBitmap rejects a zero width or height.
        Canvas c = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        v.draw(c);
        ShadowLegacyCanvas shadow = Shadow.extract(c);
        // Starting with '|' delimits every text on both sides, so "|x|" matches whole drawn texts
        // only.
        StringBuilder out = new StringBuilder("|");
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) out.append(shadow.getDrawnTextEvent(i).text).append('|');
        return out.toString();
    }
}
