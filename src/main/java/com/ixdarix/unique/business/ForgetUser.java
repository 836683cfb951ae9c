/*
 * Resets a password: forget sends phone, new password and captcha in one POST to the address made
 * from URL_BASE and URL_FORGET. It parses the JSON into BaseResponse and returns it only when
 * result is 0. Connectivity is checked first and the helper is created on the first call.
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

public class ForgetUser {
    private static final String TAG="ForgetUser";
    private Context mContext = null;
    private CNetHelper mHttpBase = null;

    public ForgetUser(Context context) {
        this.mContext = context;
    }

    public BaseResponse forget(String phone,String password,String captcha) throws CNetHelperException, CommonException{
        if(CNetHelper.getNetState(mContext) == CNetHelper.NET_NONE){
            throw new CNetHelperException(-1,"网络未连接");
        }
        if (mHttpBase == null) {
            mHttpBase = new CNetHelper();
        }
        String strResult = mHttpBase.doPostData(mContext, getForgetURL(), getParamMap(phone,password,captcha), null);
        Log.e(TAG, "忘记密码返回结果:"+strResult);
        Gson gson = new Gson();
        BaseResponse aRespInfo = gson.fromJson(strResult, BaseResponse.class);
        if (aRespInfo.getResult() != 0) {
            throw new CommonException(aRespInfo.getCode(), aRespInfo.getDesc());
        }
        return aRespInfo;

    }

    private HashMap<String, String> getParamMap(String phone, String pwd, String captcha) {
        HashMap<String, String> aParamMap = new HashMap<String, String>();
        // Only the phone number goes to the log; password and captcha are put in the map but never
        // logged.
        Log.e("ForgetUser","忘记密码请求:{ phone:"+phone+" }");
        aParamMap.put("phone" , phone);
        aParamMap.put("password" , pwd);
        aParamMap.put("captcha" , captcha);
        return aParamMap;
    }
    private String getForgetURL()
    {
        // The two constants are joined with no separator, so the full address depends on how each
        // is written.
        return ServerURL.URL_BASE + ServerURL.URL_FORGET;
    }
}
