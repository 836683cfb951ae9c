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
import com.ixdarix.unique.entry.StudyInfo;

import java.util.List;

/**
 * Binds the courses being studied (StudyInfo) to rows shaped like the collection's
 * (R.layout.collectviewadapter). The list stays null until setListprize is called.
 */
public class StudyViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<StudyInfo> listprize;
	private LayoutInflater inflater;

	public StudyViewAdapter(Context context) {
		super();
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null or empty list both give 0 rows, so nothing is drawn before data arrives.
		return (getListprize() == null || getListprize().size() == 0) ? 0
				: getListprize().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null while no list has been set.
		return null == getListprize() ? null : getListprize().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.collectviewadapter, null);
			viewHolder = new ViewHolder();
			// Fills the @ViewInject fields from the new row once. Recycled rows reuse the holder
			// from the tag.
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		StudyInfo prizebean = getListprize().get(position);
		ImageLoader.getInstance().displayImage(prizebean.getPictureURL(),
				viewHolder.iv_icon);
		// Joining with "" always passes a String to setText. A null value shows as "null".
		viewHolder.tv_mytest.setText("" + prizebean.getCourseName());
		viewHolder.tv_teachername.setText("" + prizebean.getTeacherName());
		viewHolder.tv_money.setText("" + prizebean.getPrice());
		viewHolder.tv_people.setText("" + prizebean.getPeople());
		return convertView;
	}

	public List<StudyInfo> getListprize() {
		return listprize;
	}

	/**
	 * The list is kept as given and the view is redrawn at once.
	 */
	public void setListprize(List<StudyInfo> listprize) {
		this.listprize = listprize;
		notifyDataSetChanged();
	}

	public class ViewHolder {
		@ViewInject(R.id.collectiv_icon)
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
