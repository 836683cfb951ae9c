/*
 * Inflates each row once and reuses it. On first inflation xUtils' ViewUtils fills the
 * ViewHolder's @ViewInject fields, and the holder is kept as the row's tag. A recycled row then
 * only has its three texts reset.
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
import com.ixdarix.unique.entry.ReviewInfo;

import java.util.List;

/**
 * Binds the comments of a course to rows of R.layout.testing_reviewadapter: who wrote it, when,
 * and the text. The list stays null until setListprize is called.
 */
public class ReviewViewAdapter extends BaseAdapter {
	private List<ReviewInfo> listprize;
	private LayoutInflater inflater;

	public ReviewViewAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// No list set means zero rows, so the list view can be attached before the comments
		// arrive.
		return listprize == null ? 0 : listprize.size();
	}

	@Override
	public Object getItem(int position) {
		return listprize == null ? null : listprize.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated without a parent, so the layout params on the row layout's root are not
			// applied.
			convertView = inflater.inflate(R.layout.testing_reviewadapter, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ReviewInfo review = listprize.get(position);
		// Adding "" makes a null field show as the text "null" instead of failing.
		viewHolder.tv_username.setText("" + review.getUsername());
		viewHolder.tv_data.setText("" + review.getDate());
		viewHolder.tv_desc.setText("" + review.getComment());
		return convertView;
	}

	public void setListprize(List<ReviewInfo> listprize) {
		// The list is used as given, not copied; later changes to it appear only after another
		// notifyDataSetChanged.
		this.listprize = listprize;
		notifyDataSetChanged();
	}

	public class ViewHolder {
		@ViewInject(R.id.tv_username)
		TextView tv_username;
		@ViewInject(R.id.tv_data)
		TextView tv_data;
		@ViewInject(R.id.tv_desc)
		TextView tv_desc;
	}
}
