/*
 * Shows a short toast with the given message; call it from a thread with a Looper, normally the
 * main thread.
 */
package com.elmefen.hexagonblueso2.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

public class T {
	@SuppressLint("ShowToast")
	public static void show(Context context, String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
