/*
 * Shows the signed-in user's course list and opens a detail screen for a tapped course.
 * Construction only inflates the layout, wires the adapter and sets the click listener. Data
 * arrives only after a caller invokes getAsy, whose background request posts its result to the
 * inner handler. The handler stores the returned course list in a field shared with the click
 * listener, so a tap at a position reads the same list the adapter was given.
 */
package com.ixdarix.unique.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixdarix.unique.R;
import com.ixdarix.unique.UniqueApplication;
import com.ixdarix.unique.act.DetailActivity;
import com.ixdarix.unique.adapter.StudyViewAdapter;
import com.ixdarix.unique.asy.StudyAsy;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.entry.BaseStudyInfo;
import com.ixdarix.unique.entry.StudyInfo;
import com.ixdarix.unique.util.SafeHandler;

import java.util.List;

/**
 * 类描述： 我的学习
 * 
 */
public class StudyView extends RelativeLayout {
	@ViewInject(R.id.noScrolllistview)
	ListView noScrolllistview;
	List<StudyInfo> course;
	LayoutInflater inflater;
	private MyHandle mHandle;
	private Context mContext;
	// 适配器
	private StudyViewAdapter studyViewAdapter;

	public StudyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context);

	}

	public StudyView(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_study, this);
		ViewUtils.inject(this, view);
		// 适配器
		if (studyViewAdapter == null) {
			studyViewAdapter = new StudyViewAdapter(mContext);
		}
		noScrolllistview.setAdapter(studyViewAdapter);
		noScrolllistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, DetailActivity.class);
				Bundle bundle = new Bundle();
				// Passes the course's id, video address and picture address to the detail screen
				// under these keys; course is the list the handler delivered last.
				bundle.putInt("courseid", course.get(position).getCourseid());
				bundle.putString("videourl", course.get(position).getVideourl());
				bundle.putString("pictureURL", course.get(position).getPictureURL());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});

	}

	/**
	 * 类描述：网络请求
	 */
	public void getAsy() {
		if (mHandle == null) {
			mHandle = new MyHandle(mContext);
		}
		// The user id is read from the application's current user and sent as a string, together
		// with the fixed argument "1".
		new StudyAsy(mContext, "" + UniqueApplication.mApplication.user.getUserid(), "1")
				.execute(mHandle);
	}

	/**
	 * 类描述：视频列表的数据Handler
	 */
	@SuppressLint("HandlerLeak")
	private class MyHandle extends SafeHandler {

		public MyHandle(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int id = msg.what;
			switch (id) {
			case BusinessMsg.MSG_GET_STUDY:
				BaseStudyInfo baseStudyInfo = (BaseStudyInfo) msg.obj;
				// If the reply object is null, course keeps its previous value and that list is
				// handed to the adapter again.
				if (baseStudyInfo != null)
					course = baseStudyInfo.getCourse();
				
				
				studyViewAdapter.setListprize(course);

				break;

			default:
				Toast.makeText(getContext(), "网络异常 ", Toast.LENGTH_SHORT).show();
				break;
			}

		}
	}
}
