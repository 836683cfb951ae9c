/*
 * Feedback form. On submit, ReplyAsy gets the logged-in user's id, the trimmed feedback text and
 * the et_qq text, and replies through a MyHandle created on first use. MSG_GET_REPLY shows a
 * success toast and closes the screen; what 101 shows a failure toast and leaves the form open for
 * another try.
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
import com.ixdarix.unique.asy.ReplyAsy;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.util.SafeHandler;

/**
 * 页面类，回复界面
 * */
public class ReplyActivity extends Activity{
   private Button bt_reply;
   private MyHandle mHandle;
   private EditText idear,mqq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reply);
		ImageView iv_back=(ImageView) findViewById(R.id.iv_back);
	       iv_back.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					finish();
				}});
	       bt_reply=(Button) findViewById(R.id.bt_reply);
	       bt_reply.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				ReplyAsy();
			}});
	       idear=(EditText) findViewById(R.id.et_reply);
	       mqq=(EditText) findViewById(R.id.et_qq);
	}
	
	/**
	* 意见反馈
	* */
	private void ReplyAsy(){
		// Repeated submits reuse one handler.
		if(mHandle == null) {
			mHandle = new MyHandle(ReplyActivity.this);
		} 
		// Relies on UniqueApplication's user being set, which SettingActivity checks before
		// opening this screen. Empty fields are sent as they are, since nothing here tests them.
		ReplyAsy rpy=new ReplyAsy(ReplyActivity.this,UniqueApplication.mApplication.user.getUserid() ,idear.getText().toString().trim(),mqq.getText().toString().trim() );
        rpy.execute(mHandle);
	}
	@SuppressLint("HandlerLeak")
	public class MyHandle extends SafeHandler {

		public MyHandle(Context context) {
			super(context);
			
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any other what value is ignored.
			switch (msg.what) {
			case BusinessMsg.MSG_GET_REPLY:
				Toast.makeText(ReplyActivity.this, "提交成功", Toast.LENGTH_LONG).show();
				finish();
				break;
			case 101:
				Toast.makeText(ReplyActivity.this, "提交失败", Toast.LENGTH_LONG).show();
				break;
			}
		}
	}
}
