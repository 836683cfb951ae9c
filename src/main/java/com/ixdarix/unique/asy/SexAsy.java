/*
 * Updates a user's sex on a worker thread through SexUser.sex and then reports success under
 * MSG_GET_CHANGESEX. Failures are reported under MSG_CONNECT_FAIL, the literal 101 or
 * MSG_OTHER_FAIL with the exception message.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.SexUser;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class SexAsy extends AsyncTask<Handler, Object, Object> {

    private Context mContext;
    private String userid;
    private String sex;

    public SexAsy(Context context, String userid, String sex) {
        this.mContext = context;
        this.userid = userid;
        this.sex = sex;
    }

    protected Object doInBackground(Handler[] params) {
        try {
            SexUser getUser = new SexUser(mContext);
            // Any value sex returns is discarded; reaching the next line without an exception is
            // what counts as success.
            getUser.sex(userid, sex);
            // The success message carries null as its object, so the Handler must not read a
            // payload for this code.
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_CHANGESEX,null);
        } catch (CNetHelperException netHelperException) {
            netHelperException.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL,netHelperException.getMessage());
        } catch (CommonException commonException) {
            commonException.printStackTrace();
            SystemUtil.SendMSG(params[0], 101,commonException.getMessage());
        } catch (Exception exception) {
            exception.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL,exception.getMessage());
        }
        return null;
    }
}
