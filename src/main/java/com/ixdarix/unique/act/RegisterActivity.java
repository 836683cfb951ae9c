/*
 * Registration screen that checks a phone number, asks the server to confirm the name is free,
 * requests a code, and then registers with the number, password and typed code. Each background
 * task reports to one shared MyHandle, and the message codes chain the steps: a free-name reply
 * starts the code request, and a code reply stores the code and locks the number field. A success
 * reply opens LoginActivity. The fetch button also starts a 60-second TimeCount lock.
 */
package com.ixdarix.unique.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdarix.unique.R;
import com.ixdarix.unique.asy.FetchVerifyCodeAsy;
import com.ixdarix.unique.asy.RegisterAsy;
import com.ixdarix.unique.asy.VerifyUserNameAsy;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.util.IntentUtil;
import com.ixdarix.unique.util.SafeHandler;
import com.ixdarix.unique.util.SystemUtil;

/**
 * 页面类，注册页面
 * */
public class RegisterActivity extends Activity{
	/**
	 * Same view as mBtnFetchCode, since both are found by R.id.fetch_phone_code; TimeCount changes
	 * its label and clickability through this field.
	 */
	private Button fetch_phone_code;
	private Button mBtnFetchCode;
	private VerifyUserNameAsy mVerifyUserNameTask;
	private FetchVerifyCodeAsy mFetchVerfyCodeTask;
	/**
	 * Trimmed phone number, reset by each loginFirst call and read by both the check task and the
	 * code task.
	 */
	private String mPhone;
	private EditText et_psd;
	private EditText et_user,et_code;
	/**
	 * Null until a MSG_SUCCEED_FETCH_CODE reply with a non-null response arrives; btn_yes won't
	 * register while it is null.
	 */
	private String code;
	/**
	 * Shared by all three tasks and created by whichever path needs it first.
	 */
	private MyHandle mHandle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		ImageView iv = (ImageView) findViewById(R.id.iv_back);
		ImageView iv_delete=(ImageView) findViewById(R.id.iv_delete);
		et_psd=(EditText) findViewById(R.id.et_psd);
		et_user=(EditText) findViewById(R.id.et_user);
		et_code=(EditText) findViewById(R.id.et_code);
		final ImageView iv_psd=(ImageView) findViewById(R.id.iv_psd);
		
		iv_delete.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				et_user.setText("");
			}});

		
		iv_psd.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Compares the current drawable's constant state with each resource. btn_eye means
				// the password is hidden, so it switches to btn_eyes and plain text; btn_eyes
				// switches back to password input. An image that matches neither does nothing.
				if(iv_psd.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.btn_eye).getConstantState())){
					iv_psd.setImageResource(R.drawable.btn_eyes);
					et_psd.setInputType(InputType.TYPE_CLASS_TEXT);
				}else if(iv_psd.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.btn_eyes).getConstantState())){
					iv_psd.setImageResource(R.drawable.btn_eye);
					et_psd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}});
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_login = (TextView) findViewById(R.id.tv_login);
		tv_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		Button btn_yes=(Button) findViewById(R.id.btn_yes);
		btn_yes.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(loginFirst()){
					// Needs a received code and a non-blank code field; RigisterAsy sends the
					// typed text, not the stored code.
					if(code!=null&&et_code.getText().toString().trim().length()>0){
					RigisterAsy();
					}else{
						Toast.makeText(RegisterActivity.this, "请输入正确的验证码", Toast.LENGTH_LONG).show();
					}
				}
			}});
		
		mBtnFetchCode = (Button) findViewById(R.id.fetch_phone_code);
		mBtnFetchCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(loginFirst()) {
					// the check's reply (20016, the phone is free) asks for the code
					time.start();
					// A repeated tap cancels the previous check before starting a new one.
					if(mVerifyUserNameTask != null) {
						mVerifyUserNameTask.cancel(true);
					}
					
					mVerifyUserNameTask = new VerifyUserNameAsy(RegisterActivity.this, mPhone);
					if(mHandle == null) {
						mHandle = new MyHandle(RegisterActivity.this);
					} 
					mVerifyUserNameTask.execute(mHandle);
				}
			}
		});
		// 60 s in total with one tick per second; it is assigned here, before any click can reach
		// time.start().
		time = new TimeCount(60000, 1000);
		fetch_phone_code = (Button) findViewById(R.id.fetch_phone_code);
	}
	private TimeCount time;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending ticks so onTick and onFinish don't touch the button after the screen is
		// destroyed.
		time.cancel();
	}

	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			fetch_phone_code.setText("获取验证码");
			fetch_phone_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			fetch_phone_code.setClickable(false);
			// Integer division gives whole seconds: 42500 ms left shows "42s". Every tick clears
			// clickability again.
			fetch_phone_code.setText(millisUntilFinished / 1000 + "s");
		}
	}

	private void RigisterAsy(){
		if(mHandle == null) {
			mHandle = new MyHandle(RegisterActivity.this);
		} 
		RegisterAsy name = new RegisterAsy(RegisterActivity.this, et_user.getText().toString().trim(), et_psd.getText().toString().trim(), et_code.getText().toString().trim());
		name.execute(mHandle);
	}

	private boolean loginFirst() {
		boolean isStd = false;
		mPhone = et_user.getText().toString().trim();
		// Accepts 11 digits starting 13, 15, 17 or 18. "13812345678" passes; "14012345678" and the
		// 10-digit "1381234567" fail.
		String regex = "^(13[0-9]|15[0-9]|18[0-9]|17[0-9])\\d{8}$";
		boolean isMobile = mPhone.matches(regex);

		// Blank input is tested first, so an empty field gets the "enter phone number" toast
		// rather than the wrong-format one.
		if ("".equals(mPhone) || mPhone.length() == 0) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
		} else if (!isMobile) {
			Toast.makeText(this, "请输入正确的11位手机号码", Toast.LENGTH_LONG).show();
		} else {
			isStd = true;
		}
		return isStd;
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
			case BusinessMsg.MSG_SUCCEED_FETCH_CODE:
				//验证码
				BaseResponse br = (BaseResponse) msg.obj;
				if(br != null) {
					code = br.getCode();
					// Locking the field keeps the registered number the same as the one the code
					// was requested for.
					et_user.setFocusable(false);
					et_user.setEnabled(false);
				}
				break;
			case BusinessMsg.MSG_USER_NAME_CAN_USE:
				//验证用户名是否存在
				if(mFetchVerfyCodeTask != null) {
					mFetchVerfyCodeTask.cancel(true);
				}
				
				mFetchVerfyCodeTask = new FetchVerifyCodeAsy(RegisterActivity.this, mPhone);
				if(mHandle == null) {
					mHandle = new MyHandle(RegisterActivity.this);
				}
				
				mFetchVerfyCodeTask.execute(mHandle);
				break;
			case BusinessMsg.MSG_REGISTER_ED:
				Toast.makeText(RegisterActivity.this,"注册失败，" + msg.obj, Toast.LENGTH_LONG).show();
				break;
			case BusinessMsg.MSG_GET_REGISTER_DETAIL:
				Toast.makeText(RegisterActivity.this,"注册成功", Toast.LENGTH_LONG).show();
				// LoginActivity replaces this screen instead of opening on top of it.
				IntentUtil.startIntent(RegisterActivity.this, LoginActivity.class);
				finish();
				break;
			case BusinessMsg.I_LOGINNAME_EXIST:
				//链接异常时处理
				Context context = getContext();
				// The toast is skipped when getContext returns null.
				if (context != null) {
					SystemUtil.showToast(context, msg.obj.toString());
				}
				break;
			default:
				break;
			}
		}
	}
}
