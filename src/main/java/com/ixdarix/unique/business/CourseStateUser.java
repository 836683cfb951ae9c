/*
 * Queries a user's status for one course. getState checks connectivity, creates its helper on
 * first use, posts userid and courseid to URL_COURSESTATE and parses the reply into a plain
 * BaseResponse.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

public class CourseStateUser {
    private static final String TAG="CourseStateUser";
    private Context mContext = null;
    private CNetHelper mHttpBase = null;

    public CourseStateUser(Context context) {
        this.mContext = context;
    }

    public BaseResponse getState(String userid,String courseid) throws CNetHelperException, CommonException{
        if(CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE){
            throw new CNetHelperException(-1,"网络未连接");
        }
        if (mHttpBase == null) {
            mHttpBase = new CNetHelper();
        }
        // doPostData gets null as its last argument, so no extra headers are sent, unlike the
        // signature request that passes HeaderParamsManger headers.
        String strResult = mHttpBase.doPostData(mContext, getStateURL(), getParamMap(userid,courseid), null);
        Log.e(TAG, "查询当前用户对当前课程状态返回结果:" + strResult);
        Gson gson = new Gson();
        BaseResponse aRespInfo = gson.fromJson(strResult, BaseResponse.class);
        // A result of 0 returns the parsed response unchanged; anything else throws
        // CommonException built from the reply's code and desc, so callers never receive a failed
        // response object.
        if (aRespInfo.getResult() != 0) {
            throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
        }
        return aRespInfo;
    }
    private String getStateURL()
    {
        return ServerURL.URL_COURSESTATE;
    }
    private HashMap<String, String> getParamMap(String userid, String courseid) {
        HashMap<String, String> aParamMap = new HashMap<String, String>();
        aParamMap.put("userid", userid);
        aParamMap.put("courseid", courseid);
        return aParamMap;
    }

}
