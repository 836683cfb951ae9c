/*
 * Fetches course updates for a grade. update() checks connectivity, creates the network helper on
 * first use, and posts a single "gradeid" field to the course API's update address. The JSON reply
 * is parsed with Gson as BaseUpdateInfo but returned through the BaseResponse type; a nonzero
 * result raises CommonException with the server's code and desc.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.entry.BaseUpdateInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

/**
 * 课程更新操作
 * @Title: UpdateUser.java 
 */
public class UpdateUser { 
    
	private static final String TAG = "UpdateUser";
	
	private Context mContext;
	
	/**
	 * Created on the first update() call and reused afterwards.
	 */
	private CNetHelper mHttpBase = null;
	
	
	/**
	 * @param context
	 */
	public UpdateUser(Context context) {
		mContext = context;
	}
	
	/**
     * 获取课程更新
     * @param gradeid -用户年级信息
     * @return BaseResponse -课程更新结果
	 * @throws CommonException 
	 * @throws CNetHelperException 
     */
	public BaseResponse update(String gradeid) throws CNetHelperException, CommonException {

        //网络未连接
        if(CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE)
        {
        	// Code -1 marks no network; nothing is sent in that case.
        	throw new CNetHelperException(-1,"网络未连接");
        }
        
        if(mHttpBase == null)
        {
        	mHttpBase = new CNetHelper();
        }

        String strResult =  "";
        strResult = mHttpBase.doPostData(mContext, getUpdateURL(), getParamMap(gradeid), null);
        Log.e(TAG, "课程更新返回结果:" + strResult);
        
        //解析返回字段
        Gson gson = new Gson();
        BaseResponse aRespInfo = null;
        // The reply is parsed as BaseUpdateInfo, which must be a subtype of BaseResponse for this
        // assignment to compile, so callers need a cast to reach its own fields.
        aRespInfo = gson.fromJson(strResult, BaseUpdateInfo.class);
        
        // 0 is success; any other value becomes a CommonException carrying the reply's code and
        // desc.
        if(aRespInfo.getResult() != 0)
        {
        	throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
        }
        
        return aRespInfo;
    }
	
	/**
     * 返回课程更新请求地址
     * @return String 后台服务地址
     */
    private String getUpdateURL()
    {
        // URL_UPDATE is a bare path, so the root is prefixed, giving URL +
        // "/course/api/getupdateCourse.do".
        return ServerURL.URL + ServerURL.URL_UPDATE;
    }
    
    /**
     * 返回课程更新请求参数
     * @param gradeid -用户年级信息
     * @return HashMap<String, String> 后台请求的参数
     */
    private HashMap<String, String> getParamMap(String gradeid)
    {
        HashMap<String, String> aParamMap = new HashMap<String, String>();
        Log.e(TAG, "课程更新请求:{gradeid:"+gradeid+"}");
        // gradeid is sent as given, with no check on its value.
        aParamMap.put("gradeid", gradeid); 
        return aParamMap;
    }

}
