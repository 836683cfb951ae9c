/*
 * Fetches course listings for a grade and subject pair. getList posts gradeid and subjectid to
 * URL_LVSUBJECT and parses the JSON into BaseLVSubjectInfo. It returns that object when result is
 * 0, and otherwise throws CommonException with the server's code and desc.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.BaseLVSubjectInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

public class LVSubjectUser {
    private Context mContext = null;
    private CNetHelper mHttpBase = null;

    public LVSubjectUser(Context context) {
        this.mContext = context;
    }

    public BaseLVSubjectInfo getList(String gradeid,String subjectid) throws CNetHelperException, CommonException{
        // Offline, the call throws CNetHelperException with code -1 before building the helper or
        // the parameters.
        if(CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE){
            throw new CNetHelperException(-1,"网络未连接");
        }
        if (mHttpBase == null) {
            mHttpBase = new CNetHelper();
        }
        String strResult = mHttpBase.doPostData(mContext, getLVSUBJECT(),getParamMap(gradeid,subjectid), null);
        Log.e("LVSubjectUser", "课程分类返回结果:"+strResult);
        Gson gson = new Gson();
        BaseLVSubjectInfo aRespInfo = gson.fromJson(strResult, BaseLVSubjectInfo.class);
        if (aRespInfo.getResult() != 0) {
            throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
        }
        return aRespInfo;

    }

    private String getLVSUBJECT() {
        return ServerURL.URL_LVSUBJECT;
    }

    private HashMap<String, String> getParamMap(String gradeid,String subjectid) {
        HashMap<String, String> aParamMap = new HashMap<String, String>();
        // Both ids are logged in separate brace groups before being put in the map.
        Log.e("LVSubjectUser", "课程分类请求:{ gradeid:"+gradeid+"}+{ subjectid:"+subjectid+ "}");
        aParamMap.put("gradeid" , gradeid);
        // Both keys are always sent; HashMap keeps null values, so a missing subjectid is not
        // dropped here.
        aParamMap.put("subjectid",subjectid);
        return aParamMap;
    }
}
