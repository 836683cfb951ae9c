/*
 * Binds LVSubjectInfo items to rows of the morelistadapter layout, with an image from ImageLoader
 * and course name, teacher name, price and people count as text. setListprize stores the list and
 * notifies attached views. getView either inflates a row and injects a new ViewHolder into it, or
 * reuses the holder stored in the recycled row's tag, then rewrites every field for the current
 * item.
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
import com.ixdarix.unique.entry.LVSubjectInfo;

import java.util.List;

public class MoreListViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<LVSubjectInfo> listprize;
	private LayoutInflater inflater;

	/**
	 * With no list set yet, getCount stays at 0 until setListprize is called.
	 */
	public MoreListViewAdapter(Context context) {
		super();
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, the same as an empty one.
		return (listprize == null || listprize.size() == 0) ? 0
				: getListprize().size();
	}

	@Override
	public Object getItem(int position) {
		return getListprize().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the item, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.morelistadapter, null);
			viewHolder = new ViewHolder();
			// ViewUtils.inject finds each @ViewInject id in the row and assigns the view to the
			// matching holder field.
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		LVSubjectInfo prizebean = getListprize().get(position);
		ImageLoader.getInstance().displayImage(prizebean.getPictureURL(),
				viewHolder.iv_icon);
		// The empty-string prefix makes each value text; a null value is shown as null.
		viewHolder.tv_mytest.setText("" + prizebean.getCourseName());
		viewHolder.tv_teachername.setText("" + prizebean.getTeacherName());
		viewHolder.tv_money.setText("" + prizebean.getPrice());
		viewHolder.tv_people.setText("" + prizebean.getPeople());
		return convertView;
	}

	public List<LVSubjectInfo> getListprize() {
		return listprize;
	}

	public void setListprize(List<LVSubjectInfo> listprize) {
		// Keeps the caller's list by reference and makes attached views reload their rows.
		this.listprize = listprize;
		notifyDataSetChanged();
	}

	public class ViewHolder {
		@ViewInject(R.id.iv_icon)
		ImageView iv_icon;
		@ViewInject(R.id.tv_mytest)
		TextView tv_mytest;
		@ViewInject(R.id.tv_teachername)
		TextView tv_teachername;
		@ViewInject(R.id.tv_money)
		TextView tv_money;
		@ViewInject(R.id.tv_people)
		TextView tv_people;
	}

}
