/*
 * Registers an account from a qq value with user name, sex and head photo on a worker thread
 * through QQRegisterUser.qq, then forwards the resulting UserInfo under MSG_QQ_REGISTER. A
 * CommonException is forwarded under MSG_REGISTER_ED, the code RegisterAsy and SinaRegisterAsy
 * also use, and the other failures under the shared connect and other codes.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.QQRegisterUser;
import com.ixdarix.unique.entry.UserInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class QQRegisterAsy extends AsyncTask<Handler, Object, Object> {

    private Context mContext;
    private String qq;
    private String username;
    private String sex;
    private String headphoto;

    /**
     * The four strings are stored as given and passed to qq in the same order, so swapping
     * arguments here changes what QQRegisterUser receives.
     */
    public QQRegisterAsy(Context context, String qq, String username,String sex,String headphoto) {
        this.mContext = context;
        this.qq = qq;
        this.username = username;
        this.sex=sex;
        this.headphoto=headphoto;
    }

    protected Object doInBackground(Handler[] params) {
        try {
            QQRegisterUser getUser = new QQRegisterUser(mContext);
            UserInfo userInfo = getUser.qq(qq, username,sex,headphoto);
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_QQ_REGISTER,userInfo);
        } catch (CNetHelperException netHelperException) {
            netHelperException.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL,netHelperException.getMessage());
        } catch (CommonException commonException) {
            commonException.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_REGISTER_ED,commonException.getMessage());
        } catch (Exception exception) {
            exception.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL,exception.getMessage());
        }
        return null;
    }
}
