/*
 * Asks for the collect state of one course for one user in the background.
 * CollectStateUser.getList gets the user id and course id, and its BaseCollectInfo goes out under
 * MSG_COLLECT_STATE via SystemUtil.SendMSG to the first Handler passed to execute.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.CollectStateUser;
import com.ixdarix.unique.entry.BaseCollectInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class CollectStateAsy extends AsyncTask<Handler, Object, Object> {

	private Context mContext;
	private String userid;
	private String courseid;
	public CollectStateAsy(Context context,String userid,String courseid) {
		mContext = context;
		this.userid=userid;
		this.courseid=courseid;
	}

	/**
	 * Only params[0] is read, and null is always returned, so the Handler is the only path for
	 * results.
	 */
	@Override
	protected Object doInBackground(Handler... params) {
		try {

			CollectStateUser collectStateUser=new CollectStateUser(mContext);
			BaseCollectInfo  baseCollectInfo=collectStateUser.getList(userid, courseid);
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_COLLECT_STATE, baseCollectInfo);
		} catch (CNetHelperException e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL, e.getMessage());
		} catch (CommonException e) {
			// Most sibling tasks send a CommonException as the bare code 101, but this one sends
			// it as MSG_COLLECT_FAIL_FAIL. The receiving Handler must test for that constant.
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_COLLECT_FAIL_FAIL, e
					.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL, e
					.getMessage());
		}
		return null;
	}
}
