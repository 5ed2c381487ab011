package com.allenor.yushunmanager;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

public class StartTest extends AppTestBase {
    @Test
    public void splashLeadsToLoginThenMain() {
        LSSplashAct splash = Robolectric.buildActivity(LSSplashAct.class).setup().get();
        idle(2500);
        LSLoginAct login = next(splash, LSLoginAct.class);
        ((EditText) login.findViewById(R.id.et_name)).setText("admin");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        ((Button) login.findViewById(R.id.id_btn_login)).performClick();
        waitFor("main screen", () -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        LSMainAct main = next(login, LSMainAct.class);
        idle(500);
        System.out.println(texts(main.getWindow().getDecorView()));
    }
}
