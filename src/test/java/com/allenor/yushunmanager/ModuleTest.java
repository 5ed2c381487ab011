/*
 * Robolectric tests drive a product's module grid and the screens reached from it: charts, the
 * map, both module-settings screens, the nav bar's scanner, and the measure-settings flow that
 * binds a scanned device to a product. Each test logs in first. openGrid, tabbedSettings, measure
 * and existing open screens with the extras the app's own launchers give. A save's effect is
 * checked by reopening the screen (pause/resume or a new activity) or by fetching the device again
 * through scanned. Scans are simulated by writing a QR image to the cache directory and passing
 * its path under CaptureActivity.EXTRA_IMAGE.
 */
package com.allenor.yushunmanager;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTModuleListData;
import com.allenor.network.data_model.LTScanData;
import com.allenor.yushunmanager.base.LSBaseNavFragment;
import com.allenor.yushunmanager.monitor.act.LSChartAct;
import com.allenor.yushunmanager.monitor.act.LSChoiceStandardAct;
import com.allenor.yushunmanager.monitor.act.LSMapAct;
import com.allenor.yushunmanager.monitor.act.LSMeasureSettingAct;
import com.allenor.yushunmanager.monitor.act.LSModuldsSettingAct;
import com.allenor.yushunmanager.monitor.act.LSModuleSettingAct;
import com.allenor.yushunmanager.monitor.act.LSMonitorGridAct;
import com.allenor.yushunmanager.monitor.act.LSScanAct;
import com.allenor.yushunmanager.monitor.adapter.LSDynamicAdapter;
import com.allenor.yushunmanager.monitor.fragment.LSModuleSetDetailFragment;
import com.allenor.yushunmanager.monitor.fragment.LSModuleSetFastFragment;
import com.allenor.yushunmanager.monitor.fragment.LSMonitorNewProductFragment;
import com.allenor.yushunmanager.monitor.fragment.LSMonitorfilterFragment;
import com.allenor.yushunmanager.monitor.view.LSMonitorGaugeView;
import com.allenor.yushunmanager.monitor.view.LSMonitorLiquidLevelView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.third.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.awt.image.BufferedImage;
import java.io.File;

import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.*;

/** Module grid, module settings (both screens), scan from the main screen and bind, measure settings, standard choice. */
public class ModuleTest extends AppTestBase {

    /** The grid of product P1001 as LSSearchGroupAdapter opens it, after the user logged in. */
    private ActivityController<LSMonitorGridAct> openGrid() {
        login("admin", "123456");
        Intent i = new Intent(app, LSMonitorGridAct.class).putExtra("id", "P1001").putExtra("name", "城东储罐站1号罐")
                .putExtra("status", "正常");
        ActivityController<LSMonitorGridAct> c = Robolectric.buildActivity(LSMonitorGridAct.class, i).setup();
        GridView grid = c.get().findViewById(R.id.dynamic_grid);
        // Waiting for laid-out children, not just an adapter, means texts() and find() in the
        // tests see drawn cells rather than an empty grid.
        waitFor("the modules", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return c;
    }

    /** Position of the grid cell showing the module of that name. */
    private static int cell(GridView grid, String name) {
        // The cast assumes a grid filled by openGrid; positions whose getModuleData is null are
        // skipped rather than matched.
        LSDynamicAdapter a = (LSDynamicAdapter) grid.getAdapter();
        for (int p = 0; p < a.getCount(); p++) {
            LTModuleListData.Module m = a.getModuleData(p);
            if (m != null && name.equals(m.moduleName)) return p;
        }
        // -1 when no cell shows that name; tap asserts a non-negative position, so tapping a
        // missing module fails there, while tests use a negative result to prove a module is gone.
        return -1;
    }

    private static void tap(GridView grid, int position) {
        assertTrue(position >= 0);
        // getView with a null convertView builds a fresh cell, so the click works for any
        // position, laid out or not; the listener receives id 0.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    /**
     * Depth-first collection of every view of the class, the root included; used below to count
     * gauge and liquid-level cells inside the grid.
     */
    private static <T extends View> List<T> find(View v, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(find(((ViewGroup) v).getChildAt(i), cls));
        return out;
    }

    @Test
    public void moduleGridDrawsTheModulesAndOpensChartsMapAndSettings() {
        LSMonitorGridAct act = openGrid().get();
        GridView grid = act.findViewById(R.id.dynamic_grid);
        List<String> shown = texts(grid);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("城东储罐站1号罐", "标况累计流量", "温度", "压力", "日用量", "位置信息")));
        // P1001's module set gives exactly two gauge cells and one liquid-level cell.
        assertEquals(2, find(grid, LSMonitorGaugeView.class).size());
        assertEquals(1, find(grid, LSMonitorLiquidLevelView.class).size());
        for (LSMonitorGaugeView gauge : find(grid, LSMonitorGaugeView.class)) {   // each has a high-alarm limit
            // Rendering onto an off-screen 200×200 bitmap lets the legacy canvas shadow record
            // each arc with the paint it used.
            Canvas c = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
            gauge.render(c);
            ShadowLegacyCanvas drawn = Shadow.extract(c);
            boolean red = false;
            // The OR over the whole arc history passes if any single arc was painted #ac1c38.
            for (int i = 0; i < drawn.getArcPaintHistoryCount(); i++) red |= drawn.getDrawnArc(i).paint.getColor() == Color.parseColor("#ac1c38");
            assertTrue("the high-alarm band is drawn", red);
        }
        // A separately inflated liquid-level view checks the empty edge: with percent 0 and status
        // 正常, update leaves the middle segment at height 0.
        LSMonitorLiquidLevelView empty = LayoutInflater.from(act).inflate(R.layout.item_monitor_level, null).findViewById(R.id.chart);
        empty.percent = 0f;
        empty.update("正常");
        assertEquals(0, empty.findViewById(R.id.bottle_middle_normal).getLayoutParams().height);

        // The chart opened from a cell carries the device id DTU1001, not the product id P1001 the
        // grid was opened with.
        tap(grid, cell(grid, "温度"));
        Intent chart = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(LSChartAct.class.getName(), chart.getComponent().getClassName());
        assertEquals("DTU1001", chart.getStringExtra("id"));

        tap(grid, cell(grid, "日用量"));
        LSChartAct bar = next(act, LSChartAct.class);
        // The statistics button only becomes clickable once the daily data has arrived, so it
        // doubles as the wait for the reply.
        waitFor("the daily use", () -> bar.findViewById(R.id.btn_scan_statistic_list).isClickable());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.chat_content_bar).getVisibility());

        tap(grid, cell(grid, "位置信息"));
        List<String> map = texts(next(act, LSMapAct.class).getWindow().getDecorView());
        assertTrue(map.toString(), map.contains("经度：118.82    纬度：32.06"));

        // btn_right in the grid screen's title leads to the single-screen module settings.
        act.findViewById(R.id.btn_right).performClick();
        next(act, LSModuldsSettingAct.class);
    }

    @Test
    public void moduleSettingsChooseTheShownModulesAndAtMostTwoShortcuts() {
        ActivityController<LSMonitorGridAct> c = openGrid();
        c.get().findViewById(R.id.btn_right).performClick();
        LSModuldsSettingAct settings = next(c.get(), LSModuldsSettingAct.class);
        GridView current = settings.findViewById(R.id.gv_module_current), select = settings.findViewById(R.id.gv_module_select);
        // All six modules of the product start on the shown side.
        assertEquals(6, current.getAdapter().getCount());
        // Tapping a shown module moves it out: the shown grid drops to 5 and 压力 heads the
        // selectable grid.
        tapSetting(current, "压力");
        assertEquals(5, current.getAdapter().getCount());
        assertEquals("压力", ((LTModuleListData.Module) select.getAdapter().getItem(0)).moduleName);

        // rb_right switches the same two grids to the shortcut choice.
        settings.findViewById(R.id.rb_right).performClick();
        tapSetting(select, "温度");
        tapSetting(select, "日用量");
        tapSetting(select, "标况累计流量");
        // The third pick is refused with the max-shortcuts toast, so the shortcut side holds 2.
        assertEquals(settings.getString(R.string.monitor_module_setting_max), lastToast());
        assertEquals(2, current.getAdapter().getCount());

        settings.findViewById(R.id.btn_right).performClick();
        waitFor("saved", () -> settings.isFinishing());
        assertEquals("保存成功", lastToast());
        // pause/resume makes the grid reload from the saved settings: 压力 is gone and 温度 sits at a
        // position after the first.
        c.pause().resume();
        waitFor("the new grid", () -> cell(c.get().<GridView>findViewById(R.id.dynamic_grid), "压力") < 0);
        assertTrue(cell(c.get().<GridView>findViewById(R.id.dynamic_grid), "温度") > 0);
        c.get().findViewById(R.id.btn_right).performClick();
        LSModuldsSettingAct again = next(c.get(), LSModuldsSettingAct.class);
        again.findViewById(R.id.rb_right).performClick();
        // Reopening and switching to the shortcut side shows the two saved shortcuts.
        assertEquals(2, again.<GridView>findViewById(R.id.gv_module_current).getAdapter().getCount());
    }

    @Test
    public void tabbedModuleSettingsSaveEachPageAlone() {
        ActivityController<LSMonitorGridAct> c = openGrid();
        LSModuleSettingAct fast = tabbedSettings(c);
        assertTrue(texts(fast.findViewById(R.id.tabLayout)).containsAll(java.util.Arrays.asList("详细模块", "快捷模块")));
        // Page 1 of the pager is the shortcut fragment; its view is read after the switch.
        fast.<ViewPager>findViewById(R.id.vp_pager).setCurrentItem(1);
        View page = fragment(fast, LSModuleSetFastFragment.class).getView();
        // bt_edit enters edit mode; taps on the selectable grid only move modules after it.
        page.findViewById(R.id.bt_edit).performClick();
        GridView current = page.findViewById(R.id.gv_module_current), select = page.findViewById(R.id.gv_module_select);
        tapSetting(select, "温度");
        tapSetting(select, "日用量");
        // tv_more stays hidden after two picks and shows on the refused third, while the shortcut
        // count stays 2.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_more).getVisibility());
        tapSetting(select, "压力");
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_more).getVisibility());
        assertEquals(2, current.getAdapter().getCount());
        // bt_finish saves and closes the tabbed screen.
        page.findViewById(R.id.bt_finish).performClick();
        waitFor("shortcuts saved", fast::isFinishing);

        c.pause().resume();
        LSModuleSettingAct detail = tabbedSettings(c);
        page = fragment(detail, LSModuleSetDetailFragment.class).getView();
        GridView shown = page.findViewById(R.id.gv_module_current);
        tapSetting(shown, "压力");
        assertEquals("taps outside editing move nothing", 6, shown.getAdapter().getCount());
        // The same tap that moved nothing before bt_edit now moves 压力 out of the shown grid.
        page.findViewById(R.id.bt_edit).performClick();
        tapSetting(shown, "压力");
        page.findViewById(R.id.bt_finish).performClick();
        waitFor("modules saved", detail::isFinishing);
        assertEquals("保存成功", lastToast());

        // The detail save is checked through the reloaded grid, and the shortcut page is reopened
        // to show the earlier shortcut save survived it.
        c.pause().resume();
        waitFor("the new grid", () -> cell(c.get().<GridView>findViewById(R.id.dynamic_grid), "压力") < 0);
        LSModuleSettingAct again = tabbedSettings(c);
        assertEquals("the shortcuts stay", 2, fragment(again, LSModuleSetFastFragment.class).getView()
                .<GridView>findViewById(R.id.gv_module_current).getAdapter().getCount());
    }

    @Test
    public void tabbedModuleSettingsWithoutModulesEditAndOutliveTheirSave() {
        login("admin", "123456");
        for (Class<? extends Fragment> page : java.util.Arrays.asList(LSModuleSetDetailFragment.class, LSModuleSetFastFragment.class)) {
            // The screen is opened directly with an empty module list, so each page starts with
            // nothing to show.
            Intent i = new Intent(app, LSModuleSettingAct.class).putExtra("data", new ArrayList<LTModuleListData.Module>()).putExtra("id", "P1001");
            ActivityController<LSModuleSettingAct> c = Robolectric.buildActivity(LSModuleSettingAct.class, i).setup();
            // The idle lets the pager attach its fragments before their views are read.
            idle(100);
            View v = fragment(c.get(), page).getView();
            v.findViewById(R.id.bt_edit).performClick();
            idle(100);
            v.findViewById(R.id.bt_finish).performClick();
            // Taken right after bt_finish, the latest dialog is the one shown while the save
            // request runs.
            android.app.Dialog hud = ShadowDialog.getLatestDialog();
            c.pause().stop().destroy();   // the user leaves before the server answers
            // The test passes only if the answer, arriving after destroy, closes that dialog
            // without throwing.
            waitFor("the save's answer", () -> !hud.isShowing());
        }
    }

    @Test
    public void navBarScanOpensTheScannerAndAKnownCodeItsMeasureSettings() throws Exception {
        LSMainAct main = login("admin", "123456");
        View nav = fragment(main, LSBaseNavFragment.class).getView();
        // btn_left of the nav fragment starts the scanner while the main screen stays open under
        // it.
        nav.findViewById(R.id.btn_left).performClick();
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LSScanAct.class.getName(), started.getComponent().getClassName());
        assertFalse(main.isFinishing());

        // Counting dialogs before the scan shows that exactly one lookup dialog appears for the
        // code.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // For an unknown code the lookup dialog closes, and the scanner stays open with its 扫一扫
        // title.
        LSScanAct unknown = scan(started, "862199999999");
        assertEquals("the code is looked up", dialogs + 1, ShadowDialog.getShownDialogs().size());
        waitFor("the refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(unknown.isFinishing());
        assertTrue(texts(unknown.getWindow().getDecorView()).contains("扫一扫"));

        // A known code closes the scanner and starts measure settings with the device's scan data;
        // phonenumber 1440000102 comes from the reply for 862100000002.
        LSScanAct known = scan(started, "862100000002");
        waitFor("the device", known::isFinishing);
        Intent measure = Shadows.shadowOf(known).getNextStartedActivity();
        assertEquals(LSMeasureSettingAct.class.getName(), measure.getComponent().getClassName());
        assertEquals("1440000102", measure.<LTScanData>getParcelableExtra("LTScanData").phonenumber);

        // btn_right of the nav bar shows the monitor filter fragment; fragment() finding it is the
        // check.
        nav.findViewById(R.id.btn_right).performClick();
        idle(500);
        fragment(main, LSMonitorfilterFragment.class);
    }

    /** The started scanner, handed a QR image of the text as the camera would see it. */
    private LSScanAct scan(Intent started, String text) throws Exception {
        // A 240×240 matrix; get(x, y) is true for dark modules, written black (0) on white
        // (0xFFFFFF).
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++)
            for (int y = 0; y < 240; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        // Naming the file after the code gives each scan its own image in the cache directory.
        File f = new File(app.getCacheDir(), text + ".png");
        ImageIO.write(img, "png", f);
        // Copying the started intent keeps the extras the main screen set and adds the image path
        // in place of a camera frame.
        Intent i = new Intent(started).putExtra(CaptureActivity.EXTRA_IMAGE, f.getPath());
        return Robolectric.buildActivity(LSScanAct.class, i).setup().get();
    }

    @Test
    public void measureSettingsBindTheDeviceToTheProductFound() {
        login("admin", "123456");
        // 862100000001 is a device not yet bound; its scan data opens measure settings.
        LSMeasureSettingAct act = measure("862100000001").get();
        View existing = existing(act);
        ((EditText) existing.findViewById(R.id.et_search)).setText("加气");
        ListView list = existing.findViewById(R.id.lv_moniter_existproduct);
        waitFor("the search", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Choosing a product asks for confirmation, which confirm accepts.
        confirm();
        waitFor("bound", () -> "绑定成功".equals(lastToast()));
        idle(100);
        // After binding, the product list fragment is popped, leaving an empty back stack.
        assertEquals(0, act.getSupportFragmentManager().getBackStackEntryCount());

        // Reopening the list shows only the two products still unbound, and a fresh lookup of the
        // device shows the chosen product.
        List<String> left = texts(existing(act).findViewById(R.id.lv_moniter_existproduct));
        assertEquals("the product chosen left the unbound list", java.util.Arrays.asList("城西储罐站1号罐", "江北新区调压箱"), left);
        assertEquals("雨花台加气站", scanned("862100000001").product.name);
    }

    @Test
    public void newSpeedProductNeedsTheStandardChosen() {
        login("admin", "123456");
        ActivityController<LSMeasureSettingAct> c = measure("862100000002");
        // btn_right of the existing-product list opens the new-product form.
        existing(c.get()).findViewById(R.id.btn_right).performClick();
        idle(100);
        View form = fragment(c.get(), LSMonitorNewProductFragment.class).getView();
        assertEquals("测速", ((TextView) form.findViewById(R.id.tv_type_value)).getText().toString());
        ((EditText) form.findViewById(R.id.tv_name_value)).setText("河西测速点");
        ((EditText) form.findViewById(R.id.tv_volume_value)).setText("50");
        // Saving before a standard is chosen is refused with the 请选择规格 toast after confirmation.
        form.findViewById(R.id.btn_right).performClick();
        confirm();
        assertEquals("请选择规格", lastToast());

        // rl_parameterId starts LSChoiceStandardAct for a result; the test builds that activity
        // itself from the recorded intent.
        form.findViewById(R.id.rl_parameterId).performClick();
        ShadowActivity.IntentForResult ask = Shadows.shadowOf(c.get()).getNextStartedActivityForResult();
        LSChoiceStandardAct choice = Robolectric.buildActivity(LSChoiceStandardAct.class, ask.intent).setup().get();
        ListView standards = choice.findViewById(R.id.lv_content);
        waitFor("the standards", () -> standards.getAdapter() != null);
        assertEquals(3, standards.getAdapter().getCount());
        // Choosing row 1 of the 3 standards finishes the choice screen with its result set.
        standards.performItemClick(standards.getAdapter().getView(1, null, standards), 1, 0);
        assertTrue(choice.isFinishing());
        // The result is delivered between pause and resume, as when a started activity returns.
        c.pause();
        Shadows.shadowOf(c.get()).receiveResult(ask.intent, Shadows.shadowOf(choice).getResultCode(), Shadows.shadowOf(choice).getResultIntent());
        c.resume();
        assertEquals("GB/T 18604-2014 超声流量计", ((TextView) form.findViewById(R.id.tv_parameterId_value)).getText().toString());

        form.findViewById(R.id.btn_right).performClick();
        confirm();
        waitFor("bound", () -> "绑定成功".equals(lastToast()));
        // A fresh lookup shows the device bound with the chosen standard stored as its speed.
        LTScanData now = scanned("862100000002");
        assertTrue(now.bind);
        assertEquals("GB/T 18604-2014 超声流量计", now.product.speed);
    }

    @Test
    public void newProductIsSentAsItsFormShowsTheType() {
        login("admin", "123456");
        // The same device is sent with three type values; only the 'Speed' pass chooses a standard
        // (row 0) before saving.
        for (String type : new String[] {null, "speedometer", "Speed"}) {
            // Each pass fetches fresh scan data and overrides its type before opening the screen.
            LTScanData d = scanned("862100000002");
            d.type = type;
            ActivityController<LSMeasureSettingAct> c = Robolectric.buildActivity(LSMeasureSettingAct.class,
                    new Intent(app, LSMeasureSettingAct.class).putExtra("LTScanData", d)).setup();
            existing(c.get()).findViewById(R.id.btn_right).performClick();
            idle(100);
            View form = fragment(c.get(), LSMonitorNewProductFragment.class).getView();
            ((EditText) form.findViewById(R.id.tv_name_value)).setText("河西测速点");
            ((EditText) form.findViewById(R.id.tv_volume_value)).setText("50");
            if ("Speed".equals(type)) {
                form.findViewById(R.id.rl_parameterId).performClick();
                ShadowActivity.IntentForResult ask = Shadows.shadowOf(c.get()).getNextStartedActivityForResult();
                LSChoiceStandardAct choice = Robolectric.buildActivity(LSChoiceStandardAct.class, ask.intent).setup().get();
                ListView standards = choice.findViewById(R.id.lv_content);
                waitFor("the standards", () -> standards.getAdapter() != null);
                standards.performItemClick(standards.getAdapter().getView(0, null, standards), 0, 0);
                c.pause();
                Shadows.shadowOf(c.get()).receiveResult(ask.intent, Shadows.shadowOf(choice).getResultCode(), Shadows.shadowOf(choice).getResultIntent());
                c.resume();
            }
            form.findViewById(R.id.btn_right).performClick();
            confirm();
        }
        // Only the final success toast is awaited, after all three passes.
        waitFor("bound", () -> "绑定成功".equals(lastToast()));
        // The device ends with row 0's standard, the one chosen in the 'Speed' pass.
        assertEquals("GB/T 21446-2008 标准孔板流量计", scanned("862100000002").product.speed);
    }

    private void confirm() {
        // Accepts the newest alert dialog; the idle gives the resulting request time to start.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** The measure settings screen of a scanned device, as the scanner's reply gives it. */
    private ActivityController<LSMeasureSettingAct> measure(String code) {
        Intent i = new Intent(app, LSMeasureSettingAct.class).putExtra("LTScanData", scanned(code));
        return Robolectric.buildActivity(LSMeasureSettingAct.class, i).setup();
    }

    private LTScanData scanned(String code) {
        // The one-element array lets the callback hand the reply back; a failed lookup fails the
        // test at once, and the wait holds until a reply is stored.
        LTScanData[] out = new LTScanData[1];
        LTNetworkClient.getScanInfo(code, new Callback<LTScanData>() {
            @Override
            public void success(LTScanData d, Response response) { out[0] = d; }

            @Override
            public void failure(RetrofitError error) { fail(code + ": " + error); }
        });
        waitFor(code, () -> out[0] != null);
        return out[0];
    }

    /** The list of unbound products, opened from the product row. */
    private View existing(LSMeasureSettingAct act) {
        // layout_product pushes the product list fragment, which is then taken as the last
        // fragment the manager holds.
        act.findViewById(R.id.layout_product).performClick();
        idle(100);
        List<Fragment> all = act.getSupportFragmentManager().getFragments();
        View v = all.get(all.size() - 1).getView();
        ListView list = v.findViewById(R.id.lv_moniter_existproduct);
        waitFor("the products", () -> list.getAdapter() != null);
        return v;
    }

    /** The tabbed settings screen, opened with the extras the grid's settings button gives. */
    private LSModuleSettingAct tabbedSettings(ActivityController<LSMonitorGridAct> grid) {
        // Waiting for grid cells means the settings button is pressed after the modules have
        // loaded.
        waitFor("the grid", () -> grid.get().<GridView>findViewById(R.id.dynamic_grid).getChildCount() > 0);
        grid.get().findViewById(R.id.btn_right).performClick();
        // The grid's button starts LSModuldsSettingAct; reusing that intent with the class swapped
        // gives the tabbed screen the same extras.
        Intent i = Shadows.shadowOf(grid.get()).getNextStartedActivity().setClass(app, LSModuleSettingAct.class);
        LSModuleSettingAct act = Robolectric.buildActivity(LSModuleSettingAct.class, i).setup().get();
        idle(100);
        return act;
    }

    /** A tap on the module's cell of a settings grid, and the time its move takes. */
    private void tapSetting(GridView grid, String name) {
        ListAdapter a = grid.getAdapter();
        for (int p = 0; p < a.getCount(); p++)
            if (name.equals(((LTModuleListData.Module) a.getItem(p)).moduleName)) {
                idle(100);
                grid.performItemClick(grid.getChildAt(p - grid.getFirstVisiblePosition()), p, 0);
                idle(500);
                return;
            }
        // Reached only when no item has that name, so a missing module fails with its name.
        fail(name + " not in the grid");
    }
}
