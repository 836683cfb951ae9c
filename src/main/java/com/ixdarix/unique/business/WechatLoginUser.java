/*
 * Logs a user in by a WeChat identifier. wechat() checks connectivity, creates the network helper
 * on first use, posts a single "wechat" field to the user API's WeChat login address, and parses
 * the JSON reply with Gson into UserResponse. A nonzero result raises CommonException with the
 * server's code and desc; otherwise only the embedded UserInfo is returned to the caller.
 */
package com.ixdarix.unique.business;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixdarix.unique.entry.UserInfo;
import com.ixdarix.unique.entry.UserResponse;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelper;
import com.ixdarix.unique.net.CNetHelperException;

import java.util.HashMap;

    /**
     * 微信登录操作
     * @Title: WechatLoginUser.java
     */
    public class WechatLoginUser {

        private static final String TAG = "WechatLoginUser";

        private Context mContext;

        /**
         * Created on the first wechat() call and reused for later logins through this instance.
         */
        private CNetHelper mHttpBase = null;

	/**
	 * @param context
	 */
        public WechatLoginUser(Context context) {
            mContext = context;
        }

    /**
     * 微信登录
     * @param wechat -用户ID
     * @return UserInfo -用户详细信心实体对象
     * @throws CommonException
     * @throws CNetHelperException
     */
        public UserInfo wechat(String wechat) throws CNetHelperException, CommonException {

         //网络未连接
            if(CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE)
            {
                // Code -1 signals no network and is raised before any request is built.
                throw new CNetHelperException(-1,"网络未连接");
            }

            if(mHttpBase == null)
            {
                mHttpBase = new CNetHelper();
            }

            String strResult =  "";
            // The parameter map is rebuilt for every call, so one login never reuses another's
            // identifier.
            strResult = mHttpBase.doPostData(mContext, getWechatURL(), getParamMap(wechat), null);
            Log.e("WechatRegisterUser", "微信登录返回结果:" + strResult);

         //解析返回字段
            Gson gson = new Gson();
            UserResponse aRespInfo = null;
            aRespInfo = gson.fromJson(strResult, UserResponse.class);

            // Any result other than 0 is treated as a failed login and raised with the server's
            // code and desc.
            if(aRespInfo.getResult() != 0)
            {
                throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
            }

            // The result code and description are dropped here; the caller only receives the user
            // details.
            return aRespInfo.getUser();
        }

    /**
     * 返回请求地址
     * @return String 后台服务地址
     */
        private String getWechatURL()
        {
            // Resolves to URL + "/user/api/wxLogin.do".
            return ServerURL.URL_BASE + ServerURL.URL_WECHAT_LOGIN;
        }

    /**
     * 返回请求参数
     * @param wechat -用户ID
     * @return HashMap<String, String> 后台请求的参数
     */
        private HashMap<String, String> getParamMap(String wechat)
        {
            HashMap<String, String> aParamMap = new HashMap<String, String>();
            Log.e("WechatLoginUser", "微信登录请求:{ wechat:" + wechat + "}");
            // The identifier is sent under the key "wechat", the only field in this request.
            aParamMap.put("wechat", wechat);
            return aParamMap;
        }
    }
