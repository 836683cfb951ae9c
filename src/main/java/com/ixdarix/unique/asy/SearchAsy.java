/*
 * Runs a search by name within a grade id on a worker thread through SearchUser.search and passes
 * the BaseSearchInfo to the first Handler under MSG_FUZZY_SEARCH. Errors reach the same Handler as
 * messages under MSG_CONNECT_FAIL, 101 or MSG_OTHER_FAIL.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.SearchUser;
import com.ixdarix.unique.entry.BaseSearchInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class SearchAsy extends AsyncTask<Handler, Object, Object> {

    private Context mContext;
    private String name;
    private String gradeid;

    /**
     * The third argument is named grade but stored as gradeid; name and grade are passed to search
     * in that order.
     */
    public SearchAsy(Context context, String name,String grade) {
        this.mContext = context;
        this.name = name;
        this.gradeid = grade;
    }

    /**
     * Only params[0] is used, so execute must receive at least one Handler; any extra Handlers are
     * ignored.
     */
    protected Object doInBackground(Handler[] params) {
        try {
            SearchUser getUser = new SearchUser(mContext);
            BaseSearchInfo baseSearchResultInfo = getUser.search(name, gradeid);
            SystemUtil.SendMSG(params[0], BusinessMsg.MSG_FUZZY_SEARCH,baseSearchResultInfo);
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
