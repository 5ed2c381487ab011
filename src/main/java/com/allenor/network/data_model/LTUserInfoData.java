/*
 * Holds enterprise and account profile fields as strings, with three helpers that turn numeric
 * status and validation codes into display labels. Each helper parses its field only when the
 * field is non-null and non-empty.
 */
package com.allenor.network.data_model;

public class LTUserInfoData {

    public String code;
    public String enterpriseId;
    public String enterpriseName;
    public String contactPerson;
    public String contactMobile;
    public String contactEmail;
    public String status;
    public String cardNumber;
    public String banlance;
    public String creditLine;
    public String accountId;
    public String mobile;
    public String mobileValidate;
    public String email;
    public String emailValidate;


    /**
     * Returns the label for status "0" or "1", and "" for null, empty or any other number.
     * Non-numeric text such as "x" makes Integer.parseInt throw NumberFormatException.
     */
    public String getStatusStr() {

        String strStatus = "";

        if (status != null && !status.equalsIgnoreCase("")) {
            Integer i_status = Integer.parseInt(status);
            switch (i_status) {
                case 0:
                    strStatus = "未审核";
                    break;
                case 1:
                    strStatus = "已审核";
                    break;
                default:
                    break;
            }
        }

        return strStatus;

    }

    /**
     * Same pattern for mobileValidate: "0" and "1" give activation labels, null, empty or other
     * numbers give "", and non-numeric text throws NumberFormatException.
     */
    public String getmobileValidateStr(){

        String str_validate = "";
        if(mobileValidate != null && !mobileValidate.equalsIgnoreCase("")){
            Integer i_mobileValidate  = Integer.parseInt(mobileValidate);
            switch (i_mobileValidate){
                case 0:
                    str_validate = "未激活";
                    break;
                case 1:
                    str_validate = "已激活";
                    break;
                default:
                    break;
            }
        }

        return str_validate;
    }

    /**
     * Same as getmobileValidateStr, but reads emailValidate.
     */
    public String getemailValidateStr(){

        String str_validate = "";
        if(emailValidate != null && !emailValidate.equalsIgnoreCase("")){
            Integer i_emailValidate = Integer.parseInt(emailValidate);
            switch (i_emailValidate){
                case 0:
                    str_validate = "未激活";
                    break;
                case 1:
                    str_validate = "已激活";
                    break;
                default:
                    break;
            }
        }

        return str_validate;
    }

}
