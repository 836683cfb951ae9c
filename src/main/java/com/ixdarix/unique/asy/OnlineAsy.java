/*
 * Asks OnlineUser for the response tied to a grade id on a worker thread. The BaseResponse is
 * forwarded under MSG_GET_ONLINE to the Handler given to execute. Failures are forwarded too, each
 * with the exception message.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.OnlineUser;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class OnlineAsy extends AsyncTask<Handler, Object, Object> {

    private Context mContext;
    /**
     * Passed unchanged to OnlineUser.online; the constructor does not check it, so a null or empty
     * value reaches that call as is.
     */
    private String gradeid;

    public OnlineAsy(Context context, String grad) {
        this.mContext = context;
        this.gradeid = grad;
    }

    protected Object doInBackground(Handler[] params) {
        try {
            OnlineUser getUser = new OnlineUser(mContext);
            BaseResponse baseResponse = getUser.online(gradeid);
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_ONLINE,baseResponse);
        } catch (CNetHelperException netHelperException) {
            netHelperException.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL,netHelperException.getMessage());
        } catch (CommonException commonException) {
            commonException.printStackTrace();
            // The business-error code is the bare literal 103, the same one UpdateAsy uses, rather
            // than a named BusinessMsg constant.
            SystemUtil.SendMSG(params[0], 103,commonException.getMessage());
        } catch (Exception exception) {
            exception.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL,exception.getMessage());
        }
        return null;
    }
}
