/*
 * Registers a QQ account with a user name, sex and head photo: qq posts the four values to the QQ
 * register endpoint, parses a UserResponse and returns its user when the result is 0. A nonzero
 * result throws CommonException with the server's code and desc. No network throws
 * CNetHelperException -1 before anything is sent.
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

public class QQRegisterUser {
	
    private static final String TAG = "QQRegisterUser" ;
	
	private CNetHelper mHttpBase = null ;
	private Context mContext = null;
	
	public QQRegisterUser(Context context){
		this.mContext = context;
	}
	
	public UserInfo qq(String qq,String username,String sex,String headphoto) throws CNetHelperException, CommonException{
		if(CNetHelper.getNetState(this.mContext) == CNetHelper.NET_NONE){
			throw new CNetHelperException(-1, "网络未连接") ;
		}
		if(mHttpBase == null){
			mHttpBase = new CNetHelper() ;
		}
	    String strResult = null ;
	    strResult = mHttpBase.doPostData(this.mContext, getQQURL(), getParamMap(qq,username,sex,headphoto), null);
         // The log tag is the literal QqRegisterUser, not the TAG field, and it differs from TAG
         // in case.
         Log.e("QqRegisterUser", "QQ注册返回结果:" + strResult) ;
        Gson gson = new Gson() ;
        UserResponse aRespInfo = gson.fromJson(strResult, UserResponse.class) ;
        if(aRespInfo.getResult() != 0){
        	throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc()) ;
        }
        return aRespInfo.getUser() ;
	}
	
    private String getQQURL(){
		  return ServerURL.URL_BASE + ServerURL.URL_QQ_REGISTER ;
	}
	
	private HashMap<String, String> getParamMap(String qq,String username,String sex,String headphoto){
		  HashMap<String, String> aParamMap = new HashMap<String, String>() ;
		  // All four values are logged as given; unlike the phone login and register calls,
		  // nothing is masked.
		  Log.e("QqRegisterUser", "QQ注册请求:{ qq:" + qq + ",username:"+username +" sex:"+ sex+"headphoto:"+headphoto+"}") ;
		  aParamMap.put("qq", qq) ;
		  aParamMap.put("username", username) ;
		  aParamMap.put("sex", sex) ;
		  aParamMap.put("headphoto", headphoto) ;
		  return aParamMap ;
	}

}
