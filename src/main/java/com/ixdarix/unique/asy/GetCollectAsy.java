/*
 * Sends a collect request for one course and user in the background. GetCollectUser.getCollect
 * gets the user id and course id, and the BaseResponse goes out under MSG_GOING_COLLECT via
 * SystemUtil.SendMSG to the first Handler given to execute.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.GetCollectUser;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class GetCollectAsy extends AsyncTask<Handler, Object, Object> {
	
	private Context mContext;

	private String courseid;

	private String userid;

	public GetCollectAsy(Context context,String userid,String courseid) {
		super();
		mContext = context;

		this.courseid=courseid;
		this.userid=userid;
	}

	/**
	 * Returns null on every path, so the Handler in params[0] is the only channel, and execute
	 * must supply at least one.
	 */
	@Override
	protected Object doInBackground(Handler... params) {
		try {
			
			GetCollectUser getUser = new GetCollectUser(mContext);
			BaseResponse userInfo = getUser.getCollect(userid, courseid);
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GOING_COLLECT, userInfo);
		} catch (CNetHelperException e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL, e.getMessage());
		} catch (CommonException e) {
			// Here a CommonException is reported as MSG_CANCEL_COLLECTION with its message, not as
			// a numeric failure code. The Handler must treat that constant as this task's failure.
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CANCEL_COLLECTION, e
					.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL, e
					.getMessage());
		}
		return null;
	}

}
