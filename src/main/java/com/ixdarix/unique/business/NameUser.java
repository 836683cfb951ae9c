/*
 * Sends a user id and a name to the name endpoint in a POST and returns the parsed BaseResponse
 * when its result is 0. Network state is checked before the helper is created. The helper is then
 * kept for later calls on the same instance.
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

public class NameUser{
	
    private static final String TAG = "NameUser" ;
	
	private CNetHelper mHttpBase = null ;
	private Context mContext = null;
	
	public NameUser(Context context){
		this.mContext = context;
	}
	
	public BaseResponse name(String userid, String name) throws CNetHelperException, CommonException{
        if(CNetHelper.getNetState(this.mContext) == CNetHelper.NET_NONE){
            throw new CNetHelperException(-1, "网络未连接");
        }
        if(mHttpBase == null){
            mHttpBase = new CNetHelper();
        }
        String strResult = null ;
        strResult = mHttpBase.doPostData(this.mContext, getNameURL(), getParamMap(userid,name),null);
        Log.e(TAG, "登录返回结果:" + strResult) ;
        Gson gson = new Gson() ;
        BaseResponse aRespInfo = gson.fromJson(strResult, BaseResponse.class) ;
        // A nonzero result becomes a CommonException carrying the server's code and desc. On 0 the
        // whole response object is returned, not a field of it.
        if(aRespInfo.getResult() != 0){
        	throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc()) ;
        }
        return aRespInfo ;
	}
	
	private String getNameURL(){
		// Unlike the login and register URLs, this is a single constant with no URL_BASE prefix.
		return ServerURL.URL_NAME ;
	}
	
	private HashMap<String, String> getParamMap(String userid, String name){
        HashMap<String, String> aParamMap = new HashMap<String, String>() ;
        aParamMap.put("userid", userid) ;
        aParamMap.put("name", name) ;
        return aParamMap ;
	}
}
