/*
 * Shows an editable list of names held by ShareProvider. The dialog loads the names with
 * selectDanwei. The add button inserts the trimmed text of the edit box into the provider and into
 * the shared list, and the delete button removes every ticked row from both. MyAdapter binds the
 * same dataList object, so each change to it shows after notifyDataSetChanged. A CheckBoxListener
 * set on each bind tracks ticked rows as positions in checkedIndexList. onCreateDialog must
 * inflate the layout before getWidgets and initView, which both look up views in it.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elmefen.hexagonblueso2.R;
import com.elmefen.hexagonblueso2.sqlite.ShareProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
public class EditDialogFragment extends DialogFragment implements View.OnClickListener {
	private Button beijiandanwei_add;
	private Button beijiandanwei_delete;
	private Button beijiandanwei_exit;
	private EditText beijiandanwei_edit_et;
	private View view;
	private ShareProvider provider;
	private ListView listview;
	/**
	 * This is the same list object the adapter reads, so an edit here appears once
	 * notifyDataSetChanged is called.
	 */
	private List<String> dataList;
	private MyAdapter myAdapter;
	
	/**
	 * Holds one entry per row view the adapter inflates, not one per item, because recycled rows
	 * are not added again.
	 */
	private List<CheckBox> checkBoxList;
	/**
	 * Holds the positions in dataList of ticked rows, in the order they were ticked until the
	 * delete button sorts them.
	 */
	private List<Integer>  checkedIndexList;
	
	private Context context;
	
	public EditDialogFragment(){
	}
	
	public EditDialogFragment(Context context){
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
		view = getActivity().getLayoutInflater().inflate(R.layout.shoujianqiye_list, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		getWidgets();
		initView();
		beijiandanwei_add.setOnClickListener(this);
		beijiandanwei_delete.setOnClickListener(this);
		beijiandanwei_exit.setOnClickListener(this);
		return builder.create();
	}
	public void initView(){
		checkedIndexList = new ArrayList<Integer>();
		checkBoxList = new ArrayList<CheckBox>();
		
		provider = new ShareProvider(getActivity());
		dataList = provider.selectDanwei();
		
		listview = (ListView) view.findViewById(R.id.beijiandanwei_data_lv);
		myAdapter = new MyAdapter(getActivity(), dataList);
		listview.setAdapter(myAdapter);
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.beijiandanwei_add){
			String danweiName = beijiandanwei_edit_et.getText().toString().trim();
			// Empty or whitespace-only input only refreshes the list and inserts nothing.
			if(danweiName==null||danweiName.equals("")){
				myAdapter.notifyDataSetChanged();
				return;
			}
			//检测是否已经存在数据库中
			for(String danwei:dataList){
				// A name already in the list is not inserted again, and the edit box keeps its
				// text.
				if(danweiName.equals(danwei)){
					return;
				}
			}
			//更新到数据库
			provider.insertDanwei(danweiName);
			//更新到arraylist直接显示到ui中
			dataList.add(danweiName);
			beijiandanwei_edit_et.setText("");
			myAdapter.notifyDataSetChanged();
		}else if(v.getId()==R.id.beijiandanwei_delete){
			// Removing from the highest position down keeps the lower positions valid: with rows 1
			// and 3 ticked, removing 3 and then 1 hits both, whereas removing 1 first would shift
			// the old row 3 to position 2.
			checkedIndexList = sortCheckedIndexList(checkedIndexList);
			for(int i=0;i<checkedIndexList.size();i++){
				int index = checkedIndexList.get(i);
				provider.removeDanwei(dataList.get(index));
				dataList.remove(index);
				checkBoxList.remove(checkedIndexList.get(i));
			}
			//全部更新为未选中
			for(int i=0;i<checkBoxList.size();i++){
				checkBoxList.get(i).setChecked(false);
			}
			myAdapter.notifyDataSetChanged();
			checkedIndexList.clear();
		}else if(v.getId()==R.id.beijiandanwei_exit){
			this.dismiss();
		}
	}
	/**
	 * Sorts the given list in place into descending order and returns that same object: the values
	 * are copied to an int array, sorted ascending and written back from the end, so [3, 0, 2]
	 * becomes [3, 2, 0].
	 */
	public List<Integer> sortCheckedIndexList(List<Integer> checkedIndexList){
		int[] arr = new int[checkedIndexList.size()];
		for(int i=0;i<checkedIndexList.size();i++){
			arr[i] = checkedIndexList.get(i);
		}
		Arrays.sort(arr);
		checkedIndexList.clear();
		for(int i=arr.length-1;i>=0;i--){
			checkedIndexList.add(arr[i]);
		}
		return checkedIndexList;
	}
	/**
	 * Needs view to be inflated already; onCreateDialog sets the click listener on the buttons
	 * found here.
	 */
	public void getWidgets(){
		beijiandanwei_add = (Button) view.findViewById(R.id.beijiandanwei_add);
		beijiandanwei_delete = (Button) view.findViewById(R.id.beijiandanwei_delete);
		beijiandanwei_exit = (Button) view.findViewById(R.id.beijiandanwei_exit);
		beijiandanwei_edit_et = (EditText) view.findViewById(R.id.beijiandanwei_edit_et);
	}
	
	class MyAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private List<String> listData;
		class ViewHolder{
			TextView tv;
			CheckBox checkbox;
		}
		public MyAdapter(Context context, List<String> listData){
			this.listData = listData;
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, so the ids of later rows change after a delete.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Only a freshly inflated row registers its checkbox in checkBoxList; a recycled row
			// reuses the holder stored in its tag.
			if(convertView==null){
				viewHolder = new ViewHolder();
				
				convertView = inflater.inflate(R.layout.beijiandanwei_item, null);
				
				viewHolder.tv = (TextView) convertView.findViewById(R.id.beijiandanwei_textview);
				viewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.beijiandanwei_checkbox);
				
				checkBoxList.add(viewHolder.checkbox);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			Log.d("123", listData.get(position));
			
			viewHolder.tv.setText(listData.get(position));
			// A new listener on every bind carries the current position, so a recycled row reports
			// the item it now shows, and the box shows whether that item is checked.
			viewHolder.checkbox.setOnCheckedChangeListener(null);
			// Because the listener is detached first, restoring the state does not fire the
			// previous bind's listener, which would add or remove that row's old position.
			viewHolder.checkbox.setChecked(checkedIndexList.contains(position));
			viewHolder.checkbox.setOnCheckedChangeListener(new CheckBoxListener(position));
			return convertView;
		}
		
	}
	/**
	 * Keeps checkedIndexList in step with one row's box, using the position of the item the row
	 * showed when it was bound.
	 */
	class CheckBoxListener implements CompoundButton.OnCheckedChangeListener{
		int position;
		public CheckBoxListener(int position){
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				checkedIndexList.add(position);
			}else{
				// The Integer cast selects List.remove(Object), so the position is removed by
				// value and not as an index.
				checkedIndexList.remove((Integer)position);
			}
		}
		
	}
}
