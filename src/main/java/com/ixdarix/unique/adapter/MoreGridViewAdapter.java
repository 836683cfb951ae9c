/*
 * Shows GVSubjectInfo subject names in cells from the moregridadapter layout and marks one
 * position as selected. setListprize puts an extra "全部" entry with subject id 0 in front, so
 * position 0 is that entry and the given subjects start at 1. Because mSelectedPosition starts at
 * 0, the "全部" cell is the one selected at first.
 */
package com.ixdarix.unique.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixdarix.unique.R;
import com.ixdarix.unique.entry.GVSubjectInfo;

import java.util.List;

public class MoreGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<GVSubjectInfo> listprize;
	private LayoutInflater inflater;
	private int mSelectedPosition = 0;

	public MoreGridViewAdapter(Context context) {
		super();
		this.mContext = context;
		this.inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Only stores the index and does not call notifyDataSetChanged, so cells already on screen
	 * keep their old state until the adapter is refreshed.
	 */
	public void setSelectedPosition(int position) {
		mSelectedPosition = position;
	}

	@Override
	public int getCount() {
		// Zero cells while the list is null or empty.
		return (listprize == null || listprize.size() == 0) ? 0
				: getListprize().size();
	}

	@Override
	public Object getItem(int position) {
		return getListprize().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.moregridadapter, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GVSubjectInfo prizebean = getListprize().get(position);
		viewHolder.tv_title.setText("" + prizebean.getSubjectname());
		// Both branches set the state because a recycled cell may still be selected from its
		// earlier position.
		if (position == mSelectedPosition) {
			viewHolder.tv_title.setSelected(true);
		} else {
			viewHolder.tv_title.setSelected(false);
		}
		return convertView;
	}

	public List<GVSubjectInfo> getListprize() {
		return listprize;
	}

	public void setListprize(List<GVSubjectInfo> listprize) {
		this.listprize = listprize;
		// Each call inserts this entry at index 0 of the list it is given, changing that list
		// itself; passing the same list twice leaves two such entries.
		GVSubjectInfo gv = new GVSubjectInfo();
		gv.setSubjectid(0);
		gv.setSubjectname("全部");
		this.listprize.add(0, gv);
		notifyDataSetChanged();
	}

	public class ViewHolder {
		@ViewInject(R.id.tv_title)
		TextView tv_title;
	}

}
