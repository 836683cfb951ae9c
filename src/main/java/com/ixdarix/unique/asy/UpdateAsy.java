/*
 * Asks UpdateUser for a BaseResponse tied to a grade id on a worker thread and sends it to the
 * first Handler under MSG_GET_UPDATE. Failures reach the same Handler with the exception message
 * under MSG_CONNECT_FAIL, the literal 103 or MSG_OTHER_FAIL.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.UpdateUser;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class UpdateAsy extends AsyncTask<Handler, Object, Object> {

    private Context mContext;
    private String gradeid;

    /**
     * The grade argument is stored unchecked and used only as the argument to update.
     */
    public UpdateAsy(Context context, String grade) {
        this.mContext = context;
        this.gradeid = grade;
    }

    protected Object doInBackground(Handler[] params) {
        try {
            UpdateUser getUser = new UpdateUser(mContext);
            BaseResponse baseResponse = getUser.update(gradeid);
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_UPDATE,baseResponse);
        } catch (CNetHelperException netHelperException) {
            netHelperException.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL,netHelperException.getMessage());
        } catch (CommonException commonException) {
            commonException.printStackTrace();
            // 103 is also OnlineAsy's business-error code, so a Handler shared by both cannot tell
            // them apart by code.
            SystemUtil.SendMSG(params[0], 103,commonException.getMessage());
        } catch (Exception exception) {
            exception.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL,exception.getMessage());
        }
        return null;
    }
}
