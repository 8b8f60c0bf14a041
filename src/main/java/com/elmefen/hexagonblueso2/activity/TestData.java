/*
 * Supplies the card-type labels; an entry's array index is that card type's number.
 */
package com.elmefen.hexagonblueso2.activity;

public class TestData {
	/**
	 * 卡类别，按下拉框顺序：0 渗滤卡，1 金标卡
	 */
	public static String[] getKaLeiBie() {
		return new String[] { "渗滤化学显色卡", "金标卡" };
	}
}
