/*
 * Plain holder for one update entry: the offered file name, version name, version code, download
 * URL and introduction, plus the installed version name and code. Each field stays null or 0 until
 * its setter runs. introduction has a setter but no getter.
 */
package com.norrifen.sdk.update;

/**
 * One product of an update XML, with the version installed now set by UpdateManager.
 */
public class UpdateInfo {
	private String product;
	private String fileName;
	private String versionName;
	private int appVersionCode;
	private String downloadUrl;
	private String introduction;
	/**
	 * Installed-side counterparts of versionName and appVersionCode.
	 */
	private String currentVersionName;
	private int currentAppVersionCode;

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getAppVersionCode() {
		return appVersionCode;
	}

	public void setAppVersionCode(int appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getCurrentVersionName() {
		return currentVersionName;
	}

	public void setCurrentVersionName(String currentVersionName) {
		this.currentVersionName = currentVersionName;
	}

	public int getCurrentAppVersionCode() {
		return currentAppVersionCode;
	}

	public void setCurrentAppVersionCode(int currentAppVersionCode) {
		this.currentAppVersionCode = currentAppVersionCode;
	}
}
