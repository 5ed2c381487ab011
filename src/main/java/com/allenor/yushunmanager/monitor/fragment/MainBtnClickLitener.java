package com.allenor.yushunmanager.monitor.fragment;

/**
 * Reports main and module button presses by group position and view id.
 */
interface MainBtnClickLitener {
	public void MainBtnClick(int pos, int id);
	public void ModuleBtnClick(int pos, int id);
}
