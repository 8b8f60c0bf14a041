/*
 * Holds one task order from the platform as ten fields that are set once in the constructor and
 * only read through getters, so a changed order means a new object.
 */
package com.elmefen.hexagonblueso2.bean;

/**
 * 平台下达的一条任务单
 */
public class PostBean {
	private String checkBatch;
	private String checkItem;
	/**
	 * The only numeric field; dates, codes and ids are kept as unparsed strings.
	 */
	private int checkTaskSort;
	private String endDate;
	private String id;
	private String planUnit;
	private String sortCode;
	private String sortName;
	private String startDate;
	private String title;

	/**
	 * Arguments follow the fields' alphabetical order; nine of them are Strings, so two swapped
	 * positions still compile.
	 */
	public PostBean(String checkBatch, String checkItem, int checkTaskSort, String endDate, String id,
			String planUnit, String sortCode, String sortName, String startDate, String title) {
		this.checkBatch = checkBatch;
		this.checkItem = checkItem;
		this.checkTaskSort = checkTaskSort;
		this.endDate = endDate;
		this.id = id;
		this.planUnit = planUnit;
		this.sortCode = sortCode;
		this.sortName = sortName;
		this.startDate = startDate;
		this.title = title;
	}

	public String getCheckBatch() {
		return checkBatch;
	}

	public String getCheckItem() {
		return checkItem;
	}

	public int getCheckTaskSort() {
		return checkTaskSort;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getId() {
		return id;
	}

	public String getPlanUnit() {
		return planUnit;
	}

	public String getSortCode() {
		return sortCode;
	}

	public String getSortName() {
		return sortName;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getTitle() {
		return title;
	}
}
