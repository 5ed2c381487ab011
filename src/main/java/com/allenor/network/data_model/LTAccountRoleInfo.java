/*
 * Mutable role bean: the shown name and the role id stay null until their setters run, and each
 * getter returns the last value set.
 */
package com.allenor.network.data_model;

/**
 * One role row: shown name and role id.
 */
public class LTAccountRoleInfo {
    private String tv_account_role;
    private String tv_account_role_id;

    public String getTv_account_role() {
        return tv_account_role;
    }

    public void setTv_account_role(String tv_account_role) {
        this.tv_account_role = tv_account_role;
    }

    public String getTv_account_role_id() {
        return tv_account_role_id;
    }

    public void setTv_account_role_id(String tv_account_role_id) {
        this.tv_account_role_id = tv_account_role_id;
    }
}
