/*
 * Edits the user's nickname. The save button sends the logged-in user's id and the trimmed text
 * through the NameAsy task, which reports back to MyHandle. On success the new name is cached in
 * the application's user object and the screen closes.
 */
package com.ixdarix.unique.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixdarix.unique.R;
import com.ixdarix.unique.UniqueApplication;
import com.ixdarix.unique.asy.NameAsy;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.util.SafeHandler;

/**
 * @Description 昵称
 */
public class NameActivity extends Activity {

	private Button bt_save;
	private EditText mname;

	private MyHandle mHandle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_name);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bt_save = (Button) findViewById(R.id.bt_save);
		bt_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This calls the private method NameAsy below, not the task class of the same
				// name.
				NameAsy();
			}
		});
		mname = (EditText) findViewById(R.id.et_name);
	}

	/**
	 * 用于处理更新请求
	 */
	private void NameAsy() {
		// One handler is created on the first save and reused for later ones.
		if (mHandle == null)
			mHandle = new MyHandle(this);
		// UniqueApplication.mApplication.user must be set before saving, because its id goes into
		// the request. The text is trimmed, so "  Tom " is sent as "Tom".
		new NameAsy(NameActivity.this,
				UniqueApplication.mApplication.user.getUserid(), mname.getText()
						.toString().trim())
				.execute(mHandle);
	}

	/**
	 * MyHandle用于处理一些网络请求后的UI更新
	 */
	@SuppressLint("HandlerLeak")
	public class MyHandle extends SafeHandler {
		public MyHandle(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 101 keeps the screen open for another try. 100012 caches the new name and closes the
			// screen. Other codes are ignored.
			switch (msg.what) {
			case 101:// 更新用户信息失败
				Toast.makeText(NameActivity.this, "保存失败", Toast.LENGTH_LONG)
						.show();
				break;
			case BusinessMsg.MSG_GET_CHANGENAME:
				Toast.makeText(NameActivity.this, "保存成功", Toast.LENGTH_LONG)
						.show();
				// The cached name is taken from the field again when the reply arrives, rather
				// than from the value that was sent.
				UniqueApplication.mApplication.user.setUsername(mname.getText()
						.toString().trim());
				finish();
				break;
			}
		}
	}

}
