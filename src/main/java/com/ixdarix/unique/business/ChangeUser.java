/*
 * Changes a password by POSTing the phone number with the old and new passwords to URL_CHANGE. The
 * reply is parsed as BaseResponse. With no network it throws CNetHelperException before sending,
 * and a nonzero result throws CommonException with the server's code and description.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

public class ChangeUser {

	private static final String TAG = "ChangeUser";

	private CNetHelper mHttpBase = null;

	private Context mContext = null;

	public ChangeUser(Context context) {
		this.mContext = context;
	}

	public BaseResponse change(String phone, String oldpwd, String newpwd)
			throws CNetHelperException, CommonException {

		if (CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE)
			throw new CNetHelperException(-1,
					"网络未连接");

		// Created on the first call and reused by later calls on the same instance.
		if (mHttpBase == null)
			mHttpBase = new CNetHelper();

		String strResult = mHttpBase.doPostData(mContext, getChangeURL(),
				getParamMap(phone, oldpwd, newpwd), null);
		Log.e("ChangeUser", "修改密码返回结果:" + strResult);
		Gson gson = new Gson();

		BaseResponse aRespInfo = (BaseResponse) gson.fromJson(
				strResult, BaseResponse.class);

		// Zero is the only success value. Any other value, even with an empty description, raises
		// CommonException.
		if (aRespInfo.getResult() != 0) {
			throw new CommonException(aRespInfo.getCode(),
					aRespInfo.getDesc());
		}

		return aRespInfo;
	}

	private String getChangeURL() {

		String aUrl = ServerURL.URL_CHANGE;

		return aUrl;
	}

	private HashMap<String, String> getParamMap(String phone, String oldpwd,
			String newpwd) {

		HashMap<String, String> aParamMap = new HashMap<String, String>();

		// The log shows both passwords as ***, so only the phone number appears in clear. Any new
		// secret field should be masked the same way.
		Log.e(TAG, "修改密码请求:" + "{ phone:" + phone + ",oldpassword :"
				+ "***" + ", newpassword:" + "***" + " }");

		// The keys differ from the parameter names: oldpwd is sent as oldpassword and newpwd as
		// newpassword.
		aParamMap.put("phone", phone);
		aParamMap.put("oldpassword", oldpwd);
		aParamMap.put("newpassword", newpwd);

		return aParamMap;
	}
}
