/*
 * Loads a subject list for a grade and subject pair off the main thread. LVSubjectUser.getList
 * receives the grade id and subject id, and the BaseLVSubjectInfo is sent under MSG_GET_LV_SUBJECT
 * through SystemUtil.SendMSG to the first Handler passed to execute.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.LVSubjectUser;
import com.ixdarix.unique.entry.BaseLVSubjectInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class LVSubjectAsy extends AsyncTask<Handler, Object, Object> {
	
	private Context mContext;
	
	private String gradeid;
	
	private String subjectid;
	
	public LVSubjectAsy(Context context,String gradeid,String subjectid) {
		super();
		mContext = context;
		this.gradeid=gradeid;
		this.subjectid=subjectid;
	}

	/**
	 * execute must get at least one Handler, because params[0] is read on every path. The return
	 * value is always null.
	 */
	@Override
	protected Object doInBackground(Handler... params) {
		try {

			LVSubjectUser subject = new LVSubjectUser(mContext);
			BaseLVSubjectInfo baseLVSubjectInfo = subject.getList(gradeid, subjectid);
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_LV_SUBJECT, baseLVSubjectInfo);
		} catch (CNetHelperException e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL, e.getMessage());
		} catch (CommonException e) {
			// CommonException failures go out as code 101, network failures as MSG_CONNECT_FAIL,
			// and anything else as MSG_OTHER_FAIL.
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
