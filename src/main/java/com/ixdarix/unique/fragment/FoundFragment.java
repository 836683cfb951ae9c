/*
 * Shows two course lists inside a pull-to-refresh scroll view and fills them from two background
 * tasks that report to one shared handler. initData calls showProgressDialog, which shows the
 * refresh header and calls loadData(true) and then getListAyy. A pull gesture reaches getListAyy
 * the same way. getListAyy reads the grade from the "config" preferences and starts UpdateAsy and
 * OnlineAsy with the handler. The handler hides the header and binds whichever list's data
 * arrived. Tapping a row opens DetailActivity with that row's course id, video URL and picture
 * URL.
 */
package com.ixdarix.unique.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixdarix.unique.R;
import com.ixdarix.unique.act.DetailActivity;
import com.ixdarix.unique.adapter.Found2ViewAdapter;
import com.ixdarix.unique.adapter.FoundViewAdapter;
import com.ixdarix.unique.asy.OnlineAsy;
import com.ixdarix.unique.asy.UpdateAsy;
import com.ixdarix.unique.base.AbstractLevelFragment;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.entry.BaseOnlineInfo;
import com.ixdarix.unique.entry.BaseUpdateInfo;
import com.ixdarix.unique.entry.OnlineInfo;
import com.ixdarix.unique.entry.UpdateInfo;
import com.ixdarix.unique.util.SafeHandler;
import com.ixdarix.unique.view.MyListView;

import java.util.List;

public class FoundFragment extends AbstractLevelFragment {
	@ViewInject(R.id.lv_found)
	MyListView mlv_answer;

	@ViewInject(R.id.lv_found2)
	MyListView mlv_answer2;

	@ViewInject(R.id.recommend_courseware_scroll_view)
	PullToRefreshScrollView recommend_courseware_scroll_view;

	/**
	 * Null until the first online message arrives; the first list's click handler indexes into it,
	 * so it must be the same list the adapter was given.
	 */
	List<OnlineInfo> myList;
	List<UpdateInfo> myLists;
	private MyHandle myHandle;
	private FoundViewAdapter foundViewAdapter;
	private Found2ViewAdapter foundViewAdapter2;
	/**
	 * Replaced from preferences on each fetch, with "-1" when the key is absent.
	 */
	private String gradeid = "-1";


	@Override
	protected View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_found, null);
	}

	@Override
	protected void initView(View view) {
			recommend_courseware_scroll_view
					.setOnRefreshListener(new onRefreshListener());
		 //点击课件查看详情
		mlv_answer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The position indexes myList directly, which matches the rows because the handler
				// passes that same list to foundViewAdapter.
				Log.e("Found",""+myList.get(position).getCourseid());
				Intent intent = new Intent(getActivity(), DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("courseid", myList.get(position).getCourseid());
				bundle.putString("videourl", myList.get(position).getVideourl());
				bundle.putString("pictureURL", myList.get(position).getPictureURL());
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
		});
		//手机最新用的
		mlv_answer2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Log.e("Found",""+myLists.get(position).getCourseid());
				Intent intent = new Intent(getActivity(), DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("courseid", myLists.get(position).getCourseid());
				bundle.putString("videourl", myLists.get(position).getVideourl());
				bundle.putString("pictureURL", myLists.get(position).getPictureURL());
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
		});

	         // Created once here because the online branch of the handler uses it with no null
	         // check, so this must run before the first MSG_GET_ONLINE arrives. The second
	         // adapter, by contrast, is created lazily in the handler.
	         if(foundViewAdapter==null){
				foundViewAdapter = new FoundViewAdapter(getActivity());
			 }
		}

	private void getListAyy(){
		// Made once and reused, so both tasks and later refreshes post to the same handler.
		if (myHandle == null) {
			myHandle = new MyHandle(getActivity());
		}
		//先要判断是否是小学还是初中还是高中
		SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		// Read again on every fetch, so a changed grade takes effect on the next refresh.
		gradeid = sp.getString("gradeid", "-1");

		// Both tasks start back to back and may finish in either order; the handler treats each
		// result message on its own.
		new UpdateAsy(getActivity(), gradeid).execute(myHandle);

         new OnlineAsy(getActivity(),gradeid).execute(myHandle);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
				// This overload is empty; fetching happens through loadData(true), started by
				// showProgressDialog and by the refresh listener.
				loadData();
		showProgressDialog();
	}

	private void loadData() {
	}

	public void onStart() {
		super.onStart();
	}
	private class onRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ScrollView> {

		@Override
		public void onRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			String label;
			try {
				label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
			} catch (Exception e) {
				// If formatting throws, a fixed refresh text plus the raw millisecond count is
				// shown instead.
				label = "正在刷新" + System.currentTimeMillis();
			}
			refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);
			loadData(true);
		}
	}
	/**
	 * Only true triggers a fetch; false does nothing.
	 */
	private void loadData(boolean state) {
		if(state){
			getListAyy();
		}
	}


	@SuppressLint("HandlerLeak")
	public class MyHandle extends SafeHandler {
		public MyHandle(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int method = msg.what;
			// Runs for every message, so the header closes when the first of the two tasks
			// reports, even while the other is still pending.
			dismissProgressDiaog();
			switch (method) {
				// 在线课程
				case BusinessMsg.MSG_GET_ONLINE:
					BaseOnlineInfo baseOnlineInfo = (BaseOnlineInfo) msg.obj;
					if(baseOnlineInfo!=null){
					if (!baseOnlineInfo.getCourse().isEmpty()) {
						Log.e("sss", baseOnlineInfo.getCourse().get(0).getCourseName() + "000");
					}
					// A null result leaves the old list and adapter as they were.
					myList=baseOnlineInfo.getCourse();
					foundViewAdapter.setListprize(myList);
					// The adapter is attached again on each result, so the first result both binds
					// and fills the list.
					mlv_answer.setAdapter(foundViewAdapter);
					foundViewAdapter.notifyDataSetChanged();
				   }
					break;

				// 最新课程
				case BusinessMsg.MSG_GET_UPDATE:
				   BaseUpdateInfo baseUpdateInfo=(BaseUpdateInfo)msg.obj;
					if(baseUpdateInfo!=null){
						if (!baseUpdateInfo.getCourse().isEmpty()) {
							Log.e("sss", baseUpdateInfo.getCourse().get(0).getCourseName() + "000");
						}
						if(foundViewAdapter2==null){
							foundViewAdapter2 = new Found2ViewAdapter(getActivity());
						}
						myLists = baseUpdateInfo.getCourse();
						foundViewAdapter2.setListprize(myLists);
						mlv_answer2.setAdapter(foundViewAdapter2);

						foundViewAdapter2.notifyDataSetChanged();
					}

					break;
				// Any message code other than the two course results is treated as a network
				// failure.
				default:
					Toast.makeText(getActivity(), "网络异常 ",
							Toast.LENGTH_SHORT).show();
					break;
			}
		}
	}

		private void showProgressDialog() {
			recommend_courseware_scroll_view.setRefreshing();
			// setRefreshing only shows the header; the refresh listener runs for a finger pull alone.
			loadData(true);
		}

		private void dismissProgressDiaog() {
		// Ends the refresh animation started by setRefreshing or by a pull.
		recommend_courseware_scroll_view.onRefreshComplete();
		}


	@Override
	protected void release() {

	}

}
