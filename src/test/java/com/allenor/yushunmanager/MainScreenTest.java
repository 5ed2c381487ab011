/*
 * Covers the main screen: its tab bar and pager, leaving with two Back presses, the monitor page's
 * device list with paging, refresh, status badges, status filter and search, the bill and dispatch
 * day statistics, the account page, the version check, and the push bind at login. Failures are
 * made by pointing LTNetworkClient at BillTest.DEAD and then back to server.url(). The test
 * server's version and emptyReplies fields change what it answers. The private rows, footer and
 * pull differ from BillTest's: rows returns the wrapped adapter itself, so counts and indexes
 * cover data rows only.
 */
package com.allenor.yushunmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allenor.common.LSPreferences;
import com.allenor.common.LTUtils;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTFliterData;
import com.allenor.network.data_model.LTMonitorListData;
import com.allenor.yushunmanager.account.LSAccountMainNewFragment;
import com.allenor.yushunmanager.account.LSAccountSettingAct;
import com.allenor.yushunmanager.account.message.LSMessageAct;
import com.allenor.yushunmanager.base.LSBasePageFragmentAdapter;
import com.allenor.yushunmanager.bill.fragment.LSBillMainNewFragment;
import com.allenor.yushunmanager.dispatch.fragment.LSDispatchMainNewFragment;
import com.allenor.yushunmanager.monitor.act.LSMonitorMoreAct;
import com.allenor.yushunmanager.monitor.act.LSSearchAct;
import com.allenor.yushunmanager.monitor.adapter.LSMonitorAdapter;
import com.allenor.yushunmanager.monitor.adapter.LSMonitorSearchAdapter;
import com.allenor.yushunmanager.monitor.fragment.LSMonitorMainNewFragment;
import com.allenor.yushunmanager.monitor.fragment.LSMonitorfilterFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;

/** The main screen, its four tab pages, the version check and the push bind at start. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void tabsSwitchPagesAndBackTwiceLeaves() {
        LSMainAct main = login("admin", "123456");
        ViewPager pager = main.findViewById(R.id.vp_pager);
        int[] tabs = {R.id.rd_bill, R.id.rd_dispatch, R.id.rd_account, R.id.rd_monitor};
        Class<?>[] pages = {LSBillMainNewFragment.class, LSDispatchMainNewFragment.class,
                LSAccountMainNewFragment.class, LSMonitorMainNewFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Tab i shows pager item (i + 1) % 4. Bill gives 1, dispatch 2, account 3, and monitor
            // wraps to 0, so the pager order is monitor, bill, dispatch, account.
            assertEquals((i + 1) % 4, pager.getCurrentItem());
            // The pager adapter's getItem for the current position must be the expected fragment
            // class.
            assertTrue(pages[i].isInstance(((LSBasePageFragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())));
        }

        // The first Back only shows the exit toast.
        main.onBackPressed();
        idle(100);
        assertEquals(main.getString(R.string.exit_app), lastToast());
        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {   // the app ends its process with System.exit
            // Every permission is allowed, but exit becomes a SecurityException, so the JVM
            // running the tests keeps going. The finally block puts the earlier manager back
            // whatever happens.
            @Override public void checkPermission(java.security.Permission p) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            main.onBackPressed();
            // fail is reached only if the second Back did not try to exit.
            fail("a second Back within 2 s leaves");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(none);
        }
        // Besides exiting, the app kills its own process. Robolectric records that kill instead of
        // performing it.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void mainScreenOpensItsFourPagesForAUserWithoutATabSetting() {
        login("admin", "123456");
        // The tab setting is cleared after login, so the LSMainAct built next is the one that
        // meets a null value.
        LSApp.mUserData.str_tab = null;
        LSMainAct main = Robolectric.buildActivity(LSMainAct.class).setup().get();
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_pager)).getAdapter().getCount());
    }

    @Test
    public void monitorListPagesRefreshesAndShowsBadges() {
        LSMainAct main = login("admin", "123456");
        LSMonitorMainNewFragment monitor = fragment(main, LSMonitorMainNewFragment.class);
        ListView list = monitor.getView().findViewById(R.id.elv_listview);
        // rows is null until the list has an adapter, so that is checked before the count.
        waitFor("first page", () -> rows(list) != null && rows(list).getCount() == 10);
        assertEquals(View.VISIBLE, monitor.getView().findViewById(R.id.messageicon).getVisibility());
        // Texts run name, status, then label and value pairs. Index 10 is the pressure value with
        // its unit.
        List<String> row = texts(rows(list).getView(2, null, list));
        assertEquals("江宁加气站", row.get(0));
        assertEquals("报警", row.get(1));
        assertTrue(row.toString(), row.contains("总量 ") && row.contains("压力 ") && row.get(10).endsWith("MPa"));
        assertEquals("离线", texts(rows(list).getView(4, null, list)).get(1));

        TextView more = footer(list);
        assertEquals(View.VISIBLE, more.getVisibility());
        // With requests failing, load more puts the footer back to its load-more text, so it can
        // be tapped again.
        LTNetworkClient.getRestAdapter(BillTest.DEAD);
        more.performClick();
        waitFor("the failed second page", () -> "查看更多".equals(more.getText().toString()));
        LTNetworkClient.getRestAdapter(server.url());
        more.performClick();
        // The second page adds two devices, twelve in all. The footer then hides because nothing
        // is left.
        waitFor("second page", () -> rows(list).getCount() == 12);
        assertEquals("秦淮餐饮街流量计", texts(rows(list).getView(11, null, list)).get(0));
        assertEquals(View.GONE, more.getVisibility());
        // The list handed to the search screen matches the rows: each device once, 12 here and 10
        // after the refresh.
        assertEquals("the search gets each device once", 12, searchData(main, monitor));

        // Refreshing drops the second page and shows the footer again.
        pull(list);
        waitFor("refreshed first page", () -> rows(list).getCount() == 10);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals(10, searchData(main, monitor));

        // The left button opens the messages screen.
        monitor.getView().findViewById(R.id.btn_left).performClick();
        next(main, LSMessageAct.class);
    }

    @Test
    public void reusedRowsShowOnlyTheirOwnReadingsAndBadge() {
        LSMainAct main = login("admin", "123456");
        ListView list = main.findViewById(R.id.elv_listview);
        List<LTMonitorListData.Hardwares> items = new Gson().fromJson("[{alias:'甲',statusTitle:'离线',modules:[{moduleName:'标况累计流量',value:9},"
                + "{moduleName:'标况瞬时流量',value:2},{moduleName:'温度',value:20,unitSymbol:'°C'},{moduleName:'压力',value:0.3,unitSymbol:'MPa'}]},"
                + "{alias:'乙',statusTitle:'正常',modules:[{moduleName:'标况累计流量',value:7},{moduleName:'标况瞬时流量',value:1},{moduleName:'液位',value:5}]},"
                + "{alias:'丙',statusTitle:'维护',modules:[{moduleName:'温度',value:21,unitSymbol:'°C'},{moduleName:'压力',value:0.4,unitSymbol:'MPa'}]}]",
                new TypeToken<List<LTMonitorListData.Hardwares>>() { }.getType());
        // The list adapter and the search adapter get the same checks. Rows are rebound through
        // convertView the way a scrolling list reuses them.
        for (BaseAdapter a : new BaseAdapter[]{new LSMonitorAdapter(items, main), new LSMonitorSearchAdapter(items, main)}) {
            // 乙's row is created before 甲's badge is read. The check therefore shows that binding
            // one row does not recolour another row's badge.
            View offline = a.getView(0, null, list), row = a.getView(1, null, list);
            assertEquals("a badge keeps its own colour", Color.parseColor("#999999"), badge(offline));
            // 甲's row is reused for 乙, which has no temperature or pressure. Those fields must
            // show the no-data text, not 甲's leftover values.
            a.getView(1, offline, list);
            assertEquals(java.util.Arrays.asList("温度 ", "暂无数据", "压力 ", "暂无数据"), texts(offline).subList(7, 11));
            // Reused again for 丙, the total and flow it lacks show no data. Its own temperature
            // and pressure show value and unit joined, for example 0.4 and MPa as 0.4MPa.
            a.getView(2, offline, list);
            assertEquals(java.util.Arrays.asList("总量 ", "暂无数据", "流量 ", "暂无数据", "温度 ", "21.0°C", "压力 ", "0.4MPa"),
                    texts(offline).subList(3, 11));
            // 乙's row rebound to 丙 must take 丙's badge colour, not keep 乙's.
            a.getView(2, row, list);
            assertEquals(Color.parseColor("#999999"), badge(row));
        }
    }

    private static int badge(View row) {
        // GradientDrawable.getColor returns a ColorStateList, and its default colour is the solid
        // colour that was set.
        return ((GradientDrawable) row.findViewById(R.id.tv_textStatus).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void statusFilterReloadsWithTheBitSum() {
        LSMainAct main = login("admin", "123456");
        LSMonitorMainNewFragment monitor = fragment(main, LSMonitorMainNewFragment.class);
        ListView list = monitor.getView().findViewById(R.id.elv_listview);
        waitFor("first page", () -> rows(list) != null && rows(list).getCount() == 10);

        ListView filters = openFilter(main, monitor);
        List<String> names = new ArrayList<>();
        // Gathers the texts of every filter row in order.
        for (int i = 0; i < filters.getAdapter().getCount(); i++) names.addAll(texts(filters.getAdapter().getView(i, null, filters)));
        assertEquals("[全部, 正常, 报警, 离线]", names.toString());
        assertTrue(ticked(filters, 0));
        // Ticks positions 2 and 3, then confirms. The list reloads with just those statuses.
        tick(filters, 2);
        tick(filters, 3);
        filters.getRootView().findViewById(R.id.btn_titie_ok).performClick();
        waitFor("alarm and offline rows", () -> rows(list).getCount() == 5);
        for (int i = 0; i < 5; i++) {
            String status = texts(rows(list).getView(i, null, list)).get(1);
            assertTrue(status, status.equals("报警") || status.equals("离线"));
        }
        // The choice is stored under key "0" of the Filter_saved_value preferences as 6, the bit
        // sum for positions 2 and 3.
        assertEquals(6, LSPreferences.getPrefer(app, "Filter_saved_value").getInt("0", 0));
        idle(500);
        // After idle(500) the filter has slid out and its back-stack entry is gone.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());

        filters = openFilter(main, monitor);
        // Reopening the filter shows the saved choice ticked and All unticked.
        assertTrue(ticked(filters, 2) && ticked(filters, 3) && !ticked(filters, 1) && !ticked(filters, 0));
        // Unticking both leaves nothing chosen. Confirming then only toasts and keeps the saved 6.
        tick(filters, 2);
        tick(filters, 3);
        filters.getRootView().findViewById(R.id.btn_titie_ok).performClick();
        idle(100);
        assertEquals(main.getString(R.string.monitor_choose_status), lastToast());
        assertEquals(6, LSPreferences.getPrefer(app, "Filter_saved_value").getInt("0", 0));

        filters.getRootView().findViewById(R.id.btn_titie_back).performClick();
        idle(100);
        // Two back taps, the second during the slide-out, still leave the back stack empty.
        filters.getRootView().findViewById(R.id.btn_titie_back).performClick();   // a second tap during the slide
        idle(500);
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void searchListsMatchesPagedAndOpensTheDevice() {
        LSMainAct main = login("admin", "123456");
        LSMonitorMainNewFragment monitor = fragment(main, LSMonitorMainNewFragment.class);
        ListView list = monitor.getView().findViewById(R.id.elv_listview);
        waitFor("first page", () -> rows(list) != null && rows(list).getCount() == 10);
        monitor.getView().findViewById(R.id.et_search).performClick();
        // idle(400) runs what the tap posted before the started activity is read. The intent is
        // kept so a result can be handed back later.
        idle(400);
        Intent asked = Shadows.shadowOf(main).peekNextStartedActivityForResult().intent;
        LSSearchAct search = next(main, LSSearchAct.class);
        EditText text = search.findViewById(R.id.et_search);
        ListView found = search.findViewById(R.id.elv_listview);
        TextView none = search.findViewById(R.id.et_nodata);

        text.setText("DTU");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("first page", () -> rows(found) != null && rows(found).getCount() == 10);
        // footer gives the load-more text view, the first child of the last adapter item.
        footer(found).performClick();
        waitFor("second page", () -> rows(found).getCount() == 12);

        text.setText("没有这个设备");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no match shows no rows and makes the no-data text visible.
        waitFor("no data", () -> rows(found).getCount() == 0);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(search.getString(R.string.monitor_search_not_data), none.getText().toString());

        text.setText("加气站");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("two stations", () -> rows(found).getCount() == 2);
        assertEquals(View.GONE, none.getVisibility());
        assertEquals("栖霞物流园加气站", texts(rows(found).getView(1, null, found)).get(0));
        // Position 2 with no view opens the second station. Position 0 is the list's header, so
        // wrapped index 1, the station checked above, sits at list position 2.
        found.performItemClick(null, 2, 0);
        Intent detail = Shadows.shadowOf(search).peekNextStartedActivity();
        next(search, LSMonitorMoreAct.class);
        // The device id arrives as the dtuBindHardwareId extra, 9 for that station.
        assertEquals(9, detail.getExtras().getInt("dtuBindHardwareId"));

        server.emptyReplies = true;   // an empty reply shows no rows and ends the search
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The progress dialog closes even though the reply held nothing.
        waitFor("the empty reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, rows(found).getCount());
        server.emptyReplies = false;
        LTUtils.deleteAll(LTFliterData.Filter.class);   // with no filters stored nothing is asked and nothing waits
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no filters stored, the dialog is closed right after the call, with no waiting.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        search.findViewById(R.id.btn_cancel).performClick();
        assertTrue(search.isFinishing());
        // Hands main a cancelled result with no data for the search it started. After idle, the
        // monitor list still has its ten rows.
        Shadows.shadowOf(main).receiveResult(asked, Activity.RESULT_CANCELED, null);
        idle(600);
        assertEquals(10, rows(list).getCount());
    }

    @Test
    public void billStatisticsOfADay() {
        LSMainAct main = login("admin", "123456");
        main.findViewById(R.id.rd_bill).performClick();
        View bill = fragment(main, LSBillMainNewFragment.class).getView();
        TextView date = bill.findViewById(R.id.current);
        Calendar day = Calendar.getInstance();
        assertEquals(ymd(day), date.getText().toString());
        // Today's sums: 6548.0 received over 3 bills plus 3370.0 unreceived over 3 bills gives
        // 9918.0 over 6.
        waitFor("today's sums", () -> "9918.0".equals(text(bill, R.id.bill_current_money_total)));
        assertEquals("[6548.0, 3, 3370.0, 3]", "[" + text(bill, R.id.bill_current_money_received) + ", " + text(bill, R.id.bill_current_number_received)
                + ", " + text(bill, R.id.bill_current_money_unreceived) + ", " + text(bill, R.id.bill_current_number_unreceived) + "]");
        assertEquals("6", text(bill, R.id.bill_current_number_total));

        // A past day swaps the current-day layout for the other one, which has its own count and
        // sum fields.
        bill.findViewById(R.id.previous).performClick();
        day.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(ymd(day), date.getText().toString());
        assertEquals(View.VISIBLE, bill.findViewById(R.id.bill_uncurrent_date_layout).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.bill_current_date_layout).getVisibility());
        waitFor("yesterday's received sum", () -> "2110.0".equals(text(bill, R.id.bill_un_account)));
        assertEquals("2", text(bill, R.id.bill_un_number));

        // The first next returns to today. The second is refused with the stop-at-today toast.
        bill.findViewById(R.id.next).performClick();
        idle(100);
        bill.findViewById(R.id.next).performClick();
        idle(100);
        assertEquals("截止到今天", lastToast());
        assertEquals(ymd(Calendar.getInstance()), date.getText().toString());
        assertEquals(View.VISIBLE, bill.findViewById(R.id.bill_current_date_layout).getVisibility());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Picking tomorrow leaves today in place, and next still does not go past it.
        pick(bill.findViewById(R.id.current), tomorrow);
        assertEquals(ymd(Calendar.getInstance()), date.getText().toString());
        bill.findViewById(R.id.next).performClick();
        idle(100);
        assertEquals("next still stops at today", ymd(Calendar.getInstance()), date.getText().toString());

        Calendar before = Calendar.getInstance();
        before.add(Calendar.DAY_OF_MONTH, -3);
        // A day three back is accepted and loads that day's figures.
        pick(bill.findViewById(R.id.current), before);
        assertEquals(ymd(before), date.getText().toString());
        waitFor("that day's received sum", () -> "2272.0".equals(text(bill, R.id.bill_un_account)));
        assertEquals("1", text(bill, R.id.bill_un_number));
    }

    @Test
    public void dispatchStatisticsOfADay() {
        LSMainAct main = login("admin", "123456");
        main.findViewById(R.id.rd_dispatch).performClick();
        View dispatch = fragment(main, LSDispatchMainNewFragment.class).getView();
        waitFor("today's plans", () -> "5".equals(text(dispatch, R.id.dispatch_total)));
        // Complete plus uncomplete equals the total: 2 + 3 = 5.
        assertEquals("2/3", text(dispatch, R.id.dispatch_tv_complete) + "/" + text(dispatch, R.id.dispatch_uncomplete));

        dispatch.findViewById(R.id.previous).performClick();
        waitFor("yesterday's plans", () -> "3".equals(text(dispatch, R.id.dispatch_total)));
        // Yesterday has 3 complete and 0 open plans, totalling 3.
        assertEquals("3/0", text(dispatch, R.id.dispatch_tv_complete) + "/" + text(dispatch, R.id.dispatch_uncomplete));

        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        // On this page the picker opens from dispatch_time, which also shows the day.
        pick(dispatch.findViewById(R.id.dispatch_time), weekAgo);
        assertEquals(ymd(weekAgo), text(dispatch, R.id.dispatch_time));
        waitFor("that day's plans", () -> "2".equals(text(dispatch, R.id.dispatch_total)));
        // Shows 1 complete and 1 open plan, totalling 2.
        assertEquals("1/1", text(dispatch, R.id.dispatch_tv_complete) + "/" + text(dispatch, R.id.dispatch_uncomplete));

        // next from a week ago moves one day forward, to a day with no plans.
        dispatch.findViewById(R.id.next).performClick();
        weekAgo.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(ymd(weekAgo), text(dispatch, R.id.dispatch_time));
        waitFor("an empty day", () -> "0".equals(text(dispatch, R.id.dispatch_total)));
    }

    @Test
    public void accountTabShowsTheUserAndOpensSettingsAndMessages() {
        LSMainAct main = login("admin", "123456");
        main.findViewById(R.id.rd_account).performClick();
        View account = fragment(main, LSAccountMainNewFragment.class).getView();
        assertEquals("admin", text(account, R.id.tv_account_name));
        assertEquals("13800000001", text(account, R.id.tv_account_phone));
        // The badge depends on a reply, so it is waited for. Name and phone are checked at once.
        waitFor("unread badge", () -> account.findViewById(R.id.messageicon).getVisibility() == View.VISIBLE);
        account.findViewById(R.id.rl_account_setting).performClick();
        next(main, LSAccountSettingAct.class);
        account.findViewById(R.id.rl_account_message).performClick();
        next(main, LSMessageAct.class);
    }

    @Test
    public void newerServerVersionOffersTheDownload() {
        LSMainAct main = login("admin", "123456");
        ListView list = fragment(main, LSMonitorMainNewFragment.class).getView().findViewById(R.id.elv_listview);
        waitFor("first page", () -> rows(list) != null && rows(list).getCount() == 10);
        // idle gives the version check time to answer. With equal versions no fragment tagged
        // simple_dialog is added.
        idle(500);
        assertNull("equal version: nothing", main.getSupportFragmentManager().findFragmentByTag("simple_dialog"));

        // With the server's version raised to 2, a newly built main screen checks again and shows
        // the update dialog.
        server.version = 2;
        LSMainAct again = Robolectric.buildActivity(LSMainAct.class).setup().get();
        waitFor("update prompt", () -> again.getSupportFragmentManager().findFragmentByTag("simple_dialog") != null);
        idle(100);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) again.getSupportFragmentManager().findFragmentByTag("simple_dialog")).getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("版本更新", Shadows.shadowOf(dialog).getTitle().toString());
        // Accepting starts an ACTION_VIEW intent for the download address the server gave.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("download", () -> Shadows.shadowOf(again).peekNextStartedActivity() != null);
        Intent view = Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/download/app.apk", view.getDataString());
    }

    @Test
    public void pushDeviceIsBoundForTheLoggedInUser() {
        // The device has no binding before login. After logging in as operator, it is bound to
        // that user.
        assertNull(server.pushUser(LSApp.deviceId));
        login("operator", "888888");
        waitFor("push bind", () -> "operator".equals(server.pushUser(LSApp.deviceId)));
    }

    // --- helpers ---

    /** The rows of an LTListView (without its pull header and load-more footer). */
    private static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // ListView wraps its adapter in HeaderViewListAdapter once headers or footers are added.
        // Unwrapping leaves the data rows indexed from 0. This is null while the list has no
        // adapter.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static TextView footer(ListView list) {
        // The last item of the wrapping adapter is the footer, and its first child is the
        // load-more TextView. The casts fail if the footer layout changes.
        View f = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        return (TextView) ((android.view.ViewGroup) f).getChildAt(0);
    }

    /** Pulls the list's header down and lets go. */
    private static void pull(ListView list) {
        // Unlike BillTest.pull, the events carry event times 50 ms apart, and the finger moves
        // from y 100 to 600 in two steps.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** How many devices a tap on the search box hands to the search screen. */
    private int searchData(LSMainAct main, LSMonitorMainNewFragment monitor) {
        monitor.getView().findViewById(R.id.et_search).performClick();
        idle(400);
        // getNextStartedActivityForResult consumes the start, so a later call sees only newer
        // ones. The mArray extra holds the devices handed over.
        return ((List<?>) Shadows.shadowOf(main).getNextStartedActivityForResult().intent.getSerializableExtra("mArray")).size();
    }

    private ListView openFilter(LSMainAct main, LSMonitorMainNewFragment monitor) {
        // The right button adds the filter fragment. idle(500) lets it slide in before its list is
        // read.
        monitor.getView().findViewById(R.id.btn_right).performClick();
        idle(500);
        return fragment(main, LSMonitorfilterFragment.class).getView().findViewById(R.id.lv_content);
    }

    private static void tick(ListView filters, int position) {
        // The row view, position and id all refer to the same item.
        filters.performItemClick(filters.getAdapter().getView(position, null, filters), position, position);
    }

    private static boolean ticked(ListView filters, int position) {
        ImageView tick = filters.getAdapter().getView(position, null, filters).findViewById(R.id.iv_tick);
        // A row counts as ticked when Robolectric records that its tick image was created from
        // filter_check.
        return Shadows.shadowOf(tick.getDrawable()).getCreatedFromResId() == R.drawable.filter_check;
    }

    /** Taps the date text and sets the day in the picker that opens. */
    private void pick(View dateText, Calendar day) {
        // Each idle lets the dialog open, or the chosen date take effect, before the next step.
        dateText.performClick();
        idle(100);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as the picker expects, so it is passed unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String ymd(Calendar c) {
        // MONTH is zero-based, hence + 1, so a month index of 0 prints as 01.
        return String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }
}
