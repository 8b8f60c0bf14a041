/*
 * Maps a battery level from 0 to 4 to its drawable, from battery_low to battery_full. Any other
 * level, negative or above 4, returns 0, which is never a valid resource id.
 */
package com.elmefen.hexagonblueso2.util;

import com.elmefen.hexagonblueso2.R;

public class BatteryUtil {

	private static int[] battery_resources = new int[] {
		R.drawable.battery_low,R.drawable.battery_one,
		R.drawable.battery_two,R.drawable.battery_three,
		R.drawable.battery_full
	};
	
	public static int getBatteryBg(int level){
		int resId=0;
		if(level == 0){
			resId = battery_resources[0];
		}else if (level == 1) {
			resId = battery_resources[1];
		}else if(level == 2){
			resId = battery_resources[2];
		}else if(level == 3){
			resId = battery_resources[3];
		}else if (level == 4) {
			resId = battery_resources[4];
		}
		return resId;
	}
}
