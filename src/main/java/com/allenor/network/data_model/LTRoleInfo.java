/*
 * Holds a list of roleinfo entries; roleinfo is a non-static inner class, so each instance needs
 * an enclosing LTRoleInfo.
 */
package com.allenor.network.data_model;

import java.util.List;

public class LTRoleInfo {

    class roleinfo{
        public boolean is_corrent_role;
        public String role;
        public String str_tab;
    }

    public List<roleinfo> roleinfoList;

}
