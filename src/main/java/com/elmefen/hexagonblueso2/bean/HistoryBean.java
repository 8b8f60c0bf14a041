/*
 * Pairs a CeliangBean with a ShezhiBean and a selection flag that starts false.
 */
package com.elmefen.hexagonblueso2.bean;

public class HistoryBean {

	private boolean isSelect;
	/**
	 * Both parts are created eagerly, so the getters return non-null unless a setter was given
	 * null. Setters keep the object passed in, not a copy.
	 */
	private CeliangBean celiang =new CeliangBean();
	private ShezhiBean shezhi=new ShezhiBean();

	public CeliangBean getCeliang() {
		return celiang;
	}

	public void setCeliang(CeliangBean celiang) {
		this.celiang = celiang;
	}

	public ShezhiBean getShezhi() {
		return shezhi;
	}

	public void setShezhi(ShezhiBean shezhi) {
		this.shezhi = shezhi;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
