/*
 * Fetches hot-search data for one grade in the background. HotSearchUser.hotsearch receives the
 * stored grade id, and its BaseResponse is handed to SystemUtil.SendMSG under MSG_HOT_SEARCH with
 * the first Handler given to execute.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.HotSearchUser;
import com.ixdarix.unique.entry.BaseResponse;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class HotSearchAsy extends AsyncTask<Handler, Object, Object> {
	
	private Context mContext;
	private String gradeid;
	public HotSearchAsy(Context context,String gradeid) {
		super();
		mContext = context;
		this.gradeid=gradeid;
	}
	
	/**
	 * Only params[0] is used, and null is always returned, so callers read the outcome solely from
	 * the message on that Handler.
	 */
	@Override
	protected Object doInBackground(Handler... params) {
		try {

			HotSearchUser getUser = new HotSearchUser(mContext);
			BaseResponse baseHotSearchResultInfo = getUser.hotsearch(gradeid);
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_HOT_SEARCH, baseHotSearchResultInfo);
		} catch (CNetHelperException e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL, e.getMessage());
		} catch (CommonException e) {
			// A CommonException maps to the bare code 101, a network error to MSG_CONNECT_FAIL,
			// and any other exception to MSG_OTHER_FAIL, each with a message that may be null.
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], 101, e
					.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL, e
					.getMessage());
		}
		return null;
	}
}
