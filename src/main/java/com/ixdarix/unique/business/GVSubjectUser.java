/*
 * Fetches a subject category list for a grade. getList posts gradeid to URL_GVSUBJECT and parses
 * the reply into BaseGVSubjectInfo. It returns that object when result is 0, and otherwise throws
 * CommonException with the server's code and desc.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.BaseGVSubjectInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

public class GVSubjectUser {
    private Context mContext = null;
    private CNetHelper mHttpBase = null;

    public GVSubjectUser(Context context) {
        this.mContext = context;
    }

    public BaseGVSubjectInfo getList(String gradeid) throws CNetHelperException, CommonException{
        // Checked before the helper is built, so an offline call throws CNetHelperException with
        // code -1 without sending anything or allocating a helper.
        if(CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE){
            throw new CNetHelperException(-1,"网络未连接");
        }
        if (mHttpBase == null) {
            mHttpBase = new CNetHelper();
        }
        String strResult = mHttpBase.doPostData(mContext, getGVSUBJECT(),getParamMap(gradeid), null);
        Log.e("GVSubjectUser", "课程分类返回结果:"+strResult);
        Gson gson = new Gson();
        // A fresh Gson is created on each call; nothing is cached between calls.
        BaseGVSubjectInfo aRespInfo = gson.fromJson(strResult, BaseGVSubjectInfo.class);
        if (aRespInfo.getResult() != 0) {
            throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
        }
        return aRespInfo;

    }

    private String getGVSUBJECT() {
        return ServerURL.URL_GVSUBJECT;
    }

    private HashMap<String, String> getParamMap(String gradeid) {
        HashMap<String, String> aParamMap = new HashMap<String, String>();
        // Logged under the tag GVSubject, which differs from the GVSubjectUser tag used for the
        // response log.
        Log.e("GVSubject", "分类课程请求:{ gradeid:"+gradeid+" }");
        aParamMap.put("gradeid" , gradeid);
        return aParamMap;
    }
}
