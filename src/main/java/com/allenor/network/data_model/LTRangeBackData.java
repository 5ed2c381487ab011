/*
 * Holds a list of command-id and device-id pairs; the constructor starts it empty, so readers see
 * an empty list rather than null.
 */
package com.allenor.network.data_model;

import java.util.ArrayList;

public class LTRangeBackData {

    public ArrayList<RangeResult> cmds;

    public static class RangeResult{
        public String cmdid;
        public String deviceid;
    }

    public LTRangeBackData(){
        cmds = new ArrayList<RangeResult>();
    }
}
