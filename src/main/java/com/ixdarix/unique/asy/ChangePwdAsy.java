/*
 * Changes a password off the main thread. The phone number and the old and new passwords are held
 * from construction, and doInBackground passes them to ChangeUser.change. The BaseResponse goes to
 * SystemUtil.SendMSG under MSG_GET_CHANGEPASSWORD with the first Handler given to execute.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.ChangeUser;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class ChangePwdAsy extends AsyncTask<Handler, Object, Object> {

	private Context mContext;
	private String phone;
	/**
	 * Both passwords stay in these fields for as long as the task object is alive.
	 */
	private String oldpwd;
	private String newpwd;
	public ChangePwdAsy(Context context,String phone,String oldpwd,String newpwd) {
		mContext = context;
		this.phone=phone;
		this.oldpwd=oldpwd;
		this.newpwd=newpwd;
	}

	/**
	 * Returns null on every path, so the Handler in params[0] is the only channel for the result
	 * or the failure text; execute needs at least one.
	 */
	@Override
	protected Object doInBackground(Handler... params) {
		try {

			ChangeUser getUser = new ChangeUser(mContext);
			BaseResponse userInfo = getUser.change(phone, oldpwd, newpwd);
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_CHANGEPASSWORD, userInfo);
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
