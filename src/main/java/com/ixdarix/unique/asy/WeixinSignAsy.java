/*
 * Fetches a WeChat payment signature for an order through GetWeiXinSign in the background. The
 * order number, body and total fee are passed in. The ResponseWeixinSign is posted to the Handler
 * given to execute as MSG_GET_WEIXIN_SIGN.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.business.GetWeiXinSign;
import com.ixdarix.unique.entry.ResponseWeixinSign;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class WeixinSignAsy extends AsyncTask<Handler, Object, Object> {
	/**
	 * Held as strings and passed through in this order, without parsing or checks.
	 */
	private String ordno,body,totalFee;

	private Context mContext = null;

	public WeixinSignAsy(Context context, String ordno, String body,String totalFee) {
		this.mContext = context;
		this.ordno = ordno;
		this.body = body;
		this.totalFee = totalFee;
	}

	@Override
	protected Object doInBackground(Handler... params) {

		try {
			GetWeiXinSign weiXinSign = new GetWeiXinSign(mContext);
			ResponseWeixinSign list = weiXinSign.getData(ordno,body,totalFee);
			
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_GET_WEIXIN_SIGN,
					list);
		} catch (CNetHelperException e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL,
					e.getMessage());
		} catch (CommonException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL,
					e.getMessage());
		}

		return null;
	}
}
