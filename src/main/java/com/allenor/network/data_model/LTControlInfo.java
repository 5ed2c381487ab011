package com.allenor.network.data_model;

/**
 * One tab row of the tab control: shown text, tab name and state (0 fixed, 1 off, 2 on).
 */
public class LTControlInfo {
    private String tv_account_control;
    private String account_control_name;
    private int state;

    public String getTv_account_control() {
        return tv_account_control;
    }

    public void setTv_account_control(String tv_account_control) {
        this.tv_account_control = tv_account_control;
    }

    public String getAccount_control_name() {
        return account_control_name;
    }

    public void setAccount_control_name(String account_control_name) {
        this.account_control_name = account_control_name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
