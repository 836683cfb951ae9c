/*
 * Requests a phone verification code without a business helper class. doInBackground checks
 * connectivity and calls CNetHelper.doGetData with the URL from getURL and the single phone
 * parameter from getParams. It then parses the reply with Gson into a BaseResponse and picks the
 * message for the first Handler from its result field. Network failures map to MSG_CONNECT_FAIL,
 * and every other failure maps to MSG_OTHER_FAIL.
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

/**
 * 获取验证码
 */
public class FetchVerifyCodeAsy extends AsyncTask<Handler, Object, Object> {

	/**
	 * Created on the first run of doInBackground and kept in this field after that.
	 */
	private CNetHelper mHttpBase = null;

	private Context mContext;

	private String mPhone;

	public FetchVerifyCodeAsy(Context context,String phone) {
		mContext = context;
		mPhone = phone;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		
		try {
			// 3: no network connection
			if (CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE) {
				// This is thrown inside the try, so the CNetHelperException catch below sends it
				// to the Handler as MSG_CONNECT_FAIL with this text, and no request is made.
				throw new CNetHelperException(-1, "网络未连接");
			}
			if (mHttpBase == null) {
				mHttpBase = new CNetHelper();
			}
			String strResult = mHttpBase.doGetData(mContext, getURL(),
					getParams(this.mPhone), null);
			// Logs the raw server reply at error level under this tag.
			Log.e("FetchVerifyCodeAsy", "获取验证码返回结果:" + strResult);
			Gson gson = new Gson();
			// If the reply string is null, Gson returns null, and getResult then throws a
			// NullPointerException that the generic catch sends as MSG_OTHER_FAIL. Malformed JSON
			// takes the same path.
			BaseResponse aRespInfo = gson.fromJson(strResult,
					BaseResponse.class);
			int errorCode = aRespInfo.getResult();
			// Any non-zero result posts 20017 with a localized error text. A result of 0 posts
			// 20018 with the response. The code itself goes to the phone only, and the server checks
			// it on register and reset.
			if (errorCode != 0) {
				SystemUtil.SendMSG(params[0], BusinessMsg.MSG_FAILED_FETCH_CODE, mContext.getResources()
						.getString(R.string.error_fetch_verify_code));
				// Returning here keeps the success message from also being sent.
				return null;
			}
			
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_SUCCEED_FETCH_CODE,aRespInfo);
		} catch (CNetHelperException e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL, e
					.getMessage());
		}
		return null;
	}
	
	private String getURL() {
		return ServerURL.URL_BASE + ServerURL.URL_PHONECODE;
	}

	/**
	 * A null phone is stored as a null value, since HashMap accepts null values.
	 */
	private HashMap<String, String> getParams(String phone) {
		HashMap<String, String> aParamMap = new HashMap<String, String>();
		aParamMap.put("phone", phone);
		return aParamMap;
	}

}
