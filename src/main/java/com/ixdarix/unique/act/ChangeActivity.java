/*
 * Lets the signed-in user change their password: the save button checks the three fields, then
 * starts ChangePwdAsy with the phone of the shared user, the current password and the confirmed
 * new one. MyHandle turns the task's reply into a toast and closes the screen on success. The
 * handler is created on the first save and reused for later ones.
 */
package com.ixdarix.unique.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixdarix.unique.R;
import com.ixdarix.unique.UniqueApplication;
import com.ixdarix.unique.asy.ChangePwdAsy;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.util.SafeHandler;

public class ChangeActivity extends Activity {

	private EditText et_now;

	private EditText et_new;

	private EditText et_yes;

	private Button bt_save;

	private MyHandle mHandle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bt_save = (Button) findViewById(R.id.bt_save);
		et_now = (EditText) findViewById(R.id.et_now);
		et_new = (EditText) findViewById(R.id.et_new);
		et_yes = (EditText) findViewById(R.id.et_yes);
		bt_save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChangePwdAsy();
			}
		});

	}

	/**
	 * All three fields must be non-empty after trimming, and the new password must equal the
	 * confirmation; e.g. new "abc " and confirm "abc" pass because both are trimmed before
	 * comparing.
	 */
	private void ChangePwdAsy() {
		if (mHandle == null) {
			mHandle = new MyHandle(this);
		}
		if (et_now.getText().toString().trim().length() > 0
				&& et_new.getText().toString().trim().length() > 0
				&& et_yes.getText().toString().trim().length() > 0) {
			if (!et_new.getText().toString().trim()
					.equals(et_yes.getText().toString().trim())) {
				Toast.makeText(this, "两次密码不一致,请检测", Toast.LENGTH_SHORT).show();
			} else {
				// Reads UniqueApplication.mApplication.user, so a user must be set before this
				// screen is used; the confirmation text is sent as the new password, which equals
				// et_new at this point.
				new ChangePwdAsy(this,
						UniqueApplication.mApplication.user.getPhone(), et_now
								.getText().toString().trim(), et_yes.getText()
								.toString().trim()).execute(mHandle);
			}
		} else {
			Toast.makeText(this, "密码不能为空,请输入密码", Toast.LENGTH_SHORT).show();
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
			switch (msg.what) {
			// 101 is treated as the failure reply; any other what value not listed here shows
			// nothing.
			case 101:
				Toast.makeText(ChangeActivity.this, "密码修改失败", Toast.LENGTH_LONG).show();
				break;
			case BusinessMsg.MSG_GET_CHANGEPASSWORD:
				Toast.makeText(ChangeActivity.this, "密码修改成功,下次请使用新密码登录", Toast.LENGTH_LONG)
						.show();
				finish();
				break;
			}
		}
	}

}
