/*
 * Shows the user's collected items in a list backed by CollectViewAdapter, which is created and
 * attached in onCreate. getAsy() starts CollectAsy for the current user id with "0" as its second
 * argument, and MyHandle hands the returned course list to the adapter or shows a network toast
 * for any other message.
 */
package com.ixdarix.unique.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixdarix.unique.R;
import com.ixdarix.unique.UniqueApplication;
import com.ixdarix.unique.adapter.CollectViewAdapter;
import com.ixdarix.unique.asy.CollectAsy;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.entry.BaseCollectInfo;
import com.ixdarix.unique.entry.CollectInfo;
import com.ixdarix.unique.util.SafeHandler;

import java.util.List;

public class CollectionActivity extends Activity {

	/**
	 * Last course list received; it is kept when a reply carries a null body, so the adapter is
	 * then refilled with the previous list, which is null before any success.
	 */
	List<CollectInfo> course;

	/** 标记 **/
	private TextView btnCancle = null;
	/** 全选按钮 **/
	private Button btnSelectAll = null;

	/** 显示内容的listview **/
	private ListView lvListView = null;
	/** 删除按钮 **/
	private Button btnDelete = null;
	/** listview 的适配器 **/
	private CollectViewAdapter collectViewAdapter = null;
	LayoutInflater inflater;

	@ViewInject(R.id.noScrolllistview)
	ListView noScrolllistview;

	private Context mContext;

	private MyHandle mHandle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit);
		lvListView = (ListView) findViewById(R.id.lvListView);
		// The adapter is attached empty; its contents arrive later through setListprize in the
		// handler.
		collectViewAdapter = new CollectViewAdapter(this);
		lvListView.setAdapter(collectViewAdapter);

	}

	public void getAsy() {
		if (mHandle == null) {
			mHandle = new MyHandle(mContext);
		}
		new CollectAsy(mContext, UniqueApplication.mApplication.user.getUserid()+"", "0").execute(mHandle);
	}
	

	@SuppressLint("HandlerLeak")
	private class MyHandle extends SafeHandler {

		public MyHandle(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case BusinessMsg.MSG_GET_COLLECT: {
				// msg.obj is expected to be a BaseCollectInfo for this message; a null object
				// leaves course unchanged.
				BaseCollectInfo baseCollectInfo = (BaseCollectInfo) msg.obj;
				if (baseCollectInfo != null) {
					course = baseCollectInfo.getCourse();
				}
				collectViewAdapter.setListprize(course);
			}
				break;

			// Every what value other than MSG_GET_COLLECT is reported as a network problem.
			default:
				Toast.makeText(getContext(), "网络异常 ", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
