/*
 * Holds login data: a token, account, employee, organization, and tab and QR string arrays.
 * Helpers flatten those arrays into comma-joined strings. The helpers read and write the shared
 * LSApp.mUserData instance rather than this object, so listToSting must run on a non-null
 * LSApp.mUserData before hasQR can find anything in str_QR. isLogin, by contrast, checks this
 * object's own account and token.
 */
package com.allenor.network.data_model;

import android.text.TextUtils;

import com.allenor.yushunmanager.LSApp;

public class LTUserData {

    public String token = "";
    public AccountEntity account;
    public String[] tabs;
    public String[] QR;
    public EmployeeEntity employee;

    public String str_tab= "";
    public String str_all_tab= "";
    public int id;
    public Organization organization;
    // 是否存在扫码
    public Boolean hasQR() {

        // Reads LSApp.mUserData rather than this object; a null holder or a null str_QR gives
        // false.
        if (LSApp.mUserData == null || LSApp.mUserData.str_QR == null) {
            return false;
        }

        // A substring test on the joined string, so "map,speed," matches. str_QR starts as ""
        // until listToSting fills it, which gives false.
        if (LSApp.mUserData.str_QR.contains("speed")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Requires LSApp.mUserData to be non-null, otherwise it throws NullPointerException. It
     * overwrites str_tab and str_QR from the current arrays, so it must run again after either
     * array changes.
     */
    public void listToSting(){
        LSApp.mUserData.str_tab = list2String(LSApp.mUserData.tabs);
        LSApp.mUserData.str_QR = list2String(LSApp.mUserData.QR);
    }

    /**
     * Appends each element followed by a comma, so {"a","b"} gives "a,b,". A null array gives "",
     * and a null element becomes "null,".
     */
    private String list2String(String[] list){
        String joined = "";
        if( list != null) {
            for (String perTab : list) {
                joined = joined + perTab + ",";
            }
        }
        return joined;
    }


    /**
     * Counts as logged in only when account is non-null and token is neither null nor empty. token
     * starts as "", so a fresh object is not logged in.
     */
    public boolean isLogin() {
        if (account == null || TextUtils.isEmpty(token)) {
            return false;
        }
        return true;
    }

    public String code = "";
    public String message = "";
    public String str_QR= "";
    public String str_control_name;

    public static class AccountEntity {
        public int id;
        public String organizationId;
        public String loginName;
        public String mobile;
        public String email;
        public String mobileValidate;
        public String emailValidate;
        public String wechatOpenId;
    }


    public static class Organization {

        public String id;
        public String name;
        public String registerCode;
        public int legalEmployeeId;
        public String contactPerson;
        public String contactMobile;
        public String email;
        public String faxNumber;
        public String address;
        public int sort;
        public int intent;
        public String organizationCode;
        public String registerDate;
        public String description;
        public String remark;
        public String legalPerson;
    }



    public static class EmployeeEntity{
        public int id;
        public String organizationId;
        public String name;
        public String mobile;
        public Object officeNumber;
        public Object homeNumber;
        public String email;
        public String address;
        public Object idcard;
        public String remark;
        public String sex;
        public String position;
        public int status;

        /**
         * Distinct from the outer LTUserData.AccountEntity; here the validation flags are ints,
         * where the outer class uses strings.
         */
        public static class AccountEntity {

            public Object wechatOpenId;
            public Object accountType;
            public Object regeistDate;
            public Object updatePasswordDate;
            public Object lastLoginTime;
            public int id;
            public int enterpriseId;
            public String loginName;
            public boolean payPasswordUpdated;
            public String mobile;
            public String email;
            public int mobileValidate;
            public int emailValidate;
            public Object allowLoginType;
            public String lastLoginIp;
        }

    }
}
