/*
 * Logs in with a WeChat identifier on a background thread through WechatLoginUser. The resulting
 * UserInfo is posted to the Handler given as the first execute argument. Each failure kind maps to
 * its own message code, and the task always returns null.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.WechatLoginUser;
import com.ixdarix.unique.entry.UserInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class WechatLoginAsy extends AsyncTask<Handler, Object, Object> {

    private String wechat;

    private Context mContext = null;

    public WechatLoginAsy(Context context, String wechat) {
        mContext = context;
        this.wechat = wechat;
    }

    @Override
    protected Object doInBackground(Handler... params) {

        try {
            WechatLoginUser getUser = new WechatLoginUser(mContext);
            UserInfo aRespInfo = getUser.wechat(wechat);
            // Success is sent as MSG_WECHAT_LOGIN with the UserInfo object as payload.
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_WECHAT_LOGIN,
                    aRespInfo);
        } catch (CNetHelperException e) {
            e.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL,
                    e.getMessage());
        } catch (CommonException e) {
            e.printStackTrace();
            SystemUtil
                    .SendMSG(params[0], BusinessMsg.PHONE_PWD_ERROR, e
                            .getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL, e
                    .getMessage());
        }

        return null;
    }
}
