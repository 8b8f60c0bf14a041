/*
 * Shows a dialog with two radio buttons that choose the upload mode. The choice is stored through
 * SPUtils under the key "上传设置" as 1 or 2. On opening, the stored value (default 1) decides which
 * button is checked. Confirm writes the choice and closes; cancel closes without writing.
 */
package com.elmefen.hexagonblueso2.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.elmefen.hexagonblueso2.R;
import com.elmefen.hexagonblueso2.util.SPUtils;

//上传设置对话框
@SuppressLint("NewApi")
public class UpdataDialogFragment extends DialogFragment {

	private Context context;

	public UpdataDialogFragment() {
		super();
	}

	public UpdataDialogFragment(Context context) {
		super();
		this.context = context;
	}

	/**
	 * The system re-creates a shown dialog with the empty constructor (after a rotation or a
	 * process restore), so the context is taken again from the activity it is attached to.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.shezhi_shangchuang, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		// 两个radiobutton
		final RadioButton shezhi_one = (RadioButton) view
				.findViewById(R.id.shezhi_one);
		final RadioButton shezhi_two = (RadioButton) view
				.findViewById(R.id.shezhi_two);
		Button shangchuang_queding = (Button) view
				.findViewById(R.id.shangchuang_queding);
		// 取消按钮
		Button shangchuang_quxiao = (Button) view
				.findViewById(R.id.shangchuang_quxiao);

		//获取上传设置
		int yuanshishezhi = (Integer) SPUtils
				.get(context, "上传设置", 1);
		// Any stored value other than 1 checks the second button.
		if (yuanshishezhi == 1) {
			shezhi_one.setChecked(true);
		} else {
			shezhi_two.setChecked(true);
		}
		//监听点击事件
		shangchuang_queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//点击确定 首先判断两个修改按钮 哪一个已经开启
				if (shezhi_one.isChecked()) {
					// Only 1 or 2 is ever written, whichever button is checked when confirm is
					// pressed.
					SPUtils.put(context, "上传设置", 1);
				} else {// two选中
					SPUtils.put(context, "上传设置", 2);
				}
				dismiss();
			}
		});
		shangchuang_quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return builder.create();
	}

}
