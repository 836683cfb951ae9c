/*
 * Loads a list for a user id and a state on a worker thread. StudyUser.getList(userid, state)
 * returns a BaseStudyInfo that goes under MSG_GET_STUDY to the Handler passed to execute. Network
 * errors, business errors and other exceptions are each sent to the same Handler with their
 * message.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.StudyUser;
import com.ixdarix.unique.entry.BaseStudyInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class StudyAsy extends AsyncTask<Handler, Object, Object> {

    private Context mContext;
    private String userid;
    /**
     * Passed to getList untouched as its second argument; the task does not check what values it
     * may take.
     */
    private String state;

    public StudyAsy(Context context, String userid,String state) {
        this.mContext = context;
        this.userid = userid;
        this.state=state;
    }

    protected Object doInBackground(Handler[] params) {
        try {
            StudyUser studyUser = new StudyUser(mContext);
            BaseStudyInfo baseStudyInfo = studyUser.getList(userid,state);
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_STUDY,baseStudyInfo);
        } catch (CNetHelperException netHelperException) {
            netHelperException.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL,netHelperException.getMessage());
        } catch (CommonException commonException) {
            commonException.printStackTrace();
            // The business-error code is the literal 101, as in NameAsy, SortAsy and several other
            // tasks here.
            SystemUtil.SendMSG(params[0], 101,commonException.getMessage());
        } catch (Exception exception) {
            exception.printStackTrace();
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL,exception.getMessage());
        }
        return null;
    }
}
