/*
 * Shows the review list for one course. On creation it inflates a layout and binds its list view
 * to a review adapter. When a course id is known, it starts a background request whose reply
 * arrives on the inner handler. The handler passes a non-empty comment list to the adapter, or
 * shows a network-error toast for any other message.
 */
package com.ixdarix.unique.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixdarix.unique.R;
import com.ixdarix.unique.adapter.ReviewViewAdapter;
import com.ixdarix.unique.asy.ReviewAsy;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.entry.BaseReviewInfo;
import com.ixdarix.unique.entry.ReviewInfo;
import com.ixdarix.unique.util.SafeHandler;

import java.util.List;

/**
 * 类描述： 评测
 *
 */
public class ReviewView extends RelativeLayout {
	LayoutInflater inflater;
	@ViewInject(R.id.noScrolllistview)
	ListView noScrolllistview;
	private Context mContext;
	private MyHandle mHandle;
	private int courseid;
	//适配器
	ReviewViewAdapter reviewViewAdapter;
	List<ReviewInfo> myLists;

	/**
	 * Leaves courseid at 0, so initView only logs and no request is made.
	 */
	public ReviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	public ReviewView(Context context,int courseid) {
		super(context);
		// Both fields must be set before initView, which reads them to build the adapter and to
		// decide whether to request data.
		mContext = context;
		this.courseid=courseid;
		initView(context);
	}

	/**
	 * 初始化
	 */
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.view_review, this);
		// Fills the annotated list field from the inflated layout; this must run before the
		// adapter is set on that field.
		ViewUtils.inject(this, view);
		//适配器
		if(reviewViewAdapter==null){
			reviewViewAdapter=new ReviewViewAdapter(mContext);
		}
		noScrolllistview.setAdapter(reviewViewAdapter);
		if(courseid!=0){
			//请求数据网络请求
			getAsy();
		}else{
			Log.e("review","courseid为空");
		}

	}
	/**
	 * 类描述：网络请求
	 */
	public void getAsy() {
		if (mHandle == null) {
			mHandle = new MyHandle(mContext);
		}
		// The course id is sent as a string, so 12 becomes "12"; one handler instance is reused
		// across calls.
		new ReviewAsy(mContext,courseid+"").execute(mHandle);
	}
	/**
	 * 类描述：评情的数据Handler
	 */

	@SuppressLint("HandlerLeak")
	public class MyHandle extends SafeHandler {

		public MyHandle(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int id = msg.what;
			switch (id) {
			case BusinessMsg.MSG_GET_REVIEW:
				BaseReviewInfo baseReviewInfo=(BaseReviewInfo) msg.obj;
				// Adapter data is replaced only when the reply is non-null and holds at least one
				// comment; an empty reply leaves the current list on screen.
				if(baseReviewInfo!=null&&baseReviewInfo.getComment().size()>0){
					Log.e("sss",baseReviewInfo.getComment().get(0).getCommentID()+"000");
					myLists = baseReviewInfo.getComment();
					if(myLists!=null&&myLists.size()!=0){
						//给主页适配器赋值
						reviewViewAdapter.setListprize(myLists);
					}
				}

				break;

			default:
				Toast.makeText(getContext(), "网络异常 ", Toast.LENGTH_SHORT)
						.show();
				break;
			}

		}
	}
}
