/*
 * Registers an account from a weibo value plus user name, sex and head photo on a worker thread
 * using SinaRegisterUser.sina, and forwards the UserInfo under MSG_SINA_REGISTER. It follows
 * QQRegisterAsy step for step, differing in the business class, the id field and the success code.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.SinaRegisterUser;
import com.ixdarix.unique.entry.UserInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class SinaRegisterAsy extends AsyncTask<Handler, Object, Object> {

    private Context mContext;
    private String weibo;
    private String username;
    private String sex;
    private String headphoto;

    /**
     * Arguments are stored as given and passed to sina in the same order: weibo, username, sex,
     * headphoto.
     */
    public SinaRegisterAsy(Context context, String weibo, String username,String sex,String headphoto) {
        this.mContext = context;
        this.weibo = weibo;
        this.username = username;
        this.sex=sex;
        this.headphoto=headphoto;
    }

    protected Object doInBackground(Handler[] params) {
        try {
            SinaRegisterUser getUser = new SinaRegisterUser(mContext);
            UserInfo userInfo = getUser.sina(weibo, username,sex,headphoto);
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_SINA_REGISTER,userInfo);
        } catch (CNetHelperException netHelperException) {
            netHelperException.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL,netHelperException.getMessage());
        } catch (CommonException commonException) {
            commonException.printStackTrace();
            // MSG_REGISTER_ED here carries only the message text, matching the other register
            // tasks.
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_REGISTER_ED,commonException.getMessage());
        } catch (Exception exception) {
            exception.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL,exception.getMessage());
        }
        return null;
    }
}
