/*
 * Asks for confirmation whenever Back is pressed. Subclasses finish only after the positive button
 * is pressed; the negative button just dismisses the dialog.
 */
package com.elmefen.hexagonblueso2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class BackCheckActivity extends Activity {
	@Override
    public void onBackPressed() {
		new AlertDialog.Builder(this).setTitle("退出")
		.setMessage("确定退出？")  
        .setPositiveButton("确定",  new DialogInterface.OnClickListener() {
               @Override
               public void onClick (DialogInterface dialog, int which) {  
            	   dialog.dismiss();
            	   finish();
               } 
          }) 
        .setNegativeButton("取消",  null) 
        .show(); 
	   }
}
