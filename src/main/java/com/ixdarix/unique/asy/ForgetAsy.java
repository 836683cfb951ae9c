/*
 * Passes the stored phone, new password and captcha to ForgetUser.forget and forwards the
 * BaseResponse under MSG_GET_RESETPASSWORD through SystemUtil.SendMSG. Three catch branches map
 * failures to message codes.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.ForgetUser;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

/**
 * Resets the password for a phone number with the verification code the user typed, in the
 * background, and posts the outcome to the Handler passed to execute.
 */
public class ForgetAsy extends AsyncTask<Handler, Object, Object> {
	
	private Context mContext;
	private String mPhone;
	/**
	 * The new password and the captcha stay in these fields for as long as the task object is
	 * alive.
	 */
	private String  mPwd;
	private String mCaptcha;
	
	public ForgetAsy(Context context,String phone,String pwd,String captcha) {
		super();
		mContext = context;
		mPhone = phone;
		mPwd = pwd;
		mCaptcha = captcha;
	}
	
	/**
	 * execute must get at least one Handler, because params[0] is read on every path. The null
	 * return is never meaningful.
	 */
	@Override
	protected Object doInBackground(Handler... params) {
		try {

			ForgetUser getUser = new ForgetUser(mContext);
			BaseResponse baseResponse = getUser.forget(mPhone,mPwd,mCaptcha);
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_RESETPASSWORD, baseResponse);
		} catch (CNetHelperException e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL, e.getMessage());
		} catch (CommonException e) {
			// A CommonException here is sent with code 103, not the 101 that most sibling tasks
			// use, so the Handler for this flow must test for 103.
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], 103, e
					.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL, e
					.getMessage());
		}
		return null;
	}
}
