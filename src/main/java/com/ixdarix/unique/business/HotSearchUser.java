/*
 * Fetches hot search terms for a grade. hotsearch posts gradeid to the address built from URL and
 * URL_HOTSEARCH, parses the JSON into BaseHotSearchInfo and returns it when result is 0.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.BaseHotSearchInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

public class HotSearchUser {
    private Context mContext = null;
    private CNetHelper mHttpBase = null;

    public HotSearchUser(Context context) {
        this.mContext = context;
    }

    public BaseHotSearchInfo hotsearch(String gradeid) throws CNetHelperException, CommonException{
        if(CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE){
            throw new CNetHelperException(-1,"网络未连接");
        }
        // The helper is built once, on the first online call, and reused after that.
        if (mHttpBase == null) {
            mHttpBase = new CNetHelper();
        }
        // The post carries no extra headers, since the last argument is null.
        String strResult = mHttpBase.doPostData(mContext, getHotSearchUrl(),getParamMap(gradeid), null);
        Log.e("HotSearchUser", "热搜返回结果:"+strResult);
        Gson gson = new Gson();
        BaseHotSearchInfo aRespInfo = gson.fromJson(strResult, BaseHotSearchInfo.class);
        // Any other result throws CommonException with the server's code and desc, so a returned
        // object always had result 0.
        if (aRespInfo.getResult() != 0) {
            throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
        }
        return aRespInfo;

    }
    private HashMap<String, String> getParamMap(String gradeid) {
        HashMap<String, String> aParamMap = new HashMap<String, String>();
        Log.e("HotSearchUser", "热搜请求:{ gradeid:"+gradeid+" }");
        aParamMap.put("gradeid", gradeid);
        return aParamMap;
    }
    private String getHotSearchUrl() {
        // The two constants are concatenated with nothing in between.
        return ServerURL.URL + ServerURL.URL_HOTSEARCH;
    }
}
