/*
 * Sends userid, idear and qq through ReplyUser.reply on a worker thread, then forwards the
 * BaseResponse to the first Handler under MSG_GET_REPLY. Failures are forwarded with their message
 * under MSG_CONNECT_FAIL, the literal 101 or MSG_OTHER_FAIL.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.ReplyUser;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class ReplyAsy extends AsyncTask<Handler, Object, Object> {

    private Context mContext;
    private String userid;
    private String idear;
    private String qq;

    public ReplyAsy(Context context, String userid,String idear,String qq) {
        this.mContext = context;
        this.userid = userid;
        this.idear = idear;
        this.qq = qq;
    }

    protected Object doInBackground(Handler[] params) {
        try {
            ReplyUser getUser = new ReplyUser(mContext);
            // The variable is named userInfo but holds the BaseResponse from reply, which is sent
            // on unchanged.
            BaseResponse userInfo = getUser.reply(userid, idear,qq);
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_REPLY,userInfo);
        } catch (CNetHelperException netHelperException) {
            netHelperException.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL,netHelperException.getMessage());
        } catch (CommonException commonException) {
            commonException.printStackTrace();
            // 101 is shared with NameAsy, RecommendAsy and several other tasks, so a Handler
            // serving more than one of them cannot tell from the code alone which task failed.
            SystemUtil.SendMSG(params[0], 101,commonException.getMessage());
        } catch (Exception exception) {
            exception.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL,exception.getMessage());
        }
        return null;
    }
}
