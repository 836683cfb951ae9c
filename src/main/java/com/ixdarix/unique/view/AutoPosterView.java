/*
 * Shows an auto-scrolling pager of posters over a row of indicator dots. initView sets up a
 * cycling pager whose height is derived from the screen width. setData supplies the posters, jumps
 * to page 1, restarts auto-scroll and redraws one dot per poster. The inner listener reads
 * mPosters, so pages should not change before setData has run. It treats pages 0 and size + 1 as
 * boundary pages: it highlights the dot of the poster each one stands for and, once scrolling
 * settles, jumps without animation to the matching real page.
 */
package com.ixdarix.unique.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdarix.unique.R;
import com.ixdarix.unique.adapter.AutoPosterAdapter;
import com.ixdarix.unique.autoscrollviewpager.AutoScrollViewPager;
import com.ixdarix.unique.entry.PostersInfo;

import java.util.List;

public class AutoPosterView extends LinearLayout {

	private AutoScrollViewPager mAutoScrollViewPager;
	private AutoPosterAdapter mAutoPosterAdapter;
	private LinearLayout mPointerLayout;
	private List<PostersInfo> mPosters;
	private int mImageScreenHeight;
	private Context mContext;

	public AutoPosterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AutoPosterView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.view_auto_poster, this);
		mAutoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.view_poster_viewpager_auto);
		mAutoScrollViewPager.setPageMargin(0);
		mAutoScrollViewPager.setCycle(true);
		mAutoScrollViewPager.setScrollDurationFactor(3.5);
		mAutoScrollViewPager.setInterval(5000);
		mAutoScrollViewPager
				.setOnPageChangeListener(new MyOnPageChangeListener());

		mPointerLayout = (LinearLayout) findViewById(R.id.view_poster_viewpager_pointer_auto);

		float imageScale = 16 / 9.f;
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// The width is divided by 16/9. A 1080-pixel-wide screen gives 1080 / 1.777… = 607 after
		// truncation, and the pager below gets 607 * 4 / 5 = 485.
		mImageScreenHeight = (int) (width / imageScale);

		ViewGroup.LayoutParams layoutParams = mAutoScrollViewPager.getLayoutParams();
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = mImageScreenHeight * 4 / 5;
	}

	public void setData(List<PostersInfo> posters) {
		if (posters != null) {
			mPosters = posters;
			if (mAutoPosterAdapter == null) {
				mAutoPosterAdapter = new AutoPosterAdapter(mContext,
						mImageScreenHeight).setInfiniteLoop(false);
				mAutoPosterAdapter.setData(posters);
				mAutoScrollViewPager.setAdapter(mAutoPosterAdapter);
			} else {
				mAutoScrollViewPager.stopAutoScroll();
				mAutoPosterAdapter.setData(posters);
				mAutoPosterAdapter.notifyDataSetChanged();
			}
			// Page 1 holds the first poster under the listener's position - 1 mapping, so dot 0
			// starts highlighted.
			mAutoScrollViewPager.setCurrentItem(1);
			mAutoScrollViewPager.startAutoScroll();

			drawPointer(posters);
		}
	}

	private void drawPointer(List<PostersInfo> posters) {
		mPointerLayout.removeAllViews();
		for (int i = 0; i < posters.size(); i++) {
			ImageView dot = new ImageView(mContext);
			dot.setId(i);
			DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
			// The cast truncates density before multiplying, so densities of 2.0 and 2.75 both
			// give 20 x 20 pixel dots.
			LinearLayout.LayoutParams dotParams = new LayoutParams(
					10 * (int) mDisplayMetrics.density, 10
							* (int) mDisplayMetrics.density);
			dot.setLayoutParams(dotParams);
			dot.setPadding(5, 5, 5, 5);
			if (i == 0) {
				dot.setImageResource(R.drawable.dot_focused);
			} else {
				dot.setImageResource(R.drawable.dot_normal);
			}
			mPointerLayout.addView(dot);
		}
	}

	public void startAutoScroll() {
		if (mAutoScrollViewPager != null) {
			mAutoScrollViewPager.startAutoScroll();
		}
	}

	public void stopAutoScroll() {
		if (mAutoScrollViewPager != null) {
			mAutoScrollViewPager.stopAutoScroll();
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * This is -1 until the first selection, so the idle handler never jumps before a page has
		 * been chosen.
		 */
		private int mPosition = -1;

		@Override
		public void onPageScrollStateChanged(int state) {
			// Once scrolling stops on a boundary page, jump to the matching real page
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// With 3 posters, settling on page 4 jumps back to page 1 and settling on page 0
				// jumps to page 3, the real first and last posters. Animation is off so the swap
				// is not seen.
				if (mPosition >= 0) {
					if (mPosition > mPosters.size()) {
						mAutoScrollViewPager.setCurrentItem(1, false);
					} else if (mPosition == 0) {
						mAutoScrollViewPager.setCurrentItem(mPosters.size(),
								false);
					}
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			mPosition = position;

			// This maps a pager position to a dot index. With 3 posters, page 0 maps to dot 2,
			// page 4 to dot 0 and page 2 to dot 1.
			int newp = 0;
			if (position == 0) {
				newp = mPosters.size() - 1;
			} else if (position == mPosters.size() + 1) {
				newp = 0;
			} else {
				newp = position - 1;
			}

			// getChildAt returns null past the dots currently drawn. setData selects page 1 before
			// drawPointer rebuilds the dots.
			for (int i = 0; i < mPosters.size(); i++) {
				ImageView childAt = (ImageView) mPointerLayout.getChildAt(i);
				if (childAt != null) {
					if (newp == i) {
						childAt.setImageResource(R.drawable.dot_focused);
					} else {
						childAt.setImageResource(R.drawable.dot_normal);
					}
				}
			}
		}

	}

}
