/*
 * Shows one course's page: a cover image, a video player, and three tabbed panes for details,
 * lessons and reviews, plus buttons to review, favourite, buy and share. The course id, video and
 * picture URLs and price come from the launching intent's extras. Background tasks report
 * favourite and review results through the shared MyHandle. Share SDK callbacks turn into numeric
 * codes for the anonymous handler, which shows toasts. Player events from IPlayer.Listener control
 * the loading spinner, the player's size and one retry of a failed video.
 */
package com.ixdarix.unique.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmetor.libweplayer.core.IPlayer;
import com.pelmetor.libweplayer.ui.UdaPlayerController;
import com.pelmetor.libweplayer.ui.WePlayerView;
import com.ixdarix.unique.R;
import com.ixdarix.unique.UniqueApplication;
import com.ixdarix.unique.adapter.TestingPagerAdapter;
import com.ixdarix.unique.asy.CollectStateAsy;
import com.ixdarix.unique.asy.GetCollectAsy;
import com.ixdarix.unique.asy.GetReviewAsy;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.util.SafeHandler;
import com.ixdarix.unique.view.CollectView;
import com.ixdarix.unique.view.DetailsView;
import com.ixdarix.unique.view.HourView;
import com.ixdarix.unique.view.ReviewView;
import com.ixdarix.unique.view.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is also the listener for view clicks, player events, HourView lesson picks and
 * share platform callbacks, so each of those paths ends in a method below.
 */
public class DetailActivity extends Activity implements View.OnClickListener,
		IPlayer.Listener, HourView.UpdateCourseware, PlatformActionListener {
	@ViewInject(R.id.bg_lines)
	ImageView bg_lines;
	@ViewInject(R.id.bg_viewpager)
	ViewPager bg_viewpager;
	@ViewInject(R.id.rl_detail)
	RelativeLayout rl_detail;

	@ViewInject(R.id.testing_rgs)
	RadioGroup testing_rgs;
	@ViewInject(R.id.collect_rb)
	RadioButton collect_rb;
	@ViewInject(R.id.study_rb)
	RadioButton study_rb;
	@ViewInject(R.id.comment_rb)
	RadioButton comment_rb;
	@ViewInject(R.id.cover)
	ImageView cover;

	/**
	 * Pages for the ViewPager, in the same order as radioButtonList: index i of each list belongs
	 * to the same tab.
	 */
	private ArrayList<View> mViewList;
	private List<RadioButton> radioButtonList;

	/**
	 * Width in pixels of one tab, a third of the screen width; the indicator line is this wide and
	 * sits at defualtW * index.
	 */
	private int defualtW;
	/**
	 * X offset where the indicator line is now, used as the start of the next slide animation.
	 */
	private float currentCheckedRadioButtonLeft;
	/**
	 * Tab state from 1 to 3, matching tab index 0 to 2; rgListener sets it on each tab change.
	 */
	private int state;

	// 视频播放
	private RelativeLayout mPlayerLayer, mVideoCover, relative_frame;
	private View mVideoLoading;
	private ImageView iv_collect;
	Button review_yes;

	private WePlayerView mPlayerView;
	private IPlayer mPlayer;

	private TextView tv_buy;

	private int courseid;
	private String videourl;
	private String pictureurl;
	private String price;
	/**
	 * Created on first use by whichever of the three async helpers runs first, then shared by all
	 * of them.
	 */
	private MyHandle mHandle;
	private Context mContext;
	private Button review_no;
	PopupWindow popupWindow;
	CollectView collectView;
	HourView hourView;
	ReviewView reviewView;
	private EditText mkuang;
	private ImageView iv_share;// 分享
	private final static String TAG = DetailActivity.class.getSimpleName();
	ShareDialog shareDialog;
	/** The video last handed to the player, until it has been retried once after a system error. */
	String retryVideoUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call stays above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		mContext = this;
		// Fills the @ViewInject fields from the layout; initView reads them, so this must run
		// before it.
		ViewUtils.inject(DetailActivity.this);
		// With no extras, courseid stays 0, and the async helpers then show an error toast and
		// send no request.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			courseid = bundle.getInt("courseid");
			videourl = bundle.getString("videourl");
			pictureurl = bundle.getString("pictureURL");
			price = bundle.getString("price");
		}
		Log.e("detail", pictureurl + ";;;");
		ImageLoader.getInstance().displayImage(pictureurl, cover);

		initView();
		ShareSDK.initSDK(this);
		// The saved favourite state is only fetched for a logged-in user, because the request
		// needs the user id.
		if (UniqueApplication.mApplication.user != null) {
			CollectStateAsy();
		}
		ImageView iv_review = (ImageView) findViewById(R.id.iv_review);
		iv_review.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new popup and a new mkuang field are made on each tap, and GetReviewAsy reads
				// the text from the latest mkuang.
				View view = View.inflate(getApplicationContext(),
						R.layout.alert_dialog_review, null);
				review_yes = (Button) view.findViewById(R.id.review_yes);
				review_no = (Button) view.findViewById(R.id.review_no);
				mkuang = (EditText) view.findViewById(R.id.et_kuang);
				popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(false);
				popupWindow.showAtLocation(iv_review, Gravity.CENTER, 0, 0);
				review_no.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
				review_yes.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A guest gets a login prompt here; a logged-in user submits the review
						// through GetReviewAsy.
						if (UniqueApplication.mApplication.user == null) {
							Toast.makeText(DetailActivity.this, "请先登录", Toast.LENGTH_SHORT)
									.show();

						} else {
							GetReviewAsy();
						}
					}
				});
			}
		});
		iv_collect = (ImageView) findViewById(R.id.iv_collect);
		iv_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UniqueApplication.mApplication.user == null) {
					Toast.makeText(DetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();

				} else {
					GetCollectAsy();
				}

			}
		});
		// Buying sends a guest to LoginActivity; a logged-in user goes to PayActivity with
		// courseid and price in the bundle.
		tv_buy = (TextView) findViewById(R.id.tv_buy);
		tv_buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UniqueApplication.mApplication.user == null) {
					Intent intent = new Intent(DetailActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(DetailActivity.this,
							PayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("courseid", courseid);
					bundle.putString("price", price);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * Sends the trimmed review text with the user id and the course id as a string, for example 42
	 * becomes "42". The result comes back to MyHandle as MSG_GOING_REVIEW or code 101.
	 */
	private void GetReviewAsy() {
		if (courseid != 0) {
			if (mHandle == null) {
				mHandle = new MyHandle(mContext);
			}
			new GetReviewAsy(this, UniqueApplication.mApplication.user
					.getUserid(), courseid + "", mkuang.getText().toString()
					.trim()).execute(mHandle);
		} else {
			Toast.makeText(this, "当前课程异常,请联系服务人员", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Toggles the favourite on the server; MyHandle gets MSG_GOING_COLLECT or
	 * MSG_CANCEL_COLLECTION and swaps the icon to match.
	 */
	private void GetCollectAsy() {
		if (courseid != 0) {
			if (mHandle == null) {
				mHandle = new MyHandle(mContext);
			}
			new GetCollectAsy(this, UniqueApplication.mApplication.user
					.getUserid(), courseid + "").execute(mHandle);

		} else {
			Toast.makeText(this, "当前课程异常,请联系服务人员", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Asks only for the current favourite state, so the icon starts out right: MSG_COLLECT_STATE
	 * means it is a favourite, MSG_COLLECT_FAIL_FAIL means it is not.
	 */
	private void CollectStateAsy() {
		if (courseid != 0) {
			if (mHandle == null) {
				mHandle = new MyHandle(mContext);
			}
			new CollectStateAsy(this, UniqueApplication.mApplication.user
					.getUserid(), courseid + "").execute(mHandle);

		} else {
			Toast.makeText(this, "当前课程异常,请联系服务人员", Toast.LENGTH_SHORT).show();
		}
	}

	// 初始化页面
	private void initView() {

		// Tab buttons are added in pane order (details, lessons, reviews), and rgListener matches
		// the checked id against this order.
		radioButtonList = new ArrayList<RadioButton>();
		radioButtonList.add(collect_rb);
		radioButtonList.add(study_rb);
		radioButtonList.add(comment_rb);
		// Each pane gets the course id, so it must already be read from the extras.
		DetailsView detailsView = new DetailsView(this, courseid);
		List<String> lists = new ArrayList<String>();
		lists.add("课时1：函数1");
		lists.add("课时2：函数2");
		lists.add("课时3：函数3");
		lists.add("课时4：函数4");
		lists.add("课时5：函数5");
		lists.add("课时6：函数6");
		lists.add("课时7：函数7");
		lists.add("课时8：函数8");
		hourView = new HourView(this, courseid);
		reviewView = new ReviewView(this, courseid);
		hourView.setOnUpdateCourseInfo(this);
		mViewList = new ArrayList<View>();
		mViewList.add(detailsView);
		mViewList.add(hourView);
		mViewList.add(reviewView);

		testing_rgs.setOnCheckedChangeListener(new rgListener());// RadioGroup改变事件
		bg_viewpager.setOnPageChangeListener(new ViewOnPageChangeListener());// ViewPager改变事件
		// 获取adapter
		TestingPagerAdapter downloadPagerAdapter = new TestingPagerAdapter(
				mViewList);
		bg_viewpager.setAdapter(downloadPagerAdapter);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// 屏幕宽度
		int width = metric.widthPixels;
		// For example, a screen 1080 pixels wide gives defualtW = 360, so the line sits at 0, 360
		// or 720.
		defualtW = width / 3;
		currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();

		// Checking a button here fires rgListener, which was attached above, so the indicator and
		// pager are set the same way as for a user tap.
		state = 1;
		if (1 == state) {
			radioButtonList.get(0).setChecked(true);
			radioButtonList.get(0).setText("课程详情");
			bg_viewpager.setCurrentItem(0);
		} else if (2 == state) {
			radioButtonList.get(1).setChecked(true);
			radioButtonList.get(0).setText("课时列表");
			bg_viewpager.setCurrentItem(1);
		} else {
			radioButtonList.get(2).setChecked(true);
			radioButtonList.get(0).setText("评论");
			bg_viewpager.setCurrentItem(2);
		}
		
		/**
		 * 初始化播放器控件
		 */
		relative_frame = (RelativeLayout) findViewById(R.id.relative_frame);
		mVideoCover = (RelativeLayout) findViewById(R.id.video_cover); // 视频封面
		// 播放器
		mPlayerLayer = (RelativeLayout) findViewById(R.id.player_layer);
		mPlayerView = (WePlayerView) findViewById(R.id.we_player_surface);
		//播放缓冲
		mVideoLoading = findViewById(R.id.video_loading); 
		
		mPlayerView.setDebug(true);
		mPlayerView.setSavePlayProgress(true); //记录播放进度
		mPlayerView.setHasMobileNetHint(false);
		// The activity is passed as the listener, so buffering, state and error events arrive in
		// the onPlayer methods below.
		mPlayer = mPlayerView.initPlayer(new UdaPlayerController(this), this);
				
		mVideoCover.setOnClickListener(this);

		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_share.setOnClickListener(this);
	}
	/**
	 * 
	 * 选择课时播放
	 * 
	 */
	@Override
	public void updateCourseware() {
		// Called by HourView when a lesson is picked: the cover is hidden, the player and spinner
		// are shown, and the lesson URL is stored in retryVideoUrl so one error retry can replay
		// it.
		mVideoLoading.setVisibility(View.VISIBLE);
		mVideoCover.setVisibility(View.INVISIBLE);
		mPlayerLayer.setVisibility(View.VISIBLE);
		if (mPlayer != null) {
			Log.e("DeatilAct",hourView.getUrl() + "");
			retryVideoUrl = hourView.getUrl();
			mPlayer.startPlay(hourView.getUrl(), "2016年高考夯基班－数学");
		}
	}
	
	/**
	 * Keeps the tabs in step with swipes by clicking the matching radio button, which runs
	 * rgListener.
	 */
	private class ViewOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * position indexes radioButtonList directly, so the pager must hold as many pages as there
		 * are buttons.
		 */
		@Override
		public void onPageSelected(int position) {
			((RadioButton) radioButtonList.get(position)).performClick();

		}

	}

	/**
	 * 获取移动线的距离
	 */
	private float getCheckedRadioButtonLeft() {
		// The pager's current page decides the offset: page 2 with defualtW 360 gives 720.
		int id = bg_viewpager.getCurrentItem();
		return defualtW * id;
	}

	/**
	 * Slides the indicator line from its old offset to the checked tab, turns the pager to that
	 * page and updates state.
	 */
	private class rgListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// A new set is made on each change, so no earlier translation builds up in it.
			AnimationSet mAnimationSet = new AnimationSet(true);
			ViewGroup.LayoutParams lp = bg_lines.getLayoutParams();
			lp.width = defualtW;
			bg_lines.setLayoutParams(lp);
			// The loop bound 3 is the number of tab buttons, so it must change if a tab is added
			// or removed.
			for (int i = 0; i < 3; i++) {
				if (checkedId == radioButtonList.get(i).getId()) {

					TranslateAnimation mTranslateAnimation = new TranslateAnimation(
							currentCheckedRadioButtonLeft, defualtW * i, 0, 0);
					mAnimationSet.addAnimation(mTranslateAnimation);
					mAnimationSet.setFillBefore(true);
					mAnimationSet.setFillAfter(true);
					mAnimationSet.setDuration(500);
					bg_lines.startAnimation(mAnimationSet);
					// The pager is turned before the offset is read again below; that read takes
					// the pager's current page, so this order is what moves the stored offset.
					bg_viewpager.setCurrentItem(i);
					if (i == 0) {
						state = 1;
					} else if (1 == i) {
						state = 2;
					} else {
						state = 3;
					}

				}
			}
			// For example, going from tab 0 to tab 2 with defualtW 360 slides from 0 to 720, and
			// the stored offset becomes 720 for the next change.
			currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();

		}

	}// rgListener

	@Override
	public void onPause() {
		super.onPause();
		// Only a video that is playing is paused, and the flag records that this pause came from
		// leaving the activity.
		if (mPlayer.isPlaying()) {
			mPlayer.switchPauseResume();
			isActivityPaused = true;
		}
	}
	/**
	 * Set only when onPause paused a playing video, so onResume does not restart a video the user
	 * paused.
	 */
	private boolean isActivityPaused = false;

	@Override
	public void onResume() {
		super.onResume();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Both checks are needed: a user-paused video is also pausing, but its flag is false.
		if (mPlayer.isPausing() && isActivityPaused) {
			mPlayer.switchPauseResume();
			isActivityPaused = false;
		}
	}

	@Override
	public void onDestroy() {
		// The share SDK is stopped and the player is released before the activity is torn down.
		ShareSDK.stopSDK(this);
		mPlayer.destroy();
		super.onDestroy();
	}

	/**
	 * Message codes from the share callbacks: 1 to 4 are success on each platform, 5 is cancel,
	 * and 6 is failure with the error text in obj.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Toast.makeText(getApplicationContext(), "微博分享成功", Toast.LENGTH_LONG).show();
					break;
				case 2:
					Toast.makeText(getApplicationContext(), "微信分享成功", Toast.LENGTH_LONG).show();
					break;
				case 3:
					Toast.makeText(getApplicationContext(), "朋友圈分享成功", Toast.LENGTH_LONG).show();
					break;
				case 4:
					Toast.makeText(getApplicationContext(), "QQ分享成功", Toast.LENGTH_LONG).show();
					break;
				case 5:
					Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_LONG).show();
					break;
				case 6:
					Toast.makeText(getApplicationContext(), "分享失败" + msg.obj, Toast.LENGTH_LONG).show();
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.video_cover:
				// Tapping the cover plays the course video from the extras, shown the same way as
				// a lesson pick in updateCourseware.
				mVideoLoading.setVisibility(View.VISIBLE);
				mVideoCover.setVisibility(View.INVISIBLE);
				mPlayerLayer.setVisibility(View.VISIBLE);
				if (mPlayer != null) {
					// Stored so that an Integer.MIN_VALUE error can replay this URL once in
					// onPlayerError.
					retryVideoUrl = videourl;
					mPlayer.startPlay(videourl, "2016年高考夯基班－数学");
				}
				break;
			case R.id.iv_share:
				// A new dialog is built on each tap; its listeners use the field, so they close
				// the newest dialog.
				shareDialog = new ShareDialog(this);
				shareDialog.setCancelButtonOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						shareDialog.dismiss();

					}
				});
				shareDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// The platform is chosen by the item's "ItemText" label, so these strings
						// must match the dialog's labels exactly; if no label matches, nothing is
						// shared and the dialog just closes.
						HashMap<String, Object> item = (HashMap<String, Object>) parent
								.getItemAtPosition(position);
						if (item.get("ItemText").equals("新浪微博")) {
							SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
							sp.setText("优易课直播课开播啦");
							sp.setImageUrl("http://203.0.113.10:8080/var/tomcat/tomcat-7/webapps/img/course/kaixuedacu.png");
							Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
							weibo.setPlatformActionListener(DetailActivity.this); // 设置分享事件回调
							// 执行分享
							weibo.share(sp);

						} else if (item.get("ItemText").equals("微信好友")) {
							Wechat.ShareParams sp = new Wechat.ShareParams();
							sp.setShareType(Platform.SHARE_WEBPAGE);
							sp.setTitle("优易课直播课开播啦");
							sp.setText("我们只做最精致的精品课程");
							sp.setImageUrl("http://203.0.113.10:8080/var/tomcat/tomcat-7/webapps/img/course/kaixuedacu.png");
							sp.setUrl("http://www.courses.example");
							Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
							wechat.setPlatformActionListener(DetailActivity.this); // 设置分享事件回调
							// 执行分享
							wechat.share(sp);

						} else if (item.get("ItemText").equals("微信朋友圈")) {
							WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
							sp.setShareType(Platform.SHARE_WEBPAGE);
							sp.setTitle("我们做最精致的精品课程");
							sp.setText("优易课直播课开播啦");
							sp.setImageUrl("http://203.0.113.10:8080/var/tomcat/tomcat-7/webapps/img/course/kaixuedacu.png");
							sp.setUrl("http://www.courses.example");
							Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
							wechatMoments.setPlatformActionListener(DetailActivity.this); // 设置分享事件回调
							// 执行分享
							wechatMoments.share(sp);

						} else if (item.get("ItemText").equals("QQ")) {
							QQ.ShareParams sp = new QQ.ShareParams();
							sp.setTitle("我们做最精致的精品课程");
							sp.setText("优易课直播课开播啦");
							sp.setImageUrl("http://203.0.113.10:8080/var/tomcat/tomcat-7/webapps/img/course/kaixuedacu.png");
							sp.setTitleUrl("http://www.courses.example");
							Platform qq = ShareSDK.getPlatform (QQ.NAME);
							qq.setPlatformActionListener(DetailActivity.this); // 设置分享事件回调
							// 执行分享
							qq.share(sp);
						}
						// The dialog closes right after the share call, whatever the result; the
						// result comes back later through onComplete, onCancel or onError.
						shareDialog.dismiss();

					}
				});
				break;
		}
	}
	@Override
	public void onCancel(Platform platform, int action) {
		// Cancel on any platform gives one toast, with no platform name.
		handler.sendEmptyMessage(5);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
		// The platform name picks the success code 1 to 4; any other platform sends no message, so
		// no toast appears.
		if (platform.getName().equals(SinaWeibo.NAME)){
			handler.sendEmptyMessage(1);

		}else if(platform.getName().equals(Wechat.NAME) ){
			handler.sendEmptyMessage(2);
		}else if(platform.getName().equals(WechatMoments.NAME) ){
			handler.sendEmptyMessage(3);
		}else if(platform.getName().equals(QQ.NAME) ){
			handler.sendEmptyMessage(4);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// The error text travels in msg.obj and is added to the failure toast; if the message is
		// null, the toast shows "null".
		t.printStackTrace();

		Message msg = new Message();
		msg.what = 6;
		msg.obj = t.getMessage();
		handler.sendMessage(msg);
	}
	@Override
	public void onPlayerReady() {
	}

	@Override
	public void onPlayerBufferStart() { // 缓冲开始
		mVideoLoading.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPlayerBufferEnd() { // 缓冲结束
		mVideoLoading.setVisibility(View.GONE);
	}

	@Override
	public void onPlayerRenderingStart() { // 渲染第一帧
		mVideoLoading.setVisibility(View.GONE);
	}

	@Override
	public void onPlayerStateChanged(int newState) {
		// Error and idle hide the spinner, preparing shows it, and the screen mode cases resize
		// mPlayerLayer.
		switch (newState) {
			case IPlayer.STATE_ERROR:
			case IPlayer.STATE_IDLE:
				mVideoLoading.setVisibility(View.GONE);
				break;
			case IPlayer.STATE_PREPARING:
				mVideoLoading.setVisibility(View.VISIBLE);
				break;
			case IPlayer.STATE_PLAYBACK_COMPLETED:
				// When playback ends in full screen, full() is called and the video goes back to
				// the start; at normal size nothing changes.
				if (mPlayer.isFullScreen()) {
					mPlayer.full();
					mPlayer.seekTo(0);
				}
				break;
			case IPlayer.SCREEN_ORIGINAL: // 半屏
				Log.d("DetailActivity", "onPlayerStateChanged : "
						+ newState);
				// Half screen sets a fixed height of 400 pixels, whatever the screen density.
				RelativeLayout.LayoutParams halfscreenParams = (RelativeLayout.LayoutParams) mPlayerLayer
						.getLayoutParams();
				halfscreenParams.topMargin = 0;
				halfscreenParams.height = 400;
				mPlayerLayer.setLayoutParams(halfscreenParams);
				break;
			case IPlayer.SCREEN_FULL: // 全屏
				// Full screen lets the player layer fill its parent's height.
				RelativeLayout.LayoutParams fullscreenParams = (RelativeLayout.LayoutParams) mPlayerLayer
						.getLayoutParams();
				fullscreenParams.topMargin = 0;
				fullscreenParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
				mPlayerLayer.setLayoutParams(fullscreenParams);
				break;
		}
	}

	@Override
	public void onPlayerError(int what, int extra) {
		// The switch is on the extra code; errors with any other extra are not handled here.
		switch (extra) {
			// -2147483648 is Integer.MIN_VALUE. The video that failed is replayed once.
			case -2147483648: // 尝试重试
				// The first such error replays the stored URL and clears it, so a second error
				// finds null, resets the player and shows a toast instead of looping. A new start
				// from the cover or a lesson sets the URL again.
				if (mPlayer != null && retryVideoUrl != null) {
					mPlayer.startPlay(retryVideoUrl, "2016年高考夯基班－数学");
					retryVideoUrl = null;
				} else if (mPlayer != null) {
					mPlayer.reset();
					Toast.makeText(this, "视频加载失败，请重试播放", Toast.LENGTH_SHORT).show();
				}
				break;
			case MediaPlayer.MEDIA_ERROR_TIMED_OUT: // 连接超时
				mPlayer.reset();
				Toast.makeText(this, "视频加载失败，请重试播放", Toast.LENGTH_SHORT).show();
				break;
			case MediaPlayer.MEDIA_ERROR_IO:
				mPlayer.reset();
				Toast.makeText(this, "视频加载失败，请重试播放", Toast.LENGTH_SHORT).show();
				break;
			case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
				mPlayer.reset();
				Toast.makeText(this, "视频解码失败，请重试", Toast.LENGTH_SHORT).show();
				break;
		}
	}
	/**
	 * 基于SafeHandler的收藏、评论结果处理
	 */
	@SuppressLint("HandlerLeak")
	public class MyHandle extends SafeHandler {
		public MyHandle(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Result codes come from the async helpers started above through the shared mHandle.
			switch (msg.what) {
				// 收藏
				case BusinessMsg.MSG_GOING_COLLECT:
					iv_collect.setImageResource(R.drawable.btn_collect2);
					Toast.makeText(DetailActivity.this, "课程收藏成功", Toast.LENGTH_LONG).show();
					break;
				case BusinessMsg.MSG_CANCEL_COLLECTION:
					iv_collect.setImageResource(R.drawable.btn_collect);
					Toast.makeText(DetailActivity.this, "取消收藏成功", Toast.LENGTH_LONG).show();

					break;

				// 收藏状态
				case BusinessMsg.MSG_COLLECT_STATE:
					iv_collect.setImageResource(R.drawable.btn_collect2);
					break;
				case BusinessMsg.MSG_COLLECT_FAIL_FAIL:
					iv_collect.setImageResource(R.drawable.btn_collect);
					break;
				// 评论
				case BusinessMsg.MSG_GOING_REVIEW:
					Toast.makeText(DetailActivity.this, "评论发表成功", Toast.LENGTH_LONG).show();
					popupWindow.dismiss();
					reviewView.getAsy();
					break;
				// A failed post shows a toast and closes the popup, and the typed text is not
				// kept.
				case 101:
					Toast.makeText(DetailActivity.this, "发表失败", Toast.LENGTH_LONG).show();
					popupWindow.dismiss();
					break;

				default:
					break;
			}
		}
	}

}
