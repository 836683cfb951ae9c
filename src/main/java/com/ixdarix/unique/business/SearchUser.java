/*
 * Sends a search by name within a grade: search posts name and gradeid to ServerURL.URL plus
 * URL_FUZZYSEARCH, parses a BaseSearchInfo and returns it when its result is 0. Otherwise it
 * throws CommonException with the server's code and desc. With no network it throws
 * CNetHelperException -1 before the lazily made helper is touched.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.BaseSearchInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

public class SearchUser {

	private CNetHelper mHttpBase = null ;
	private Context mContext = null;
	
	public SearchUser(Context context){
		this.mContext = context;
	}
	
	public BaseSearchInfo search(String name, String gradeid) throws CNetHelperException, CommonException {
		 if(CNetHelper.getNetState(this.mContext) == CNetHelper.NET_NONE){
	            throw new CNetHelperException(-1, "网络未连接");
	        }
	        if(mHttpBase == null){
	            mHttpBase = new CNetHelper();
	        }
	        String strResult = null ;
	        strResult = mHttpBase.doPostData(this.mContext, getSearchUrl(), getParamMap(name,gradeid),null);
	        Log.e("SearchUser" ,"搜索返回结果:" + strResult) ;
	        Gson gson = new Gson() ;
	        BaseSearchInfo aRespInfo = gson.fromJson(strResult, BaseSearchInfo.class) ;
	        if(aRespInfo.getResult() != 0){
	        	throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc()) ;
	        }
	        return aRespInfo ;
	}
	
	private String getSearchUrl(){
		return ServerURL.URL + ServerURL.URL_FUZZYSEARCH;
	}
	
	private HashMap<String, String> getParamMap(String name,String gradeid){
       HashMap<String, String> aParamMap = new HashMap<String, String>() ;
       // Both values are logged before they go into the map; the order of the put calls has no
       // effect on a HashMap.
       Log.e("SearchUser"  , "搜索请求:{ name:" + name + ",gradeid:" + gradeid + " }") ;
       
       aParamMap.put("gradeid", gradeid) ;
       aParamMap.put("name", name) ;
       return aParamMap ;
	}
}
