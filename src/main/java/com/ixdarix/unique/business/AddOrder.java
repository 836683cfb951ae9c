/*
 * Creates an order by sending a GET with the user, course, price and payment state. The request
 * carries the common headers from HeaderParamsManger, and the reply is parsed into ResponseOrede.
 * With no network it throws CNetHelperException before any request. A nonzero result throws
 * CommonException with the server's code and description, so a returned response always has result
 * 0.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.ResponseOrede;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

public class AddOrder {

	private CNetHelper mHttpBase = null;

	private Context mContext = null;

	public AddOrder(Context context) {
		this.mContext = context;
	}

	public ResponseOrede getData(String userid, String courseid,
			String price,String paymentstate) throws CNetHelperException, CommonException {

		HashMap<String, String> aParamMap = new HashMap<String, String>();

		// These arguments are Strings, so String.valueOf resolves to its Object overload. A null
		// argument is therefore sent as the text "null" rather than being left out.
		aParamMap.put("userid", String.valueOf(userid));
		aParamMap.put("courseid", String.valueOf(courseid));
		aParamMap.put("price", String.valueOf(price));
		aParamMap.put("paymentstate", String.valueOf(paymentstate));

		if (CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE)
			throw new CNetHelperException(-1, "网络未连接");

		// Created on the first call and reused by later calls on the same instance.
		if (mHttpBase == null)
			mHttpBase = new CNetHelper();
		String strResult = mHttpBase.doGetData(mContext, getAddOrderURL(),
				aParamMap, HeaderParamsManger.getHeaderMap(mContext));
		Log.e("AddOrder", strResult);
		Gson gson = new Gson();

		ResponseOrede aRespInfo = (ResponseOrede) gson.fromJson(
				strResult, ResponseOrede.class);

		if (aRespInfo.getResult() != 0) {
			throw new CommonException(aRespInfo.getCode(),
					aRespInfo.getDesc());
		}

		return aRespInfo;
	}

	private String getAddOrderURL() {

		String aUrl = ServerURL.URL_ADDORDER;

		return aUrl;
	}
}
