/*
 * Loads the chapter list of one course by POSTing its course id to URL_CHAPTER and parsing the
 * reply into BaseChapterInfo. With no network it throws CNetHelperException before any request. A
 * nonzero result throws CommonException with the server's code and description, so callers only
 * receive replies whose result is 0.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.BaseChapterInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

public class ChapterUser {

	private CNetHelper mHttpBase = null;

	private Context mContext = null;

	public ChapterUser(Context context) {
		this.mContext = context;
	}

	public BaseChapterInfo getList(String courseid)
			throws CNetHelperException, CommonException {

		if (CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE)
			throw new CNetHelperException(-1, "网络未连接");

		// Created on the first call and reused by later calls on the same instance.
		if (mHttpBase == null)
			mHttpBase = new CNetHelper();

		String strResult = mHttpBase.doPostData(mContext, getChapterURL(),
				getParamMap(courseid), null);
		Log.e("ChapterUser", "章节返回结果:" + strResult);
		Gson gson = new Gson();

		BaseChapterInfo aRespInfo = (BaseChapterInfo) gson.fromJson(strResult,
				BaseChapterInfo.class);

		if (aRespInfo.getResult() != 0) {
			throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
		}

		return aRespInfo;
	}

	private HashMap<String, String> getParamMap(String courseid) {

		HashMap<String, String> aParamMap = new HashMap<String, String>();

		// The course id is the only parameter. A null id is stored as a null map value, and how it
		// is sent is left to CNetHelper.
		aParamMap.put("courseid", courseid);

		return aParamMap;
	}

	private String getChapterURL() {

		String aUrl = ServerURL.URL_CHAPTER;

		return aUrl;
	}
}
