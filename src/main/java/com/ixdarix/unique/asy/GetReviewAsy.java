/*
 * Posts a user's comment on a course off the main thread. GetReviewUser.getReview receives the
 * user id, course id and comment text, and the BaseResponse is sent under MSG_GOING_REVIEW through
 * SystemUtil.SendMSG to the first Handler passed to execute.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.GetReviewUser;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class GetReviewAsy extends AsyncTask<Handler, Object, Object> {

	private Context mContext;

	private String courseid;

	private String comment;

	private String userid;
	
	/**
	 * The constructor takes the user id first, but stores the course id and comment before it; the
	 * storage order has no effect.
	 */
	public GetReviewAsy(Context context,String userid,String courseid,String comment) {
		super();
		mContext = context;

		this.courseid=courseid;
		this.comment=comment;
		this.userid=userid;
	}

	/**
	 * execute needs at least one Handler, because params[0] is read on every path. The null return
	 * carries nothing.
	 */
	@Override
	protected Object doInBackground(Handler... params) {
		try {

			GetReviewUser getUser = new GetReviewUser(mContext);
			BaseResponse userInfo = getUser.getReview(userid, courseid, comment);
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GOING_REVIEW, userInfo);
		} catch (CNetHelperException e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL, e.getMessage());
		} catch (CommonException e) {
			// A CommonException goes out as code 101. Network failures use MSG_CONNECT_FAIL, and
			// everything else uses MSG_OTHER_FAIL.
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], 101, e
					.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL, e
					.getMessage());
		}
		return null;
	}

}
