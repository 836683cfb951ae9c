/*
 * Logs a user in with phone and password on an AsyncTask worker thread. doInBackground builds a
 * LoginUser from the stored Context, calls login, and hands the UserInfo to SystemUtil.SendMSG
 * under MSG_GET_LOGIN_DETAIL. Each kind of failure is handed over under its own code instead, and
 * the Handler is the only way the caller learns the outcome.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.LoginUser;
import com.ixdarix.unique.entry.UserInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class LoginAsy extends AsyncTask<Handler, Object, Object> {

    private Context mContext;
    private String mPhone;
    private String mPwd;

    public LoginAsy(Context context, String phone, String pwd) {
        this.mContext = context;
        this.mPhone = phone;
        this.mPwd = pwd;
    }

    /**
     * Only params[0] is read, so execute must be given at least one Handler; any extra Handlers
     * are ignored.
     */
    protected Object doInBackground(Handler[] params) {
        try {
            LoginUser getUser = new LoginUser(mContext);
         UserInfo userInfo = getUser.login(mPhone, mPwd);
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_LOGIN_DETAIL,userInfo);
        } catch (CNetHelperException netHelperException) {
            netHelperException.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL,netHelperException.getMessage());
        } catch (CommonException commonException) {
            commonException.printStackTrace();
            // This branch passes the CommonException object itself, not its message as the other
            // branches do, so the receiver must expect an exception here.
            SystemUtil.SendMSG(params[0], BusinessMsg.PHONE_PWD_ERROR,commonException);
        } catch (Exception exception) {
            exception.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL,exception.getMessage());
        }
        return null;
    }
}
