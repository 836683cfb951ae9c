/*
 * Registers a WeChat user on a background thread through WechatRegisterUser, passing the name, sex
 * and photo fields. The returned UserInfo is posted to the Handler given to execute. Network
 * errors, business errors and all other exceptions each get a distinct message code carrying the
 * exception text. The task always returns null.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.WechatRegisterUser;
import com.ixdarix.unique.entry.UserInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class WechatRegisterAsy extends AsyncTask<Handler, Object, Object> {

    /**
     * Passed unchanged to WechatRegisterUser.wechat in this order: wechat, username, sex,
     * headphoto.
     */
    private String wechat, username, sex, headphoto;

    private Context mContext = null;

    public WechatRegisterAsy(Context context, String wechat,
                             String username, String sex, String headphoto) {
        mContext = context;
        this.wechat = wechat;
        this.username = username;
        this.sex = sex;
        this.headphoto = headphoto;
    }

    @Override
    protected Object doInBackground(Handler... params) {

        // execute must be given at least one Handler. With none, params[0] throws, and the catch
        // blocks read params[0] again, so the task fails with no message.
        try {
            WechatRegisterUser getUser = new WechatRegisterUser(mContext);
            UserInfo aRespInfo = getUser.wechat(wechat, username, sex,
                    headphoto);
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_WECHAT_REGISTER,
                    aRespInfo);
        } catch (CNetHelperException e) {
            e.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL,
                    e.getMessage());
        } catch (CommonException e) {
            e.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_REGISTER_ED, e
                    .getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL, e
                    .getMessage());
        }

        return null;
    }
}
