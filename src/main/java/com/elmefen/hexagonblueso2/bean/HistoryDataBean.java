/*
 * Holds a selection flag and three text fields. The flag starts false and the strings start null,
 * unlike CeliangBean, whose strings start empty.
 */
package com.elmefen.hexagonblueso2.bean;

public class HistoryDataBean {

	private boolean isSelect;
	private String yushe;
	private String jieguo;
	private String riqi;

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getYushe() {
		return yushe;
	}

	public void setYushe(String yushe) {
		this.yushe = yushe;
	}

	public String getJieguo() {
		return jieguo;
	}

	public void setJieguo(String jieguo) {
		this.jieguo = jieguo;
	}

	public String getRiqi() {
		return riqi;
	}

	public void setRiqi(String riqi) {
		this.riqi = riqi;
	}

}
