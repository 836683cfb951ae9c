/*
 * Settings menu. Its rows open the feedback, problems and about screens. The exit button clears
 * the stored user and returns to LoginActivity. Two rows show confirm dialogs about mobile-data
 * use and updating. Each dialog's builder is made on the first tap and kept in a field. An isShow
 * flag in that row's listener stops a second tap from stacking another dialog, and each button and
 * the cancel path clear it again.
 */
package com.ixdarix.unique.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixdarix.unique.R;
import com.ixdarix.unique.UniqueApplication;
import com.ixdarix.unique.util.IntentUtil;

/**
 * 页面类，设置界面
 * */
public class SettingActivity extends Activity {

	private AlertDialog mSwitchNetDialog;

	private AlertDialog mmSwitchNetDialog;

	/**
	 * Built on the first rl_agree_internet tap and reused for later taps.
	 */
	private AlertDialog.Builder mSwitchNetBuilder;

	/**
	 * Built on the first rl_check_update tap and reused for later taps.
	 */
	private AlertDialog.Builder mmSwitchNetBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		RelativeLayout rl_aboutus = (RelativeLayout) findViewById(R.id.rl_aboutus);
		RelativeLayout rl_reply = (RelativeLayout) findViewById(R.id.rl_reply);
		RelativeLayout rl_problems = (RelativeLayout) findViewById(R.id.rl_problems);
		RelativeLayout rl_agree_internet = (RelativeLayout) findViewById(R.id.rl_agree_internet);
		RelativeLayout rl_check_update=(RelativeLayout) findViewById(R.id.rl_check_update);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		Button bt_exit=(Button) findViewById(R.id.bt_exit);
		bt_exit.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Clearing the user first means checks such as the feedback row's treat the
				// session as logged out.
				UniqueApplication.mApplication.user=null;
				Intent intent=new Intent(SettingActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
			}});
		rl_reply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			  // ReplyActivity reads the user's id with no null test, so the feedback screen is
			  // blocked here when no one is logged in.
			  if(UniqueApplication.mApplication.user==null){
				  Toast.makeText(SettingActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			  }else{
					IntentUtil.startIntent(SettingActivity.this,ReplyActivity.class);
			  }
			}
		});
		rl_problems.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this,
						ProblemsActivity.class);
				startActivity(intent);
			}
		});
		rl_aboutus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this,
						AboutUsActivity.class);
				startActivity(intent);
			}
		});
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rl_agree_internet.setOnClickListener(new OnClickListener() {
			// Belongs to this listener: it is true while this row's dialog is up, so a second tap
			// before any button or cancel does nothing.
			private boolean isShow = false;

			@Override
			public void onClick(View v) {
				if (mSwitchNetBuilder == null) {
					mSwitchNetBuilder = new AlertDialog.Builder(
							SettingActivity.this);
					mSwitchNetBuilder.setTitle("系统提示")
							.setMessage("使用手机网络观看视频,可能会产生流量费用,是否开启?")
							.setPositiveButton("开启", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									isShow = false;
									Toast.makeText(SettingActivity.this, "已经开启网络", Toast.LENGTH_SHORT).show();
								}
							})
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									isShow = false;
									Toast.makeText(SettingActivity.this, "已经关闭网络", Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}
							}).setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									isShow = false;
								}
							}).create();
				}
				if (!isShow) {
					// Builder.show() makes and shows a new dialog from the stored settings on each
					// call; the create() result above isn't kept.
					mSwitchNetBuilder.show();
					isShow = true;
				}
			}
		});
		rl_check_update.setOnClickListener(new OnClickListener() {
			// A separate flag from the network row, so each row guards only its own dialog.
			private boolean isShow = false;

			@Override
			public void onClick(View v) {
				if (mmSwitchNetBuilder == null) {
					mmSwitchNetBuilder = new AlertDialog.Builder(
							SettingActivity.this);
					mmSwitchNetBuilder.setTitle("系统提示")
							.setMessage("检测到新版本,是否更新?")
							.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Clears the flag so the next tap can show the dialog again.
									isShow = false;
								}
							})
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									isShow = false;
									dialog.dismiss();
								}
							}).setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									// Back or an outside tap also resets the flag; without this,
									// the row could never open the dialog again.
									isShow = false;
								}
							}).create();
				}
				if (!isShow) {
					mmSwitchNetBuilder.show();
					isShow = true;
				}
			}
		});
	}
}
