/*
 * Registers a user from WeChat details. wechat() checks connectivity, creates the network helper
 * on first use, and posts the WeChat identifier, user name, sex and head photo to the user API's
 * WeChat register address. The JSON reply is parsed with Gson into UserResponse; a nonzero result
 * raises CommonException with the server's code and desc, otherwise only the embedded UserInfo is
 * returned.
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

/**
 * 微信注册操作
 * @Title: WechatRegisterUser.java 
 */
public class WechatRegisterUser { 
	
	private static final String TAG = "WechatRegisterUser";
	
	private Context mContext;
	
	/**
	 * Created lazily on the first wechat() call and kept for later calls on this instance.
	 */
	private CNetHelper mHttpBase = null;
	
	/**
	 * @param context
	 */
	public WechatRegisterUser(Context context) {
		mContext = context;
	}
	
	/**
     * 微信注册
     * @param wechat -用户ID
     * @param username -用户名称
	 * @param sex -用户性别
	 * @param headphoto -用户头像
     * @return UserInfo -用户详细信心实体对象
	 * @throws CommonException 
	 * @throws CNetHelperException 
     */
	public UserInfo wechat(String wechat,String username,String sex,String headphoto) throws CNetHelperException, CommonException {

        //网络未连接
        if(CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE)
        {
        	// Code -1 marks the no-network case; no request is sent.
        	throw new CNetHelperException(-1,"网络未连接");
        }
        
        if(mHttpBase == null)
        {
        	mHttpBase = new CNetHelper();
        }

        String strResult =  "";
        // All four values are collected into one fresh map per call and sent in a single post.
        strResult = mHttpBase.doPostData(mContext, getWechatURL(), getParamMap(wechat,username,sex,headphoto), null);
        Log.e(TAG, "微信注册返回结果:" + strResult);
        
        //解析返回字段
        Gson gson = new Gson();
        UserResponse aRespInfo = null;
        aRespInfo = gson.fromJson(strResult, UserResponse.class);
        
        // 0 means the registration succeeded; any other value, e.g. 1, is raised as a
        // CommonException with the reply's code and desc.
        if(aRespInfo.getResult() != 0)
        {
        	throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
        }
        
        // Only the user details are returned; the result code and description are dropped.
        return aRespInfo.getUser();
    }
    
   /**
    * 返回请求地址
    * @return String 后台服务地址
    */
	private String getWechatURL()
	{
		// Resolves to URL + "/user/api/wxRegist.do".
		return ServerURL.URL_BASE + ServerURL.URL_WECHAT_REGISTER;
	}
    
	/**
    * 返回请求参数
    * @param wechat -用户ID
    * @param username -用户名称
	* @param sex -用户性别
	* @param headphoto -用户头像
    * @return HashMap<String, String> 后台请求的参数
    */
	private HashMap<String, String> getParamMap(String wechat,String username,String sex,String headphoto)
	{
		HashMap<String, String> aParamMap = new HashMap<String, String>();
		Log.e(TAG, "微信注册请求:{ wechat:" + wechat + ",username:" + username + " sex:" + sex + "headphoto:" + headphoto + "}");
		// The keys wechat, username, sex and headphoto are the field names the server receives;
		// values are passed on without checks, and HashMap accepts nulls.
		aParamMap.put("wechat", wechat);
		aParamMap.put("username", username);
		aParamMap.put("sex", sex);
		aParamMap.put("headphoto", headphoto);  
		return aParamMap;
   }
    

}
