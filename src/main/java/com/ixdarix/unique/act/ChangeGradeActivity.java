/*
 * Lets the user pick one of three grades and save it. Each choice button sets grade (1, 2 or 3)
 * and gradeName, highlights itself and resets the other two; the confirm button sends the user id
 * and grade to ChangeGradeAsy. On the success message MyHandle copies the grade into the shared
 * user object and into the "config" preferences under "gradeid", then closes the screen.
 */
package com.ixdarix.unique.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixdarix.unique.R;
import com.ixdarix.unique.UniqueApplication;
import com.ixdarix.unique.asy.ChangeGradeAsy;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.util.SafeHandler;

public class ChangeGradeActivity extends Activity {

	private Button btn_yes;

	private Button btn_cz;

	private Button btn_gz;

	private Button btn_yy;

	/**
	 * Declared as Handler but only ever a MyHandle, created on the first confirm.
	 */
	private Handler mHandle;

	/**
	 * Stays 0 until a choice button is pressed, which ChangeGradeAsy() uses to detect that nothing
	 * was picked.
	 */
	private int grade;

	/**
	 * Display name for the chosen grade, written to the shared user after a successful save.
	 */
	private String gradeName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_changegrade);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_yes = (Button) findViewById(R.id.btn_yes);
		// 初中
		btn_cz = (Button) findViewById(R.id.btn_cz);
		// 高中
		btn_gz = (Button) findViewById(R.id.btn_gz);
		// 英语考级
		btn_yy = (Button) findViewById(R.id.btn_yy);

		btn_cz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				grade = 1;
				gradeName = "初中";
				// btn_password2 marks the selected button and grade_selector restores the others,
				// so only one appears chosen at a time.
				btn_cz.setBackgroundResource(R.drawable.btn_password2);
				btn_gz.setBackgroundResource(R.drawable.grade_selector);
				btn_yy.setBackgroundResource(R.drawable.grade_selector);
			}
		});

		btn_gz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gradeName = "高中";
				grade = 2;
				btn_cz.setBackgroundResource(R.drawable.grade_selector);
				btn_gz.setBackgroundResource(R.drawable.btn_password2);
				btn_yy.setBackgroundResource(R.drawable.grade_selector);
			}
		});
		btn_yy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				grade = 3;
				gradeName = "英语考级";
				btn_cz.setBackgroundResource(R.drawable.grade_selector);
				btn_gz.setBackgroundResource(R.drawable.grade_selector);
				btn_yy.setBackgroundResource(R.drawable.btn_password2);
			}
		});
		btn_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChangeGradeAsy();
			}
		});

	}

	private void ChangeGradeAsy() {
		if (mHandle == null) {
			mHandle = new MyHandle(this);
		}
		// Stops before any request when no grade is chosen; the handler above is still created in
		// that case.
		if (grade == 0) {
			Toast.makeText(this, "请选择年级", Toast.LENGTH_SHORT).show();
			return;
		}
		// Both ids are sent as strings by concatenating with an empty string, e.g. grade 2 becomes
		// "2".
		new ChangeGradeAsy(this, UniqueApplication.mApplication.user.getUserid()
				+ "", grade + "").execute(mHandle);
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
			case 101:
				Toast.makeText(ChangeGradeActivity.this, "修改失败", Toast.LENGTH_LONG)
						.show();
				break;
			case BusinessMsg.MSG_GET_CHANGEGRADE:
				Toast.makeText(ChangeGradeActivity.this, "修改成功", Toast.LENGTH_LONG)
						.show();
				// grade and gradeName are read when the reply arrives, so a choice changed while
				// the request is pending is the one stored.
				UniqueApplication.mApplication.user.setPhraseid(grade + "");
				UniqueApplication.mApplication.user.setPhrasename(gradeName);
				SharedPreferences sp = getContext().getSharedPreferences(
						"config", MODE_PRIVATE);
				// commit() writes the value synchronously, before finish() closes the screen.
				sp.edit().putString("gradeid", grade + "").commit();
				finish();
				break;
			}
		}
	}

}
