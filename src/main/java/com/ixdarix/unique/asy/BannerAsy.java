/*
 * Loads banner data off the main thread. doInBackground builds a BannerUser from the stored
 * Context, calls banner(), and hands the BaseBannerInfo to SystemUtil.SendMSG under MSG_BANNER
 * with the first Handler passed to execute.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BannerUser;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.entry.BaseBannerInfo;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class BannerAsy extends AsyncTask<Handler, Object, Object> {
	
	private Context mContext;
	
	public BannerAsy(Context context) {
		super();
		mContext = context;
	}
	
	/**
	 * Returns null on every path, so the caller sees only the message sent to params[0]; execute
	 * therefore needs at least one Handler.
	 */
	@Override
	protected Object doInBackground(Handler... params) {
		try {

			BannerUser getUser = new BannerUser(mContext);
			BaseBannerInfo userInfo = getUser.banner();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_BANNER, userInfo);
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
