/*
 * Shows a pick list of entries read with SPUtils and records the position of the tapped row.
 * onCreateDialog reads a count under "zongshu2". It then builds a list of a fixed first entry
 * followed by the strings stored under "position+1" through "position+count", and hands that list
 * to MyListAdapter. Tapping a row stores its position in GlobalBean.ZIDONG_BULE and closes the
 * dialog, while both buttons only close it.
 */
package com.elmefen.hexagonblueso2.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elmefen.hexagonblueso2.R;
import com.elmefen.hexagonblueso2.activity.GlobalBean;
import com.elmefen.hexagonblueso2.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class LanYaDialogFragment extends DialogFragment {
	private Button lanya_queding;
	private Button lanya_quxiao;
	private Context context;

	public LanYaDialogFragment() {
		super();
	}

	public LanYaDialogFragment(Context context) {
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
				R.layout.layout_lanyaxuanze, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		ListView listView = (ListView) view.findViewById(R.id.laya_xuanze_list);
		lanya_queding = (Button) view.findViewById(R.id.lanya_queding);
		lanya_quxiao = (Button) view.findViewById(R.id.lanya_quxiao);
		// One listener serves both buttons, so confirming and cancelling act the same and neither
		// stores a selection.
		View.OnClickListener close = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		lanya_queding.setOnClickListener(close);
		lanya_quxiao.setOnClickListener(close);

		// 1 is passed as the default value for this key.
		int count = (Integer) SPUtils.get(context, "zongshu2", 1);
		Log.e("main", "count==" + count);

		List<String> beanss = new ArrayList<String>();
		beanss.add("重新扫描");/*如果添加重新扫描，则list的第一个位置是重新扫描，所以把positon从1开始-1要记住！，*/

		// Keys run from 1 to count, so with a count of 2 the list is the fixed entry, then
		// "position+1", then "position+2"; a count of 0 or less adds nothing after the fixed
		// entry.
		for (int i = 1; i < count + 1; i++) {
			String blue = (String) SPUtils.get(context, "position+" + i, "");
			beanss.add(blue);
		}

		MyListAdapter myListAdapter = new MyListAdapter(beanss);
		listView.setAdapter(myListAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position includes the fixed first row, so 0 is that row and stored entry i
				// arrives as i, which matches its key "position+i".
				GlobalBean.ZIDONG_BULE = position;
				Log.e("main", "被选中的是==" + position);
				dismiss();
			}
		});

		return builder.create();
	}

	/**
	 * Inflates rows through the fragment's context field, so either the constructor or onAttach
	 * must have set it.
	 */
	class MyListAdapter extends BaseAdapter {
		List<String> beanss;

		public MyListAdapter(List<String> beanss) {
			super();
			this.beanss = beanss;
		}

		@Override
		public int getCount() {
			return beanss.size();
		}

		@Override
		public Object getItem(int position) {
			return beanss.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call; the recycled view in convertView is not reused.
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_lanya_xuanze, null);
			if (view != null) {
				TextView textView = (TextView) view
						.findViewById(R.id.item_lanya_text);
				textView.setText(beanss.get(position));
			}

			return view;
		}
	}
}
