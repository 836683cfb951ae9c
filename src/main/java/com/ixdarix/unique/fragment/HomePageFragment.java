/*
 * Builds the home tab: a banner carousel, a grid of subjects for the chosen grade and a list of
 * recommended courses, each filled by an async task that posts its result to the shared MyHandle.
 * A load is loadData(true), which starts the banner, subject, recommendation and course-state
 * requests in that order. It runs from showProgressDialog and when the user pulls the scroll view.
 * While the firstEnter flag in the "config" preferences is still true, a modal dialog makes the
 * user pick a grade, stores its gradeid and reloads. Tapping a course opens DetailActivity,
 * tapping a subject opens MoreActivity, and the search button opens SearchActivity.
 */
package com.ixdarix.unique.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixdarix.unique.R;
import com.ixdarix.unique.UniqueApplication;
import com.ixdarix.unique.act.DetailActivity;
import com.ixdarix.unique.act.MoreActivity;
import com.ixdarix.unique.act.SearchActivity;
import com.ixdarix.unique.adapter.HotSearchAdapter;
import com.ixdarix.unique.adapter.MoreListViewAdapter;
import com.ixdarix.unique.adapter.MyGradViewAdapter;
import com.ixdarix.unique.adapter.MyListViewAdapter;
import com.ixdarix.unique.asy.BannerAsy;
import com.ixdarix.unique.asy.CourseStateAsy;
import com.ixdarix.unique.asy.RecommendAsy;
import com.ixdarix.unique.asy.SortAsy;
import com.ixdarix.unique.base.AbstractLevelFragment;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.entry.BaseBannerInfo;
import com.ixdarix.unique.entry.BaseRecommendInfo;
import com.ixdarix.unique.entry.BaseSortInfo;
import com.ixdarix.unique.entry.HotSearchInfo;
import com.ixdarix.unique.entry.LVSubjectInfo;
import com.ixdarix.unique.entry.PostersInfo;
import com.ixdarix.unique.entry.RecommendInfo;
import com.ixdarix.unique.entry.SortInfo;
import com.ixdarix.unique.util.SafeHandler;
import com.ixdarix.unique.view.AutoPosterView;
import com.ixdarix.unique.view.MyListView;
import com.ixdarix.unique.view.SGridView;

import java.util.List;

/**
 * Home tab with banner posters, a subject grid and a recommended course list. All loads report
 * back through one MyHandle; every load runs loadData(true), from the first show or a pull-to-refresh.
 */
@SuppressLint("HandlerLeak")
public class HomePageFragment extends AbstractLevelFragment {
	private Button btn_search;
	/**
	 * Last banner list received; it is kept when a banner reply carries no data, so displayPosters
	 * shows the previous posters again.
	 */
	List<PostersInfo> lists;
	/**
	 * Courses currently shown in mlv_answer; the list click reads the tapped row from it by
	 * position, so it must hold the same rows as the adapter.
	 */
	List<RecommendInfo> myLists;
	/**
	 * Whether the poster view should auto-scroll; set by startTimer and stopTimer and applied
	 * again by displayPosters when new posters arrive.
	 */
	private boolean isPosterScroll = false;
	@ViewInject(R.id.view_poster_screen)
	AutoPosterView view_poster_screen;
	@ViewInject(R.id.noScrolllistview)
	MyListView lv_homepage;
	@ViewInject(R.id.lv_homepage)
	MyListView mlv_answer;
	private MyListViewAdapter myListViewAdapter;
	private MyGradViewAdapter myGradViewAdapter;
	@ViewInject(R.id.recommend_courseware_scroll_view)
	PullToRefreshScrollView recommend_courseware_scroll_view;
	@ViewInject(R.id.homepage_gv)
	SGridView mHomepagegv;
	/**
	 * Subjects shown in the grid; the grid click reads the tapped subject's id from it by
	 * position.
	 */
	List<SortInfo> listmyFuli;
	List<HotSearchInfo> gvsearch;
	List<LVSubjectInfo> lvsubject;
	/**
	 * Shared by all four loaders and created lazily by whichever loader runs first, so every reply
	 * reaches the same handler.
	 */
	private MyHandle myHandle;
	private HotSearchAdapter mHotSearchAdapter;
	
	private AlertDialog dialog;
	private Button btn_yes;
	GridView gv_search;
	private MoreListViewAdapter moreListViewAdapter;
	private AlertDialog.Builder alert;
	/**
	 * "-1" means no grade chosen; the dialog sets "1", "2" or "3", and getGradAsy reloads it from
	 * preferences before each load.
	 */
	private String gradeid = "-1";
	private String gradeName;
	/**
	 * Course whose state CourseStateAsy asks for; while it is 0 that request is skipped.
	 */
	private int courseid;
	private String price;
	LinearLayout ll_homepagefragment;
	
	@Override
	protected View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_homepage, null);
	}
	
	@Override
	protected void initView(View view) {
		ll_homepagefragment = (LinearLayout) view.findViewById(R.id.ll_homepagefragment);
		btn_search = (Button) view.findViewById(R.id.btn_search);
		recommend_courseware_scroll_view.setOnRefreshListener(new onRefreshListener());
		// Opens the detail screen for the tapped recommended course, passing its id, video URL,
		// picture URL and price as extras.
		mlv_answer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Log.e("Homepage", "" + HomePageFragment.this.myLists.get(position).getCourseid());
				Intent intent = new Intent(getActivity(), DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("courseid", HomePageFragment.this.myLists.get(position).getCourseid());
				bundle.putString("videourl", HomePageFragment.this.myLists.get(position).getVideourl());
				bundle.putString("pictureURL", HomePageFragment.this.myLists.get(position).getPictureURL());
				bundle.putString("price", HomePageFragment.this.myLists.get(position).getPrice());
				intent.putExtras(bundle);
				getActivity().startActivity(intent);

			}

		});
		recommend_courseware_scroll_view.setOnRefreshListener(new onRefreshListener());
		// Opens MoreActivity for the tapped subject, sending the subject id as a string.
		mHomepagegv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(getActivity(), MoreActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("subjectid", HomePageFragment.this.listmyFuli.get(position).getSubjectid()+"");
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}

		});
		// The grade dialog keeps appearing until a grade is confirmed, because its sure button
		// writes firstEnter=false to this same "config" file.
		SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		if (sp.getBoolean("firstEnter", true)) {
			shoupop();
		}
		Log.e("Homepage", "initView: firstEnter is " + sp.getBoolean("firstEnter", true));

	}
	/**
	 * Shows the grade dialog: each of the three buttons sets gradeid and gradeName and highlights
	 * itself, and the sure button saves the choice and reloads.
	 */
	public void shoupop() {
		alert = new AlertDialog.Builder(getActivity());
		View gradeDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_choose, null);
		final Button btn_cz = (Button) gradeDialogView.findViewById(R.id.btn_cz);
		final Button btn_gz = (Button) gradeDialogView.findViewById(R.id.btn_gz);
		final Button btn_yy = (Button) gradeDialogView.findViewById(R.id.btn_yy);
		Button btn_sure = (Button) gradeDialogView.findViewById(R.id.btn_sure);
		alert.setView(gradeDialogView);
		// Not cancelable, so back presses or taps outside cannot close it without a grade.
		alert.setCancelable(false);
		dialog = alert.show();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeigh = dm.heightPixels;
		// Sizes the dialog to two thirds of the screen in each direction, e.g. a 1080 x 1920 pixel
		// screen gives 720 x 1280.
		params.width = (screenWidth * 2) / 3;
		params.height = (screenHeigh * 2) / 3;
		dialog.getWindow().setAttributes(params);
		btn_cz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the pressed button gets btn_blue and the other two go back to
				// choose_selector, so exactly one looks selected.
				gradeid = "1";
				gradeName = "初中";
				btn_cz.setBackgroundResource(R.drawable.btn_blue);
				btn_gz.setBackgroundResource(R.drawable.choose_selector);
				btn_yy.setBackgroundResource(R.drawable.choose_selector);
			}
		});
		btn_gz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gradeid = "2";
				gradeName = "高中";
				btn_cz.setBackgroundResource(R.drawable.choose_selector);
				btn_gz.setBackgroundResource(R.drawable.btn_blue);
				btn_yy.setBackgroundResource(R.drawable.choose_selector);
			}
		});
		btn_yy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gradeid = "3";
				gradeName = "英语考级";
				btn_cz.setBackgroundResource(R.drawable.choose_selector);
				btn_gz.setBackgroundResource(R.drawable.choose_selector);
				btn_yy.setBackgroundResource(R.drawable.btn_blue);
			}
		});
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// gradeid is still "-1" when no grade button was pressed, so the dialog stays open
				// and only a toast appears.
				if (gradeid.equals("-1")) {
					Toast.makeText(getActivity(), "请选择年级", Toast.LENGTH_SHORT).show();
				}else{
					dialog.dismiss();
					SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = sp.edit();
					edit.putBoolean("firstEnter", false);
					edit.putString("gradeid", gradeid);
					// commit() writes synchronously, so the stored gradeid is already readable
					// when getGradAsy runs in the reload started below.
					edit.commit();
					Log.e("Homepage", "initView: gradeid is " + sp.getString("gradeid", "-1"));
					// Reloads so the subject grid and the recommendations use the newly chosen
					// grade.
					showProgressDialog();
				}
			}
		});
	}
	/**
	 * Asks CourseStateAsy about courseid for the current user, with the id sent as a string.
	 */
	private void CourseStateAsy() {
		if (courseid != 0) {
			if (myHandle == null) {
				myHandle = new MyHandle(getActivity());
			}
			new CourseStateAsy(getActivity(), UniqueApplication.mApplication.user.getUserid(), courseid + "").execute(
					myHandle);
		}
	}
	
	/**
	 * Requests recommended courses for the gradeid field, which getGradAsy refreshes from
	 * preferences just before this in loadData(true).
	 */
	private void getListAyy() {
		if (myHandle == null) {
			myHandle = new MyHandle(getActivity());
		}
		new RecommendAsy(getActivity(), gradeid).execute(myHandle);
	}
	private void getGradAsy() {
		if (myHandle == null) {
			myHandle = new MyHandle(getActivity());
		}
		// Re-reads the stored grade so every load, including the one right after the dialog, uses
		// the saved choice; "-1" when none is stored.
		gradeid  = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE).getString("gradeid", "-1");
		new SortAsy(getActivity(), gradeid).execute(myHandle);
	}
	private void getPoster() {
		if (myHandle == null) {
			myHandle = new MyHandle(getActivity());
		}
		new BannerAsy(getActivity()).execute(myHandle);
	}
	@Override
	protected void initData(Bundle savedInstanceState) {
		// Showing the refreshing state starts the first load.
		loadData();
		showProgressDialog();
	}

	private void loadData() {
		// Only wires the search button to SearchActivity; the data requests live in
		// loadData(boolean).
		btn_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Starts poster auto-scroll each time the fragment starts.
		updateTimerState(true, true);

	}

	private void showProgressDialog() {
		// Entering the refreshing state only shows the header (the pull-to-refresh view calls
		// onRefreshListener for a finger pull alone), so the load is started here too.
		recommend_courseware_scroll_view.setRefreshing();
		loadData(true);
	}

	/**
	 * Ends the pull-to-refresh header; MyHandle calls it on every reply.
	 */
	private void dismissProgressDiaog() {
		recommend_courseware_scroll_view.onRefreshComplete();
	}

	private void displayPosters(List<PostersInfo> posters) {
		// A null list leaves the poster view untouched; otherwise the new data follows the current
		// isPosterScroll value, so posters arriving after onStart keep scrolling.
		if (posters != null) {
			view_poster_screen.setData(posters);
			if (isPosterScroll)
				view_poster_screen.startAutoScroll();
			else
				view_poster_screen.stopAutoScroll();

		}
	
	}


	/**
	 * Scrolling runs only when both flags are true; any false argument stops it.
	 */
	public void updateTimerState(boolean fragmentState, boolean type) {
		if (fragmentState) {
			if (type) {
				startTimer();
			} else {
				stopTimer();
			}
		} else {
			stopTimer();
		}
	}

	private void startTimer() {
		isPosterScroll = true;
		view_poster_screen.startAutoScroll();

	}

	private void stopTimer() {
		isPosterScroll = false;
		view_poster_screen.stopAutoScroll();
	}
	
	/**
	 * Order matters: getGradAsy sets gradeid from preferences before getListAyy sends it. With
	 * state false nothing is requested.
	 */
	private void loadData(boolean state) {
		if (state) {
			getPoster();
			getGradAsy();
			getListAyy();
			CourseStateAsy();
		}
	}


	/**
	 * Returns whether the active network is available; when it is not, also shows a dialog
	 * offering to open the wireless settings screen.
	 */
	private boolean NetWorkStatus() {
		boolean netSataus = false;
		ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		cwjManager.getActiveNetworkInfo();
		// getActiveNetworkInfo() returns null when no network is active, and then the result stays
		// false.
		if (cwjManager.getActiveNetworkInfo() != null) {
			netSataus = cwjManager.getActiveNetworkInfo().isAvailable();
		}
		if (!netSataus) {
			AlertDialog.Builder b = new AlertDialog.Builder(getActivity()).setTitle("没有可用的网络").setMessage("是否对网络进行设置？");
			b.setPositiveButton("是", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					Intent mIntent = new Intent("/");
					// Opens the wireless screen of the system settings app by naming its component
					// explicitly.
					ComponentName comp = new ComponentName("com.android.settings",
							"com.android.settings.WirelessSettings");
					mIntent.setComponent(comp);
					mIntent.setAction("android.intent.action.VIEW");
					startActivityForResult(mIntent, 0);

				}
			}).setNeutralButton("否", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();

				}
			}).show();
		}
		return netSataus;
	}

	@Override
	protected void release() {

	}
	/**
	 * Receives every loader's result and dispatches on msg.what; each data branch replaces the
	 * matching list and rebinds its adapter.
	 */
	public class MyHandle extends SafeHandler {
		public MyHandle(Context context) {
			super(context);
		}


		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int id = msg.what;
			// Runs for every message, so the first reply ends the refresh header even while other
			// loaders are still pending.
			dismissProgressDiaog();
			switch (id) {
			// recommended courses loaded
			case BusinessMsg.MSG_GET_RecommCourse:
				BaseRecommendInfo baseRecommendInfo = (BaseRecommendInfo) msg.obj;
				// A null reply leaves the list as it was; a non-null one replaces myLists, so
				// later item clicks index the new rows.
				if (baseRecommendInfo != null) {
					if (!baseRecommendInfo.getCourse().isEmpty()) {
						Log.e("sss", baseRecommendInfo.getCourse().get(0).getCourseName() + "000");
					}
					if (myListViewAdapter == null) {
						myListViewAdapter = new MyListViewAdapter(getActivity());
					}
					myLists = baseRecommendInfo.getCourse();
					myListViewAdapter.setListprize(myLists);
					// Setting the adapter on each reply also binds the list view on the first
					// reply, when it had no adapter yet.
					mlv_answer.setAdapter(myListViewAdapter);
					myListViewAdapter.notifyDataSetChanged();
				}

				break;
			// subjects of the grade loaded
			case BusinessMsg.MSG_GET_SORTCOURSE:
				BaseSortInfo baseSortInfo = (BaseSortInfo) msg.obj;
				if (baseSortInfo != null) {
					// getContext() is null once the fragment is detached, and then a late reply is
					// dropped.
					if (getContext() != null) {
						if (myGradViewAdapter == null) {
							// The adapter is built only once, so it keeps the gradeid current at
							// the first reply even if the grade changes later.
							myGradViewAdapter = new MyGradViewAdapter(getContext(),gradeid);
						}
						listmyFuli = baseSortInfo.getSubject();
						myGradViewAdapter.setListprize(listmyFuli);
						mHomepagegv.setAdapter(myGradViewAdapter);
						myGradViewAdapter.notifyDataSetChanged();
					}

				}

				break;
			// banner posters loaded
			case BusinessMsg.MSG_BANNER:
				BaseBannerInfo bb = (BaseBannerInfo) msg.obj;
				if (bb != null) {
					lists = bb.getBanner();
				}
				// Also called for a null reply; lists then still holds the previous banners, or is
				// null and nothing changes.
				displayPosters(lists);
				break;
			// order created and paid
			case 112:
				Toast.makeText(getActivity(), "创建订单并且已经支付", Toast.LENGTH_LONG).show();	
				break;
			// no order, or order not paid
			case 110:
				Toast.makeText(getActivity(), "未创建订单或者已经有订单但是未支付", Toast.LENGTH_LONG).show();	
				break;
			}
		}
	}
	
	/**
	 * Handles a user pull: labels the header with the current date and time in abbreviated form,
	 * then reloads everything.
	 */
	private class onRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			loadData(true);
		}
	}
}
