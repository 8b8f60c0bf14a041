/*
 * Holds one record made of an int id, a Date and seven String fields. The id starts at 0 and the
 * Date at construction time. Every string starts empty rather than null, so a fresh bean can be
 * shown or concatenated without null checks.
 */
package com.elmefen.hexagonblueso2.bean;

import java.util.Date;

public class CeliangBean {

	private int id = 0;
	/**
	 * kaleibie is a String here but an int in ErweimaBean, so moving a value between the two needs
	 * a conversion.
	 */
	private String kaleibie = "";

	private String jiancexiangmu = ""; // 检测项目

	private String yijubiaozhun = ""; // 依据标准

	/**
	 * The limit and the result are both stored as text, and this class never compares them or sets
	 * hegeStr itself.
	 */
	private String biaozhunxianliang = "";

	private String danwei = "";

	private String yangpingmingcheng = "";

	// 测量结果
	private String jieguo = "";

	// 合格状态
	private String hegeStr = "";

	/**
	 * The Date is taken when the bean is constructed. The getter returns this same mutable Date,
	 * so changing it through the getter changes the bean.
	 */
	private Date insertDate = new Date();

	public String getKaleibie() {
		return kaleibie;
	}

	public void setKaleibie(String kaleibie) {
		this.kaleibie = kaleibie;
	}

	public String getJiancexiangmu() {
		return jiancexiangmu;
	}

	public void setJiancexiangmu(String jiancexiangmu) {
		this.jiancexiangmu = jiancexiangmu;
	}

	public String getYijubiaozhun() {
		return yijubiaozhun;
	}

	public void setYijubiaozhun(String yijubiaozhun) {
		this.yijubiaozhun = yijubiaozhun;
	}

	public String getBiaozhunxianliang() {
		return biaozhunxianliang;
	}

	public void setBiaozhunxianliang(String biaozhunxianliang) {
		this.biaozhunxianliang = biaozhunxianliang;
	}

	public String getDanwei() {
		return danwei;
	}

	public void setDanwei(String danwei) {
		this.danwei = danwei;
	}

	public String getJieguo() {
		return jieguo;
	}

	public void setJieguo(String jieguo) {
		this.jieguo = jieguo;
	}

	public String getHegeStr() {
		return hegeStr;
	}

	public void setHegeStr(String hegeStr) {
		this.hegeStr = hegeStr;
	}

	public Date getInsertDate() {
		return insertDate;
	}

	public void setInsertDate(Date insertDate) {
		this.insertDate = insertDate;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getYangpingmingcheng() {
		return yangpingmingcheng;
	}

	public void setYangpingmingcheng(String yangpingmingcheng) {
		this.yangpingmingcheng = yangpingmingcheng;
	}

}
