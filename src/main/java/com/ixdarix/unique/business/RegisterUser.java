/*
 * Registers a phone account: register posts phone, password and captcha to URL_BASE plus
 * URL_REGISTER and parses the reply as BaseResponse. It returns the response when its result is 0,
 * otherwise throws CommonException with the server's code and desc. Without a network it throws
 * CNetHelperException with code -1 before creating the helper, which is otherwise made once and
 * kept.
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

public class RegisterUser{
	
    private static final String TAG = "RegisterUser" ;
	
	private CNetHelper mHttpBase = null ;
	private Context mContext = null;
	
	public RegisterUser(Context context){
		this.mContext = context;
	}
	
	public BaseResponse register(String phone, String pwd, String captcha) throws CNetHelperException, CommonException{
        if(CNetHelper.getNetState(this.mContext) == CNetHelper.NET_NONE){
            throw new CNetHelperException(-1, "网络未连接");
        }
        if(mHttpBase == null){
            mHttpBase = new CNetHelper();
        }
        String strResult = null ;
        strResult = mHttpBase.doPostData(this.mContext, getRegisterURL(), getParamMap(phone,pwd,captcha),null);
        Log.e(TAG, "注册返回结果:" + strResult) ;
        Gson gson = new Gson() ;
        BaseResponse aRespInfo = gson.fromJson(strResult, BaseResponse.class) ;
        if(aRespInfo.getResult() != 0){
        	throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc()) ;
        }
        return aRespInfo ;
	}
	
	private String getRegisterURL(){
		return ServerURL.URL_BASE + ServerURL.URL_REGISTER ;
	}
	
	private HashMap<String, String> getParamMap(String phone, String pwd, String captcha){
        HashMap<String, String> aParamMap = new HashMap<String, String>() ;
        // The password is masked in the log and the captcha is left out, while both go into the
        // map under password and captcha.
        Log.e(TAG, "注册请求:{ phone:" + phone + ",pwd:*** }") ;
        aParamMap.put("phone", phone) ;
        aParamMap.put("password", pwd) ;
        aParamMap.put("captcha", captcha) ;
        return aParamMap ;
	}
}
