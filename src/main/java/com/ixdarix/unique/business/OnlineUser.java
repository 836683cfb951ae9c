/*
 * Posts a grade id to the online endpoint and parses the reply with Gson as BaseOnlineInfo. When
 * its result is 0 the object is returned; otherwise online throws CommonException with the
 * server's code and desc. The helper is made lazily after the network check and reused.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.BaseOnlineInfo;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

public class OnlineUser {

	private static final String TAG = "OnlineUser" ;
	
	private CNetHelper mHttpBase = null ;
	private Context mContext = null;
	
	public OnlineUser(Context context){
		this.mContext = context;
	}
	
	public BaseResponse online(String gradeid) throws CNetHelperException, CommonException{
        if(CNetHelper.getNetState(this.mContext) == CNetHelper.NET_NONE){
            throw new CNetHelperException(-1, "网络未连接");
        }
        if(mHttpBase == null){
            mHttpBase = new CNetHelper();
        }
        String strResult = null ;
        strResult = mHttpBase.doPostData(this.mContext, getOnlineURL(), getParamMap(gradeid),null);
        Log.e(TAG, "新课上线返回结果:" + strResult) ;
        Gson gson = new Gson() ;
       // Gson builds the concrete BaseOnlineInfo, which is held as a BaseResponse, so callers that
       // need its own members must cast the returned value back.
       BaseResponse aRespInfo = gson.fromJson(strResult, BaseOnlineInfo.class) ;
        if(aRespInfo.getResult() != 0){
        	throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc()) ;
        }
        return aRespInfo ;
	}
	
	private String getOnlineURL(){
		// Built from ServerURL.URL, not from URL_BASE as the login and register calls are.
		return ServerURL.URL + ServerURL.URL_ONLINE ;
	}
	
	private HashMap<String, String> getParamMap(String gradeid){
		HashMap<String, String> aParamMap = new HashMap<String, String>() ;
		Log.e(TAG, "新课上线请求:{ gradeid:" + gradeid + "}") ;
		aParamMap.put("gradeid", gradeid) ;
		return aParamMap ;
	}
}
