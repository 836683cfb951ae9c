/*
 * Resets a forgotten password by phone number through three network steps that all reply to one
 * MyHandle. The fetch-code button validates the phone, starts a 60-second countdown that disables
 * the button, and runs VerifyUserNameAsy; when that reports the phone is registered, the handler
 * starts FetchVerifyCodeAsy, and a successful fetch stores the returned code and locks the phone
 * field. The confirm button then needs a valid phone, a stored code and a typed code before
 * ForgetAsy sends phone, new password and typed code; success opens LoginActivity and closes this
 * screen.
 */
package com.ixdarix.unique.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixdarix.unique.R;
import com.ixdarix.unique.asy.FetchVerifyCodeAsy;
import com.ixdarix.unique.asy.ForgetAsy;
import com.ixdarix.unique.asy.VerifyUserNameAsy;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.util.IntentUtil;
import com.ixdarix.unique.util.SafeHandler;
import com.ixdarix.unique.util.SystemUtil;

public class ForgetActivity extends Activity {
	private EditText et_user;

	private EditText et_code;

	private EditText et_psd;

	/**
	 * Code returned after a successful fetch; null means none has arrived yet, which blocks the
	 * confirm button. It is not compared with the typed code in this activity.
	 */
	private String code;

	private TimeCount time;

	private Button fetch_phone_code, mBtnFetchCode;

	private MyHandle mHandle;

	private FetchVerifyCodeAsy mFetchVerfyCodeTask;

	private VerifyUserNameAsy mVerifyUserNameTask;

	/**
	 * Phone captured by loginFirst() and reused by both the registration check and the code fetch.
	 */
	private String mPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget);
		ImageView iv = (ImageView) findViewById(R.id.iv_back);
		ImageView iv_delete = (ImageView) findViewById(R.id.iv_delete);
		et_psd = (EditText) findViewById(R.id.et_psd);
		et_user = (EditText) findViewById(R.id.et_user);
		et_code = (EditText) findViewById(R.id.et_code);
		final ImageView iv_psd = (ImageView) findViewById(R.id.iv_psd);
		iv_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_user.setText("");
			}
		});
		iv_psd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Compares constant states to tell which eye icon is showing, then swaps it and
				// toggles the input type: 0x01 is plain visible text, 0x81 is text with the
				// password variation, so it is masked.
				if (iv_psd.getDrawable().getConstantState()
						.equals(getResources().getDrawable(R.drawable.btn_eye)
								.getConstantState())) {
					iv_psd.setImageResource(R.drawable.btn_eyes);
					// 显示密码
					et_psd.setInputType(0x01);
				} else if (iv_psd
						.getDrawable()
						.getConstantState()
						.equals(getResources()
								.getDrawable(R.drawable.btn_eyes)
								.getConstantState())) {
					iv_psd.setImageResource(R.drawable.btn_eye);
					et_psd.setInputType(0x81);
				}

			}
		});

		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btn_yes = (Button) findViewById(R.id.btn_yes);
		btn_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (loginFirst()) {
					// A code must have been fetched and the typed code must be non-empty; the
					// typed code is passed on unchanged to ForgetAsy.
					if (code == null
							|| et_code.getText().toString().trim().length() == 0) {
						Toast.makeText(ForgetActivity.this, "请输入正确的验证码", Toast.LENGTH_LONG)
								.show();
					} else {
						ForgetAsy();
					}
				}
			}
		});

		mBtnFetchCode = (Button) findViewById(R.id.fetch_phone_code);
		mBtnFetchCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (loginFirst()) {
					// the check's reply (3000002, the phone is registered) asks for the code
					time.start();
					// An earlier check still running is cancelled before a new one starts.
					if (mVerifyUserNameTask != null) {
						mVerifyUserNameTask.cancel(true);
					}
					mVerifyUserNameTask = new VerifyUserNameAsy(
							ForgetActivity.this, mPhone);
					if (mHandle == null) {
						mHandle = new MyHandle(ForgetActivity.this);
					}
					mVerifyUserNameTask.execute(mHandle);
				}
			}
		});

		// Runs 60000 ms with a tick each 1000 ms, the label showing whole seconds left, e.g. 45500
		// ms left shows "45s"; it is built before any click can start it.
		time = new TimeCount(1000 * 60, 1000);
		// Same view id as mBtnFetchCode, so the timer relabels and disables the button that
		// started it.
		fetch_phone_code = (Button) findViewById(R.id.fetch_phone_code);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so it no longer touches the button after the screen is destroyed.
		time.cancel();
	}

	private void ForgetAsy() {
		if (mHandle == null) {
			mHandle = new MyHandle(this);
		}
		new ForgetAsy(this, et_user.getText().toString().trim(), et_psd
				.getText().toString().trim(), et_code.getText().toString().trim())
				.execute(mHandle);
	}

	/** 验证手机号 **/
	private boolean loginFirst() {
		mPhone = et_user.getText().toString().trim();
		// 检验是否为手机号
		String regex = "^(13[0-9]|15[0-9]|18[0-9]|17[0-9])\\d{8}$";
		boolean ret = mPhone.matches(regex);
		// An empty phone gets its own message before the format check result is consulted.
		if ("".equals(mPhone) || mPhone.length() == 0) {
			Toast.makeText(ForgetActivity.this, "请输入手机号", Toast.LENGTH_LONG)
					.show();
		} else {
			if (!ret) {
				Toast.makeText(ForgetActivity.this, "请输入正确的11位手机号码",
						Toast.LENGTH_LONG).show();
			} else {
				return true;
			}
		}

		return false;

	}
	@SuppressLint("HandlerLeak")
	public class MyHandle extends SafeHandler {

		public MyHandle(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Context context = null;
			switch (msg.what) {
			// 103 is treated as the reset failure reply.
			case 103:
				Toast.makeText(ForgetActivity.this, "密码重置失败", Toast.LENGTH_LONG).show();
				break;
			// This reply from the registration check means the phone is not registered, so no code
			// is requested.
			case BusinessMsg.MSG_USER_NAME_CAN_USE:
				context = getContext();
				if (context != null) {
					SystemUtil.showToast(context, "手机号不存在");
				}
				break;
			case BusinessMsg.MSG_SUCCEED_FETCH_CODE:
				BaseResponse br = (BaseResponse) msg.obj;
				if (br != null) {
					code = br.getCode();
					// Locking the phone field keeps the later reset request on the number the code
					// was sent to.
					et_user.setFocusable(false);
                    et_user.setEnabled(false);
				}
				break;
			case BusinessMsg.MSG_GET_RESETPASSWORD:
				Toast.makeText(ForgetActivity.this, "密码重置成功", Toast.LENGTH_LONG).show();
				IntentUtil.startIntent(ForgetActivity.this, LoginActivity.class);
				finish();
				break;
			// The phone is registered, so the code fetch starts here, replacing any earlier fetch
			// still running.
			case BusinessMsg.I_LOGINNAME_EXIST:
				if (mFetchVerfyCodeTask != null) {
					mFetchVerfyCodeTask.cancel(true);
				}
				mFetchVerfyCodeTask = new FetchVerifyCodeAsy(
						ForgetActivity.this, mPhone);
				if (mHandle == null) {
					mHandle = new MyHandle(ForgetActivity.this);
				}
				mFetchVerfyCodeTask.execute(mHandle);
				break;
			}
		}
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the label and re-enables clicks once the countdown ends.
			fetch_phone_code.setText("获取验证码");
			fetch_phone_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			fetch_phone_code.setClickable(false);
			fetch_phone_code.setText(millisUntilFinished / 1000 + "s");
		}
	}
}
