/*
 * Represents one row of the device list as an int item type plus an optional title or one Dtu,
 * Product or Modules payload. Each constructor sets the type and at most one of those values, and
 * the rest stay null until a setter fills them. A caller picks the getter that matches
 * getItemType, because getters for values never set return null.
 */
package com.allenor.yushunmanager.monitor.entity;

import com.allenor.network.data_model.LTMonitorMoreData;

/**
 * 设备列表实体
 */

public class LTMonitorEntity implements MultiItemEntity {
    /**
     * Type codes for getItemType. The constructors store whatever int they are given and never
     * check it against these values.
     */
    public final static int HEAD = 0;//展开Title
    public final static int TITTLE = 1;//没有展开下的Title(只有"我的设备"Title有)
    public final static int CELL = 2;
    public final static int NONE_HEAD = 3;
    public final static int NONE_CELL = 4;
    public final static int SECOND_CELL = 5;//没有产品下的二级设备界面
    public final static int MAP_CELL = 6;//地图中设备、


    private int itemType;
    private LTMonitorMoreData.Dtu mDtuBean;
    private LTMonitorMoreData.Product mProductBean;
    private LTMonitorMoreData.Modules mModulesBean;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LTMonitorEntity( int itemType) {
        this.itemType = itemType;
    }

    public LTMonitorEntity( int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    public LTMonitorEntity(int itemType, LTMonitorMoreData.Dtu dtuBean) {
        this.itemType = itemType;
        mDtuBean = dtuBean;
    }

    public LTMonitorEntity(int itemType, LTMonitorMoreData.Product productBean) {
        this.itemType = itemType;
        mProductBean = productBean;
    }

    public LTMonitorEntity(int itemType, LTMonitorMoreData.Modules modulesBean) {
        this.itemType = itemType;
        mModulesBean = modulesBean;
    }

    public LTMonitorMoreData.Dtu getDtuBean() {
        return mDtuBean;
    }

    public void setDtuBean(LTMonitorMoreData.Dtu dtuBean) {
        mDtuBean = dtuBean;
    }

    public LTMonitorMoreData.Product getProductBean() {
        return mProductBean;
    }

    public void setProductBean(LTMonitorMoreData.Product productBean) {
        mProductBean = productBean;
    }

    public LTMonitorMoreData.Modules getModulesBean() {
        return mModulesBean;
    }

    public void setModulesBean(LTMonitorMoreData.Modules modulesBean) {
        mModulesBean = modulesBean;
    }

    /**
     * Returns the code fixed at construction; no setter changes it.
     */
    @Override
    public int getItemType() {
        return itemType;
    }



}
