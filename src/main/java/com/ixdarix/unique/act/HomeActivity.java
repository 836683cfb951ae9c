/*
 * Launch screen that checks for an app update through the Umeng update agent and, three seconds
 * later, forwards to either the guide screen or the main screen. Automatic update popups are off,
 * so the update listener decides what to show for each status, while dialog and download listeners
 * report the user's choice and download progress as toasts. A delayed handler message picks the
 * route from the "firstGuide" flag in the "config" preferences and clears it the first time, so
 * later launches go straight to MainActivity.
 */
package com.ixdarix.unique.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.ixdarix.unique.R;

public class HomeActivity extends Activity {

	private Context mContext;

	/**
	 * 首页界面：
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The listeners below use this activity for their toasts and for the update dialog.
		mContext = this;
		// 自动更新提示：
		// 从服务器端检查应用是否需要更新
		setContentView(R.layout.activity_main);
		// With the popup off, the dialog appears only through the showUpdateDialog call in the
		// listener below.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
					break;
				case 1: // has no update
					Toast.makeText(mContext, "没有更新", Toast.LENGTH_SHORT).show();
					break;
				case 2: // none wifi
					Toast.makeText(mContext, "没有wifi连接， 只在wifi下更新",
							Toast.LENGTH_SHORT).show();
					break;
				case 3: // time out
					Toast.makeText(mContext, "超时", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		// The update listener is registered before this call starts the check.
		UmengUpdateAgent.update(this);
		// Handles presses on the update dialog; statuses 5, 6 and 7 are reported as update, cancel
		// and ignore, as the toasts read.
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
			@Override
			public void onClick(int status) {
				switch (status) {
				case 5:
					Toast.makeText(mContext, "User chooses update.",
							Toast.LENGTH_SHORT).show();
					break;
				case 6:
					Toast.makeText(mContext, "User chooses cancel.",
							Toast.LENGTH_SHORT).show();
					break;
				case 7:
					Toast.makeText(mContext, "User chooses ignore.",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});

		// 友盟更新提示
		UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {

			@Override
			public void OnDownloadEnd(int result, String file) {
				Toast.makeText(mContext, "download file path : " + file,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void OnDownloadStart() {
				Toast.makeText(mContext, "download start", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void OnDownloadUpdate(int progress) {
				Toast.makeText(mContext, "download progress : " + progress
						+ "%", Toast.LENGTH_SHORT).show();
			}

		});

		// 延迟3秒后跳转
		new Handler() {
			// Runs on the main thread once the 3000 ms delay passes, because the handler is
			// created in onCreate.
			@Override
			public void handleMessage(android.os.Message msg) {
				// the user left the launch screen before the delay ran out
				if (isFinishing()) {
					return;
				}
				// 判断是不是首次登陆
				SharedPreferences sp = getSharedPreferences(
						"config", MODE_PRIVATE);
				// Defaults to true, so a first launch with no stored flag goes to SplashActivity.
				if (sp.getBoolean("firstGuide", true)) {
					Log.i("JAVA", "跳转到导航界面");
					// 是首次登陆，跳转到导航界面
					Intent i = new Intent(HomeActivity.this,
							SplashActivity.class);
					startActivity(i);
					finish();
					// The flag is cleared only on the guide path, so the guide shows once unless
					// the preferences are cleared.
					SharedPreferences.Editor edit = sp.edit();
					edit.putBoolean("firstGuide",
							false);
					edit.commit();
				} else {
					// 不是首次登陆,直接进入主界面
					Intent i = new Intent(HomeActivity.this, MainActivity.class);
					startActivity(i);
					finish();
				}

			};
		}.sendEmptyMessageDelayed(0, 3000);
	}
}
