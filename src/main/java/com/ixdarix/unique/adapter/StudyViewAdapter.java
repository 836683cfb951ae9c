package com.ixdarix.unique.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixdarix.unique.entry.CollectInfo;
import com.ixdarix.unique.entry.StudyInfo;

import java.util.Collections;
import java.util.List;

/**
 * Binds the courses being studied (StudyInfo, shaped as a CollectInfo) through the collection's
 * adapter, so they show in the same rows. The list stays null until setListprize is called.
 */
public class StudyViewAdapter extends BaseAdapter {
	private final CollectViewAdapter rows;

	public StudyViewAdapter(Context context) {
		super();
		this.rows = new CollectViewAdapter(context);
	}

	@Override
	public int getCount() {
		return rows.getCount();
	}

	@Override
	public Object getItem(int position) {
		return rows.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return rows.getView(position, convertView, parent);
	}

	/**
	 * The list is read as given, not copied, and the view is redrawn at once.
	 */
	public void setListprize(List<StudyInfo> listprize) {
		rows.setListprize(listprize == null ? null : Collections.<CollectInfo>unmodifiableList(listprize));
		notifyDataSetChanged();
	}
}
