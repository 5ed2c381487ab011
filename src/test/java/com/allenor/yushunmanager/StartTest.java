package com.allenor.yushunmanager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.EditText;

import com.allenor.common.LSPreferences;
import com.allenor.common.LTUtils;
import com.allenor.network.data_model.LTUserData;
import com.allenor.yushunmanager.account.password.LSFindPassWordAct;
import com.allenor.yushunmanager.account.password.LSSetNewPassWordAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.*;

/** The start, login, the hidden server switch, find password, permissions, the printer at start. */
public class StartTest extends AppTestBase {

    @Test
    public void startWithoutUserShowsLoginAndWithStoredTokenOpensMain() {
        LSSplashAct splash = Robolectric.buildActivity(LSSplashAct.class).setup().get();
        idle(2500);
        // With no stored user, the splash is expected to hand over to the login screen and finish
        // itself.
        next(splash, LSLoginAct.class);
        assertTrue(splash.isFinishing());

        // A stored user with a token should make a fresh splash skip login and open the main
        // screen, with LSApp.mUserData loaded from this record.
        LTUserData stored = new LTUserData();
        stored.token = "stored-token";
        stored.str_tab = "monitor,me,";
        LTUtils.saveOrUpdate(stored);
        splash = Robolectric.buildActivity(LSSplashAct.class).setup().get();
        idle(2500);
        next(splash, LSMainAct.class);
        assertEquals("stored-token", LSApp.mUserData.token);
    }

    @Test
    public void loginChecksNameAndPasswordThenStoresTheUser() {
        LSLoginAct login = Robolectric.buildActivity(LSLoginAct.class).setup().get();
        EditText name = login.findViewById(R.id.et_name), password = login.findViewById(R.id.et_password);
        Button button = login.findViewById(R.id.id_btn_login);
        // The button starts disabled, but performClick still runs its click listener, so the
        // empty-name check is reached and gives the 请输入账号 toast.
        assertFalse(button.isEnabled());
        password.setText("123456");
        button.performClick();
        idle(100);
        assertEquals("请输入账号", lastToast());

        name.setText("admin");
        password.setText("wrong");
        button.performClick();
        waitFor("the server's message", () -> "用户名或密码错误".equals(lastToast()));
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());

        LSMainAct main = login("admin", "123456");
        assertNotNull(main);
        // After a good login, exactly one user row is stored, with the same token as the in-memory
        // user, and the employee's mobile is saved in preferences.
        List<LTUserData> users = LTUtils.findAll(LTUserData.class);
        assertEquals(1, users.size());
        assertEquals(LSApp.mUserData.token, users.get(0).token);
        assertEquals("13800000001", LSPreferences.getPrefer(app).getString("employeeMobile", ""));
    }

    @Test
    public void fifthTapOnTheLogoSwitchesTheServer() {
        // Port 0 lets the system pick a free port for the second server.
        StandInServer other = StandInServer.start(0);
        try {
            // The address the switch picks up is expected to come from mobileUrl, which is why the
            // wait below looks for other.url().
            server.mobileUrl = other.url();
            LSLoginAct login = Robolectric.buildActivity(LSLoginAct.class).setup().get();
            // Four taps must leave the stored url on the first server; only the fifth one switches
            // it.
            for (int i = 0; i < 4; i++) login.findViewById(R.id.iv_icon).performClick();
            assertEquals(server.url(), LSPreferences.getPrefer(app, "_url").getString("url", ""));
            login.findViewById(R.id.iv_icon).performClick();
            waitFor("the new url", () -> other.url().equals(LSPreferences.getPrefer(app, "_url").getString("url", "")));
            // With the first server stopped, a successful login can only have gone to the second
            // one.
            server.stop();
            assertNotNull("calls go to the new server", login("admin", "123456"));
        } finally {
            other.stop();
        }
    }

    @Test
    public void findPasswordSetsANewPassword() {
        LSLoginAct login = Robolectric.buildActivity(LSLoginAct.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        // The controller is kept so the screen can be paused at the end of the test.
        org.robolectric.android.controller.ActivityController<LSFindPassWordAct> findScreen =
                Robolectric.buildActivity(LSFindPassWordAct.class, Shadows.shadowOf(login).getNextStartedActivity()).setup();
        LSFindPassWordAct find = findScreen.get();
        ((EditText) find.findViewById(R.id.ed_account)).setText("13800000001");
        find.findViewById(R.id.btn_get_verification).performClick();
        // Both the server's record of a sent code and the toast are needed before the code can be
        // typed in.
        waitFor("a code", () -> server.lastCode("13800000001") != null && "验证码已发送".equals(lastToast()));

        EditText code = find.findViewById(R.id.ed_verification_code);
        // A wrong code must be refused with a toast mentioning 验证码, and no screen may be started.
        code.setText("wrong1");
        find.findViewById(R.id.btn_verification).performClick();
        waitFor("refusal", () -> lastToast() != null && lastToast().contains("验证码"));
        assertNull(Shadows.shadowOf(find).getNextStartedActivity());

        code.setText(server.lastCode("13800000001"));
        find.findViewById(R.id.btn_verification).performClick();
        waitFor("the new password screen", () -> Shadows.shadowOf(find).peekNextStartedActivity() != null);
        LSSetNewPassWordAct set = next(find, LSSetNewPassWordAct.class);
        ((EditText) set.findViewById(R.id.ed_password_new)).setText("654321");
        ((EditText) set.findViewById(R.id.ed_password_again)).setText("654321");
        set.findViewById(R.id.btn_setpsd_confirm).performClick();
        waitFor("login screen", () -> Shadows.shadowOf(set).peekNextStartedActivity() != null);
        assertEquals("密码重置成功", lastToast());

        LSLoginAct again = next(set, LSLoginAct.class);
        ((EditText) again.findViewById(R.id.et_name)).setText("admin");
        ((EditText) again.findViewById(R.id.et_password)).setText("123456");
        again.findViewById(R.id.id_btn_login).performClick();
        // After the reset, the old password 123456 must fail and only 654321 may log in.
        waitFor("old password refused", () -> "用户名或密码错误".equals(lastToast()));
        assertNotNull(login("admin", "654321"));
        findScreen.pause();   // stops its resend countdown, which would outlive the test
    }

    @Test
    public void refusedPermissionsCloseTheScreen() {
        // Camera is denied before the login screen is built, so that screen asks for it through
        // PermissionActivity.
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        LSLoginAct login = Robolectric.buildActivity(LSLoginAct.class).setup().get();
        Intent request = Shadows.shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        // A denied result makes PermissionActivity finish with result code 1, which in turn closes
        // the login screen that asked.
        ask.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ask.isFinishing());
        assertEquals(1, Shadows.shadowOf(ask).getResultCode());
        Shadows.shadowOf(login).receiveResult(request, 1, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void grantedPermissionsKeepTheMainScreenOnTheBillTab() {
        LSMainAct main = login("admin", "123456");
        main.findViewById(R.id.rd_bill).performClick();
        // Takes away the request started when the main screen first resumed, so the next one read
        // is the one made after the pause and resume.
        Shadows.shadowOf(main).getNextStartedActivityForResult();
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // Leaving the screen and coming back makes it check the now-denied permission again.
        main.onPause();
        main.onResume();
        Intent request = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        // Result code 0, unlike the 1 above, must leave the main screen open.
        Shadows.shadowOf(main).receiveResult(request, 0, null);
        assertFalse(main.isFinishing());
    }

    @Test
    public void storedPrinterThatCannotConnectIsReported() {
        // A stored printer address makes initBle try to connect. No printer answers here, so the
        // cannot-connect toast is expected.
        LSPreferences.getPrefer(app).putString("ble_address", "00:11:22:33:44:55");
        ((LSApp) app).initBle(app);
        idle(100);
        assertEquals(app.getString(R.string.main_cannot_connect), lastToast());
    }
}
