/*
 * Queries the state of a course for a user in the background. CourseStateUser.getState gets the
 * stored user id and course id, and the BaseResponse is sent under MSG_COURSESTATE through
 * SystemUtil.SendMSG to the first Handler passed to execute.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.CourseStateUser;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class CourseStateAsy extends AsyncTask<Handler, Object, Object> {
	
	private Context mContext;
	private String courseid;
	private String userid;
	/**
	 * The constructor takes the user id before the course id, the same order in which getState
	 * receives them.
	 */
	public CourseStateAsy(Context context,String userid,String courseid){
		super();
		mContext = context;
		this.courseid=courseid;
		this.userid=userid;
	}

	/**
	 * Returns null on every path, so callers read the outcome only from the message on params[0].
	 */
	@Override
	protected Object doInBackground(Handler... params) {
		try {
			CourseStateUser getUser = new CourseStateUser(mContext);
			BaseResponse userInfo = getUser.getState(userid,courseid);
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_COURSESTATE, userInfo);
		} catch (CNetHelperException e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL, e.getMessage());
		} catch (CommonException e) {
			// A CommonException is reported with the bare code 101 and its message, which may be
			// null.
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
