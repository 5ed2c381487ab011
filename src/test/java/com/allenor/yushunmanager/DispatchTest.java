/*
 * Checks the dispatch screens: a plan list opened from the dispatch tab two days back, its three
 * status tabs, plan details whose rows depend on the plan's status, and plan search with paging,
 * history and detail. It reuses BillTest's static helpers, so the list and row ids passed here
 * must suit them. For example, firsts reads dispatch_item_category_name when no bill name is
 * present.
 */
package com.allenor.yushunmanager;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allenor.yushunmanager.dispatch.DispatchSearchAct;
import com.allenor.yushunmanager.dispatch.LTDispatchListDetailAct;
import com.allenor.yushunmanager.dispatch.LTDispatchListMainAct;
import com.allenor.yushunmanager.dispatch.fragment.LSDispatchMainNewFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.allenor.yushunmanager.BillTest.*;
import static org.junit.Assert.*;

/** The day's plans by status, plan detail, plan search. */
public class DispatchTest extends AppTestBase {

    /** The plans of two days ago (11 of them: 1号库 to 11号库, odd ones finished) from the dispatch tab. */
    private LTDispatchListMainAct openList() {
        LSMainAct main = login("admin", "123456");
        main.findViewById(R.id.rd_dispatch).performClick();
        View stats = page(main, LSDispatchMainNewFragment.class);
        // The list opens on the day the statistics page shows, so that day is stepped back twice
        // before the list is opened.
        tap(stats.findViewById(R.id.previous));
        tap(stats.findViewById(R.id.previous));
        tap(stats.findViewById(R.id.dispatch_list));
        LTDispatchListMainAct list = next(main, LTDispatchListMainAct.class);
        // Waits for a full first page of ten. The eleventh plan comes only through load more.
        waitFor("the plans", () -> firsts(find(page(list, 0), R.id.dispatch_list_listview)).size() == 10);
        return list;
    }

    @Test
    public void planListShowsTheDaysPlansByStatusPaged() {
        LTDispatchListMainAct list = openList();
        // The title joins the day to a fixed suffix, which shows the list took the statistics
        // page's day.
        assertEquals(day(-2) + " 调度列表", ((TextView) list.findViewById(R.id.nav_title)).getText().toString());
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        assertEquals(Arrays.asList("全部", "计划中", "已完成"), texts(tabs));
        ListView all = find(page(list, 0), R.id.dispatch_list_listview);
        List<List<String>> rows = rows(all);
        // A finished row shows the actual quantity and its amount. A planned row shows the
        // expected quantity and an amount of 0. 10 t at the detail's 4 per ton gives the 40 shown.
        assertEquals(Arrays.asList("已完成", "浦口物流园1号库", "10", "实际补液量", "40", "结算金额/元", "周师傅", "司机"), rows.get(0));
        assertEquals(Arrays.asList("计划中", "浦口物流园2号库", "12", "预计补液量/吨", "0", "结算金额/元", "周师傅", "司机"), rows.get(1));
        // Loading more adds the eleventh plan, and after that the footer text is hidden.
        more(all).performClick();
        waitFor("the eleventh plan", () -> firsts(all).size() == 11);
        assertNull(more(all));
        pull(all);
        waitFor("page one again", () -> firsts(all).size() == 10);

        tabs.getTabAt(1).select();
        ListView planned = find(page(list, 1), R.id.dispatch_list_listview);
        // The planned tab holds the even-numbered stores, 5 of the 11.
        waitFor("planned", () -> firsts(planned).equals(Arrays.asList("浦口物流园2号库", "浦口物流园4号库", "浦口物流园6号库", "浦口物流园8号库", "浦口物流园10号库")));
        tabs.getTabAt(2).select();
        ListView done = find(page(list, 2), R.id.dispatch_list_listview);
        // The finished tab holds the six odd-numbered stores, the last being number 11.
        waitFor("finished", () -> firsts(done).size() == 6 && firsts(done).get(5).equals("浦口物流园11号库"));
    }

    @Test
    public void planDetailShowsTheRowsOfItsStatus() {
        LTDispatchListMainAct list = openList();
        ListView all = find(page(list, 0), R.id.dispatch_list_listview);
        // Detail rows write dates with dots, so the yyyy-MM-dd day has its dashes replaced.
        String date = day(-2).replace('-', '.');
        clickRow(all, 0);
        LTDispatchListDetailAct done = next(list, LTDispatchListDetailAct.class);
        ListView rows = done.findViewById(R.id.listView);
        // A finished plan has five detail rows. The planned plan below has two.
        waitFor("the finished plan", () -> rows(rows).size() == 5);
        List<String> header = texts(done.getWindow().getDecorView());
        // The plan number is JH, then the day without dashes, then a three-digit suffix.
        for (String s : new String[]{"调度详情", "浦口物流园1号库", "已完成", "JH" + day(-2).replace("-", "") + "013", "周师傅", "苏A·F1357"})
            assertTrue(s + " in " + header, header.contains(s));
        // The amount row repeats the worked figure: 10 t × 4 per ton = 40.
        assertEquals(Arrays.asList(Arrays.asList("开始时间", date), Arrays.asList("结束时间", date), Arrays.asList("计量方式", "实际数量×4元/吨"),
                Arrays.asList("实际补液量/吨", "10"), Arrays.asList("结算金额/元", "40")), rows(rows));

        clickRow(all, 1);
        LTDispatchListDetailAct planned = next(list, LTDispatchListDetailAct.class);
        waitFor("the planned plan", () -> rows((ListView) planned.findViewById(R.id.listView)).size() == 2);
        assertTrue(texts(planned.getWindow().getDecorView()).contains("计划中"));
        assertEquals(Arrays.asList(Arrays.asList("计划时间", date), Arrays.asList("预计补液量", "12")), rows((ListView) planned.findViewById(R.id.listView)));
    }

    @Test
    public void planSearchListsTheDaysMatchesPagedKeepsHistoryAndOpensTheDetail() {
        LTDispatchListMainAct list = openList();
        tap(list.findViewById(R.id.nav_search));
        DispatchSearchAct s = next(list, DispatchSearchAct.class);
        RecyclerView rv = s.findViewById(R.id.history_record_recycler_view);
        // An empty query is refused with a toast and is not kept in history.
        search(s, "");
        assertEquals("搜索内容不能为空", lastToast());
        search(s, "物流园");
        waitFor("a page of that day's matches", () -> rv.getAdapter().getItemCount() == 10);
        rv.scrollBy(0, 100000);
        waitFor("the next page", () -> rv.getAdapter().getItemCount() == 11);
        // A new query replaces the earlier eleven results with its own three.
        search(s, "物流园1");
        waitFor("the new text's matches only", () -> rv.getAdapter().getItemCount() == 3);
        idle(100);
        assertEquals(Arrays.asList("已完成", "浦口物流园1号库"), texts(rv.getChildAt(0)).subList(0, 2));
        // The click is sent to the row's relative_dispatch child, not to the row root, to open the
        // detail.
        rv.getChildAt(0).findViewById(R.id.relative_dispatch).performClick();
        LTDispatchListDetailAct detail = next(s, LTDispatchListDetailAct.class);
        waitFor("the detail", () -> texts(detail.getWindow().getDecorView()).contains("浦口物流园1号库"));

        tap(s.findViewById(R.id.img_cancel));
        // Cancel brings back the history, newest first. It holds the two non-empty queries, since
        // the empty one was refused.
        assertEquals(Arrays.asList("物流园1", "物流园"), history(s));
        // Deleting the first row removes the newest entry.
        swipeLeft(rv.getChildAt(0));
        withText(rv.getChildAt(0), "删除").performClick();
        idle(100);
        assertEquals(Arrays.asList("物流园"), history(s));
        tap(s.findViewById(R.id.clear_all_records_tv));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(new ArrayList<String>(), history(s));
    }
}
