/*
 * Holds one name string, which is null until it is set.
 */
package com.elmefen.hexagonblueso2.bean;

public class BlueBean {

	private String blueName;

	public String getBlueName() {
		return blueName;
	}

	public void setBlueName(String blueName) {
		this.blueName = blueName;
	}

}
