/*
 * Holds two strings, an old product entry and its state, set through the two-argument constructor
 * or through the setters.
 */
package com.allenor.network.data_model;

public class LTMonitorExistproduct {
    private String tv_oldproduct;
    private String tv_oldproduct_state;

    /**
     * Leaves both fields null.
     */
    public LTMonitorExistproduct(){

    }

    /**
     * Both parameters are Strings, so passing them in the wrong order compiles and quietly swaps
     * the values.
     */
    public  LTMonitorExistproduct(String tv_oldproduct,String tv_oldproduct_state){
        this.tv_oldproduct = tv_oldproduct;
        this.tv_oldproduct_state=tv_oldproduct_state;
    }

    public String getTv_oldproduct() {
        return tv_oldproduct;
    }

    public void setTv_oldproduct(String tv_oldproduct) {
        this.tv_oldproduct = tv_oldproduct;
    }

    public String getTv_oldproduct_state() {
        return tv_oldproduct_state;
    }

    public void setTv_oldproduct_state(String tv_oldproduct_state) {
        this.tv_oldproduct_state = tv_oldproduct_state;
    }
}
