/*
 * Formats the current time in the default locale and time zone, using a new formatter on each
 * call.
 */
package com.elmefen.hexagonblueso2.wpc;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
	/**
	 * 按给定格式返回当前时间
	 */
	public static String getTimeWithFormat(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}
}
