/*
 * Drives the bill screens end to end: logging in, opening the bill list from the bill tab,
 * stepping and picking its day, paging with the load-more footer and pull-to-refresh, opening bill
 * details, searching, editing the search history, and retrying failed loads. The static helpers
 * read views back as lists of texts, send synthetic touches and clicks, and fill date pickers.
 * DispatchTest imports these helpers statically, so a change to their signatures or behaviour
 * affects both classes. Tests that need a failure point the network client at DEAD, then restore
 * server.url() before tapping retry, and that order must be kept.
 */
package com.allenor.yushunmanager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allenor.network.client.LTNetworkClient;
import com.allenor.yushunmanager.bill.LTBillListDetailAct;
import com.allenor.yushunmanager.bill.LTBillListMainAct;
import com.allenor.yushunmanager.bill.fragment.LSBillMainNewFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.*;

/** The day's bill list by status, bill detail, bill search, the statistics page's retry. */
public class BillTest extends AppTestBase {
    /**
     * Tests pass this to LTNetworkClient.getRestAdapter so that the requests that follow fail, as
     * the retry tests expect. Leaving it set would make every later request in that test fail too.
     */
    static final String DEAD = "http://127.0.0.1:1/";

    /**
     * Gives today shifted by offset days, as yyyy-MM-dd. Calendar.add rolls the month and year
     * over, so on the first of a month day(-1) is the previous month's last day.
     */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // A fixed locale keeps the digits and the pattern independent of the default locale of the
        // JVM running the tests.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** The view of the first fragment of the given class that the activity holds. */
    static View page(FragmentActivity a, Class<? extends Fragment> cls) {
        // getView is null until the fragment has created its view, so call this only once the page
        // is showing.
        return fragment(a, cls).getView();
    }

    /** The view of a pager page, as FragmentPagerAdapter tags it. */
    static View page(FragmentActivity a, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
        // position 1 is the second tab's fragment. For a page the pager has not created yet, the
        // lookup gives null and getView throws NullPointerException.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    /**
     * The return type is inferred at the call site, so a wrong target type fails with
     * ClassCastException in the caller.
     */
    static <T extends View> T find(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Searches depth first, in child order, for the first TextView whose whole text equals text.
     * Buttons count too, since they are TextViews. Visibility is ignored, so callers check it
     * themselves, as more does.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        // Null when no view in the tree matches.
        return null;
    }

    /** The texts of each row of a list (header and footer left out), as its adapter draws them. */
    static List<List<String>> rows(ListView lv) {
        List<List<String>> out = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        if (a == null) return out;
        // In a ListView's adapter the headers come first and the footers last, so the loop covers
        // data rows only. For example, 1 header, 10 rows and 1 footer give a count of 12 and
        // indices 1 to 10. Each row is inflated afresh with a null convertView, so the texts are
        // what the adapter binds.
        for (int i = lv.getHeaderViewsCount(); i < a.getCount() - lv.getFooterViewsCount(); i++) out.add(texts(a.getView(i, null, lv)));
        return out;
    }

    /** The customer of each row of a bill or plan list. */
    static List<String> firsts(ListView lv) {
        List<String> out = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        if (a == null) return out;
        for (int i = lv.getHeaderViewsCount(); i < a.getCount() - lv.getFooterViewsCount(); i++) {
            // Bill rows hold bill_item_category_name and plan rows hold
            // dispatch_item_category_name. The second is used only when the first is absent, which
            // lets one helper serve both lists.
            View row = a.getView(i, null, lv), name = row.findViewById(R.id.bill_item_category_name);
            out.add(((TextView) (name != null ? name : row.findViewById(R.id.dispatch_item_category_name))).getText().toString());
        }
        return out;
    }

    /** The shown load-more footer of a list, or null. */
    static View more(ListView lv) {
        // Takes the adapter's last item as the footer. The load-more text can be present but
        // hidden once no page is left, which is why its visibility decides between the view and
        // null.
        View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv), more = withText(footer, "查看更多");
        return more != null && more.getVisibility() == View.VISIBLE ? more : null;
    }

    static void clickRow(ListView lv, int row) {
        // Row 0 is the first data row, so the header count is added. The adjusted index is passed
        // as both position and id.
        int pos = lv.getHeaderViewsCount() + row;
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
    }

    /** A finger pulling the list down from its top and letting go. */
    static void pull(ListView lv) {
        // Every event has the same timestamp. The finger goes down at y 10, moves in 50-pixel
        // steps from 60 to 310, and lifts there. The tests then wait for page one to reload, which
        // shows this drag starts a refresh.
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 310; y += 50) lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 310, 0));
    }

    /** A finger swiping a row to the left. */
    static void swipeLeft(View row) {
        // Moves from x 250 to 100 with a 2-pixel vertical drift, so the gesture is mostly
        // horizontal. The tests then look for the row's delete text.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, 22, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 22, 0));
    }

    /** A click, then the time before the next one (butterknife ignores a second click in the same frame). */
    static void tap(View v) {
        v.performClick();
        // Running the main looper's queue after the click lets whatever the click posted finish
        // before the test goes on.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    static void search(Activity a, String text) {
        EditText e = a.findViewById(R.id.edit_text_search);
        // Setting the text alone does not search. The search runs through onEditorAction with
        // IME_ACTION_SEARCH, the keyboard's search-key path.
        e.setText(text);
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static void pickDate(int offset) {
        // Takes the most recent dialog, so call this right after the tap that opens the date
        // picker.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // Calendar.MONTH is zero-based, as updateDate expects, so it is passed unchanged. The
        // positive button then hands the date to the screen.
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The history rows of a search screen (texts of the laid-out rows). */
    static List<String> history(Activity a) {
        RecyclerView rv = a.findViewById(R.id.history_record_recycler_view);
        List<String> out = new ArrayList<>();
        // Gives an empty list while the history area is hidden.
        if (((View) a.findViewById(R.id.search_content_show_ll)).getVisibility() != View.VISIBLE) return out;
        // Only rows the RecyclerView has laid out are read, so rows scrolled out of view would be
        // missed. That is enough for the short histories the tests build.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(R.id.history_record_content)).getText().toString());
        return out;
    }

    /**
     * Switches to the bill tab, opens the list from the statistics fragment, and waits for today's
     * three unpaid bills. Callers depend on that first page being loaded before they act.
     */
    private LTBillListMainAct openList(LSMainAct main) {
        main.findViewById(R.id.rd_bill).performClick();
        tap(page(main, LSBillMainNewFragment.class).findViewById(R.id.bill_list));
        LTBillListMainAct list = next(main, LTBillListMainAct.class);
        waitFor("the unpaid bills", () -> firsts(find(page(list, 0), R.id.bill_unpay_listview)).size() == 3);
        return list;
    }

    @Test
    public void billListShowsTheDaysBillsByStatusPagedAndHandsTheDayBack() {
        LSMainAct main = login("admin", "123456");
        LTBillListMainAct list = openList(main);
        View unpaid = page(list, 0);
        ListView lv = find(unpaid, R.id.bill_unpay_listview);
        // Compares the first row's texts in view order, including the bill month as the first
        // seven characters of today, yyyy-MM.
        assertEquals(Arrays.asList("待收款", "江宁燃气公司", "480", "消费量(吨)", "1680", "消费金额(元)", day(0).substring(0, 7), "账期天数"), rows(lv).get(0));
        assertEquals(Arrays.asList("江宁燃气公司", "溧水食品厂", "秦淮餐饮街"), firsts(lv));
        ((TabLayout) list.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Each pager page uses the same list id, so the page passed to find, not the id, picks the
        // list.
        ListView paid = find(page(list, 1), R.id.bill_unpay_listview);
        assertEquals(Arrays.asList("六合化工厂", "鼓楼医院", "高淳陶瓷厂"), firsts(paid));
        ((TabLayout) list.findViewById(R.id.tabLayout)).getTabAt(0).select();

        // Two taps on previous move to day(-2). That day has eleven unpaid bills, one more than a
        // page of ten.
        tap(unpaid.findViewById(R.id.previous));
        tap(unpaid.findViewById(R.id.previous));
        assertEquals(day(-2), ((TextView) unpaid.findViewById(R.id.current)).getText().toString());
        waitFor("a page of ten", () -> firsts(lv).size() == 10 && firsts(lv).get(0).equals("浦口物流园1号库"));
        more(lv).performClick();
        waitFor("the eleventh bill", () -> firsts(lv).size() == 11);
        // After the eleventh bill no page is left, so the footer's load-more text is hidden.
        assertNull("no more pages", more(lv));
        // Refreshing drops the second page and loads page one again, ten rows.
        pull(lv);
        waitFor("page one again", () -> firsts(lv).size() == 10);
        more(lv).performClick();
        waitFor("the eleventh bill again", () -> firsts(lv).size() == 11);

        // next moves to day(-1). The list restarts from its first page with that day's single
        // unpaid bill.
        tap(unpaid.findViewById(R.id.next));
        waitFor("the day before, from its first page", () -> firsts(lv).equals(Arrays.asList("建邺商业中心")));
        tap(list.findViewById(R.id.nav_back));
        assertTrue(list.isFinishing());
        int code = Shadows.shadowOf(list).getResultCode();
        Intent back = Shadows.shadowOf(list).getResultIntent();
        assertNotEquals(1, code);
        // receiveResult hands the list's result code and intent to main, as onActivityResult
        // would.
        Shadows.shadowOf(main).receiveResult(new Intent(main, LTBillListMainAct.class), code, back);
        assertFalse(main.isFinishing());
        View stats = page(main, LSBillMainNewFragment.class);
        // The statistics page takes over the day the list was left on, day(-1), and loads that
        // day's unpaid count and sum.
        assertEquals(day(-1), ((TextView) stats.findViewById(R.id.current)).getText().toString());
        waitFor("that day's statistics", () -> "2".equals(((TextView) stats.findViewById(R.id.bill_un_number)).getText().toString()));
        assertEquals("2110.0", ((TextView) stats.findViewById(R.id.bill_un_account)).getText().toString());
    }

    @Test
    public void billListDayStopsAtTodayAndThePickerTakesEarlierDays() {
        LTBillListMainAct list = openList(login("admin", "123456"));
        View unpaid = page(list, 0);
        TextView current = unpaid.findViewById(R.id.current);
        tap(current);
        // Picking tomorrow is refused with the stop-at-today toast.
        pickDate(1);
        assertEquals("截止到今天", lastToast());
        // The toast is cleared so that the next assertion sees only the toast from the next
        // button.
        ShadowToast.reset();
        tap(unpaid.findViewById(R.id.next));
        assertEquals("截止到今天", lastToast());
        // Neither the picker's tomorrow nor next from today moved the day.
        assertEquals(day(0), current.getText().toString());
        tap(current);
        // An earlier day is accepted and reloads the list for that day.
        pickDate(-3);
        assertEquals(day(-3), current.getText().toString());
        ListView lv = find(unpaid, R.id.bill_unpay_listview);
        waitFor("that day's unpaid bill", () -> firsts(lv).equals(Arrays.asList("溧水食品厂")));
    }

    @Test
    public void billDetailShowsTheMeterAndItsConsumptionAndRetries() {
        LTBillListMainAct list = openList(login("admin", "123456"));
        ListView lv = find(page(list, 0), R.id.bill_unpay_listview);
        clickRow(lv, 0);
        LTBillListDetailAct detail = next(list, LTBillListDetailAct.class);
        ListView rows = detail.findViewById(R.id.listView);
        waitFor("the detail", () -> rows(rows).size() == 4);
        List<String> header = texts(detail.findViewById(R.id.detail_layout));
        // Header texts are checked by membership, so their order and any extra texts do not
        // matter. The date appears with dots in place of dashes.
        for (String s : new String[]{"江宁燃气公司", "待收款", day(0).replace('-', '.'), "FM-1001", "12000", "12480"})
            assertTrue(s + " in " + header, header.contains(s));
        // Each detail row is a label and value pair. The amount is consumption times unit price:
        // 480 × 3.5 = 1680.
        assertEquals(Arrays.asList(Arrays.asList("计量方式", "用量×单价（3.5元/立方米）"), Arrays.asList("消费量（吨）", "480"),
                Arrays.asList("单价（元）", "3.5"), Arrays.asList("消费金额（元）", "1680")), rows(rows));

        // From here requests fail, so the second bill's detail opens to its empty layout with the
        // retry text.
        LTNetworkClient.getRestAdapter(DEAD);
        clickRow(lv, 1);
        LTBillListDetailAct failed = next(list, LTBillListDetailAct.class);
        waitFor("the failure", () -> texts(failed.findViewById(R.id.detail_emptyLayout)).contains("重新加载"));
        // The server is restored before retrying so the retried request succeeds. The same
        // activity then shows the second bill.
        LTNetworkClient.getRestAdapter(server.url());
        withText(failed.findViewById(R.id.detail_emptyLayout), "重新加载").performClick();
        waitFor("the detail after retry", () -> rows((ListView) failed.findViewById(R.id.listView)).size() == 4);
        assertTrue(texts(failed.findViewById(R.id.detail_layout)).contains("溧水食品厂"));
    }

    @Test
    public void billSearchListsTheDaysMatchesPagedAndOpensTheDetail() {
        LTBillListMainAct list = openList(login("admin", "123456"));
        View unpaid = page(list, 0);
        // The day is moved to day(-2) first, because the search results are tied to the list's
        // day.
        tap(unpaid.findViewById(R.id.previous));
        tap(unpaid.findViewById(R.id.previous));
        tap(list.findViewById(R.id.nav_search));
        LSSearchAct s = next(list, LSSearchAct.class);
        RecyclerView rv = s.findViewById(R.id.history_record_recycler_view);

        // An empty query is refused with a toast and starts no search.
        search(s, "");
        assertEquals("搜索内容不能为空", lastToast());
        search(s, "物流园");
        waitFor("a page of matches", () -> rv.getAdapter().getItemCount() == 10);
        // Scrolling far past the end makes the RecyclerView ask for the next page.
        rv.scrollBy(0, 100000);
        waitFor("the next page", () -> rv.getAdapter().getItemCount() == 11);
        // A new query replaces the earlier results rather than adding to them: 3 matches, not 11 +
        // 3.
        search(s, "物流园1");
        waitFor("the new text's matches only", () -> rv.getAdapter().getItemCount() == 3);
        // idle gives the RecyclerView time to lay out its rows before getChildAt(0) is read.
        idle(100);
        List<String> first = texts(rv.getChildAt(0));
        assertEquals(Arrays.asList("待收款", "浦口物流园1号库", "10", "消费量(吨)", "30", "消费金额(元)"), first.subList(0, 6));
        rv.getChildAt(0).performClick();
        LTBillListDetailAct detail = next(s, LTBillListDetailAct.class);
        waitFor("the detail", () -> texts(detail.findViewById(R.id.detail_layout)).contains("FM-2001"));
    }

    @Test
    public void billSearchKeepsSixTextsThatCanBeSweptAwayOrCleared() {
        LTBillListMainAct list = openList(login("admin", "123456"));
        tap(list.findViewById(R.id.nav_search));
        LSSearchAct s = next(list, LSSearchAct.class);
        // Seven searches that match nothing. The toast is reset each round so that waitFor sees
        // the next one.
        for (int i = 1; i <= 7; i++) {
            search(s, "客户" + i);
            waitFor("no match", () -> "没有搜索到相关数据".equals(lastToast()));
            ShadowToast.reset();
        }
        tap(s.findViewById(R.id.img_cancel));
        idle(100);
        assertEquals(Arrays.asList("客户6", "客户5", "客户4", "客户3", "客户2", "客户1"), history(s));

        RecyclerView rv = s.findViewById(R.id.history_record_recycler_view);
        // Swiping row 1 shows its delete text. withText finds it within that row only, so only
        // that entry is removed.
        swipeLeft(rv.getChildAt(1));
        withText(rv.getChildAt(1), "删除").performClick();
        idle(100);
        assertEquals(Arrays.asList("客户6", "客户4", "客户3", "客户2", "客户1"), history(s));

        // Clear-all asks for confirmation first. The positive button then empties the history.
        tap(s.findViewById(R.id.clear_all_records_tv));
        idle(100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(new ArrayList<String>(), history(s));
        // A freshly opened search screen also shows no history, so the clear did more than empty
        // the view.
        s.finish();
        tap(list.findViewById(R.id.nav_search));
        assertEquals(new ArrayList<String>(), history(next(list, LSSearchAct.class)));
    }

    @Test
    public void statisticsRetryAsksTheDayAgain() {
        LSMainAct main = login("admin", "123456");
        main.findViewById(R.id.rd_bill).performClick();
        View stats = page(main, LSBillMainNewFragment.class);
        // With requests failing, stepping to the previous day shows the statistics empty layout
        // with the retry text.
        LTNetworkClient.getRestAdapter(DEAD);
        tap(stats.findViewById(R.id.previous));
        waitFor("the failure", () -> texts(stats.findViewById(R.id.bill_emptylayout)).contains("重新加载"));
        LTNetworkClient.getRestAdapter(server.url());
        // Retry asks again for the same day, yesterday. Its unpaid count is 2, and the statistics
        // layout becomes visible again.
        withText(stats.findViewById(R.id.bill_emptylayout), "重新加载").performClick();
        waitFor("the day's statistics", () -> "2".equals(((TextView) stats.findViewById(R.id.bill_un_number)).getText().toString())
                && stats.findViewById(R.id.bill_layout).getVisibility() == View.VISIBLE);
    }
}
