/*
 * Carries an app version's name, number and update notes as strings, and returns the number as an
 * Integer with a missing value read as 0.
 */
package com.belriria.hjqz.bean.app_ret;

import android.text.TextUtils;

public class VersionNumResp {
	
	private static final long serialVersionUID = 1L;
	/**
	 * 版本名称:1.0.0
	 */
    private String versionName;

    /**
     * 版本编号
     */
    private String versionNum ;
    
    /**
     * 版本更新说明
     */
    private String versionContent ;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public Integer getVersionNum() {
		// Null or empty gives 0 and "12" gives 12; text that is not a plain integer, such as
		// "1.0.0", makes parseInt throw NumberFormatException.
		return Integer.parseInt(TextUtils.isEmpty(versionNum)?"0":versionNum) ;
	}

	public void setVersionNum(String versionNum) {
		this.versionNum = versionNum;
	}

	public String getVersionContent() {
		return versionContent;
	}

	public void setVersionContent(String versionContent) {
		this.versionContent = versionContent;
	}
}
