/*
 * Loads the subject list for one grade off the main thread. GVSubjectUser.getList receives the
 * stored grade id, and the BaseGVSubjectInfo is handed to SystemUtil.SendMSG under
 * MSG_GET_GV_SUBJECT with the first Handler passed to execute.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.GVSubjectUser;
import com.ixdarix.unique.entry.BaseGVSubjectInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class GVSubjectAsy extends AsyncTask<Handler, Object, Object> {
	
	private Context mContext;
	
	private String gradeid;
	
	public GVSubjectAsy(Context context,String gradeid) {
		super();
		mContext = context;
		this.gradeid=gradeid;
	}

	/**
	 * Only params[0] is read, and null is returned on every path, so results travel only through
	 * that Handler.
	 */
	@Override
	protected Object doInBackground(Handler... params) {
		try {

			GVSubjectUser subject = new GVSubjectUser(mContext);
			BaseGVSubjectInfo baseSubjectInfo = subject.getList(gradeid);
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_GV_SUBJECT, baseSubjectInfo);
		} catch (CNetHelperException e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL, e.getMessage());
		} catch (CommonException e) {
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
