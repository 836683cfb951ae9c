/*
 * Fetches a result by GET from ServerURL.URL_ALIPAY with no query parameters but with headers from
 * HeaderParamsManger. It returns the parsed BaseResponse when its code equals the string 0 and
 * throws CommonException otherwise.
 */
package com.ixdarix.unique.business;

import android.content.Context;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

public class PaySucc {

	private CNetHelper mHttpBase = null ;
	private Context mContext = null ;
	
	public PaySucc(Context context){
		this.mContext = context ;
	}
	
	public BaseResponse getData() throws CNetHelperException, CommonException{
		// The map stays empty. It is built before the network check, so it is discarded when that
		// check throws.
		HashMap<String, String> aParamMap = new HashMap<String, String>() ;
		if(CNetHelper.getNetState(this.mContext) == CNetHelper.NET_NONE){
			throw new CNetHelperException(-1, "网络未连接") ;
		}
		String strResult = null ;
		if(this.mHttpBase == null){
			this.mHttpBase = new CNetHelper() ;
		}
		strResult = this.mHttpBase.doGetData(this.mContext, getAlipayURL(), aParamMap, HeaderParamsManger.getHeaderMap(this.mContext)) ;
		Gson gson = new Gson() ;
		BaseResponse aRespInfo = gson.fromJson(strResult, BaseResponse.class) ;
		// Success here is judged by getCode being "0", not by getResult as in the other calls; any
		// other code, including null, throws.
		if(!"0".equals(aRespInfo.getCode())){
			throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc()) ;
		}
		return aRespInfo ;
  }
	
	  private String getAlipayURL(){
		  return ServerURL.URL_ALIPAY ;
	  }

}
