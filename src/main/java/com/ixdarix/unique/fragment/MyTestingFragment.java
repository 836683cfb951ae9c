/*
 * Shows two pages, a collection view and a study view, in a ViewPager kept in step with a
 * two-button RadioGroup. Checking a button slides the underline image bg_lines, half the screen
 * wide, under that button and switches the page. Swiping to a page clicks the matching button,
 * which runs the same path. Both pages reload their data through getAsy on every onResume.
 */
package com.ixdarix.unique.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixdarix.unique.R;
import com.ixdarix.unique.adapter.MyListViewAdapter;
import com.ixdarix.unique.adapter.TestingPagerAdapter;
import com.ixdarix.unique.base.AbstractLevelFragment;
import com.ixdarix.unique.entry.MyList;
import com.ixdarix.unique.view.CollectView;
import com.ixdarix.unique.view.MyListView;
import com.ixdarix.unique.view.StudyView;

import java.util.ArrayList;
import java.util.List;

public class MyTestingFragment extends AbstractLevelFragment {
	@ViewInject(R.id.testing_rg)
	RadioGroup testing_rg;
	@ViewInject(R.id.collect_rb)
	RadioButton collect_rb;
	@ViewInject(R.id.study_rb)
	RadioButton study_rb;
	@ViewInject(R.id.bg_viewpager)
	ViewPager bg_viewpager;
	@ViewInject(R.id.bg_lines)
	ImageView bg_lines;
	private ArrayList<View> mViewList;
	
	/**
	 * Half the screen width in pixels, used both as the underline's width and as the distance
	 * between tabs; a 1080 px screen gives 540.
	 */
	private int defualtW;
	private List<RadioButton> radioButtonList;
	/**
	 * Index of the selected tab, 0 or 1.
	 */
	private int state;
	CollectView collectView ;
	StudyView studyView ;
	/**
	 * Underline x offset that the next slide starts from; recomputed from the current page after
	 * each switch.
	 */
	private float currentCheckedRadioButtonLeft;
	List<MyList> myLists  = new ArrayList<MyList>();
	private MyListViewAdapter myListViewAdapter;
	List<String> listmyFuli;
	@ViewInject(R.id.noScrolllistview)
	MyListView mlv_answer;
	@Override
	protected View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_testing, null);
	}

	@Override
	protected void initView(View view) {
		radioButtonList = new ArrayList<RadioButton>();
		// Button order matches page order in mViewList (index 0 collect, 1 study), and both
		// listeners depend on it.
		radioButtonList.add(collect_rb);
		radioButtonList.add(study_rb);
		studyView = new StudyView(getActivity());
		collectView = new CollectView(getActivity());
		mViewList = new ArrayList<View>();
		mViewList.add(collectView);
		mViewList.add(studyView);
		
		testing_rg.setOnCheckedChangeListener(new rgListener());
		bg_viewpager.setOnPageChangeListener(new ViewOnPageChangeListener());
		TestingPagerAdapter downloadPagerAdapter = new TestingPagerAdapter(mViewList);
		bg_viewpager.setAdapter(downloadPagerAdapter);
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		defualtW = width / 2;
		// The pager is still on page 0 here, so the offset starts at 0.
		currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
		state = 0;
		if (state == 0) {
			// Starts on the first tab: checks it, sets its label and shows page 0.
			radioButtonList.get(0).setChecked(true);
			radioButtonList.get(0).setText("我的收藏");
			bg_viewpager.setCurrentItem(0);
		} else {
			radioButtonList.get(1).setChecked(true);
			radioButtonList.get(1).setText("正在学习");
			bg_viewpager.setCurrentItem(1);
		}
		
	}
	/**
	 * x offset of the current page's tab, the page index times defualtW; page 1 on a 1080 px
	 * screen gives 540.
	 */
	private float getCheckedRadioButtonLeft() {
		int id = bg_viewpager.getCurrentItem();
		return (float) defualtW * (id);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads both pages on every resume, which requires initView to have created the two
		// views first.
		collectView.getAsy();
		studyView.getAsy();
	}
	@Override
	protected void initData(Bundle savedInstanceState) {
		loadData();

	}

	private void loadData() {
	
	}

	@Override
	protected void release() {

	}
	private class rgListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			AnimationSet mAnimationSet = new AnimationSet(true);
			ViewGroup.LayoutParams lp = bg_lines.getLayoutParams();
			// Makes the underline exactly one tab wide before it is animated.
			lp.width = defualtW;
			bg_lines.setLayoutParams(lp);
			for (int i = 0; i < 2; i++) {
				if (checkedId == radioButtonList.get(i).getId()) {
					// Slides from the previous tab's offset to this tab's offset, i * defualtW;
					// fillAfter keeps the underline there after the 500 ms run.
					TranslateAnimation mTranslateAnimation = new TranslateAnimation(
							currentCheckedRadioButtonLeft, defualtW * i, 0, 0);
					mAnimationSet.addAnimation(mTranslateAnimation);
					mAnimationSet.setFillBefore(true);
					mAnimationSet.setFillAfter(true);
					mAnimationSet.setDuration(500);
					bg_lines.startAnimation(mAnimationSet);
					bg_viewpager.setCurrentItem(i);
					if (i == 0) {
						state = 0;
					} else if (1 == i) {
						state = 1;
					}
				}
				// Read after setCurrentItem, so the next slide starts from the tab just chosen.
				currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
			}
		}
	}

	private class ViewOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// A swipe goes through the button click, so the underline and state change the same
			// way as on a tap; position must stay below the two entries in radioButtonList.
			radioButtonList.get(position).performClick();
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	}
	
}
