/*
 * Sends a name change for userid through NameUser on a background thread. The BaseResponse goes to
 * SystemUtil.SendMSG with the first Handler under MSG_GET_CHANGENAME. Network, business and other
 * failures each go out under a different code, carrying the exception's message.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.NameUser;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class NameAsy extends AsyncTask<Handler, Object, Object> {

    private Context mContext;
    private String userid;
    private String name;

    public NameAsy(Context context, String userid, String name) {
        this.mContext = context;
        this.userid = userid;
        this.name = name;
    }

    protected Object doInBackground(Handler[] params) {
        try {
            NameUser getUser = new NameUser(mContext);
            BaseResponse userInfo = getUser.name(userid, name);
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_CHANGENAME,userInfo);
        } catch (CNetHelperException netHelperException) {
            netHelperException.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL,netHelperException.getMessage());
        } catch (CommonException commonException) {
            commonException.printStackTrace();
            // The bare literal 101 is used here instead of a BusinessMsg constant, so a receiving
            // Handler must match on this number.
            SystemUtil.SendMSG(params[0], 101,commonException.getMessage());
        } catch (Exception exception) {
            exception.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL,exception.getMessage());
        }
        // No onPostExecute is defined, so this null is discarded and the Handler message is the
        // whole result.
        return null;
    }
}
