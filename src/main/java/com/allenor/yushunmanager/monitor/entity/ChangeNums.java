/*
 * Declares a single callback, change(), that takes and returns nothing.
 */
package com.allenor.yushunmanager.monitor.entity;

/**
 * 自定义Text接口
 */
public interface ChangeNums {
    void change();
}
