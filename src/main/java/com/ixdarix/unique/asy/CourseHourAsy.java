/*
 * Fetches the class-hour list of one chapter off the main thread. ClassHourUser.getList receives
 * the stored chapter id, and the BaseClassHourInfo is handed to SystemUtil.SendMSG under
 * MSG_GET_HOURLIST with the first Handler given to execute.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.ClassHourUser;
import com.ixdarix.unique.entry.BaseClassHourInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class CourseHourAsy extends AsyncTask<Handler, Object, Object> {
	
	private Context mContext;
	private String chapterid;
	
	public CourseHourAsy(Context context,String chapterid) {
		super();
		mContext = context;
		this.chapterid=chapterid;
	}
	
	/**
	 * execute needs at least one Handler, because params[0] is read on every path. The null return
	 * carries nothing.
	 */
	@Override
	protected Object doInBackground(Handler... params) {
		try {

			ClassHourUser classHourUser = new ClassHourUser(mContext);
			BaseClassHourInfo baseClassHour = classHourUser.getList(chapterid);
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_HOURLIST, baseClassHour);
		} catch (CNetHelperException e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL, e.getMessage());
		} catch (CommonException e) {
			// CommonException failures go out as code 101, network failures as MSG_CONNECT_FAIL,
			// and any other exception as MSG_OTHER_FAIL.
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
