/*
 * Logs in with a stored qq value on a worker thread via QQLoginUser.qq and forwards the UserInfo
 * under MSG_QQ_LOGIN to the Handler passed to execute. Network errors, business errors and
 * anything else are forwarded under MSG_CONNECT_FAIL, PHONE_PWD_ERROR and MSG_OTHER_FAIL with the
 * exception message.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.QQLoginUser;
import com.ixdarix.unique.entry.UserInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class QQLoginAsy extends AsyncTask<Handler, Object, Object> {

    private Context mContext;
    private String qq;

    public QQLoginAsy(Context context, String qq) {
        this.mContext = context;
        this.qq = qq;
    }

    protected Object doInBackground(Handler[] params) {
        try {
            QQLoginUser getUser = new QQLoginUser(mContext);
            UserInfo userInfo = getUser.qq(qq);
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_QQ_LOGIN,userInfo);
        } catch (CNetHelperException netHelperException) {
            netHelperException.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL,netHelperException.getMessage());
        } catch (CommonException commonException) {
            commonException.printStackTrace();
            // Shares PHONE_PWD_ERROR with LoginAsy, but here the payload is the message String
            // while LoginAsy sends the exception object, so a Handler serving both must check the
            // payload type.
            SystemUtil.SendMSG(params[0], BusinessMsg.PHONE_PWD_ERROR,commonException.getMessage());
        } catch (Exception exception) {
            exception.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL,exception.getMessage());
        }
        return null;
    }
}
