/*
 * Loads a recommendation list for a grade id on a worker thread: RecommendUser.getList returns a
 * BaseRecommendInfo, which goes to the first Handler under MSG_GET_RecommCourse. Failures go to
 * the same Handler with the exception message, under MSG_CONNECT_FAIL, the literal 101 or
 * MSG_OTHER_FAIL.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.RecommendUser;
import com.ixdarix.unique.entry.BaseRecommendInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class RecommendAsy extends AsyncTask<Handler, Object, Object> {

    private Context mContext;
    private String gradeid;

    public RecommendAsy(Context context, String grad) {
        this.mContext = context;
        this.gradeid = grad;
    }

    /**
     * Each run builds a fresh RecommendUser, so nothing is kept between runs; an AsyncTask
     * instance itself can be executed only once, so a repeat load needs a new RecommendAsy.
     */
    protected Object doInBackground(Handler[] params) {
        try {
            RecommendUser recommend = new RecommendUser(mContext);
            BaseRecommendInfo baseRecommendInfo = recommend.getList(gradeid);
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_RecommCourse,baseRecommendInfo);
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
