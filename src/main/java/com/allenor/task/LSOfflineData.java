/*
 * Holds the state of one offline data item: progress text, URL, file name, the is_account_download
 * string, a status, total and current sizes, and a native flag. Each field has a getter and a
 * setter, and the class has no other logic.
 */
package com.allenor.task;

public class LSOfflineData {

	private String progressInfo;
	private String url;
	private String is_account_download;
	private String fileName;
	/**
	 * statue stays null until setStatue is called; LSDataStatue lists the values it can take.
	 */
	private LSDataStatue statue;
	/**
	 * Nothing here ties currentSize to totalSize; both start at 0 and are set separately.
	 */
	private long totalSize;
	private long currentSize;
	private boolean isNative;
	
	public String getProgressInfo() {
		return progressInfo;
	}
	public void setProgressInfo(String progressInfo) {
		this.progressInfo = progressInfo;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getIs_account_download() {
		return is_account_download;
	}
	public void setIs_account_download(String is_account_download) {
		this.is_account_download = is_account_download;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public LSDataStatue getStatue() {
		return statue;
	}
	public void setStatue(LSDataStatue statue) {
		this.statue = statue;
	}
	public long getTotalSize() {
		return totalSize;
	}
	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
	public long getCurrentSize() {
		return currentSize;
	}
	public void setCurrentSize(long currentSize) {
		this.currentSize = currentSize;
	}
	public boolean isNative() {
		return isNative;
	}
	public void setNative(boolean isNative) {
		this.isNative = isNative;
	}
/**
 * 数据状态
 *
 */
	public enum LSDataStatue {
		UNDOWNLOAD,
		WAITDOWNLOAD,
		DOWNFILED,
		DOWNLOADING,
		DOWNLOSDEG,
	}
	
	
}
