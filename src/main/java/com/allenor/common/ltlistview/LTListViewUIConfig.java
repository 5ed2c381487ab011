package com.allenor.common.ltlistview;

/**
 * Supplies the refresh header and load footer instances a list uses.
 */
public interface LTListViewUIConfig {

    /*****
     * returns the refresh header instance
     ***********/
    public LTListViewRefreshHeader getListviewRefreshHeader();

    /***
     * returns the load footer instance
     *****************/
    public LTListViewLoadFooter getListviewLoadFooter();
}
