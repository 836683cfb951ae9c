/*
 * Fetches the class-hour list for one id by posting it to a fixed server address and turning the
 * JSON reply into a BaseClassHourInfo. getList checks connectivity first and builds its helper on
 * first use. It then posts the single-entry map from getParamMap to the URL from getHourURL, and
 * throws CommonException unless the reply's result is 0.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.BaseClassHourInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

public class ClassHourUser {
    private Context mContext = null;
    private CNetHelper mHttpBase = null;

    public ClassHourUser(Context context) {
        this.mContext = context;
    }

    public BaseClassHourInfo getList(String courseid) throws CNetHelperException, CommonException{
        // net state 3: no connection
        if(CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE){
            throw new CNetHelperException(-1,"网络未连接");
        }
        // The helper is created lazily and kept, so repeated getList calls on one instance reuse
        // it, and offline calls never create it.
        if (mHttpBase == null) {
            mHttpBase = new CNetHelper();
        }
        String strResult = mHttpBase.doPostData(mContext, getHourURL(),getParamMap(courseid), null);
        Log.e("ClassHourUser", "课时返回结果:"+strResult);
        Gson gson = new Gson();
        BaseClassHourInfo aRespInfo = gson.fromJson(strResult, BaseClassHourInfo.class);
        if (aRespInfo.getResult() != 0) {
            throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
        }
        return aRespInfo;

    }

    private HashMap<String, String> getParamMap(String courseid) {
        HashMap<String, String> aParamMap = new HashMap<String, String>();
        // The argument is sent under the key chapterid, not courseid.
        aParamMap.put("chapterid", courseid);
        return aParamMap;
    }
    private String getHourURL() {
        return ServerURL.URL_HOUR;
    }
}
