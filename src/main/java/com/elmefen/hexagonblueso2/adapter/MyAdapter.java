/*
 * Feeds a list of ShezhiBean entries to an Android adapter view. Each entry becomes one text row
 * built from its set time and remark. The list is kept by reference, not copied, so edits to it
 * show once the view is told the data changed.
 */
package com.elmefen.hexagonblueso2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmefen.hexagonblueso2.R;
import com.elmefen.hexagonblueso2.bean.ShezhiBean;

import java.util.List;

public class MyAdapter extends BaseAdapter {
	// 设置的集合
	private List<ShezhiBean> messageBeanList;
	private Context context;

	public MyAdapter(List<ShezhiBean> messageBeanList, Context context) {
		super();
		this.messageBeanList = messageBeanList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view asks for no rows and getItem and getView never
		// touch the null list.
		return messageBeanList == null ? 0 : messageBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return messageBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever entries are inserted or removed
		// before a row.
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, and any recycled convertView passed in is
		// discarded.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.item_spinner, null);
		if (convertView != null) {
			TextView tv = (TextView) convertView
					.findViewById(R.id.text_spinner);

			// For example, getSetTime "08:00" and getBeizhu "A" give "08:00设置A"; a null part
			// prints as the text "null".
			tv.setText(messageBeanList.get(position).getSetTime() + "设置"
					+ messageBeanList.get(position).getBeizhu());
		}
		return convertView;
	}

}
