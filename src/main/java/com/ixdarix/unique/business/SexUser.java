/*
 * Sends a change of a user's sex to the user API and returns the parsed reply. sex() first checks
 * connectivity, creates the network helper on first use, then posts the map from getParamMap to
 * the address from getSexURL. The JSON reply is parsed with Gson into BaseResponse, and any
 * nonzero result is turned into a CommonException, so a returned object always has result 0.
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

/**
 * 用户性别修改操作
 * @Title: SexUser.java 
 */
public class SexUser { 
	
	private static final String TAG = "SexUser";
	
	/**
	 * Used both for the connectivity check and as the context passed to each post.
	 */
	private Context mContext;
	
	/**
	 * Created on the first call to sex() and reused by later calls on the same instance.
	 */
	private CNetHelper mHttpBase = null;
	
	
	/**
	 * @param context
	 */
	public SexUser(Context context) {
		mContext = context;
	}

	/**
     * 修改用户性别
     * @param userid -用户ID
     * @param sex -用户性别
     * @return BaseResponse -返回结果
	 * @throws CommonException 
	 * @throws CNetHelperException 
     */
	public BaseResponse sex(String userid,String sex) throws CNetHelperException, CommonException {

        //网络未连接
        if(CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE)
        {
        	// Code -1 marks the no-network case and is raised before any request is built.
        	throw new CNetHelperException(-1,"网络未连接");
        }
        
        if(mHttpBase == null)
        {
        	mHttpBase = new CNetHelper();
        }

        String strResult =  "";
        // A fresh parameter map is built per call, so values from an earlier call never carry
        // over.
        strResult = mHttpBase.doPostData(mContext, getSexURL(), getParamMap(userid, sex), null);
        Log.e(TAG, "性别返回结果:" + strResult);
        
        //解析返回字段
        Gson gson = new Gson();
        BaseResponse aRespInfo = null;
        aRespInfo = gson.fromJson(strResult, BaseResponse.class);
        
        // 0 means success; any other value, e.g. 1, becomes a CommonException carrying the
        // server's code and desc.
        if(aRespInfo.getResult() != 0)
        {
        	throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
        }
        
        return aRespInfo;
    }
	
	/**
     * 返回性别修改请求地址
     * @return String 后台服务地址
     */
    private String getSexURL()
    {
        // Resolves to URL + "/user/api/updatesex.do".
        return ServerURL.URL_BASE + ServerURL.URL_SEX;
    }
    
    /**
     * 返回请求参数
     * @param userid -用户ID
     * @param sex -用户性别
     * @return HashMap<String, String> 后台请求的参数
     */
    private HashMap<String, String> getParamMap(String userid,String sex)
    {
        HashMap<String, String> aParamMap = new HashMap<String, String>();
        Log.e(TAG, "修改性别请求:{ userid:" + userid + ",sex:" + sex + " }");
        // The keys "userid" and "sex" are the field names the server receives.
        aParamMap.put("userid", userid);
        aParamMap.put("sex", sex);
        return aParamMap;
    }

}
