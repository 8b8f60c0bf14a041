/*
 * Holds one entry made of an int id and nine String fields. The id starts at 0 and every string
 * starts null, so readers must handle null until each setter is called.
 */
package com.elmefen.hexagonblueso2.bean;

public class JinbiaoBean {

	private int id;
	/**
	 * This time value is kept as text, not a Date, unlike the insertDate in CeliangBean.
	 */
	private String tianjiashijian;
	private String xiangmu; // 检测项目
	/**
	 * menxian, min and max are all Strings, so turning them into numbers is left to callers.
	 * Nothing here checks that min is not above max.
	 */
	private String menxian; // 阈值
	private String danwei; // 单位
	private String hege;
	private String yangpingmingcheng; // 样品名称
	private String min;
	private String max;
	private String shuoming;
	public String getTianjiashijian() {
		return tianjiashijian;
	}
	public void setTianjiashijian(String tianjiashijian) {
		this.tianjiashijian = tianjiashijian;
	}
	public String getXiangmu() {
		return xiangmu;
	}
	public void setXiangmu(String xiangmu) {
		this.xiangmu = xiangmu;
	}
	public String getMenxian() {
		return menxian;
	}
	public void setMenxian(String menxian) {
		this.menxian = menxian;
	}
	public String getDanwei() {
		return danwei;
	}
	public void setDanwei(String danwei) {
		this.danwei = danwei;
	}
	public String getHege() {
		return hege;
	}
	public void setHege(String hege) {
		this.hege = hege;
	}
	public String getYangpingmingcheng() {
		return yangpingmingcheng;
	}
	public void setYangpingmingcheng(String yangpingmingcheng) {
		this.yangpingmingcheng = yangpingmingcheng;
	}
	public String getMin() {
		return min;
	}
	public void setMin(String min) {
		this.min = min;
	}
	public String getMax() {
		return max;
	}
	public void setMax(String max) {
		this.max = max;
	}
	public String getShuoming() {
		return shuoming;
	}
	public void setShuoming(String shuoming) {
		this.shuoming = shuoming;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}


}
