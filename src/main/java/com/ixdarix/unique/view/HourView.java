/*
 * Shows the chapters of one course as an expandable list of class hours and returns the video URL
 * of the one picked. Construction starts ChapterAsy for the course id. The inner handler stores
 * the chapter list and only then attaches the adapter, so the list stays empty until the reply
 * arrives. The adapter reports courseware changes through updateCourseware, which this view
 * forwards to the listener set with setOnUpdateCourseInfo.
 */
package com.ixdarix.unique.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixdarix.unique.R;
import com.ixdarix.unique.adapter.HourViewAdapter;
import com.ixdarix.unique.asy.ChapterAsy;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.entry.BaseChapterInfo;
import com.ixdarix.unique.entry.ChapterInfo;
import com.ixdarix.unique.entry.ClasshourInfo;
import com.ixdarix.unique.util.SafeHandler;

import java.util.List;

public class HourView extends RelativeLayout implements HourViewAdapter.AdaUpdateCourseware {

	@ViewInject(R.id.lv_hourview)
	AnimatedExpandableListView lv_hourview;
	private HourViewAdapter hourViewAdapter;
	List<ChapterInfo> listchapter;
	private Context mContext;
	private MyHandle myHandle;
	private int courseid;
	private int baseposition;

	public HourView(Context context, AttributeSet attrs, int courseid) {
		super(context, attrs);
		initView(context, courseid);
	}

	public HourView(Context context, int courseid) {
		super(context);
		initView(context, courseid);
	}

	private void initView(Context context, int courseid) {

		mContext = context;
		this.courseid = courseid;

		View view = LayoutInflater.from(context).inflate(R.layout.view_hour,
				this);
		ViewUtils.inject(this, view);

		if (hourViewAdapter == null) {
			hourViewAdapter = new HourViewAdapter(mContext);
		}
		hourViewAdapter.setOnAdaUpdateCourseware(this);
		if (myHandle == null) {
			myHandle = new MyHandle(mContext);
		}

		// The request is sent once per view, when it is built, with the course id sent as a
		// string.
		new ChapterAsy(mContext, courseid + "").execute(myHandle);

		lv_hourview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				if (lv_hourview.isGroupExpanded(groupPosition)) {
					lv_hourview.collapseGroupWithAnimation(groupPosition);
				} else {
					lv_hourview.expandGroupWithAnimation(groupPosition);
				}
				// Returning true consumes the click, so the list's own expand handling does not
				// run on top of the animated toggle.
				return true;
			}

		});

	}

	/**
	 * This requires the chapter reply to have arrived. getGroupPosi and getPosi pick the class hour
	 * last tapped.
	 */
	public String getUrl() {

		Log.e("View", hourViewAdapter.getPosi() + "");

		// 第几节课--视频地址
		String playUrl = ((ClasshourInfo) listchapter.get(hourViewAdapter.getGroupPosi()).getClasshour()
				.get(hourViewAdapter.getPosi())).getVideourl();

		return playUrl;
	}

	@SuppressLint("HandlerLeak")
	public class MyHandle extends SafeHandler {

		public MyHandle(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case BusinessMsg.MSG_GET_CHAPTERLIST:
				BaseChapterInfo baseChapter = (BaseChapterInfo) msg.obj;
				if (baseChapter != null) {
					if (!baseChapter.getChapter().isEmpty()) {
						Log.e("sss", ((ChapterInfo) baseChapter.getChapter().get(0)).getName());
					}
					if (myHandle == null) {
						myHandle = new MyHandle(mContext);
					}
					// This replaces the whole chapter list. getUrl indexes this same list with the
					// adapter's positions, so the two must stay in step.
					listchapter = baseChapter.getChapter();
					hourViewAdapter.setData(listchapter);
					// The adapter is attached here rather than in initView, which is what makes
					// the list appear only once data exists.
					lv_hourview.setAdapter(hourViewAdapter);

				}

				break;
			default:
				// Any other message code shows a short toast.
				Toast.makeText(mContext, "网络异常 ", Toast.LENGTH_SHORT).show();
				break;
			}
		}

	}

	@Override
	public void updateCourseware() {
		// This does nothing when no listener has been set.
		if (mUpdateCourseware != null) {
			mUpdateCourseware.updateCourseware();
		}
	}

	public void setOnUpdateCourseInfo(UpdateCourseware mUpdateCourseware) {
		this.mUpdateCourseware = mUpdateCourseware;
	}

	/**
	 * This is the listener that receives courseware updates relayed from the adapter. It is null
	 * until setOnUpdateCourseInfo is called.
	 */
	private UpdateCourseware mUpdateCourseware;

	public interface UpdateCourseware {
		public void updateCourseware();
	}
}
