/*
 * Auto scroll runs as a chain of delayed handler messages. startAutoScroll posts the first one,
 * each delivery turns a page and posts the next, and stopAutoScroll clears the flag and the
 * pending message, which ends the chain. The constructor uses reflection to replace ViewPager's
 * private scroller with one that scales every scroll's duration. The factor is read on each
 * scroll, so setting it later still takes effect.
 */
package com.ixdarix.unique.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that turns to the next page every interval while auto scroll is on, back to the first
 * page after the last when cycling; its page turns take the scroll duration factor times as long.
 */
public class AutoScrollViewPager extends ViewPager {
	private static final int SCROLL_WHAT = 0;
	private long interval = 1500;
	private boolean isCycle = true;
	private boolean isAutoScroll = false;
	private double scrollDurationFactor = 1.0;

	/**
	 * This handler is bound to the looper of the thread that builds the view. The flag check drops
	 * a message that was already queued when stopAutoScroll ran.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SCROLL_WHAT && isAutoScroll) {
				scrollOnce();
				sendScrollMessage();
			}
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			// Private ViewPager fields looked up by name. If either lookup fails, the catch below
			// leaves the default scroller in place.
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);
			scroller.set(this, new Scroller(context, (Interpolator) interpolator.get(null)) {
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int duration) {
					// For example, a 600 ms turn with factor 2.0 takes 1200 ms; the product is
					// truncated to an int.
					super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
				}
			});
		} catch (Exception e) {
			// the page turns keep ViewPager's own duration
		}
	}

	private void scrollOnce() {
		// With no adapter, or with zero or one page, there is nothing to turn to.
		if (getAdapter() == null || getAdapter().getCount() <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		if (next >= getAdapter().getCount()) {
			if (!isCycle) {
				return;
			}
			// The jump back to the first page is not animated; only forward turns are.
			setCurrentItem(0, false);
		} else {
			setCurrentItem(next, true);
		}
	}

	private void sendScrollMessage() {
		// Removing first keeps at most one message pending, so calling startAutoScroll twice does
		// not double the speed.
		handler.removeMessages(SCROLL_WHAT);
		handler.sendEmptyMessageDelayed(SCROLL_WHAT, interval);
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		sendScrollMessage();
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeMessages(SCROLL_WHAT);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public void setScrollDurationFactor(double scrollDurationFactor) {
		this.scrollDurationFactor = scrollDurationFactor;
	}
}
