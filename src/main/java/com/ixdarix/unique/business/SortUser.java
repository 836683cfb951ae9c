/*
 * Fetches the subject categories for a grade. getList() checks connectivity, creates the network
 * helper on first use, and posts a single "gradeid" field to URL_SORT. The JSON reply is parsed
 * with Gson into BaseSortInfo; a nonzero result raises CommonException with the server's code and
 * desc, so a returned object always has result 0.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.BaseSortInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

/**
 * 分类课程操作
 * @Title: SortUser.java 
 */
public class SortUser { 
		
	
	private Context mContext;
	
	/**
	 * Created on the first getList() call and reused afterwards by this instance.
	 */
	private CNetHelper mHttpBase = null;
	
	/**
	 * @param context
	 */
	public SortUser(Context context) {
		mContext = context;
	}
	
	/**
     * 获取课程分类列表
     * @param gradeid -课程类型
     * @return BaseSortInfo -课程分类结果
	 * @throws CommonException 
	 * @throws CNetHelperException 
     */
	public BaseSortInfo getList(String gradeid) throws CNetHelperException, CommonException {

        //网络未连接
        if(CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE)
        {
        	// Code -1 signals no network; nothing is sent in that case.
        	throw new CNetHelperException(-1,"网络未连接");
        }
        
        if(mHttpBase == null)
        {
        	mHttpBase = new CNetHelper();
        }

        String strResult =  "";
        strResult = mHttpBase.doPostData(mContext, getSORTCOURSE(), getParamMap(gradeid), null);
        Log.e("SortUser", "课程分类返回结果:" + strResult);
        
        //解析返回字段
        Gson gson = new Gson();
        BaseSortInfo aRespInfo = null;
        aRespInfo = gson.fromJson(strResult, BaseSortInfo.class);
        
        // 0 is success; e.g. a result of 2 becomes a CommonException carrying the reply's code and
        // desc.
        if(aRespInfo.getResult() != 0)
        {
        	throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
        }
        
        return aRespInfo;
    }
	
	/**
     * 返回课程分类请求地址
     * @return String 后台服务地址
     */
    private String getSORTCOURSE()
    {
        // URL_SORT already contains the root address, so no prefix is added here; it points to the
        // same path as URL_GVSUBJECT.
        return ServerURL.URL_SORT;
    }
    
    /**
     * 返回分类课程请求参数
     * @param gradeid -课程类型
     * @return HashMap<String, String> 后台请求的参数
     */
    private HashMap<String, String> getParamMap(String gradeid)
    {
        HashMap<String, String> aParamMap = new HashMap<String, String>();
        Log.e("SortUser", "分类课程请求:{ gradeid:" + gradeid + " }");
        // gradeid is sent as given, with no check on its value.
        aParamMap.put("gradeid", gradeid); 
        return aParamMap;
    }

}
