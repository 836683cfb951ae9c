/*
 * Loads the reviews of one course: getList sends courseid by GET rather than POST to ServerURL.URL
 * plus URL_REVIEW. It parses the reply as BaseReviewInfo and returns it when its result is 0. A
 * missing network throws CNetHelperException -1 first; the helper is made on first use and kept.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.BaseReviewInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

public class ReviewUser {
	
	private CNetHelper mHttpBase = null ;
	private Context mContext = null;
	
	public ReviewUser(Context context){
		this.mContext = context;
	}
	
	public BaseReviewInfo getList(String courseid) throws CNetHelperException, CommonException{
        if(CNetHelper.getNetState(this.mContext) == CNetHelper.NET_NONE){
            throw new CNetHelperException(-1, "网络未连接");
        }
        if(mHttpBase == null){
            mHttpBase = new CNetHelper();
        }
        String strResult = null ;
        strResult = mHttpBase.doGetData(this.mContext,getREVIEWURL(), getParamMap(courseid),null);
        // The raw body is logged as the whole message under the tag ReviewUser:, with no label
        // before it.
        Log.e("ReviewUser:", strResult) ;
        Gson gson = new Gson();
        BaseReviewInfo aRespInfo = gson.fromJson(strResult,BaseReviewInfo.class) ;
        if(aRespInfo.getResult() != 0){
			throw new CommonException(aRespInfo.getCode(),aRespInfo.getDesc());
		}
		return aRespInfo;
	}
	
	private HashMap<String, String> getParamMap(String courseid){
		HashMap<String, String> aParamMap = new HashMap<String, String>() ;
		aParamMap.put("courseid", courseid) ;
		return aParamMap;
	}
	
	private String getREVIEWURL(){
		return ServerURL.URL + ServerURL.URL_REVIEW ;
	}
}
