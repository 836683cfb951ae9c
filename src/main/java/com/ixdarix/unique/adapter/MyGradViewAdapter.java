/*
 * Shows up to four or eight SortInfo icons, each with its subject name, in cells from the
 * mygradadapter layout. setListprize picks the limit by reading gradeid from the "config" shared
 * preferences, copies at most that many items into a new list, and refreshes. getView then binds
 * each cell through a ViewHolder kept in the recycled view's tag.
 */
package com.ixdarix.unique.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixdarix.unique.R;
import com.ixdarix.unique.entry.SortInfo;

import java.util.ArrayList;
import java.util.List;

public class MyGradViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<SortInfo> listprize;
	private LayoutInflater inflater;
	private String gradeid;

	/**
	 * The gradeid given here is replaced by the stored preference on every setListprize call.
	 */
	public MyGradViewAdapter(Context mContext, String gradeid) {
		super();
		this.mContext = mContext;
		this.gradeid = gradeid;
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// No cells while the list is null or empty.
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
			convertView = inflater.inflate(R.layout.mygradadapter, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SortInfo prizebean = getListprize().get(position);
		ImageLoader.getInstance().displayImage(
				prizebean.getSubjectIconUrl(), viewHolder.iv_sort_icon);
		viewHolder.tv_sort_name.setText("" + prizebean.getSubjectname());
		return convertView;
	}

	public List<SortInfo> getListprize() {
		return listprize;
	}

	public void setListprize(List<SortInfo> listprize) {
		// Read on each call, so a grade changed in preferences applies to the next data set; a
		// missing key gives "-1", which takes the eight-icon branch.
		this.gradeid = mContext.getSharedPreferences("config", Context.MODE_PRIVATE).getString(
				"gradeid", "-1");
		/** gradeid 为 1 时展示4个图标 */
		if ("1".equals(gradeid)) {
			// Copying into a new list leaves the caller's list unchanged.
			this.listprize = new ArrayList<SortInfo>();
			// Stops at whichever is smaller, the list size or the limit: 10 items with gradeid "1"
			// give 4 cells and otherwise 8, while 3 items give 3 either way.
			for (int i = 0; i < listprize.size() && i < 4; i++) {
				this.listprize.add(listprize.get(i));
			}
		} else {/** 其他情况展示8个图标 */
			this.listprize = new ArrayList<SortInfo>();
			for (int i = 0; i < listprize.size() && i < 8; i++) {
				this.listprize.add(listprize.get(i));
			}
		}
		notifyDataSetChanged();
	}

	public class ViewHolder {
		@ViewInject(R.id.iv_sort_icon)
		ImageView iv_sort_icon;
		@ViewInject(R.id.tv_sort_name)
		TextView tv_sort_name;
	}

}
