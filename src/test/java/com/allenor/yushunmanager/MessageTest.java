/*
 * Drives the message centre through Robolectric against the test server: each test logs in, opens
 * the centre, waits for its three fragment pages to fill, then taps views and checks rows, the
 * edit list and the statuses the server stores. The helpers read rows straight out of the list
 * views by position, so ids, unread and row see only rows that are laid out. A second client with
 * its own session token reads and changes server state over plain HTTP, apart from the app's
 * network client. openCentre keeps the centre's controller so that closeCentre can tear it down
 * after each test.
 */
package com.allenor.yushunmanager;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.allenor.common.LSPreferenceUtils;
import com.allenor.common.ltlistview.LTBaseListView;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTMessageData;
import com.allenor.yushunmanager.account.message.LSMessageAct;
import com.allenor.yushunmanager.account.message.LSMessageDetailAct;
import com.allenor.yushunmanager.monitor.act.LSChartAct;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

/** The message centre's three lists, opening a message, edit (read, delete), a push opened, message detail. */
@Config(qualifiers = "h2000dp")   // a tall screen, so that every row of a page is laid out
public class MessageTest extends AppTestBase {
    /**
     * Ids that show the unread dot once both pages of the all-messages list are loaded, kept
     * sorted so they compare with sorted(unread(all)).
     */
    private static final String[] UNREAD = {"M001", "M003", "M004", "M005", "M010"};
    /**
     * Port 1 on loopback, pointed at when a test needs the app's requests to fail; each such test
     * points the client back at server.url() afterwards.
     */
    private static final String DEAD = "http://127.0.0.1:1/";
    /**
     * Set by openCentre and destroyed by closeCentre; tests also pause, stop and restart it to act
     * out leaving for a chart and coming back.
     */
    private ActivityController<LSMessageAct> centre;
    /**
     * Main screen from openCentre's login, kept so a test can reach the account tab after working
     * in the centre.
     */
    private LSMainAct main;

    @Test
    public void centreListsAllAlarmAndOfflineMessagesTenAPage() {
        LSMessageAct act = openCentre();
        LTBaseListView all = list(act, 0);
        // The first page holds ten rows; the footer's first child is the load-more text.
        assertEquals(10, ids(all).size());
        TextView more = (TextView) all.getListviewLoadFooter().getChildAt(0);
        tap(more);
        // Twelve rows after page two means the server lists twelve messages in all, so the footer
        // hides.
        waitFor("page 2", () -> ids(all).size() == 12);
        assertEquals(View.GONE, more.getVisibility());
        assertEquals(Arrays.asList(UNREAD), sorted(unread(all)));

        tap(act.findViewById(R.id.tv_warn));
        assertEquals(1, ((ViewPager) act.findViewById(R.id.pager)).getCurrentItem());
        // Order is compared exactly, so a change to how the alarm and offline pages order rows
        // breaks these checks.
        assertEquals(Arrays.asList("M001", "M004", "M003", "M002", "M011", "M012", "M008", "M007"), ids(list(act, 1)));
        tap(act.findViewById(R.id.tv_offline));
        assertEquals(Arrays.asList("M010", "M005", "M006", "M009"), ids(list(act, 2)));

        // Status 2 sent by the second client changes only the server; entering and leaving edit
        // makes the centre reload and find the offline page empty.
        serverPut(2, "M005", "M006", "M009", "M010");   // another client deletes every offline message
        tap(act.findViewById(R.id.btn_edit));
        tap(act.findViewById(R.id.btn_back_a));
        View offline = page(act, 2);
        waitFor("the empty text", () -> offline.findViewById(R.id.tv_empty).isShown());
        assertEquals("暂无消息", ((TextView) offline.findViewById(R.id.tv_empty)).getText().toString());
        assertFalse(offline.findViewById(R.id.ls_message).isShown());

        // Going back through the account tab must start the centre again, checked by next on the
        // main screen.
        tap(main.findViewById(R.id.rd_account));
        tap(main.f_account.getView().findViewById(R.id.rl_account_message));
        next(main, LSMessageAct.class);
    }

    @Test
    public void aFailedLoadMoreCanBeTriedAgain() {
        LTBaseListView all = list(openCentre(), 0);
        TextView more = (TextView) all.getListviewLoadFooter().getChildAt(0);
        // getRestAdapter is used here only to repoint the app's client at a base URL; the same
        // call with server.url() restores it.
        LTNetworkClient.getRestAdapter(DEAD);
        tap(more);
        // The failure shows as the network error toast; the footer must stay shown and enabled,
        // since the second tap asserts both.
        waitFor("the failure", () -> app.getString(R.string.toast_network_error).equals(lastToast()));
        LTNetworkClient.getRestAdapter(server.url());
        tap(more);
        waitFor("page 2", () -> ids(all).size() == 12);
    }

    @Test
    public void aListWhoseViewIsMadeAgainLoadsAgain() {
        LSMessageAct act = openCentre();
        Fragment f = act.getSupportFragmentManager().getFragments().get(0);
        // Detaching and attaching with commitNow destroys and rebuilds the page's view at once, so
        // the wait looks up the list from f.getView() afresh on each poll.
        act.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        act.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        waitFor("the list again", () -> ids(f.getView().findViewById(R.id.ls_message)).size() == 10);
    }

    @Test
    public void emptyRepliesShowTheEmptyTextAndEditStillAnswers() throws Exception {
        LSMessageAct act = openCentre();
        // Port 0 lets the system pick a free port; every path answers 200 with the two-byte body
        // {}, so each list request comes back with no messages.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", x -> { x.sendResponseHeaders(200, 2); x.getResponseBody().write("{}".getBytes()); x.close(); });
        empty.start();
        LTNetworkClient.getRestAdapter("http://127.0.0.1:" + empty.getAddress().getPort() + "/");
        // Edit is entered after repointing, so the edit lists load from the empty server.
        tap(act.findViewById(R.id.btn_edit));
        View page = page(act, 0), offline = page(act, 2);
        waitFor("the empty text", () -> page.findViewById(R.id.tv_empty).isShown());
        // Choose all, delete and change status must still respond with nothing loaded; the wait
        // needs edit mode ended, the offline empty text shown and the all list hidden.
        tap(page.findViewById(R.id.message_choose_all));
        tap(page.findViewById(R.id.tv_delete));
        tap(act.findViewById(R.id.tv_offline));
        tap(offline.findViewById(R.id.message_choose_all));
        tap(offline.findViewById(R.id.tv_delete));
        tap(offline.findViewById(R.id.tv_change_status));
        waitFor("the lists empty out of edit", () -> act.findViewById(R.id.btn_edit).isShown() && offline.findViewById(R.id.tv_empty).isShown()
                && !page.findViewById(R.id.ls_message).isShown());
        empty.stop(0);
    }

    @Test
    public void tappingARowMarksItReadAndOpensItsChart() {
        LSMessageAct act = openCentre();
        LTBaseListView all = list(act, 0);
        View row = row(all, "M001");
        tap(row);
        // The unread dot turns invisible at once on tap, before the server records status 1.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.message_doc).getVisibility());
        waitFor("read on the server", () -> serverStatuses().get("M001") == 1);

        // next returns the activity the centre started; its intent carries the message flag,
        // device id and the parcelled message.
        LSChartAct chart = next(act, LSChartAct.class);
        Intent in = chart.getIntent();
        assertTrue(in.getBooleanExtra("message", false));
        assertEquals("DTU1003", in.getStringExtra("deviceId"));
        LTMessageData.MessageEntity m = in.getParcelableExtra("messageData");
        TextView info = chart.findViewById(R.id.tv_info);
        // The info text must hold the message description directly followed by the fixed
        // alarm-value label.
        assertTrue(info.getText().toString().contains(m.description + "报警值为["));
        LineChart line = chart.findViewById(R.id.chat_content);
        // Readings arrive asynchronously; the chart's data is null until then.
        waitFor("the readings around the alarm", () -> data(line) != null);
        assertFalse(data(line).getXVals().isEmpty());
        // The first left-axis limit line sits at the message's value, within 0.001, and is drawn
        // dashed.
        LimitLine alarm = line.getAxisLeft().getLimitLines().get(0);
        assertEquals((float) m.value, alarm.getLimit(), 0.001f);
        assertNotNull(alarm.getDashPathEffect());
    }

    @Test
    public void editSetsReadAndDeletesChosenRowsAlsoAfterComingBackFromAChart() {
        LSMessageAct act = openCentre();
        LTBaseListView all = list(act, 0);
        tap(row(all, "M004"));
        next(act, LSChartAct.class);
        // Stopping and restarting the centre acts out returning from the chart; edit must still
        // work afterwards.
        centre.pause().stop();
        centre.restart().resume();

        tap(act.findViewById(R.id.btn_edit));
        View page = page(act, 0);
        LTBaseListView edit = page.findViewById(R.id.ls_message_edit);
        waitFor("the edit list", () -> ids(edit).size() == 10);
        assertEquals(View.VISIBLE, page.findViewById(R.id.message_edit_foot).getVisibility());
        // Tapping M003 twice leaves it unchosen, so only the unread M001 is chosen and the status
        // button shows its set-read label.
        tap(row(edit, "M001"));
        tap(row(edit, "M003"));
        tap(row(edit, "M003"));
        assertTrue(row(edit, "M001").findViewById(R.id.message_choose).isSelected());
        assertFalse(row(edit, "M003").findViewById(R.id.message_choose).isSelected());
        TextView status = page.findViewById(R.id.tv_change_status);
        assertEquals("设为已读", status.getText().toString());
        tap(status);
        // Success leaves edit mode, shows the normal list and reloads ten rows with M001 no longer
        // unread.
        waitFor("the lists reloaded", () -> act.findViewById(R.id.btn_edit).getVisibility() == View.VISIBLE
                && all.getVisibility() == View.VISIBLE && ids(all).size() == 10 && !unread(all).contains("M001"));
        // M003 was chosen then unchosen, so its server status must stay 0.
        Map<String, Integer> st = serverStatuses();
        assertEquals(1, (int) st.get("M001"));
        assertEquals(0, (int) st.get("M003"));

        tap(act.findViewById(R.id.btn_edit));
        waitFor("the edit list", () -> edit.getVisibility() == View.VISIBLE && ids(edit).size() == 10);
        tap(row(edit, "M001"));
        // After the delete the server lists eleven of its twelve messages, while the all list
        // still shows its first page of ten.
        tap(page.findViewById(R.id.tv_delete));
        waitFor("the lists reloaded", () -> act.findViewById(R.id.btn_edit).getVisibility() == View.VISIBLE
                && all.getVisibility() == View.VISIBLE && ids(all).size() == 10 && !ids(all).contains("M001"));
        assertFalse(serverStatuses().containsKey("M001"));
        assertEquals(11, serverStatuses().size());
    }

    @Test
    public void editLoadsMoreRowsAndKeepsTheChosenRowsStatus() {
        LSMessageAct act = openCentre();
        tap(act.findViewById(R.id.btn_edit));
        View page = page(act, 0);
        LTBaseListView edit = page.findViewById(R.id.ls_message_edit);
        waitFor("the edit list", () -> ids(edit).size() == 10);
        tap(row(edit, "M001"));   // unread
        // Loading more keeps earlier choices; with the unread M001 and the read M002 chosen, the
        // label must still be the set-read one and enabled.
        tap((TextView) edit.getListviewLoadFooter().getChildAt(0));
        waitFor("page 2", () -> ids(edit).size() == 12);
        tap(row(edit, "M002"));   // read
        TextView status = page.findViewById(R.id.tv_change_status);
        assertEquals("设为已读", status.getText().toString());
        assertTrue(status.isEnabled());
    }

    @Test
    public void setReadWithNothingChosenMarksEveryLoadedMessage() {
        LSMessageAct act = openCentre();
        tap(act.findViewById(R.id.tv_offline));
        tap(act.findViewById(R.id.btn_edit));
        View page = page(act, 2);
        LTBaseListView edit = page.findViewById(R.id.ls_message_edit);
        waitFor("the edit list", () -> edit.getVisibility() == View.VISIBLE && ids(edit).size() == 4);
        // Choosing and unchoosing M005 leaves nothing chosen, so the button switches to its label
        // for every loaded message.
        tap(row(edit, "M005"));
        tap(row(edit, "M005"));
        assertEquals("全部设为已读", ((TextView) page.findViewById(R.id.tv_change_status)).getText().toString());
        tap(page.findViewById(R.id.tv_change_status));
        // All four offline messages become read while M001, not in that list, stays 0, so the
        // set-read covers only the loaded offline list.
        waitFor("the lists reloaded", () -> ids(list(act, 2)).size() == 4 && unread(list(act, 2)).isEmpty());
        Map<String, Integer> st = serverStatuses();
        assertEquals(1, (int) st.get("M005"));
        assertEquals(1, (int) st.get("M010"));
        assertEquals(0, (int) st.get("M001"));
    }

    @Test
    public void aFailedSetReadLeavesNoIdsForTheNextDelete() throws InterruptedException {
        LSMessageAct act = openCentre();
        tap(act.findViewById(R.id.tv_warn));
        tap(act.findViewById(R.id.btn_edit));
        View page = page(act, 1);
        LTBaseListView edit = page.findViewById(R.id.ls_message_edit);
        waitFor("the edit list", () -> edit.isShown() && ids(edit).size() == 8);
        tap(row(edit, "M001"));
        tap(row(edit, "M001"));
        LTNetworkClient.getRestAdapter(DEAD);
        tap(page.findViewById(R.id.tv_change_status));   // all loaded messages, but the network fails
        // Sleeping then idling lets the failing request finish and its callback run before the
        // client is repointed.
        Thread.sleep(500);
        idle(10);
        LTNetworkClient.getRestAdapter(server.url());
        // Only M002 is chosen now; if ids from the failed set-read were kept, the delete would
        // take more than one and the count would drop below eleven.
        tap(row(edit, "M002"));
        tap(page.findViewById(R.id.tv_delete));
        waitFor("M002 deleted", () -> !serverStatuses().containsKey("M002"));
        assertEquals(11, serverStatuses().size());
    }

    @Test
    public void pushOpenedOnTheLoginScreenIsShownOnTheNextAndAtOnceWhileTheAppRuns() {
        LSSplashAct splash = Robolectric.buildActivity(LSSplashAct.class).setup().get();
        // idle(2500) lets the splash screen's delay pass so it starts the login screen.
        idle(2500);
        LSLoginAct login = next(splash, LSLoginAct.class);
        // A push opened while logged out is stored under message_key and starts nothing.
        push("M004");
        assertTrue(LSPreferenceUtils.getStringList(app, "message_key").contains("M004"));
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_name)).setText("admin");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.id_btn_login).performClick();
        waitFor("login", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        LSMainAct main = next(login, LSMainAct.class);
        // After login the stored ids are used up: the list empties and the main screen starts an
        // activity for M004.
        assertTrue(LSPreferenceUtils.getStringList(app, "message_key").isEmpty());
        Intent first = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("M004", first.getStringExtra("msgId"));
        // While the main screen runs, a new push starts its activity at once.
        push("M010");
        Intent second = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("M010", second.getStringExtra("msgId"));

        assertTrue(first.getBooleanExtra("pushmessage", false));
        // The intent from the push is replayed into a new chart, which must fetch the message by
        // id and its readings, with one limit line and the detail title.
        LSChartAct chart = Robolectric.buildActivity(LSChartAct.class, first).setup().get();
        TextView info = chart.findViewById(R.id.tv_info);
        LineChart line = chart.findViewById(R.id.chat_content);
        waitFor("the message and its readings", () -> info.getText().toString().contains("报警值为[") && data(line) != null);
        assertEquals(1, line.getAxisLeft().getLimitLines().size());
        assertTrue(texts(chart.getWindow().getDecorView()).contains("消息详情"));
    }

    @Test
    public void messageDetailOpensWithTheExtrasItReads() {
        // These two extras are what the detail screen reads; it must set up with them alone.
        Intent i = new Intent(app, LSMessageDetailAct.class).putExtra("messageId", "M001").putExtra("moduleId", 31);
        LSMessageDetailAct detail = Robolectric.buildActivity(LSMessageDetailAct.class, i).setup().get();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("消息详情"));
    }

    // --- helpers ---

    /** Closes the centre, so that its screens take no events of the next test. */
    @After
    public void closeCentre() {
        if (centre != null) centre.pause().stop().destroy();
    }

    /** Logs in and opens the message centre from the monitor list's left button, its three lists loaded. */
    private LSMessageAct openCentre() {
        // The intent the monitor's left button starts is checked to target the centre, then
        // replayed into the controller kept in centre.
        main = login("admin", "123456");
        tap(main.f_monitor_new.getView().findViewById(R.id.btn_left));
        Intent i = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LSMessageAct.class.getName(), i.getComponent().getClassName());
        centre = Robolectric.buildActivity(LSMessageAct.class, i).setup();
        LSMessageAct act = centre.get();
        // All three fragments must exist and each list show at least one row before a test goes
        // on.
        waitFor("three lists", () -> act.getSupportFragmentManager().getFragments().size() == 3
                && ids(list(act, 0)).size() > 0 && ids(list(act, 1)).size() > 0 && ids(list(act, 2)).size() > 0);
        return act;
    }

    /** The data the chart was given (the stand-in chart keeps it as the library does). */
    private static com.github.mikephil.charting.data.LineData data(LineChart chart) {
        // Reads the private mData field by reflection; null until data is set.
        return org.robolectric.util.ReflectionHelpers.getField(chart, "mData");
    }

    private static List<String> sorted(List<String> l) {
        // Copies before sorting so the caller's list stays in screen order.
        List<String> out = new ArrayList<>(l);
        java.util.Collections.sort(out);
        return out;
    }

    private static View page(LSMessageAct act, int index) {
        // Index follows the fragment manager's order, which the tests treat as the all, alarm and
        // offline pages, matching the tabs that move the pager to 1 and 2.
        Fragment f = act.getSupportFragmentManager().getFragments().get(index);
        return f.getView();
    }

    private static LTBaseListView list(LSMessageAct act, int index) {
        return page(act, index).findViewById(R.id.ls_message);
    }

    /** Message ids of the rows the list shows. */
    private static List<String> ids(LTBaseListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children are only the laid-out rows, so the position is offset by the first visible
            // one; items that are not messages, such as the footer, are skipped.
            Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            if (item instanceof LTMessageData.MessageEntity) out.add(((LTMessageData.MessageEntity) item).messageId);
        }
        return out;
    }

    private static List<String> unread(LTBaseListView list) {
        List<String> out = new ArrayList<>();
        // A row counts as unread while its message_doc dot is visible.
        for (String id : ids(list)) if (row(list, id).findViewById(R.id.message_doc).getVisibility() == View.VISIBLE) out.add(id);
        return out;
    }

    private static View row(LTBaseListView list, String id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            if (item instanceof LTMessageData.MessageEntity && id.equals(((LTMessageData.MessageEntity) item).messageId)) {
                return list.getChildAt(i);
            }
        }
        // Fails listing the ids on screen, so a missing row reports what was there.
        throw new AssertionError("no row " + id + " in " + ids(list));
    }

    /** A user's tap: only on a shown, enabled view. */
    private void tap(View v) {
        // A hidden or disabled view fails the test instead of taking the click; idle(100) then
        // lets posted work run.
        assertTrue("shown", v.isShown());
        assertTrue("enabled", v.isEnabled());
        v.performClick();
        idle(100);
    }

    /** The host delivers an opened push as the push service's broadcast. */
    private void push(String messageId) {
        // extraMap is a JSON string carrying the messageId the receiver reads.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).putExtra("title", "告警")
                .putExtra("summary", "设备告警").putExtra("extraMap", "{\"messageId\":\"" + messageId + "\"}"));
        idle(100);
    }

    /** Status of every message the server still lists. */
    private Map<String, Integer> serverStatuses() {
        // One page of up to fifty covers all twelve messages the server starts with.
        LTMessageData d = new Gson().fromJson(call("GET", "v3/mobile/messageCenter?page=1&pageSize=50&type=3", null), LTMessageData.class);
        Map<String, Integer> out = new HashMap<>();
        for (LTMessageData.MessageEntity m : d.message) out.put(m.messageId, m.status);
        return out;
    }

    private void serverPut(int status, String... ids) {
        // The body uses the app's own change-message model, so the server gets the shape the app
        // sends.
        call("PUT", "v3/mobile/messageCenter", new Gson().toJson(new com.allenor.network.net_interface.LTNetworkUserIF.ChangeMessage(Arrays.asList(ids), status)));
    }

    /** A call of another client of the same server, logged in as operator. */
    private String call(String method, String path, String body) {
        try {
            // The token is fetched on first use and reused for the rest of the test.
            if (token == null) {
                String login = send("POST", "mobile/login", "{\"loginName\":\"operator\",\"password\":\"888888\"}", null);
                token = new Gson().fromJson(login, Map.class).get("token").toString();
            }
            return send(method, path, body, token);
        } catch (Exception e) {
            // Any I/O or parse failure becomes an AssertionError, so tests need no throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Session token of the second client; null until the first call logs in.
     */
    private String token;

    private String send(String method, String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Allenor-Application-Id", "Android");
        // The session header is sent only once logged in; the login request itself goes without
        // it.
        if (token != null) c.setRequestProperty("X-Allenor-Session-Token", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        StringBuilder sb = new StringBuilder();
        try (InputStreamReader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            char[] b = new char[4096];
            // Reads in 4096-char chunks until read returns -1 at the end of the stream.
            for (int n; (n = r.read(b)) > 0; ) sb.append(b, 0, n);
        }
        return sb.toString();
    }
}
