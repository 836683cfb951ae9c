/*
 * Fetches a user's course list filtered by a study state. getList() checks connectivity, creates
 * the network helper on first use, and posts "userid" and "state" to the favorite API's
 * getMyCourse address. The JSON reply is parsed with Gson into BaseStudyInfo; a nonzero result
 * raises CommonException with the server's code and desc, otherwise the whole parsed object is
 * returned.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.BaseStudyInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

/**
 * 正在学习业务操作
 * @Title: StudyUser.java 
 */
public class StudyUser { 
	
	private Context mContext;
	
	/**
	 * Created lazily by getList() and kept for later calls on this instance.
	 */
	private CNetHelper mHttpBase = null;
	
	public StudyUser(Context context)
	{
		mContext = context;
	}
	
	/**
     * 获取正在学习课程列表
     * @param userid -用户id
     * @param state -学习状态
     * @return BaseStudyInfo -课程列表结果
	 * @throws CommonException 
	 * @throws CNetHelperException 
     */
	public BaseStudyInfo getList(String userid,String state) throws CNetHelperException, CommonException {

        //网络未连接
        if(CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE)
        {
        	// Code -1 marks the no-network case, raised before any request is built.
        	throw new CNetHelperException(-1,"网络未连接");
        }
        
        if(mHttpBase == null)
        {
        	mHttpBase = new CNetHelper();
        }

        String strResult =  "";
        strResult = mHttpBase.doPostData(mContext, getCOLLECTURL(), getParamMap(userid,state), null);
        Log.e("StudyUser", "正在学习:" + strResult);
        
        //解析返回字段
        Gson gson = new Gson();
        BaseStudyInfo aRespInfo = null;
        aRespInfo = gson.fromJson(strResult, BaseStudyInfo.class);
        
        // Only a result of 0 reaches the caller; any other value is raised with the reply's code
        // and desc.
        if(aRespInfo.getResult() != 0)
        {
        	throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
        }
        
        return aRespInfo;
    }
	
	/**
     * 返回正在学习课程列表请求地址
     * @return String 后台服务地址
     */
    private String getCOLLECTURL()
    {
        // URL_COLLECT is a bare path, so the root must be prefixed here, giving URL +
        // "/favorite/api/getMyCourse.do".
        return ServerURL.URL + ServerURL.URL_COLLECT;
    }
    
    /**
     * 返回正在学习课程列表请求参数
     * @param userid -用户ID
     * @param state -学习状态
     * @return HashMap<String, String> 后台请求的参数
     */
    private HashMap<String, String> getParamMap(String userid,String state)
    {
        HashMap<String, String> aParamMap = new HashMap<String, String>();
        Log.e("StudyUser", "正在学习列表请求:{ userid:" + userid + ",state:" + state + " }");
        aParamMap.put("userid", userid);
        // The state is forwarded as a string without any check on which values are allowed.
        aParamMap.put("state", state);
        return aParamMap;
    }

}
