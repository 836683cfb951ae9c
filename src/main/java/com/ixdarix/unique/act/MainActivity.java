/*
 * Shows a four-tab main screen, with home, found, testing and personal tabs in a bottom bar.
 * initFragment creates one fragment per tab, tags it with its id constant through setRootId and
 * registers it with putFragment. Tapping a bar item passes the same id to replace and highlights
 * that tab's icon and label while clearing the other three. onCreate opens on the home tab. The
 * back key asks for confirmation before the activity finishes.
 */
package com.ixdarix.unique.act;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixdarix.unique.R;
import com.ixdarix.unique.UniqueApplication;
import com.ixdarix.unique.base.BaseLevelFragmentACT;
import com.ixdarix.unique.fragment.FoundFragment;
import com.ixdarix.unique.fragment.HomePageFragment;
import com.ixdarix.unique.fragment.MyTestingFragment;
import com.ixdarix.unique.fragment.PersonalInfoFragment;
import com.ixdarix.unique.util.IntentUtil;

public class MainActivity extends BaseLevelFragmentACT {
	private static final String TAG = "MainActivity";
	/**
	 * initFragment tags each tab fragment with one of these ids, and onClick passes the same id to
	 * replace, so the two uses must stay matched.
	 */
	private final static int homepage = 1010;
	private final static int found = 1002;
	private final static int testing = 1003;
	private final static int personal = 1004;

	private HomePageFragment mHomePageFragment;// 首页
	private FoundFragment mFoundFragment;
	private MyTestingFragment mTestingFragment;
	private PersonalInfoFragment mPersonalInfoFragment;// 用户中心

	@ViewInject(R.id.mivhomepage)
	ImageView mivhomepage;
	@ViewInject(R.id.mtvhomepage)
	TextView mtvhomepage;
	@ViewInject(R.id.mivfound)
	ImageView mivfound;
	@ViewInject(R.id.mtvfound)
	TextView mtvfound;
	@ViewInject(R.id.mivtesting)
	ImageView mivtesting;
	@ViewInject(R.id.mtvtesting)
	TextView mtvtesting;
	@ViewInject(R.id.mivpersonal)
	ImageView mivpersonal;
	@ViewInject(R.id.mtvpersonal)
	TextView mtvpersonal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, so it comes ahead of
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Injection fills the @ViewInject fields and binds the @OnClick method. It must follow
		// setContentView so the views exist, and it must precede changeUi, which reads mivhomepage
		// and mtvhomepage.
		ViewUtils.inject(this);
		replace(states.get(homepage));
		// Only home is marked here. The other tabs keep the unselected state that views start
		// with.
		changeUi(true, mivhomepage, mtvhomepage);
	}

	@Override
	public int getRootContentId() {
		return R.id.center_main;
	}

	@Override
	public int preContentView() {
		return R.layout.activity_main;
	}

	@Override
	protected void initFragment() {
		// Each fragment gets its id before putFragment, so it is registered with the id that
		// replace later uses.
		mHomePageFragment = new HomePageFragment();
		mHomePageFragment.setRootId(homepage);
		mFoundFragment = new FoundFragment();
		mFoundFragment.setRootId(found);
		mTestingFragment = new MyTestingFragment();
		mTestingFragment.setRootId(testing);
		mPersonalInfoFragment = new PersonalInfoFragment();
		mPersonalInfoFragment.setRootId(personal);
		putFragment(mHomePageFragment);
		putFragment(mFoundFragment);
		putFragment(mTestingFragment);
		putFragment(mPersonalInfoFragment);
	}

	@Override
	protected void initView() {
	}

	/**
	 * Sets the selected state of one tab's icon and label together. True selects both and false
	 * clears both, so the pair never disagrees.
	 */
	private void changeUi(boolean bool, ImageView mIv, TextView mTv) {
		if (bool) {
			mIv.setSelected(true);
			mTv.setSelected(true);
		} else {
			mIv.setSelected(false);
			mTv.setSelected(false);
		}
	}

	@OnClick({ R.id.mllhomepage, R.id.mllfound, R.id.mlltesting,
			R.id.mllpersonal })
	public void onClick(View v) {
		// Each tab branch selects its own pair and clears the other three, which keeps exactly one
		// tab highlighted. Ids not listed in @OnClick fall to default and do nothing.
		switch (v.getId()) {
		case R.id.mllhomepage:
			replace(homepage);
			changeUi(true, mivhomepage, mtvhomepage);
			changeUi(false, mivfound, mtvfound);
			changeUi(false, mivtesting, mtvtesting);
			changeUi(false, mivpersonal, mtvpersonal);
			break;
		case R.id.mlltesting:
			// The testing tab needs a logged-in user. Without one, the current tab stays as it is,
			// login opens, and a short toast shows.
			if (UniqueApplication.mApplication.user != null) {
				replace(testing);
				changeUi(true, mivtesting, mtvtesting);
				changeUi(false, mivhomepage, mtvhomepage);
				changeUi(false, mivfound, mtvfound);
				changeUi(false, mivpersonal, mtvpersonal);
			} else {
				IntentUtil.startIntent(this, LoginActivity.class);
				Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.mllfound:
			replace(found);
			changeUi(true, mivfound, mtvfound);
			changeUi(false, mivhomepage, mtvhomepage);
			changeUi(false, mivtesting, mtvtesting);
			changeUi(false, mivpersonal, mtvpersonal);
			break;
		case R.id.mllpersonal:
			replace(personal);
			changeUi(true, mivpersonal, mtvpersonal);
			changeUi(false, mivhomepage, mtvhomepage);
			changeUi(false, mivfound, mtvfound);
			changeUi(false, mivtesting, mtvtesting);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	};

	// 退出设置
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back press, so the activity closes only through the dialog's
		// confirm button. All other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			View exitDialogView = LayoutInflater.from(this).inflate(
					R.layout.alert_dialog_exit, null);
			TextView tv_exit_cancel = (TextView) exitDialogView
					.findViewById(R.id.tv_exit_cancel);
			TextView tv_exit_sure = (TextView) exitDialogView
					.findViewById(R.id.tv_exit_sure);
			alert.setView(exitDialogView);
			alert.setTitle(R.string.set_dialog_title);
			// The shown dialog is kept in a field so the anonymous listeners below can dismiss it.
			// The listeners can be attached after show because both buttons live in the inflated
			// exitDialogView.
			dialog = alert.show();

			tv_exit_sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The activity is finished first, then the dialog is dismissed, so it does not
					// outlive the window.
					MainActivity.this.finish();
					dialog.dismiss();
				}
			});
			tv_exit_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Holds the most recent exit dialog. Every back press builds and shows a new one.
	 */
	private AlertDialog dialog;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
