/*
 * Holds a confirmation flag, an int category, a name and a ShezhiBean. On a new object these are
 * false, 0, an empty string and null.
 */
package com.elmefen.hexagonblueso2.bean;

public class ErweimaBean {

	private boolean IsSure = false; // 是否确定二维码
	private int kaleibie = 0;
	private String xianmuName = "";

	/**
	 * The field is public and also has accessors, so it can be read or replaced without going
	 * through them.
	 */
	public ShezhiBean shezhi;

	/**
	 * Because the field is named IsSure, the boolean getter's name comes out as isIsSure.
	 */
	public boolean isIsSure() {
		return IsSure;
	}

	public void setIsSure(boolean isSure) {
		IsSure = isSure;
	}

	public int getKaleibie() {
		return kaleibie;
	}

	public void setKaleibie(int kaleibie) {
		this.kaleibie = kaleibie;
	}

	public String getXianmuName() {
		return xianmuName;
	}

	public void setXianmuName(String xianmuName) {
		this.xianmuName = xianmuName;
	}

	public ShezhiBean getShezhi() {
		return shezhi;
	}

	public void setShezhi(ShezhiBean shezhi) {
		this.shezhi = shezhi;
	}

}
