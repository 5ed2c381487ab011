/*
 * Robolectric tests that drive the account screens through their views. Each test logs in, opens a
 * screen, clicks rows, buttons and dialog buttons, then checks list rows, toasts, started
 * activities, stored records and the test server's state. The row helpers ask a list's adapter for
 * each view, and dialog buttons are pressed on the latest alert dialog with short idles around the
 * click. The offline download tests share stopAt and shownAfterStop with onEvent: the test
 * registers itself on the event bus so it can stop the server at a chosen progress step.
 */
package com.allenor.yushunmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenor.common.LSEventBusData;
import com.allenor.common.LSPreferenceUtils;
import com.allenor.common.LSPreferences;
import com.allenor.common.LTUtils;
import com.allenor.common.async.TaskExecutor;
import com.allenor.common.events.LSDownLoadProgressEvent;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTFliterData;
import com.allenor.network.data_model.LTTaskDetail;
import com.allenor.network.data_model.LTUserData;
import com.allenor.yushunmanager.account.LSAccountControlAct;
import com.allenor.yushunmanager.account.LSAccountDownloadProgresssAct;
import com.allenor.yushunmanager.account.LSAccountOfflinedownloadAct;
import com.allenor.yushunmanager.account.LSAccountRoleAct;
import com.allenor.yushunmanager.account.LSAccountSettingAct;
import com.allenor.yushunmanager.account.LSRightsManagementAct;
import com.allenor.yushunmanager.account.password.LSChangeAccountPassWordAct;
import com.allenor.yushunmanager.account.password.LSChangePayPassWordAct;
import com.allenor.yushunmanager.account.password.LSChoosePayPassWordAct;
import com.allenor.yushunmanager.account.password.LSSetPayPassWordAct;
import com.ypy.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;

/** Settings from the account tab, version, logout, passwords, roles and tab control, offline download. */
public class AccountTest extends AppTestBase {

    /**
     * Logs in as admin, switches the main screen to the account tab and opens its setting row. The
     * idle between the two clicks lets the tab switch's queued work run first.
     */
    private LSAccountSettingAct settings() {
        LSMainAct main = login("admin", "123456");
        main.findViewById(R.id.rd_account).performClick();
        idle(500);
        main.findViewById(R.id.rl_account_setting).performClick();
        return next(main, LSAccountSettingAct.class);
    }

    /** Texts of each row of a list, as its adapter draws them. */
    private static List<List<String>> rows(Activity a, int listId) {
        // Each row is built fresh with a null convertView, so the texts reflect the adapter's data
        // rather than views already on screen.
        ListView list = a.findViewById(listId);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(texts(list.getAdapter().getView(i, null, list)));
        return out;
    }

    private static void clickRow(Activity a, int listId, int position) {
        ListView list = a.findViewById(listId);
        // performItemClick needs a view, so one is built from the adapter; the position doubles as
        // the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private void dialogButton(int which) {
        // The idle before the click lets the dialog show; the idle after it lets the click's work
        // run.
        idle(100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle(100);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void settingsListPasswordVersionAndExit() {
        LSAccountSettingAct settings = settings();
        // The password row has two texts and the version row shows its version. The exit row has a
        // single text.
        assertEquals(Arrays.asList(Arrays.asList("修改密码", "修改"), Arrays.asList("版本信息", "1.0"), Arrays.asList("退出登录")),
                rows(settings, R.id.lv_account_content));
        // the exit row's view, recycled for the first row, loses the exit row's look
        ListView list = settings.findViewById(R.id.lv_account_content);
        View row = list.getAdapter().getView(0, list.getAdapter().getView(2, null, list), list);
        assertEquals(0xFF444444, ((TextView) row.findViewById(R.id.tv_account_content)).getCurrentTextColor());
        // A rule value of 0 means CENTER_IN_PARENT is not set, so the recycled text is no longer
        // centred.
        assertEquals(0, ((RelativeLayout.LayoutParams) row.findViewById(R.id.tv_account_content).getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(View.VISIBLE, row.findViewById(R.id.version_line).getVisibility());
        // Row 0 opens the account password screen.
        clickRow(settings, R.id.lv_account_content, 0);
        next(settings, LSChangeAccountPassWordAct.class);
    }

    @Test
    public void versionFromSettingsSaysLatestOrOpensTheDownload() {
        LSAccountSettingAct settings = settings();
        clickRow(settings, R.id.lv_account_content, 1);
        // Row 1 first asks in a dialog; its positive button starts the version check.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("latest", () -> "已是最新版本".equals(lastToast()));

        // Raising the server's version makes the next check find a newer one. It then shows the
        // update dialog, whose positive button starts a view intent for the download link.
        server.version = 2;
        clickRow(settings, R.id.lv_account_content, 1);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("update dialog", () -> "发现新版本".equals(lastToast()));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否更新到新版本?", Shadows.shadowOf(update).getMessage().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent view = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/download/app.apk", view.getDataString());
    }

    @Test
    public void logoutForgetsUserServerAndFiltersAndUnbindsPush() {
        LSAccountSettingAct settings = settings();
        // Waits until the device is bound for push, so that the later unbind shows up as a change.
        waitFor("push bound", () -> server.pushUser(LSApp.deviceId) != null);
        LTFliterData.Filter filter = new LTFliterData.Filter();
        filter.name = "报警";
        filter.value = 2;
        // A stored filter must exist for the logout check below to prove that filters are deleted.
        LTUtils.saveOrUpdate(filter);

        // Row 2 logs out. It leads to login, finishes the settings screen, and clears the user
        // rows, the filters and the stored server url.
        clickRow(settings, R.id.lv_account_content, 2);
        next(settings, LSLoginAct.class);
        assertTrue(settings.isFinishing());
        assertTrue(LTUtils.findAll(LTUserData.class).isEmpty());
        assertTrue(LTUtils.findAll(LTFliterData.Filter.class).isEmpty());
        assertFalse(LSPreferences.getPrefer(app, "_url").exist("url"));
        waitFor("push unbound", () -> server.pushUser(LSApp.deviceId) == null);

        // With no stored user, a new splash screen is expected to open login after idling.
        LSSplashAct splash = Robolectric.buildActivity(LSSplashAct.class).setup().get();
        idle(2500);
        next(splash, LSLoginAct.class);
    }

    @Test
    public void changePasswordChecksTheNewOnesAndTheOldOne() {
        LSAccountSettingAct settings = settings();
        clickRow(settings, R.id.lv_account_content, 0);
        LSChangeAccountPassWordAct change = next(settings, LSChangeAccountPassWordAct.class);
        type(change, R.id.ed_password_old, "123456");
        type(change, R.id.ed_password_new, "111111");
        type(change, R.id.ed_password_again, "222222");
        change.findViewById(R.id.btn_setpsd_confirm).performClick();
        idle(100);
        // The mismatch toast is checked after a plain idle, while the server's answers below are
        // polled with waitFor.
        assertEquals("两次输入的新密码不一致", lastToast());

        // Only the old and repeated fields change, and the new field keeps 111111. The pair now
        // matches, so the wrong old password is what gets refused and the screen stays open.
        type(change, R.id.ed_password_old, "000000");
        type(change, R.id.ed_password_again, "111111");
        change.findViewById(R.id.btn_setpsd_confirm).performClick();
        waitFor("refused", () -> "修改失败".equals(lastToast()));
        assertFalse(change.isFinishing());

        type(change, R.id.ed_password_old, "123456");
        change.findViewById(R.id.btn_setpsd_confirm).performClick();
        waitFor("changed", () -> "密码修改成功".equals(lastToast()));
        assertTrue(change.isFinishing());

        // A second login checks the change took effect: 123456 is now refused and 111111 leads to
        // the main screen.
        LSLoginAct login = Robolectric.buildActivity(LSLoginAct.class).setup().get();
        type(login, R.id.et_name, "admin");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.id_btn_login).performClick();
        waitFor("old password refused", () -> "用户名或密码错误".equals(lastToast()));
        type(login, R.id.et_password, "111111");
        login.findViewById(R.id.id_btn_login).performClick();
        waitFor("new password taken", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        next(login, LSMainAct.class);
    }

    @Test
    public void payPasswordIsSetWithACodeThenChangedWithTheOldOne() {
        login("admin", "123456");
        LSChoosePayPassWordAct choose = Robolectric.buildActivity(LSChoosePayPassWordAct.class).setup().get();
        // The phone row leads to setting the pay password with a code. The code typed is the one
        // the server recorded for the phone number shown on the screen.
        choose.findViewById(R.id.rl_pay_psd_phone).performClick();
        LSSetPayPassWordAct set = next(choose, LSSetPayPassWordAct.class);
        set.findViewById(R.id.btn_get_verification).performClick();
        waitFor("code sent", () -> "验证码已发送".equals(lastToast()));
        assertTrue(texts(set.getWindow().getDecorView()).contains("13800000001"));
        type(set, R.id.ed_verification_code, server.lastCode("13800000001"));
        type(set, R.id.ed_password_new, "888888");
        type(set, R.id.ed_password_again, "888888");
        set.findViewById(R.id.btn_primpt).performClick();
        waitFor("set", () -> "支付密码设置成功".equals(lastToast()));
        assertTrue(set.isFinishing());

        // Changing the pay password needs the old one: 666666 is refused, while 888888, set just
        // above, is accepted.
        choose.findViewById(R.id.rl_account_psd_old).performClick();
        LSChangePayPassWordAct change = next(choose, LSChangePayPassWordAct.class);
        type(change, R.id.ed_password_old, "666666");
        type(change, R.id.ed_password_new, "777777");
        type(change, R.id.ed_password_again, "777777");
        change.findViewById(R.id.btn_setpsd_confirm).performClick();
        waitFor("old pay password refused", () -> "修改失败".equals(lastToast()));
        type(change, R.id.ed_password_old, "888888");
        change.findViewById(R.id.btn_setpsd_confirm).performClick();
        waitFor("changed", () -> "密码修改成功".equals(lastToast()));
        assertTrue(change.isFinishing());
    }

    @Test
    public void payPasswordCodeAskedAfterALapsedCountdownCountsTheWholeMinute() {
        login("admin", "123456");
        // A countdown start 30 s ago is stored before the screen is built, then zeroed while the
        // screen is paused. The next code request must count a full 60 s again, not the remainder.
        LSPreferenceUtils.setPreLong(app, "KEY_TIME", System.currentTimeMillis() - 30000);
        ActivityController<LSSetPayPassWordAct> set = Robolectric.buildActivity(LSSetPayPassWordAct.class).setup();
        set.pause();
        LSPreferenceUtils.setPreLong(app, "KEY_TIME", 0);   // back after the minute ran out
        set.resume();
        set.get().findViewById(R.id.btn_get_verification).performClick();
        waitFor("a whole minute", () -> "60秒后重新发送".equals(((TextView) set.get().findViewById(R.id.btn_count_down)).getText().toString()));
    }

    @Test
    public void payPasswordScreenPausedWithItsLastTickQueued() throws Exception {
        // The screen is created and started but not resumed, so the stored time can be set before
        // resume reads it. The start is 59.5 s ago, so the countdown ends about half a second
        // after resume. After the pause, the request button must be visible again.
        ActivityController<LSSetPayPassWordAct> set = Robolectric.buildActivity(LSSetPayPassWordAct.class).create().start();
        LSPreferenceUtils.setPreLong(app, "KEY_TIME", System.currentTimeMillis() - 59500);
        set.resume();
        Thread.sleep(1500);   // ticks 0 and -1 queued
        set.pause();
        idle(100);
        assertEquals(View.VISIBLE, set.get().findViewById(R.id.btn_get_verification).getVisibility());
    }

    @Test
    public void roleAndTabControlWriteTheUsersTabs() {
        login("admin", "123456");
        LSAccountControlAct control = Robolectric.buildActivity(LSAccountControlAct.class).setup().get();
        // Default tab order, before any change.
        assertEquals(Arrays.asList(Arrays.asList("监控"), Arrays.asList("调度"), Arrays.asList("加气"), Arrays.asList("抄表")),
                rows(control, R.id.lv_account_control));

        control.findViewById(R.id.rl_role).performClick();
        // The role screen is started for a result. Robolectric does not deliver results on its
        // own, so the role screen is built from the same request and its result is passed back by
        // hand.
        Intent request = Shadows.shadowOf(control).getNextStartedActivityForResult().intent;
        LSAccountRoleAct role = Robolectric.buildActivity(LSAccountRoleAct.class, request).setup().get();
        assertEquals(Arrays.asList(Arrays.asList("管理员"), Arrays.asList("调度员"), Arrays.asList("加气员"), Arrays.asList("抄表员")),
                rows(role, R.id.lv_account_role));
        clickRow(role, R.id.lv_account_role, 1);
        ShadowActivity shadowRole = Shadows.shadowOf(role);
        assertTrue(role.isFinishing());
        Shadows.shadowOf(control).receiveResult(request, shadowRole.getResultCode(), shadowRole.getResultIntent());
        assertTrue(texts(control.getWindow().getDecorView()).contains("调度员"));

        // drag 调度 above the list, then switch 抄表 on
        ListView list = control.findViewById(R.id.lv_account_control);
        // The long click starts the drag on row 1 directly through the listener; the up event at y
        // -5 drops it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, -5, 0));
        // The saved tabs below show the effect of this click: gas is absent and meter present.
        clickRow(control, R.id.lv_account_control, 3);
        assertEquals(Arrays.asList(Arrays.asList("调度"), Arrays.asList("监控"), Arrays.asList("加气"), Arrays.asList("抄表")),
                rows(control, R.id.lv_account_control));

        // Saving asks twice. The first positive button writes str_tab in the new order, with me
        // appended. The second opens the download progress screen, which lists only the enabled
        // tabs.
        control.findViewById(R.id.btn_right).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("dispatch,monitor,meter,me,", LTUtils.findAll(LTUserData.class).get(0).str_tab);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        LSAccountDownloadProgresssAct progress = next(control, LSAccountDownloadProgresssAct.class);
        assertEquals(Arrays.asList(Arrays.asList("调度"), Arrays.asList("监控"), Arrays.asList("抄表")),
                rows(progress, R.id.lv_account_download));

        // A fresh control screen shows all four tabs again in the saved order, and its role text
        // reads 自定义.
        LSAccountControlAct again = Robolectric.buildActivity(LSAccountControlAct.class).setup().get();
        assertEquals(Arrays.asList(Arrays.asList("调度"), Arrays.asList("监控"), Arrays.asList("加气"), Arrays.asList("抄表")),
                rows(again, R.id.lv_account_control));
        assertTrue(texts(again.getWindow().getDecorView()).contains("自定义"));

        // The rights screen lists five rows; its role row opens the role screen and finishes the
        // rights screen.
        LSRightsManagementAct rights = Robolectric.buildActivity(LSRightsManagementAct.class).setup().get();
        assertEquals(5, rows(rights, R.id.lv_account_control).size());
        rights.findViewById(R.id.rl_role).performClick();
        next(rights, LSAccountRoleAct.class);
        assertTrue(rights.isFinishing());
    }

    /** waitFor, given a minute: the four tasks make some two hundred calls. */
    private void waitLong(String what, Callable<Boolean> condition) throws Exception {
        // Polls for up to a minute, idling the main looper and sleeping so the download threads
        // can progress. The condition is then passed to waitFor for the final check.
        for (long end = System.currentTimeMillis() + 60000; !condition.call() && System.currentTimeMillis() < end; ) {
            idle(50);
            Thread.sleep(10);
        }
        waitFor(what, condition);
    }

    private LSAccountOfflinedownloadAct downloadScreen() {
        login("admin", "123456");
        LSAccountOfflinedownloadAct act = Robolectric.buildActivity(LSAccountOfflinedownloadAct.class).setup().get();
        assertEquals(Arrays.asList(Arrays.asList("监控"), Arrays.asList("调度"), Arrays.asList("加气"), Arrays.asList("抄表")),
                rows(act, R.id.lv_account_download));
        // The screen is returned with the confirm dialog open, so each test can do its own setup,
        // such as stopping the server, before confirming.
        act.findViewById(R.id.btn_right).performClick();   // not on Wi-Fi: asks first
        return act;
    }

    @Test
    public void offlineDownloadRunsTheTasksOneAfterAnother() throws Exception {
        LSAccountOfflinedownloadAct act = downloadScreen();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The right button reads 完成 once the whole run is over. Then every row's second text must
        // be 已下载, and the stored task for 20240001 must be FINISH.
        waitLong("all downloaded", () -> "完成".equals(((android.widget.Button) act.findViewById(R.id.btn_right)).getText().toString()));
        for (List<String> row : rows(act, R.id.lv_account_download)) assertEquals("已下载", row.get(1));
        assertEquals(LTTaskDetail.TaskStatus.FINISH, LTNetworkClient.getTaskDetail("20240001", "").getStatus());
    }

    @Test
    public void offlineDownloadMarksFailedRows() throws Exception {
        LSAccountOfflinedownloadAct act = downloadScreen();
        // Stopping the server before confirming makes every call fail. The wait is on the last row
        // because the tasks run one after another.
        server.stop();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitLong("failures", () -> rows(act, R.id.lv_account_download).get(3).contains("下载失败"));
        List<List<String>> rows = rows(act, R.id.lv_account_download);
        assertEquals(Arrays.asList("监控", "下载出错", "下载失败"), rows.get(0));
        assertEquals(Arrays.asList("调度", "下载出错", "下载失败"), rows.get(1));
        assertEquals(Arrays.asList("加气", "下载出错", "下载失败"), rows.get(2));
        assertEquals(Arrays.asList("抄表", "下载出错", "下载失败"), rows.get(3));
    }

    /**
     * Written by the test thread and read on the task's thread, so it is volatile. Once onEvent
     * clears it, every later progress text goes into shownAfterStop, a Vector because it is filled
     * on that thread.
     */
    private volatile String stopAt;
    private final List<String> shownAfterStop = new Vector<>();

    /** On the task's thread: stops the stand-in at the first progress text (or number) ending with stopAt. */
    public void onEvent(LSEventBusData e) {
        if (!(e.getObject() instanceof LSDownLoadProgressEvent)) return;
        LSDownLoadProgressEvent p = (LSDownLoadProgressEvent) e.getObject();
        // An event without info text is matched by its percentage in decimal form, such as "50".
        String shown = p.getInfo() == null ? "" + p.getPer() : p.getInfo();
        if (stopAt == null) shownAfterStop.add(shown);
        else if (shown.endsWith(stopAt)) { stopAt = null; server.stop(); }
    }

    /** Downloads one tab's data alone, losing the server midway at {@code at}; the row it ends with. */
    private List<String> downloadLosingServerAt(String tab, String at) throws Exception {
        login("admin", "123456");
        // Keeping only this tab plus me makes row 0 the one tab that is downloaded.
        LSApp.mUserData.str_tab = tab + ",me,";
        LSAccountOfflinedownloadAct act = Robolectric.buildActivity(LSAccountOfflinedownloadAct.class).setup().get();
        stopAt = at;
        // Registration lasts only for this run and is undone in finally, so a failed wait does not
        // leave the test class on the bus.
        EventBus.getDefault().register(this);
        try {
            act.findViewById(R.id.btn_right).performClick();
            dialogButton(DialogInterface.BUTTON_POSITIVE);
            // The end of the run is judged by the ordered executor, read by reflection from the
            // activity's private field, no longer running.
            waitLong("the run ends", () -> !((TaskExecutor.OrderedTaskExecutor) ReflectionHelpers.getField(act, "mOrderedTaskExecutor")).isRunning());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        return rows(act, R.id.lv_account_download).get(0);
    }

    @Test
    public void offlineMonitorFailingMidwayEndsFailed() throws Exception {
        // the first product's module list fails: the run goes on, to the next page, which fails too
        assertEquals(Arrays.asList("监控", "下载出错", "下载失败"), downloadLosingServerAt("monitor", "-详情"));
    }

    @Test
    public void offlineMonitorFailingOnItsLastProductEndsFailed() throws Exception {
        // the last page is not full, so the run reaches its finish step after the failed calls
        assertEquals(Arrays.asList("监控", "下载出错", "下载失败"), downloadLosingServerAt("monitor", "-简介2/2"));
    }

    @Test
    public void offlineDispatchFailingAfterAStartEndsFailed() throws Exception {
        // the first progress number comes once the first order has started
        assertEquals(Arrays.asList("调度", "下载出错", "下载失败"), downloadLosingServerAt("dispatch", "50"));
    }

    /**
     * The server is stopped once meter reading's progress arrives; from then on, no meter-change
     * step may report progress.
     */
    @Test
    public void offlineMeterReadingFailingSendsNoMeterChange() throws Exception {
        assertEquals(Arrays.asList("抄表", "下载出错", "下载失败"), downloadLosingServerAt("meter", "-抄表"));
        // On failure, the message lists every progress text shown after the stop.
        assertFalse(shownAfterStop.toString(), shownAfterStop.toString().contains("-改表"));
    }
}
