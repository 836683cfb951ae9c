/*
 * Fetches the recommendation list for a grade: getList posts gradeid to ServerURL.URL plus
 * URL_RECOMMEND, parses the reply as BaseRecommendInfo and returns the whole object when its
 * result is 0. The network check comes first. The helper is then made once and reused by later
 * calls.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.BaseRecommendInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

public class RecommendUser {
	
	private CNetHelper mHttpBase = null ;
	private Context mContext = null;
	
	public RecommendUser(Context context){
		this.mContext = context;
	}
	
	public BaseRecommendInfo getList(String gradeid) throws CNetHelperException, CommonException{
        if(CNetHelper.getNetState(this.mContext) == CNetHelper.NET_NONE){
            throw new CNetHelperException(-1, "网络未连接");
        }
        if(mHttpBase == null){
            mHttpBase = new CNetHelper();
        }
        String strResult = null ;
        // No header map is passed, unlike the GET in PaySucc, which sends headers from
        // HeaderParamsManger.
        strResult = mHttpBase.doPostData(this.mContext,getRecommendURL(), getParamMap(gradeid),null);
        Log.e("RecommendUser" , "精彩推荐返回结果:" +strResult);
        Gson gson = new Gson();
        BaseRecommendInfo aRespInfo = gson.fromJson(strResult,BaseRecommendInfo.class) ;
        // Any nonzero result throws CommonException with the server's code and desc, so a returned
        // object always has result 0.
        if(aRespInfo.getResult() != 0){
			throw new CommonException(aRespInfo.getCode(),aRespInfo.getDesc());
		}
		return aRespInfo;
    }
	
    private String getRecommendURL(){
		return ServerURL.URL + ServerURL.URL_RECOMMEND ;
	}
	
	private HashMap<String, String> getParamMap(String gradeid){
		HashMap<String, String> aParamMap = new HashMap<String, String>() ;
		Log.e("RecommendUser",   "精彩推荐请求:{ gradeid:" + gradeid + "}") ;
		aParamMap.put("gradeid", gradeid) ;
		return aParamMap;
	}

}
