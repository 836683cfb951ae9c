/*
 * Fetches the list for one course id on a worker thread. ReviewUser.getList returns a
 * BaseReviewInfo that is passed with MSG_GET_REVIEW to the Handler given to execute. A network
 * failure, a CommonException and any other Exception are each reported through the same Handler
 * with the exception message.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.ReviewUser;
import com.ixdarix.unique.entry.BaseReviewInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class ReviewAsy extends AsyncTask<Handler, Object, Object> {

    private Context mContext;
    private String courseid;

    public ReviewAsy(Context context, String courseid) {
        this.mContext = context;
        this.courseid = courseid;
    }

    protected Object doInBackground(Handler[] params) {
        try {
            ReviewUser reviewUser = new ReviewUser(mContext);
            BaseReviewInfo baseReviewInfo = reviewUser.getList(courseid);
            // SendMSG sits inside the try, so an exception thrown while sending the result falls
            // into the catches below and is reported as a failure too.
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_REVIEW,baseReviewInfo);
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
