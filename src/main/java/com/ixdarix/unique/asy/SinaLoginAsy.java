/*
 * Logs in with the stored weibo value on a worker thread. SinaLoginUser.sina returns a UserInfo
 * that goes under MSG_SINA_LOGIN to the Handler passed to execute. A CommonException is reported
 * as PHONE_PWD_ERROR with its message, as in QQLoginAsy.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.SinaLoginUser;
import com.ixdarix.unique.entry.UserInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class SinaLoginAsy extends AsyncTask<Handler, Object, Object> {

    private Context mContext;
    private String weibo;

    /**
     * weibo is stored unchecked, so a null value reaches sina as is.
     */
    public SinaLoginAsy(Context context, String weibo) {
        this.mContext = context;
        this.weibo = weibo;
    }

    protected Object doInBackground(Handler[] params) {
        try {
            SinaLoginUser getUser = new SinaLoginUser(mContext);
            UserInfo userInfo = getUser.sina(weibo);
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_SINA_LOGIN,userInfo);
        } catch (CNetHelperException netHelperException) {
            netHelperException.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL,netHelperException.getMessage());
        } catch (CommonException commonException) {
            commonException.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.PHONE_PWD_ERROR,commonException.getMessage());
        } catch (Exception exception) {
            exception.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL,exception.getMessage());
        }
        // The task keeps no result of its own; null is returned because success and failure are
        // both delivered through SendMSG.
        return null;
    }
}
