/*
 * Fetches payment data through PaySucc on a worker thread and passes the BaseResponse to the first
 * Handler under the literal code 100043. getData is called with no arguments, so the Context is
 * the task's only input.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.PaySucc;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class PaySuccAsy extends AsyncTask<Handler, Object, Object> {

    private Context mContext;


    public PaySuccAsy(Context context) {
        this.mContext = context;
    }

    protected Object doInBackground(Handler[] params) {
        try {
            PaySucc paySucc = new PaySucc(mContext);
            BaseResponse br = paySucc.getData();
            // The success code is a bare number, not a BusinessMsg constant, so a receiving
            // Handler must compare against 100043 directly.
            SystemUtil.SendMSG(params[0], 100043,br);
        } catch (CNetHelperException netHelperException) {
            netHelperException.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL,netHelperException.getMessage());
        } catch (CommonException commonException) {
            // A CommonException only prints its stack trace; no message is sent, so the Handler
            // hears nothing in this case.
            commonException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL,exception.getMessage());
        }
        return null;
    }
}
