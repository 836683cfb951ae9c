/*
 * Updates a user's grade by POSTing the user id and grade and parsing the reply as BaseResponse.
 * With no network it throws CNetHelperException before any request. If the result is nonzero it
 * throws CommonException carrying the server's code and description, so a returned response always
 * has result 0.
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

public class ChangeGradeUser {

	private static final String TAG = "ChangeGradeUser";

	private CNetHelper mHttpBase = null;

	private Context mContext = null;

	public ChangeGradeUser(Context context) {
		this.mContext = context;
	}

	public BaseResponse changegrade(String userid, String grade)
			throws CNetHelperException, CommonException {

		if (CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE)
			throw new CNetHelperException(-1, "网络未连接");

		// Created on the first call and reused by later calls on the same instance.
		if (mHttpBase == null)
			mHttpBase = new CNetHelper();

		String strResult = mHttpBase.doPostData(mContext, getCHANGEGRADEURL(),
				getParamMap(userid, grade), null);
		Log.e("ChangeGradeUser", "修改年级返回结果:" + strResult);
		Gson gson = new Gson();

		BaseResponse aRespInfo = (BaseResponse) gson.fromJson(strResult,
				BaseResponse.class);

		// Any nonzero value counts as failure. The code and description from the reply become the
		// exception's contents.
		if (aRespInfo.getResult() != 0) {
			throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
		}

		return aRespInfo;
	}

	private String getCHANGEGRADEURL() {

		// Built as URL_BASE plus a path, whereas ChangeUser and ChapterUser each use a single
		// constant.
		String aUrl = ServerURL.URL_BASE + ServerURL.URL_CHANGEGRADE;

		return aUrl;
	}

	private HashMap<String, String> getParamMap(String userid, String grade) {

		HashMap<String, String> aParamMap = new HashMap<String, String>();

		Log.e(TAG, "修改年级请求:" + "{ userid:" + userid + ",grade:" + grade + " }");

		// Both values are stored as given. Only the user id and grade, under these two keys, are
		// sent.
		aParamMap.put("userid", userid);
		aParamMap.put("grade", grade);

		return aParamMap;
	}
}
