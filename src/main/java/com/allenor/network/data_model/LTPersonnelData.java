/*
 * Holds a list of personnel entries, which starts empty rather than null.
 */
package com.allenor.network.data_model;

import java.util.ArrayList;

public class LTPersonnelData {
    public ArrayList<PersonnelData> personnel;

    public LTPersonnelData() {
        personnel = new ArrayList<>();
    }

    /**
     * A non-static inner class, so an entry can only be created from an LTPersonnelData instance
     * and keeps a reference to it.
     */
    public class PersonnelData {
        public String employeeId;
        public String employeeName;
        public Integer type;
        /**
         * Starts false for every new entry.
         */
        public boolean edited = false;
    }

}
