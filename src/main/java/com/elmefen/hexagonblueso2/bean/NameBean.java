/*
 * Pairs a platform category name with its code; both are set once in the constructor and only the
 * name is read back.
 */
package com.elmefen.hexagonblueso2.bean;

/**
 * 平台的品种名称与编码
 */
public class NameBean {
	private String sortName;
	private String sortCode;

	public NameBean(String sortName, String sortCode) {
		this.sortName = sortName;
		this.sortCode = sortCode;
	}

	public String getSortName() {
		return sortName;
	}
}
