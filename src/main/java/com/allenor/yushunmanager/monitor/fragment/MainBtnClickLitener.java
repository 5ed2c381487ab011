package com.allenor.yushunmanager.monitor.fragment;

/**
 * Reports main and module button presses by their integer tags.
 */
interface MainBtnClickLitener {
	public void MainBtnClick(int bottomBtnTag, int topBtnTag);
	public void ModuleBtnClick(int topBtnTag, int btnTag);
}
