/*
 * Asks the server whether a user has collected a course. getList posts userid and courseid to a
 * fixed URL, parses the JSON into BaseCollectInfo, and returns it only for the one expected result
 * code.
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

public class CollectStateUser {
    private Context mContext = null;
    private CNetHelper mHttpBase = null;

    public CollectStateUser(Context context) {
        this.mContext = context;
    }

    public BaseCollectInfo getList(String userid, String courseid) throws CNetHelperException, CommonException{
        // With no network this throws CNetHelperException with code -1 before any helper or
        // request exists.
        if(CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE){
            throw new CNetHelperException(-1,"网络未连接");
        }
        if (mHttpBase == null) {
            mHttpBase = new CNetHelper();
        }
        String strResult = mHttpBase.doPostData(mContext, getCOLLECTSTATEURL(),getParamMap(userid,courseid), null);
        Log.e("CollectStateUser", "查询是否收藏课程返回结果:" + strResult);
        Gson gson = new Gson();
        BaseCollectInfo aRespInfo = gson.fromJson(strResult, BaseCollectInfo.class);
        // this endpoint reports its expected answer with result 108
        if (108 != aRespInfo.getResult()) {
            throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
        }
        return aRespInfo;

    }

    private HashMap<String, String> getParamMap(String userid, String courseid) {
        HashMap<String, String> aParamMap = new HashMap<String, String>();
        // The request log line is written on every call, before the map is filled.
        Log.e("CollectStateUser","查询是否收藏课程请求:{ userid:"+userid+",courseid:"+courseid+" }");
        aParamMap.put("userid" , userid);
        aParamMap.put("courseid" , courseid);
        return aParamMap;
    }
    private String getCOLLECTSTATEURL() {
        return ServerURL.URL_COLLECTSTATE;
    }
}
