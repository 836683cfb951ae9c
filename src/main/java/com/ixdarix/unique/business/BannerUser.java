/*
 * Fetches the banner list by POSTing an empty parameter map to URL_BANNER and parsing the reply
 * into BaseBannerInfo. With no network it throws CNetHelperException before sending. A nonzero
 * result throws CommonException with the server's code and description.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.BaseBannerInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

public class BannerUser {

	private static final String TAG = "BannerUser";

	private CNetHelper mHttpBase = null;

	private Context mContext = null;

	public BannerUser(Context context) {
		this.mContext = context;
	}

	public BaseBannerInfo banner() throws CNetHelperException,
			CommonException {

		if (CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE)
			throw new CNetHelperException(-1, "网络未连接");

		if (mHttpBase == null)
			mHttpBase = new CNetHelper();

		// No header map is passed, unlike AddOrder, which sends the common headers.
		String strResult = mHttpBase.doPostData(mContext, getBANNERURL(),
				getParamMap(), null);
		Log.e("ChangeGradeUser", "修改轮播图返回结果:" + strResult);
		Gson gson = new Gson();

		BaseBannerInfo aRespInfo = (BaseBannerInfo) gson.fromJson(strResult,
				BaseBannerInfo.class);


		if (aRespInfo.getResult() != 0) {
			throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
		}

		return aRespInfo;
	}

	private String getBANNERURL() {

		String aUrl = ServerURL.URL_BANNER;

		return aUrl;
	}

	/**
	 * Always returns an empty map, so the request carries no parameters.
	 */
	private HashMap<String, String> getParamMap() {

		HashMap<String, String> aParamMap = new HashMap<String, String>();

		Log.e(TAG, "修改轮播图请求:" + "jihikkkplppkkkk");

		return aParamMap;
	}
}
