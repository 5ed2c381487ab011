/*
 * Checks that a string is a mainland mobile number; null or empty input returns false before the
 * pattern is tried.
 */
package com.allenor.yushunmanager.account.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 账户相关的校验工具
 */
public class Utils {
    /** 中国大陆手机号：1 开头，第二位 3-9，共 11 位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }
}
