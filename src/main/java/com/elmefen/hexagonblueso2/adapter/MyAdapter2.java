/*
 * Shows a list of strings as adapter rows, one string per row, using the same row layout and text
 * view id as MyAdapter.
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

import java.util.List;

public class MyAdapter2 extends BaseAdapter {
	private List<String> blueBeans;
	private Context context;

	public MyAdapter2(List<String> blueBeans, Context context) {
		super();
		this.blueBeans = blueBeans;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are never asked for a row.
		return blueBeans == null ? 0 : blueBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return blueBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it does not follow an item when the list changes.
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores the recycled convertView.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.item_spinner, null);
		if (convertView != null) {
			TextView tv = (TextView) convertView
					.findViewById(R.id.text_spinner);

			tv.setText(blueBeans.get(position));
		}
		return convertView;
	}

}
