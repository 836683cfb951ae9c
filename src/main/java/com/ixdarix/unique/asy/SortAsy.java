/*
 * Loads a list for a grade id on a worker thread. SortUser.getList returns a BaseSortInfo, which
 * is passed with MSG_GET_SORTCOURSE to the first Handler. The structure matches RecommendAsy,
 * including the literal 101 for a CommonException.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.SortUser;
import com.ixdarix.unique.entry.BaseSortInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class SortAsy extends AsyncTask<Handler, Object, Object> {

    private Context mContext;
    private String gradeid;

    /**
     * The parameter grad is stored as gradeid and used once, as the only argument to getList.
     */
    public SortAsy(Context context, String grad) {
        this.mContext = context;
        this.gradeid = grad;
    }

    /**
     * Nothing is published through onProgressUpdate and null is returned, so the Handler message
     * is the only output.
     */
    protected Object doInBackground(Handler[] params) {
        try {
            SortUser sort = new SortUser(mContext);
            BaseSortInfo baseSortInfo = sort.getList(gradeid);
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_SORTCOURSE,baseSortInfo);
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
