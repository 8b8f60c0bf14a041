/*
 * Holds fourteen text values for one record as a serializable value object. The constructor fills
 * them all at once, and matching getter and setter pairs then read or replace them one at a time.
 * No value is checked, trimmed or copied, so a null or empty string passed in is returned
 * unchanged by its getter.
 */
package com.elmefen.hexagonblueso2.bean;

import java.io.Serializable;

public class MessageBean implements Serializable{
	/**
	 * Fixed at 1 so streams written before a field is added or removed still deserialize, with any
	 * field missing from an older stream coming back as null.
	 */
	private static final long serialVersionUID = 1L;
	
	
	private String beizhu;
	private String time;
	private String xishibeishu;
	private String yangpingname;
	private String jiancedanwei;
	private String shengchangqiye;
	private String shoujianqiye;
	private String shipingname;
	private String changpingshanbiao;
	private String jiancerenyuan;
	private String pici;
	private String guige;
	private String congleft;
	private String congright;
	
	
	/**
	 * The only constructor, so every instance is built with all fourteen values. The parameters
	 * are all String and positional, so passing two in the wrong order compiles without complaint
	 * and silently swaps those fields.
	 */
	public MessageBean(String beizhu, String time, String xishibeishu,
					   String yangpingname, String jiancedanwei, String shengchangqiye,
					   String shoujianqiye, String shipingname, String changpingshanbiao,
					   String jiancerenyuan, String pici, String guige, String congleft,
					   String congright) {
		super();
		this.beizhu = beizhu;
		this.time = time;
		this.xishibeishu = xishibeishu;
		this.yangpingname = yangpingname;
		this.jiancedanwei = jiancedanwei;
		this.shengchangqiye = shengchangqiye;
		this.shoujianqiye = shoujianqiye;
		this.shipingname = shipingname;
		this.changpingshanbiao = changpingshanbiao;
		this.jiancerenyuan = jiancerenyuan;
		this.pici = pici;
		this.guige = guige;
		this.congleft = congleft;
		this.congright = congright;
	}

	/**
	 * Each getter returns its field as stored and each setter overwrites it without any check, so
	 * any field may be null after construction or after a set call.
	 */
	public String getBeizhu() {
		return beizhu;
	}



	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}




	public String getTime() {
		return time;
	}


	public void setTime(String time) {
		this.time = time;
	}


	public String getXishibeishu() {
		return xishibeishu;
	}


	public void setXishibeishu(String xishibeishu) {
		this.xishibeishu = xishibeishu;
	}


	public String getYangpingname() {
		return yangpingname;
	}


	public void setYangpingname(String yangpingname) {
		this.yangpingname = yangpingname;
	}


	public String getJiancedanwei() {
		return jiancedanwei;
	}


	public void setJiancedanwei(String jiancedanwei) {
		this.jiancedanwei = jiancedanwei;
	}


	public String getShengchangqiye() {
		return shengchangqiye;
	}


	public void setShengchangqiye(String shengchangqiye) {
		this.shengchangqiye = shengchangqiye;
	}


	public String getShoujianqiye() {
		return shoujianqiye;
	}


	public void setShoujianqiye(String shoujianqiye) {
		this.shoujianqiye = shoujianqiye;
	}


	public String getShipingname() {
		return shipingname;
	}


	public void setShipingname(String shipingname) {
		this.shipingname = shipingname;
	}


	public String getChangpingshanbiao() {
		return changpingshanbiao;
	}


	public void setChangpingshanbiao(String changpingshanbiao) {
		this.changpingshanbiao = changpingshanbiao;
	}


	public String getJiancerenyuan() {
		return jiancerenyuan;
	}


	public void setJiancerenyuan(String jiancerenyuan) {
		this.jiancerenyuan = jiancerenyuan;
	}


	public String getPici() {
		return pici;
	}


	public void setPici(String pici) {
		this.pici = pici;
	}


	public String getGuige() {
		return guige;
	}


	public void setGuige(String guige) {
		this.guige = guige;
	}

	public String getCongleft() {
		return congleft;
	}


	public void setCongleft(String congleft) {
		this.congleft = congleft;
	}


	public String getCongright() {
		return congright;
	}


	public void setCongright(String congright) {
		this.congright = congright;
	}

}
