/*
 * Bundles a module list with its product id in one holder. The constructor stores both references
 * as given, and both fields stay public and mutable.
 */
package com.allenor.yushunmanager.monitor.event;

import com.allenor.network.data_model.LTModuleListData;

import java.util.ArrayList;

/**
 * 模块设置界面数据传递
 */
public class LSModuleSetEventData {
    public ArrayList<LTModuleListData.Module> mData;
    public String mProductId;

    public LSModuleSetEventData(ArrayList<LTModuleListData.Module> data, String productId) {
        mData = data;
        mProductId = productId;
    }
}
