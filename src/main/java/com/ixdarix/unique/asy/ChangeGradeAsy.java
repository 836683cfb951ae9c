/*
 * Changes a user's grade in the background. The constructor keeps the user id and grade, and
 * doInBackground passes both to ChangeGradeUser.changegrade. The BaseResponse then goes to
 * SystemUtil.SendMSG under MSG_GET_CHANGEGRADE with the first Handler from execute.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.ChangeGradeUser;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class ChangeGradeAsy extends AsyncTask<Handler, Object, Object> {

	private Context mContext;
	private String userid;
	private String grade;
	public ChangeGradeAsy(Context context,String userid,String grade) {
		super();
		mContext = context;
		this.userid=userid;
		this.grade=grade;
	}

	/**
	 * Only params[0] is used, and the null return carries nothing, so the result or the failure
	 * text arrives only through that Handler.
	 */
	@Override
	protected Object doInBackground(Handler... params) {
		try {

			ChangeGradeUser getUser = new ChangeGradeUser(mContext);
			BaseResponse userInfo = getUser.changegrade(userid,grade);
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_CHANGEGRADE, userInfo);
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
