package com.allenor.yushunmanager.bill.listener;

/**
 * 点击item的监听器
 */
public interface OnItemClickListener {
    /**
     * item点击事件
     *
     * @param position 下标对应的项目
     */
    void onItemClick(int position);

}
