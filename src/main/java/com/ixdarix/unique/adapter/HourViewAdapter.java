/*
 * Serves an AnimatedExpandableListView from one list of chapters, with each chapter a group and
 * its class hours as children. The animated base class asks for children through
 * getRealChildrenCount and getRealChildView. The tapped position is the only shared state. The
 * row's click listener writes it and the updateCourseware listener reads it through the getters.
 * The listener should read it during the callback, before another tap overwrites it. Until setData
 * is called there are no groups.
 */
package com.ixdarix.unique.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdarix.unique.R;
import com.ixdarix.unique.entry.ChapterInfo;
import com.ixdarix.unique.view.AnimatedExpandableListView;

import java.util.List;

/**
 * The chapters of a course as groups and their class hours as children. A tap on a class hour
 * remembers its chapter and index (getGroupPosi, getPosi) and asks the listener to play it.
 */
public class HourViewAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
	private LayoutInflater inflater;
	private List<ChapterInfo> chapters;
	private int posi;
	private int groupPosi;
	/**
	 * Optional; without a listener a tap still records the position, and nothing else happens.
	 */
	private AdaUpdateCourseware adaUpdateCourseware;

	public interface AdaUpdateCourseware {
		void updateCourseware();
	}

	public HourViewAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setData(List<ChapterInfo> chapters) {
		this.chapters = chapters;
		notifyDataSetChanged();
	}

	public void setOnAdaUpdateCourseware(AdaUpdateCourseware adaUpdateCourseware) {
		this.adaUpdateCourseware = adaUpdateCourseware;
	}

	public int getPosi() {
		return posi;
	}

	public int getGroupPosi() {
		return groupPosi;
	}

	@Override
	public int getGroupCount() {
		// A null list, before setData, gives zero groups instead of failing.
		return chapters == null ? 0 : chapters.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return chapters.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return chapters.get(groupPosition).getClasshour().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift when setData replaces the list, so they are not
		// declared stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.textTitle)).setText(chapters.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		List<?> hours = chapters.get(groupPosition).getClasshour();
		// A chapter whose class hours came as null counts as having none, so it expands to
		// nothing.
		return hours == null ? 0 : hours.size();
	}

	@Override
	public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.textTitle)).setText(
				chapters.get(groupPosition).getClasshour().get(childPosition).getClasshourname());
		// A new listener is set on every bind, because a recycled row may now show a different
		// class hour. The final parameters capture this row's own position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both positions are stored before the listener runs, so getGroupPosi and getPosi
				// already point at this row inside updateCourseware.
				groupPosi = groupPosition;
				posi = childPosition;
				if (adaUpdateCourseware != null) {
					adaUpdateCourseware.updateCourseware();
				}
			}
		});
		return convertView;
	}
}
