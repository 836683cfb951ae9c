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
 * 新浪注册操作
 * @Title: SinaRegisterUser.java 
 */
public class SinaRegisterUser { 
	
	private static final String TAG = "SinaRegisterUser";
	
	private Context mContext;
	
	private CNetHelper mHttpBase = null;
	
	/**
	 * @param context
	 */
	public SinaRegisterUser(Context context) {
		mContext = context;
	}
	
	/**
     * 新浪注册
     * @param weibo -用户ID
     * @param username -用户名称
	 * @param sex -用户性别
	 * @param headphoto -用户头像
     * @return UserInfo -用户详细信心实体对象
	 * @throws CommonException 
	 * @throws CNetHelperException 
     */
	public UserInfo sina(String weibo,String username,String sex,String headphoto) throws CNetHelperException, CommonException {

        //网络未连接
        if(CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE)
        {
        	throw new CNetHelperException(-1,"网络未连接");
        }
        
        if(mHttpBase == null)
        {
        	mHttpBase = new CNetHelper();
        }

        String strResult =  "";
        strResult = mHttpBase.doPostData(mContext, getSinaURL(), getParamMap(weibo,username,sex,headphoto), null);
        Log.e(TAG, "新浪注册返回结果:" + strResult);
        
        //解析返回字段
        Gson gson = new Gson();
        UserResponse aRespInfo = null;
        aRespInfo = gson.fromJson(strResult, UserResponse.class);
        
        if(aRespInfo.getResult() != 0)
        {
        	throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
        }
        
        return aRespInfo.getUser();
    }
    
   /**
    * 返回请求地址
    * @return String 后台服务地址
    */
	private String getSinaURL()
	{
		return ServerURL.URL_BASE + ServerURL.URL_SINA_REGISTER;
	}
    
	/**
    * 返回请求参数
    * @param weibo -用户ID
    * @param username -用户名称
	* @param sex -用户性别
	* @param headphoto -用户头像
    * @return HashMap<String, String> 后台请求的参数
    */
	private HashMap<String, String> getParamMap(String weibo,String username,String sex,String headphoto)
	{
		HashMap<String, String> aParamMap = new HashMap<String, String>();
		Log.e(TAG, "新浪注册请求:{ weibo:" + weibo + ",username:" + username + " sex:" + sex + "headphoto:" + headphoto + "}");
		aParamMap.put("weibo", weibo);
		aParamMap.put("username", username);
		aParamMap.put("sex", sex);
		aParamMap.put("headphoto", headphoto);  
		return aParamMap;
   }
    

}
