/*
 * Expands a group and then fades in, over 300 ms, each of its child rows that is attached as a
 * view; collapsing just closes the group. The nested adapter routes the list's child queries to
 * getRealChildView and getRealChildrenCount, which subclasses supply, and marks the usual methods
 * final so that routing cannot be bypassed.
 */
package com.ixdarix.unique.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups open and close with a fade of their rows. Its adapter gives the
 * child rows through getRealChildView and getRealChildrenCount.
 */
public class AnimatedExpandableListView extends ExpandableListView {
	private static final long ANIMATION_DURATION = 300;

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean expandGroupWithAnimation(int groupPos) {
		// Expansion runs first, so the returned value is expandGroup's own and the fade runs
		// whether or not the group was already open.
		boolean expanded = expandGroup(groupPos);
		fadeChildren(groupPos);
		return expanded;
	}

	public boolean collapseGroupWithAnimation(int groupPos) {
		return collapseGroup(groupPos);
	}

	private void fadeChildren(int groupPos) {
		// Row view i sits at flat position firstVisible + i, and a row after the header whose
		// packed group matches belongs to this group; with the header at flat 3 and first visible
		// 2, views 2 and 3 (flats 4 and 5) fade if they are its children.
		int groupFlat = getFlatListPosition(getPackedPositionForGroup(groupPos));
		for (int i = 0; i < getChildCount(); i++) {
			int flat = getFirstVisiblePosition() + i;
			if (flat > groupFlat && getPackedPositionGroup(getExpandableListPosition(flat)) == groupPos) {
				AlphaAnimation fade = new AlphaAnimation(0f, 1f);
				fade.setDuration(ANIMATION_DURATION);
				getChildAt(i).startAnimation(fade);
			}
		}
	}

	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

		public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent);

		public abstract int getRealChildrenCount(int groupPosition);

		@Override
		public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		}

		@Override
		public final int getChildrenCount(int groupPosition) {
			return getRealChildrenCount(groupPosition);
		}
	}
}
