/*
 * Checks in the background whether a phone number is already taken. It sends a GET with the phone
 * to URL_BASE plus URL_EXIST and parses the reply into BaseResponse. The outcome reaches the
 * caller only as a message to the Handler given to execute; the task's own result is always null.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.R;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.ServerURL;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

import java.util.HashMap;

public class VerifyUserNameAsy extends AsyncTask<Handler, Object, Object>{

	private Context mContext = null;

	private String mPhone;

	public VerifyUserNameAsy(Context context,String phone) {
		mContext = context;
		mPhone = phone;
	}

    private CNetHelper mHttpBase = null;

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			// Stops before any request when there is no connection. The CNetHelperException is
			// caught below and sent as MSG_CONNECT_FAIL with its text.
			if (CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE)
				throw new CNetHelperException(-1,
						"网络未连接");

			// Built on first use. An AsyncTask can be executed only once, so each instance builds
			// at most one helper.
			if (mHttpBase == null)
				mHttpBase = new CNetHelper();

			// Passes null for headers, so none of the common headers are added.
			String strResult = mHttpBase.doGetData(mContext, getURL(),
					getParams(mPhone), null);
			Log.e("VerifyUserNameAsy","验证手机号返回结果:"+strResult);
			Gson gson = new Gson();

			BaseResponse aRespInfo = (BaseResponse) gson.fromJson(
					strResult, BaseResponse.class);
			int errorCode = aRespInfo.getResult();
			// Any nonzero result counts as "exists" and sends I_LOGINNAME_EXIST with a localized
			// text. Zero sends MSG_USER_NAME_CAN_USE with no payload.
			if(errorCode!=0){
				SystemUtil.SendMSG(params[0], BusinessMsg.I_LOGINNAME_EXIST,mContext.getResources().getString(R.string.error_phone_is_exist));
				return null;
			} else{
				SystemUtil.SendMSG(params[0], BusinessMsg.MSG_USER_NAME_CAN_USE,null);
				return null;
			}
		} catch (CNetHelperException e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL,
					e.getMessage());
		}
		return null;
	}

	private String getURL() {

		String aUrl = ServerURL.URL_BASE + ServerURL.URL_EXIST;

		return aUrl;
	}

	private HashMap<String, String> getParams(String phone) {

		HashMap<String, String> aParamMap = new HashMap<String, String>();

		aParamMap.put("phone", phone);
		
		return aParamMap;
	}

}
