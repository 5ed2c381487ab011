/*
 * Exposes an int row type code, which LTMonitorEntity returns from its constructor argument.
 */
package com.allenor.yushunmanager.monitor.entity;

/**
 * 设备列表的多种类型实体接口
 */
public interface MultiItemEntity {
    int getItemType();
}
