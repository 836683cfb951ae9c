/*
 * Lists the current user's collected courses and opens DetailActivity for a tapped one. initView
 * inflates the layout, injects the list through ViewUtils and attaches an empty adapter. getAsy
 * then starts CollectAsy, and its reply reaches the inner handler, which stores the course list in
 * course and hands it to the adapter. The click listener reads course by list position, so it
 * relies on that field holding the same list the adapter shows.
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
import com.ixdarix.unique.adapter.CollectViewAdapter;
import com.ixdarix.unique.asy.CollectAsy;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.entry.BaseCollectInfo;
import com.ixdarix.unique.entry.CollectInfo;
import com.ixdarix.unique.util.SafeHandler;

import java.util.List;

public class CollectView extends RelativeLayout {

	private CollectViewAdapter collectViewAdapter;
	@ViewInject(R.id.noScrolllistview)
	ListView noScrolllistview;
	List<CollectInfo> course;
	private Context mContext;
	LayoutInflater inflater;

	public CollectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context);
	}

	public CollectView(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_collect, this);
		ViewUtils.inject(this, view);

		if (collectViewAdapter == null) {
			collectViewAdapter = new CollectViewAdapter(mContext);
		}
		noScrolllistview.setAdapter(collectViewAdapter);
		noScrolllistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("courseid", course.get(position).getCourseid());
				bundle.putString("videourl", course.get(position).getVideourl());
				bundle.putString("pictureURL", course.get(position).getPictureURL());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});

	}

	private MyHandle mHandle;

	/**
	 * This needs a logged-in user on the application object, whose id is sent as a string. The
	 * handler is created once and reused across calls.
	 */
	public void getAsy() {

		if (mHandle == null) {
			mHandle = new MyHandle(mContext);
		}

		new CollectAsy(mContext, UniqueApplication.mApplication.user.getUserid()
				+ "", "0").execute(mHandle);

	}

	@SuppressLint("HandlerLeak")
	private class MyHandle extends SafeHandler {

		public MyHandle(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case BusinessMsg.MSG_GET_COLLECT:
				BaseCollectInfo baseCollectInfo = (BaseCollectInfo) msg.obj;
				// A null reply keeps the previous course list, which is still pushed to the
				// adapter below.
				if (baseCollectInfo != null) {
					course = baseCollectInfo.getCourse();
				}

				collectViewAdapter.setListprize(course);

				break;
			// Any other message code is treated as a failed request and shows a short toast.
			default:
				Toast.makeText(getContext(), "网络异常 ", Toast.LENGTH_SHORT).show();
				break;
			}
		}

	}

}
