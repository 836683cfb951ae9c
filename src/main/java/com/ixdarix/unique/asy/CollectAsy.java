/*
 * Loads the collect list for a user id and a state value off the main thread. CollectUser.getList
 * receives both, and the BaseCollectInfo is sent under MSG_GET_COLLECT through SystemUtil.SendMSG
 * to the first Handler given to execute.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.CollectUser;
import com.ixdarix.unique.entry.BaseCollectInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class CollectAsy extends AsyncTask<Handler, Object, Object> {

	private Context mContext;
	private String userid;
	private String state;
	public CollectAsy(Context context,String userid,String state) {
		mContext = context;
		this.userid=userid;
		this.state=state;
	}

	/**
	 * The return value is always null, so the outcome reaches the caller only as a message on
	 * params[0]; execute must supply at least one Handler.
	 */
	@Override
	protected Object doInBackground(Handler... params) {
		try {

			CollectUser collectUser=new CollectUser(mContext);
			BaseCollectInfo  baseCollectInfo=collectUser.getList(userid, state);
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_COLLECT, baseCollectInfo);
		} catch (CNetHelperException e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL, e.getMessage());
		} catch (CommonException e) {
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
