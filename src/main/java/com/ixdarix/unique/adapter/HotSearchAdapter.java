/*
 * Lists HotSearchInfo names in rows of the hotsearchadapter layout and puts a divider drawable to
 * the right of some names. setListprize supplies the list and triggers a redraw. getView recycles
 * rows through a ViewHolder kept in the view's tag, and chooses for each position whether the
 * divider is shown.
 */
package com.ixdarix.unique.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixdarix.unique.R;
import com.ixdarix.unique.entry.HotSearchInfo;

import java.util.List;

public class HotSearchAdapter extends BaseAdapter {
	private Context mContext;
	private List<HotSearchInfo> listprize;
	private LayoutInflater inflater;

	/**
	 * No list is set here, so there are zero rows until setListprize is called.
	 */
	public HotSearchAdapter(Context context) {
		super();
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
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
			convertView = inflater.inflate(R.layout.hotsearchadapter, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HotSearchInfo prizebean = getListprize().get(position);
		viewHolder.tv_name.setText("" + prizebean.getName());
		// A fresh drawable is loaded for every bound row.
		Drawable drawable = mContext.getResources().getDrawable(
				R.drawable.bg_huixian);
		/// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		// Counting rows from one, odd rows get the divider unless they are the last row; with 5
		// names, indices 0 and 2 get it, index 4 does not because it is last, and indices 1 and 3
		// never do.
		if ((position + 1) % 2 != 0 && (position + 1) != getListprize().size()) {
			viewHolder.tv_name.setCompoundDrawables(null, null, drawable,
					null);
			// Leaves 30 pixels between the name and the divider.
			viewHolder.tv_name.setCompoundDrawablePadding(30);
		} else {
			// Clearing is needed because a recycled row may still carry the divider from the
			// position it showed before.
			viewHolder.tv_name.setCompoundDrawables(null, null, null, null);
		}
		return convertView;
	}

	public List<HotSearchInfo> getListprize() {
		return listprize;
	}

	public void setListprize(List<HotSearchInfo> listprize) {
		this.listprize = listprize;
		notifyDataSetChanged();
	}

	public class ViewHolder {
		@ViewInject(R.id.tv_name)
		TextView tv_name;
	}

}
