/*
 * Logs a user in by phone and password: login checks connectivity, posts the two fields to the
 * login endpoint, parses the JSON reply with Gson into a UserResponse and returns its user. A
 * nonzero result becomes a CommonException. The CNetHelper is created on first use and kept on the
 * instance, so later calls on the same object reuse it.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.UserInfo;
import com.ixdarix.unique.entry.UserResponse;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

public class LoginUser{
	
	private static final String TAG = "LoginUser" ;
	
	private CNetHelper mHttpBase = null ;
	private Context mContext = null;
	
	public LoginUser(Context context){
		this.mContext = context;
	}
	
	public UserInfo login(String phone, String pwd) throws CNetHelperException, CommonException{
        // Fails with code -1 before any request when the helper reports no network, so no helper
        // is built and nothing is sent.
        if(CNetHelper.getNetState(this.mContext) == CNetHelper.NET_NONE){
            throw new CNetHelperException(-1, "网络未连接");
        }
        if(mHttpBase == null){
            mHttpBase = new CNetHelper();
        }
        String strResult = null ;
        strResult = mHttpBase.doPostData(this.mContext, getLoginURL(), getParamMap(phone,pwd),null);
        Log.e(TAG, "登录返回结果:" + strResult) ;
        Gson gson = new Gson() ;
        UserResponse aRespInfo = gson.fromJson(strResult, UserResponse.class) ;
        // Any result other than 0 counts as failure: the server's code and desc travel in the
        // exception, and getUser is not reached.
        if(aRespInfo.getResult() != 0){
        	throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc()) ;
        }
        return aRespInfo.getUser() ;
	}
	
	private String getLoginURL(){
		return ServerURL.URL_BASE + ServerURL.URL_LOGIN ;
	}
	
	private HashMap<String, String> getParamMap(String phone, String pwd){
        HashMap<String, String> aParamMap = new HashMap<String, String>() ;
        // Only the phone is logged; the password is masked as *** while the real value goes into
        // the map.
        Log.e(TAG, "登录请求:{ phone:" + phone + ",pwd:***}") ;
        aParamMap.put("phone", phone) ;
        aParamMap.put("password", pwd) ;
        return aParamMap ;
	}
}
