/*
 * Shows saved results from SQLite in a list, toggles a selection mark on each tap, and deletes,
 * uploads or clears them. The list is reloaded on each resume and after every delete or clear, and
 * every reload also empties the selection. selectDatas is static and is shared with
 * BaidaiPostDialogFragment, which is only shown when the selection is non-empty.
 */
package com.elmefen.hexagonblueso2.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elmefen.hexagonblueso2.R;
import com.elmefen.hexagonblueso2.bean.HistoryBean;
import com.elmefen.hexagonblueso2.fragments.BaidaiPostDialogFragment;
import com.elmefen.hexagonblueso2.sqlite.SqliteTask;
import com.elmefen.hexagonblueso2.util.T;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 统计界面：列出保存的检测结果，选中后删除或上传
 */
public class TongjiActivity extends BackCheckActivity implements View.OnClickListener {
	// 用户选中的检测结果，上传对话框读取
	public static List<HistoryBean> selectDatas = new ArrayList<HistoryBean>();
	/**
	 * Replaced as a whole by each reload; the adapter reads this field on every call, so swapping
	 * it and notifying is enough.
	 */
	private List<HistoryBean> datas = new ArrayList<HistoryBean>();
	private HistoryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongji_layout);
		ListView listView = (ListView) findViewById(R.id.tongji_lv);
		adapter = new HistoryAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HistoryBean bean = datas.get(position);
				// remove returns false when the bean is not selected, so one tap adds it and the
				// next removes it, judged by HistoryBean's equals.
				if (!selectDatas.remove(bean)) {
					selectDatas.add(bean);
				}
				// Redraws the rows so the select marker in getView follows selectDatas.
				adapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.tongji_delete_bt).setOnClickListener(this);
		findViewById(R.id.tongji_upload_bt).setOnClickListener(this);
		findViewById(R.id.tongji_clear_bt).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here picks up results saved on the measurement screen while this screen was
		// hidden.
		loadHistory();
	}

	private void loadHistory() {
		new SqliteTask() {
			@Override
			protected Object executeTask() {
				return GlobalBean.provider.selectAllHistory();
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void result(Object result) {
				// Cleared before the new list is shown, since selected beans belong to the old
				// list and could name rows that are gone.
				selectDatas.clear();
				datas = (List<HistoryBean>) result;
				adapter.notifyDataSetChanged();
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tongji_delete_bt:
			if (selectDatas.isEmpty()) {
				T.show(this, "请先选择要删除的数据");
				return;
			}
			// The selected rows are removed from SQLite first; the reload then shows what remains
			// and empties the selection.
			GlobalBean.provider.deleteHistory(selectDatas);
			loadHistory();
			break;
		case R.id.tongji_upload_bt:
			if (selectDatas.isEmpty()) {
				T.show(this, "请先选择要上传的数据");
				return;
			}
			// The dialog reads TongjiActivity.selectDatas for the records to upload.
			new BaidaiPostDialogFragment(this).show(getFragmentManager(), "BaidaiPostDialog");
			break;
		case R.id.tongji_clear_bt:
			// Unlike delete, clear needs no selection.
			GlobalBean.cleanHistroy();
			loadHistory();
			break;
		}
	}

	class HistoryAdapter extends BaseAdapter {
		private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are plain positions, so they change whenever the list is reloaded.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is; both of its views are set below, so no old text or
			// mark stays behind.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.tongji_item, null);
			}
			HistoryBean bean = datas.get(position);
			// The marker is chosen from selectDatas on every bind, so a recycled row never keeps
			// another row's mark.
			convertView.findViewById(R.id.tongji_item_select_tv).setBackgroundResource(
					selectDatas.contains(bean) ? R.drawable.tongji_item_select : R.drawable.tongji_item_unselect);
			TextView text = (TextView) convertView.findViewById(R.id.tongji_item_tv);
			// First line: card type, item, the result with its unit joined directly (0.30 and
			// mg/kg show as 0.30mg/kg) and the judgement; second line: sample name and save time.
			text.setText(bean.getCeliang().getKaleibie() + " " + bean.getCeliang().getJiancexiangmu() + " "
					+ bean.getCeliang().getJieguo() + bean.getCeliang().getDanwei() + " " + bean.getCeliang().getHegeStr()
					+ "\n" + bean.getShezhi().getYangpingmingcheng() + " " + format.format(bean.getCeliang().getInsertDate()));
			return convertView;
		}
	}
}
