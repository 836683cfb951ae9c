/*
 * Loads a user's collection list filtered by a state value. getList posts userid and state to an
 * address formed from a base URL plus a path, parses the JSON into BaseCollectInfo and returns it
 * when the result is 0.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.BaseCollectInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

public class CollectUser {
    private Context mContext = null;
    private CNetHelper mHttpBase = null;

    public CollectUser(Context context) {
        this.mContext = context;
    }

    public BaseCollectInfo getList(String userid,String state) throws CNetHelperException, CommonException{
        if(CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE){
            throw new CNetHelperException(-1,"网络未连接");
        }
        if (mHttpBase == null) {
            mHttpBase = new CNetHelper();
        }
        String strResult = mHttpBase.doPostData(mContext, getCOLLECTURL(),getParamMap(userid,state), null);
        Log.e("CollectUser", "我的收藏:"+strResult);
        Gson gson = new Gson();
        BaseCollectInfo aRespInfo = gson.fromJson(strResult, BaseCollectInfo.class);
        // Unlike the collection-state check, success here is result 0; any other value is rethrown
        // as CommonException with the server's code and desc.
        if (aRespInfo.getResult() != 0) {
            throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
        }
        return aRespInfo;

    }

    private String getCOLLECTURL() {
        // The two constants are joined directly, with no separator added between them.
        return ServerURL.URL + ServerURL.URL_COLLECT;
    }

    private HashMap<String, String> getParamMap(String userid,String state) {
        HashMap<String, String> aParamMap = new HashMap<String, String>();
        Log.e("CollectUuser","我的收藏列表请求:{ userid:"+userid+",state:"+state+" }");
        aParamMap.put("userid" , userid);
        aParamMap.put("state" , state);
        return aParamMap;
    }
}
