/*
 * Posts a user's comment on a course. getReview sends userid, courseid and the comment text to
 * URL_GOINGREVIEW and parses the JSON into BaseResponse. It returns that response when result is
 * 0, and otherwise throws CommonException.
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

public class GetReviewUser {
    private static final String TAG="GetReviewUser";
    private Context mContext = null;
    private CNetHelper mHttpBase = null;

    public GetReviewUser(Context context){
        this.mContext = context;
    }
    public BaseResponse getReview(String userid, String courseid, String comment) throws CNetHelperException, CommonException{
        // With no connection the call fails at once with CNetHelperException code -1, before the
        // parameter map is built.
        if (CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE) {
            throw new CNetHelperException(-1, "网络未连接");
        }
        if (mHttpBase == null) {
            mHttpBase = new CNetHelper();
        }
        String strResult = mHttpBase.doPostData(mContext, getReviewURL(), getParamMap(userid, courseid, comment), null);
        // The full response body is logged at error level on every call, whatever the result.
        Log.e(TAG, "对课程进行评论返回结果:" + strResult);
        Gson gson = new Gson();
        BaseResponse aRespInfo = gson.fromJson(strResult, BaseResponse.class);
        if (aRespInfo.getResult() != 0) {
            throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
        }
        return aRespInfo;

    }
    private String getReviewURL(){

        return ServerURL.URL_GOINGREVIEW;
    }
    private HashMap<String, String> getParamMap(String userid, String courseid, String comment) {
        HashMap<String, String> aParamMap = new HashMap<String, String>();
        aParamMap.put("userid", userid);
        aParamMap.put("courseid", courseid);
        // HashMap accepts null values, so nothing in this method rejects an empty or null comment.
        aParamMap.put("comment",comment);
        return aParamMap;
    }
}
