/*
 * Drives the device alarm push rule screens through Robolectric the way a user would, checking
 * what the screens show and what the server keeps. Most tests log in, open the first device's
 * detail with detail(), then open its rule list with rules(), and work the screens it starts with
 * clicks, swipes and taps. The older rule screens are started directly from intents. Assertions
 * read row texts through texts(), toasts, checkbox states, result codes and started intents. Saved
 * state is checked by reopening a screen or by resuming the list so that it reloads.
 */
package com.allenor.yushunmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allenor.network.data_model.LTAlarmSettingData;
import com.allenor.yushunmanager.monitor.act.LSAlarmItemAct;
import com.allenor.yushunmanager.monitor.act.LSAlarmModuleSetAct;
import com.allenor.yushunmanager.monitor.act.LSAlarmOffLineAct;
import com.allenor.yushunmanager.monitor.act.LSAlarmPushConFillAct;
import com.allenor.yushunmanager.monitor.act.LSAlarmPushConSetAct;
import com.allenor.yushunmanager.monitor.act.LSAlarmSetAct;
import com.allenor.yushunmanager.monitor.act.LSAlarmSettingAct;
import com.allenor.yushunmanager.monitor.act.LSMessagePushPersonnelAct;
import com.allenor.yushunmanager.monitor.act.LSMonitorMoreAct;
import com.allenor.yushunmanager.monitor.act.LSPushContentWayAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

/** The alarm push rules of a device (list, edit, delete, offline alarm, add wizard) and the older rule screens. */
public class AlarmTest extends AppTestBase {

    /**
     * The seeded first device has two rules. A row's text is every visible TextView in the row
     * joined by spaces, so a channel that is off drops out of the string.
     */
    @Test
    public void ruleListShowsLimitsChannelsAndOfflineAlarm() {
        ActivityController<LSAlarmSetAct> c = rules(detail());
        LSAlarmSetAct set = c.get();
        ListView lv = set.findViewById(R.id.alarm_listview);
        assertEquals(2, lv.getAdapter().getCount());
        // Row 0 has both the App and SMS channels, while row 1 has App only. tv_switch shows the
        // offline alarm state.
        assertEquals("编辑 删除 温度 App 短信 下限： -10 上限： 35", row(lv, 0));
        assertEquals("编辑 删除 压力 App 下限： 0.1 上限： 0.6", row(lv, 1));
        assertEquals("开", ((TextView) set.findViewById(R.id.tv_switch)).getText().toString());

        server.emptyReplies = true;   // a reload answered with an empty body keeps the rows
        // Pausing and resuming the controller makes the list reload, so the empty reply reaches
        // the same adapter.
        c.pause().resume();
        // The closing dialog marks the reply as handled, and only then is the unchanged count
        // meaningful.
        waitFor("the empty reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, lv.getAdapter().getCount());
    }

    /**
     * Edits a rule through the row's swipe menu and checks both validation toasts. It then saves
     * and checks the reloaded row, and a second pass clears every channel.
     */
    @Test
    public void swipeEditSavesLimitsAndChannelsAndTheResumedListShowsThem() {
        ActivityController<LSAlarmSetAct> c = rules(detail());
        LSAlarmSetAct set = c.get();
        ListView lv = set.findViewById(R.id.alarm_listview);
        // The edit button sits in the swipe menu, so the row must be swiped open before the tap
        // can land on it.
        swipeOpen(set, lv, 0);
        tap(set, lv.getChildAt(0).findViewById(R.id.tv_edit));
        // Pausing the list here lets the later resume trigger its reload, as returning from the
        // edit screen would.
        c.pause();
        LSAlarmItemAct item = next(set, LSAlarmItemAct.class);
        EditText up = item.findViewById(R.id.alarm_edit_up), floor = item.findViewById(R.id.alarm_edit_floor);
        // The edit screen is prefilled from the row, with upper 35 and lower -10.
        assertEquals("35 -10", up.getText() + " " + floor.getText());
        assertTrue(((CheckBox) item.findViewById(R.id.cb_app)).isChecked() && ((CheckBox) item.findViewById(R.id.cb_message)).isChecked());

        // An upper limit of 5 below a lower limit of 10 is refused first. Next, a lone minus sign
        // fails as a number. Neither save closes the screen.
        up.setText("5");
        floor.setText("10");
        click(item.findViewById(R.id.btn_save));
        assertEquals("上限需大于下限", lastToast());
        floor.setText("-");
        click(item.findViewById(R.id.btn_save));
        assertEquals("请输入正确的数值", lastToast());
        assertFalse(item.isFinishing());

        up.setText("40");
        floor.setText("");   // the screen sends an empty limit as "0.0"
        // WeChat starts unchecked, so this click adds it, giving App, SMS and WeChat.
        click(item.findViewById(R.id.cb_wechat));
        click(item.findViewById(R.id.btn_save));
        waitFor("saved", item::isFinishing);
        assertEquals("修改成功", lastToast());
        c.resume();
        // Waiting for the new upper limit of 40 shows the reload landed before the whole row is
        // compared.
        waitFor("reloaded", () -> row(lv, 0).contains("40"));
        assertEquals("编辑 删除 温度 App 短信 微信 下限： 0.0 上限： 40", row(lv, 0));

        // Saved with no channel, the rule shows none and reopens with no box checked.
        swipeOpen(set, lv, 0);
        tap(set, lv.getChildAt(0).findViewById(R.id.tv_edit));
        c.pause();
        LSAlarmItemAct none = next(set, LSAlarmItemAct.class);
        // All three boxes start checked here, so one click on each clears them.
        for (int id : new int[]{R.id.cb_app, R.id.cb_message, R.id.cb_wechat}) click(none.findViewById(id));
        click(none.findViewById(R.id.btn_save));
        waitFor("saved", none::isFinishing);
        c.resume();
        waitFor("reloaded", () -> row(lv, 0).equals("编辑 删除 温度 下限： 0.0 上限： 40"));
        swipeOpen(set, lv, 0);
        tap(set, lv.getChildAt(0).findViewById(R.id.tv_edit));
        // The list is not paused this time, because only the newly built edit screen is read.
        LSAlarmItemAct again = next(set, LSAlarmItemAct.class);
        assertFalse(checked(again, R.id.cb_app) || checked(again, R.id.cb_message) || checked(again, R.id.cb_wechat));
    }

    @Test
    public void swipeDeleteRemovesTheRuleFromServerAndList() {
        LSMonitorMoreAct more = detail();
        LSAlarmSetAct set = rules(more).get();
        ListView lv = set.findViewById(R.id.alarm_listview);
        // Row 1 is the pressure rule, so deleting it leaves the temperature rule at index 0.
        swipeOpen(set, lv, 1);
        tap(set, lv.getChildAt(1).findViewById(R.id.tv_delete));
        waitFor("deleted", () -> "删除成功".equals(lastToast()));
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(row(lv, 0).contains("温度"));

        // A second rule screen from the same detail loads from the server again. This shows the
        // delete was stored, not only removed from the adapter.
        ListView again = rules(more).get().findViewById(R.id.alarm_listview);
        assertEquals(1, again.getAdapter().getCount());
        assertTrue(row(again, 0).contains("温度"));
    }

    /**
     * The delete buttons are clicked without swiping, since performClick runs the click listener
     * even while the menu is hidden.
     */
    @Test
    public void twoDeletesBeforeTheFirstReplyRemoveBothRules() throws InterruptedException {
        ListView lv = rules(detail()).get().findViewById(R.id.alarm_listview);
        lv.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        Thread.sleep(500);   // its reply is in, not yet handled
        // Row 1 is clicked while row 0 is still listed, so both deletes target the rules as first
        // loaded. A count of zero shows that the second reply was also applied.
        lv.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        waitFor("both deleted", () -> lv.getAdapter().getCount() == 0);
    }

    @Test
    public void offlineAlarmSavesChannelsAndSwitchingOffSendsZero() {
        ActivityController<LSAlarmSetAct> c = rules(detail());
        LSAlarmSetAct set = c.get();
        TextView state = set.findViewById(R.id.tv_switch);

        // The seeded offline setting has only App checked.
        LSAlarmOffLineAct off = offline(c);
        assertTrue(checked(off, R.id.cb_app) && !checked(off, R.id.cb_wechat) && !checked(off, R.id.cb_message));
        click(off.findViewById(R.id.cb_wechat));
        click(off.findViewById(R.id.save));   // the switch was on and stays on
        waitFor("saved", off::isFinishing);
        assertEquals("保存成功", lastToast());
        c.resume();
        // The list's switch text still reads on after the save.
        waitFor("reloaded", () -> "开".equals(state.getText().toString()));

        off = offline(c);
        // Reopened, the screen shows the WeChat channel as saved.
        assertTrue(checked(off, R.id.cb_app) && checked(off, R.id.cb_wechat) && !checked(off, R.id.cb_message));
        // Switching off hides the channel panel, and the save then stores the off state.
        click(off.findViewById(R.id.iv_switch));
        assertEquals(View.INVISIBLE, off.findViewById(R.id.ll_pushset).getVisibility());
        click(off.findViewById(R.id.save));
        // An effectively final copy is needed, because off was reassigned and the lambda cannot
        // capture it.
        LSAlarmOffLineAct closing = off;
        waitFor("switched off", closing::isFinishing);
        assertEquals("保存成功，离线设置已关闭", lastToast());
        c.resume();
        waitFor("reloaded", () -> "关".equals(state.getText().toString()));
    }

    @Test
    public void addWizardSavesOneRuleAModuleAndReturnsToTheDevicesList() {
        ActivityController<LSAlarmSetAct> c = rules(detail());
        LSAlarmSetAct set = c.get();
        // The append button starts the picker, which lists the two flow modules that have no rule
        // yet.
        click(set.findViewById(R.id.append));
        LSAlarmPushConSetAct pick = next(set, LSAlarmPushConSetAct.class);
        ListView pl = pick.findViewById(R.id.listview);
        waitFor("modules without a rule", () -> pl.getChildCount() == 2);
        assertEquals("标况累计流量 标况瞬时流量", row(pl, 0) + " " + row(pl, 1));
        // Both modules are selected, with position and id passed as the same number.
        pl.performItemClick(pl.getChildAt(0), 0, 0);
        pl.performItemClick(pl.getChildAt(1), 1, 1);
        click(pick.findViewById(R.id.save));

        LSAlarmPushConFillAct fill = next(pick, LSAlarmPushConFillAct.class);
        ListView fl = fill.findViewById(R.id.listview);
        idle(100);
        // The fill screen prefills the second module's limits, 60.0 and 0.0 with their unit. The
        // first module is left empty, so the first save is refused and names it.
        assertEquals("标况瞬时流量 上限： 60.0 m³/h 下限： 0.0 m³/h", row(fl, 1));
        click(fill.findViewById(R.id.save));
        assertEquals("标况累计流量请填写上限和下限", lastToast());
        ((EditText) fl.getChildAt(0).findViewById(R.id.alarm_edit_up)).setText("90000");
        ((EditText) fl.getChildAt(1).findViewById(R.id.alarm_edit_floor)).setText("60");
        // An upper limit of 90000 completes the first module. The second module's lower limit of
        // 60 equals its upper limit of 60.0, so the save is refused as not greater.
        click(fill.findViewById(R.id.save));
        assertEquals("标况瞬时流量上限必须大于下限", lastToast());
        ((EditText) fl.getChildAt(1).findViewById(R.id.alarm_edit_floor)).setText("5");
        // A lower limit of 5 under 60.0 passes, and the save opens the channel screen.
        click(fill.findViewById(R.id.save));

        LSPushContentWayAct way = next(fill, LSPushContentWayAct.class);
        ListView wl = way.findViewById(R.id.listview);
        idle(100);
        // With App set on row 0 only, row 1 still has no channel, so the save is refused.
        click(wl.getChildAt(0).findViewById(R.id.cb_app));
        click(way.findViewById(R.id.save));
        assertEquals("请选择推送方式", lastToast());
        click(wl.getChildAt(1).findViewById(R.id.cb_message));
        View recycled = wl.getAdapter().getView(1, null, wl);   // row 1 as drawn now: 短信 only
        // WeChat is turned on after the snapshot. The final row text then checks that rebinding
        // the stale view kept it.
        click(wl.getChildAt(1).findViewById(R.id.cb_wechat));
        wl.getAdapter().getView(1, recycled, wl);   // the list binds that recycled row again
        click(way.findViewById(R.id.save));
        // Success is detected through the started intent for the rule list.
        waitFor("saved", () -> Shadows.shadowOf(way).peekNextStartedActivity() != null);
        assertEquals("设置成功", lastToast());

        LSAlarmSetAct list = next(way, LSAlarmSetAct.class);
        ListView lv = list.findViewById(R.id.alarm_listview);
        // The new list holds the two seeded rules plus the two added ones. They are compared as a
        // set because the order of rows 2 and 3 is not asserted.
        waitFor("the device's rules", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("编辑 删除 标况累计流量 App 下限： 0.0 上限： 90000",
                "编辑 删除 标况瞬时流量 短信 微信 下限： 5 上限： 60.0")), new java.util.HashSet<>(java.util.Arrays.asList(row(lv, 2), row(lv, 3))));
    }

    @Test
    public void olderRuleScreenSavesLimitsThenPersonnelAreSaved() {
        login("admin", "123456");
        // The older rule screen is started directly with the id and deviceId extras.
        Intent start = new Intent(app, LSAlarmSettingAct.class).putExtra("id", "P1001").putExtra("deviceId", "DTU1001#1");
        LSAlarmSettingAct setting = Robolectric.buildActivity(LSAlarmSettingAct.class, start).setup().get();
        ListView lv = setting.findViewById(R.id.lv_moniter_content);
        waitFor("rules", () -> lv.getChildCount() == 2);
        assertEquals("温度 上限： 35 摄氏度 下限： -10 摄氏度", row(lv, 0));
        EditText max = lv.getChildAt(0).findViewById(R.id.et_max);
        // A lone minus as the upper limit fails as a number. Then -20 under the lower limit of -10
        // is refused, and no next screen starts.
        max.setText("-");
        click(setting.findViewById(R.id.btn_save));
        assertEquals("温度请输入正确的数值", lastToast());
        max.setText("-20");
        click(setting.findViewById(R.id.btn_save));
        assertEquals("温度上限必须大于温度下限", lastToast());
        assertNull(Shadows.shadowOf(setting).peekNextStartedActivity());
        // An upper limit of 40 passes, and the save starts the personnel screen.
        max.setText("40");
        click(setting.findViewById(R.id.btn_save));
        waitFor("saved", () -> Shadows.shadowOf(setting).peekNextStartedActivity() != null);
        assertEquals("设置成功", lastToast());

        LSMessagePushPersonnelAct people = next(setting, LSMessagePushPersonnelAct.class);
        ListView pl = people.findViewById(R.id.lv_personnel_content);
        waitFor("personnel", () -> pl.getChildCount() == 3);
        // Row 2 shows all three channel boxes, with WeChat unchecked.
        assertEquals("王师傅 App推送 短信 微信", row(pl, 2));
        assertFalse(((CheckBox) pl.getChildAt(2).findViewById(R.id.cb_wechat)).isChecked());
        click(pl.getChildAt(2).findViewById(R.id.cb_wechat));
        click(people.findViewById(R.id.btn_save_personnel));
        waitFor("personnel saved", people::isFinishing);
        assertEquals("设置成功", lastToast());

        // Both are on the server: the screens opened again show them, and the rule kept its channels.
        LSMessagePushPersonnelAct again = Robolectric.buildActivity(LSMessagePushPersonnelAct.class,
                new Intent(app, LSMessagePushPersonnelAct.class).putExtra("id", "P1001")).setup().get();
        ListView al = again.findViewById(R.id.lv_personnel_content);
        waitFor("personnel", () -> al.getChildCount() == 3);
        // The reopened personnel screen shows WeChat checked for row 2, so the save reached the
        // server.
        assertTrue(((CheckBox) al.getChildAt(2).findViewById(R.id.cb_wechat)).isChecked());
        // start is reused with its class switched, so the same extras open the newer list. That
        // list shows the older screen's upper limit of 40, with App and SMS unchanged.
        LSAlarmSetAct rules = Robolectric.buildActivity(LSAlarmSetAct.class, start.setClass(app, LSAlarmSetAct.class)).setup().get();
        ListView rl = rules.findViewById(R.id.alarm_listview);
        waitFor("rules", () -> rl.getAdapter() != null);
        assertEquals("编辑 删除 温度 App 短信 下限： -10 上限： 40", row(rl, 0));
    }

    @Test
    public void moduleSettingDeletesOneRuleAndReturnsIt() {
        login("admin", "123456");
        LTAlarmSettingData.AlarmModule rule = new LTAlarmSettingData.AlarmModule();
        rule.id = "1";   // the seed's first rule: 温度 of P1001
        rule.moduleName = "温度";
        rule.max = "35";
        rule.min = "-10";
        // The rule travels as the Parcelable extra CurAlarm, the same key the result is read back
        // from.
        Intent start = new Intent(app, LSAlarmModuleSetAct.class).putExtra("CurAlarm", rule).putExtra("moduleName", "温度");
        LSAlarmModuleSetAct one = Robolectric.buildActivity(LSAlarmModuleSetAct.class, start).setup().get();
        assertEquals("35 -10", ((TextView) one.findViewById(R.id.et_alarm_edit1)).getText() + " "
                + ((TextView) one.findViewById(R.id.et_alarm_edit)).getText());
        Button delete = one.findViewById(R.id.btn_delete);
        // The button's text names the module being removed.
        assertEquals("取消温度设置", delete.getText().toString());
        click(delete);
        waitFor("deleted", one::isFinishing);
        assertEquals("删除温度设置成功", lastToast());
        // The screen finishes with result code 18 and returns the rule with deleted set.
        assertEquals(18, Shadows.shadowOf(one).getResultCode());
        LTAlarmSettingData.AlarmModule back = Shadows.shadowOf(one).getResultIntent().getParcelableExtra("CurAlarm");
        assertTrue(back.deleted);

        LSAlarmSettingAct setting = Robolectric.buildActivity(LSAlarmSettingAct.class, new Intent(app, LSAlarmSettingAct.class)
                .putExtra("id", "P1001").putExtra("deviceId", "DTU1001#1")).setup().get();
        ListView lv = setting.findViewById(R.id.lv_moniter_content);
        waitFor("rules", () -> lv.getAdapter() != null);
        // Only the pressure rule remains on the server.
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(row(lv, 0).startsWith("压力"));

        // Opened from the rule screen, the edit screen's result lands in the row it was opened for.
        Intent edit = new Intent(setting, LSAlarmModuleSetAct.class).putExtra("moduleName", "压力")
                .putExtra("CurAlarm", (LTAlarmSettingData.AlarmModule) lv.getAdapter().getItem(0));
        // startActivityForResult records the request with GET_CONTENT, so receiveResult can match
        // it later.
        setting.startActivityForResult(edit, LSAlarmSettingAct.GET_CONTENT);
        LSAlarmModuleSetAct two = next(setting, LSAlarmModuleSetAct.class);
        click(two.findViewById(R.id.btn_delete));
        waitFor("deleted", two::isFinishing);
        // Robolectric does not deliver results between activities by itself, so receiveResult
        // passes the edit screen's result intent back to the rule screen.
        Shadows.shadowOf(setting).receiveResult(edit, 18, Shadows.shadowOf(two).getResultIntent());
        // The deleted row stays in the list, but its limits are blank and only the units remain.
        assertEquals("压力 上限： 兆帕 下限： 兆帕", row(lv, 0));
    }

    // --- helpers ---

    /** The first device of the monitor list, opened as a user taps its row. */
    private LSMonitorMoreAct detail() {
        // Position 1 is opened. Waiting for more than one child ensures that row is laid out.
        LSMainAct main = login("admin", "123456");
        ListView list = main.findViewById(R.id.elv_listview);
        waitFor("devices", () -> list.getChildCount() > 1);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        LSMonitorMoreAct more = next(main, LSMonitorMoreAct.class);
        // The detail counts as loaded once its grid has an adapter.
        waitFor("detail", () -> ((android.widget.AdapterView<?>) more.findViewById(R.id.dynamic_grid)).getAdapter() != null);
        return more;
    }

    /** The device's alarm push rules (btn_right of the detail), loaded. */
    private ActivityController<LSAlarmSetAct> rules(LSMonitorMoreAct more) {
        // The intent is taken from the detail and built here, so the test holds a controller it
        // can pause and resume.
        click(more.findViewById(R.id.btn_right));
        Intent i = Shadows.shadowOf(more).getNextStartedActivity();
        assertEquals(LSAlarmSetAct.class.getName(), i.getComponent().getClassName());
        ActivityController<LSAlarmSetAct> c = Robolectric.buildActivity(LSAlarmSetAct.class, i).setup();
        ListView lv = c.get().findViewById(R.id.alarm_listview);
        // Waiting until the child count equals the item count means every row is laid out. Then
        // getChildAt(i) is row i for swipeOpen and tap.
        waitFor("rules", () -> lv.getAdapter() != null && lv.getChildCount() == lv.getAdapter().getCount());
        return c;
    }

    /**
     * Opens the offline alarm screen from the rule list, pausing the list so that a later resume
     * reloads it. The visible channel panel marks the setting as loaded.
     */
    private LSAlarmOffLineAct offline(ActivityController<LSAlarmSetAct> c) {
        click(c.get().findViewById(R.id.rl_offline_set));
        c.pause();
        LSAlarmOffLineAct off = next(c.get(), LSAlarmOffLineAct.class);
        waitFor("offline setting", () -> off.findViewById(R.id.ll_pushset).getVisibility() == View.VISIBLE);
        return off;
    }

    private static boolean checked(Activity a, int id) {
        return ((CheckBox) a.findViewById(id)).isChecked();
    }

    /** Texts of row i as the adapter shows it, space-separated. */
    private static String row(ListView lv, int i) {
        // A new view is bound from the adapter instead of reading the on-screen child, so the text
        // follows the current adapter data. Invisible views and empty texts are skipped.
        return String.join(" ", texts(lv.getAdapter().getView(i, null, lv)));
    }

    /**
     * A short idle after each click lets posted work run and moves the main looper's clock
     * forward.
     */
    private void click(View v) {
        v.performClick();
        idle(10);
    }

    /** A left swipe over the row's content, as a finger does; the menu (编辑/删除) is then shown. */
    private void swipeOpen(Activity act, ListView lv, int i) {
        // Child 1 of the row is the sliding content and child 0 is the menu, which the final check
        // relies on.
        View content = ((android.view.ViewGroup) lv.getChildAt(i)).getChildAt(1);
        int[] at = new int[2];
        content.getLocationInWindow(at);
        // For example, for content 1000 px wide starting at x 0, the finger moves from x 900 to x
        // 100 at mid height.
        float y = at[1] + content.getHeight() / 2f, x0 = at[0] + content.getWidth() * 0.9f, x1 = at[0] + content.getWidth() * 0.1f;
        long t = SystemClock.uptimeMillis();
        act.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        // Ten moves 10 ms apart feed the row's swipe detection a gradual drag rather than a jump.
        for (int k = 1; k <= 10; k++)
            act.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * k / 10, y, 0));
        act.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y, 0));
        // Idling 500 ms lets the row's slide settle before its edges are measured.
        idle(500);
        View menu = ((android.view.ViewGroup) lv.getChildAt(i)).getChildAt(0);
        // The row counts as open when the menu's left edge meets the content's right edge.
        assertEquals("menu shown", menu.getLeft(), content.getRight());
    }

    /** A finger's tap on the view where it is on screen. */
    private void tap(Activity act, View v) {
        // A down and an up at the view's center, 50 ms apart, go through the activity's dispatch.
        // The row's touch handling therefore sees them, which performClick would bypass.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        act.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        act.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(10);
    }
}
