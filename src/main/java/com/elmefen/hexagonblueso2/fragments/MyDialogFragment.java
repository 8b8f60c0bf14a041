/*
 * Edits eleven on/off settings kept in the "print_set" SharedPreferences, one for each checkbox
 * numbered 6 to 16, stored under the keys "cb6" to "cb16". init loads the saved states into the
 * boxes when the dialog is built. The confirm button writes every box state back in one commit and
 * closes the dialog, and the cancel button closes it without writing. The preferences must be
 * opened, by the context constructor or by onAttach, before onCreateDialog runs init.
 */
package com.elmefen.hexagonblueso2.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.elmefen.hexagonblueso2.R;

@SuppressLint("NewApi")
public class MyDialogFragment extends DialogFragment{
	private Button dialog_queding;
	private Button dialog_quxiao;
	
	private CheckBox check_box6;
	private CheckBox check_box7;
	private CheckBox check_box8;
	private CheckBox check_box9;
	private CheckBox check_box10;
	private CheckBox check_box11;
	private CheckBox check_box12;
	private CheckBox check_box13;
	private CheckBox check_box14;
	private CheckBox check_box15;
	private CheckBox check_box16;
	
	private View view;
	private Context context;
	/**
	 * Holds the "print_set" preferences, which init reads and the confirm button writes.
	 */
	SharedPreferences sp;
	public MyDialogFragment(){
		super();
	}
	public MyDialogFragment(Context context){
		super();
		this.context = context;
		sp = context.getSharedPreferences("print_set", Context.MODE_PRIVATE);
	}
	/**
	 * The system re-creates a shown dialog with the empty constructor (after a rotation or a
	 * process restore), so the context and the preferences are taken again from the activity it is
	 * attached to.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		sp = context.getSharedPreferences("print_set", Context.MODE_PRIVATE);
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Back presses and taps outside the dialog do not close it, so the two buttons are the
		// only way out.
		this.setCancelable(false);
		view = getActivity().getLayoutInflater().inflate(R.layout.dayixuanze_layout, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		
		// init reads from both view and sp, so it must follow the inflation above.
		init();
		
		dialog_queding = (Button) view.findViewById(R.id.dialog_queding);
		dialog_quxiao = (Button) view.findViewById(R.id.dialog_quxiao);
		dialog_queding.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each key here must match the key init reads for the same box, or a saved state
				// would not come back the next time the dialog opens.
				SharedPreferences.Editor et = sp.edit();
				et.putBoolean("cb6", check_box6.isChecked());
				et.putBoolean("cb7", check_box7.isChecked());
				et.putBoolean("cb8", check_box8.isChecked());
				et.putBoolean("cb9", check_box9.isChecked());
				et.putBoolean("cb10", check_box10.isChecked());
				et.putBoolean("cb11", check_box11.isChecked());
				et.putBoolean("cb12", check_box12.isChecked());
				et.putBoolean("cb13", check_box13.isChecked());
				et.putBoolean("cb14", check_box14.isChecked());
				et.putBoolean("cb15", check_box15.isChecked());
				et.putBoolean("cb16", check_box16.isChecked());
				// commit writes synchronously, so the values are stored before the dialog is
				// dismissed.
				et.commit();
				dismiss();
			}
		});
		
		// Box changes made before cancelling are discarded, and the next opening reloads the
		// stored values.
		dialog_quxiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
		return builder.create();
	}
	/**
	 * Writes the message to the log at error level under the tag "main".
	 */
	public void L(String message){
		Log.e("main", message);
	}
	private void init(){
		check_box6 = (CheckBox) view.findViewById(R.id.check_box6);
		check_box7 = (CheckBox) view.findViewById(R.id.check_box7);
		check_box8 = (CheckBox) view.findViewById(R.id.check_box8);
		check_box9 = (CheckBox) view.findViewById(R.id.check_box9);
		check_box10 = (CheckBox) view.findViewById(R.id.check_box10);
		check_box11 = (CheckBox) view.findViewById(R.id.check_box11);
		check_box12 = (CheckBox) view.findViewById(R.id.check_box12);
		check_box13 = (CheckBox) view.findViewById(R.id.check_box13);
		check_box14 = (CheckBox) view.findViewById(R.id.check_box14);
		check_box15 = (CheckBox) view.findViewById(R.id.check_box15);
		check_box16 = (CheckBox) view.findViewById(R.id.check_box16);
		
		// The default is false, so a box with no saved state starts unticked.
		check_box6.setChecked(sp.getBoolean("cb6", false));
		check_box7.setChecked(sp.getBoolean("cb7", false));
		check_box8.setChecked(sp.getBoolean("cb8", false));
		check_box9.setChecked(sp.getBoolean("cb9", false));
		
		check_box10.setChecked(sp.getBoolean("cb10", false));
		check_box11.setChecked(sp.getBoolean("cb11", false));
		check_box12.setChecked(sp.getBoolean("cb12", false));
		check_box13.setChecked(sp.getBoolean("cb13", false));
		check_box14.setChecked(sp.getBoolean("cb14", false));
		check_box15.setChecked(sp.getBoolean("cb15", false));
		check_box16.setChecked(sp.getBoolean("cb16", false));
		
	}
}
