/*
 * Runs phone registration off the main thread. The constructor keeps phone, password and captcha,
 * and doInBackground hands all three to RegisterUser.register and passes the returned BaseResponse
 * to SystemUtil.SendMSG with the first Handler. Failures map to MSG_CONNECT_FAIL, MSG_REGISTER_ED
 * or MSG_OTHER_FAIL, each carrying the exception message.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.RegisterUser;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

/**
 * Registers phone and pwd with the verification code the user typed, in the background. The
 * BaseResponse is posted under 100008 and every failure is posted too, so the Handler is the only
 * result channel.
 */
public class RegisterAsy extends AsyncTask<Handler, Object, Object> {

    /**
     * Held for the whole life of the task object, so a Context passed here stays referenced at
     * least until doInBackground finishes.
     */
    private Context mContext;
    private String mPhone;
    private String mPwd;
    private String mCaptcha;

    public RegisterAsy(Context context, String phone, String pwd, String captcha) {
        this.mContext = context;
        this.mPhone = phone;
        this.mPwd = pwd;
        this.mCaptcha = captcha;
    }

    protected Object doInBackground(Handler[] params) {
        try {
            RegisterUser getUser = new RegisterUser(mContext);
            BaseResponse userInfo = getUser.register(mPhone, mPwd, mCaptcha);
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_REGISTER_DETAIL,userInfo);
        } catch (CNetHelperException netHelperException) {
            netHelperException.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL,netHelperException.getMessage());
        } catch (CommonException commonException) {
            commonException.printStackTrace();
            // A business error from register is reported under MSG_REGISTER_ED with only the
            // message text, not the exception object.
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_REGISTER_ED,commonException.getMessage());
        } catch (Exception exception) {
            exception.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL,exception.getMessage());
        }
        return null;
    }
}
