/*
 * Places a course order in the background. The constructor stores the user id, course id, price
 * and payment state. doInBackground hands them to AddOrder.getData and passes the ResponseOrede,
 * or the failure text, to SystemUtil.SendMSG with the first Handler given to execute.
 */
package com.ixdarix.unique.asy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixdarix.unique.business.AddOrder;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.entry.ResponseOrede;
import com.ixdarix.unique.exception.CommonException;
import com.ixdarix.unique.net.CNetHelperException;
import com.ixdarix.unique.util.SystemUtil;

public class AddOrdeAsy extends AsyncTask<Handler, Object, Object>{

	private Context mContext;

	private String userid;

	private String courseid;

	private String price;

	private String paymentstate;

	public AddOrdeAsy(Context context,String userid,String courseid,String price,String paymentstate) {
		super();
		mContext = context;
		this.userid = userid;
		this.courseid = courseid;
		this.price=price;
		this.paymentstate=paymentstate;
	}

	/**
	 * execute must be given at least one Handler, and only params[0] is read. The method returns
	 * null on every path, so the Handler is the only way a result reaches the caller.
	 */
	@Override
	protected Object doInBackground(Handler... params) {
		try {

			AddOrder addOrder = new AddOrder(mContext);
			ResponseOrede br = addOrder.getData(userid, courseid, price, paymentstate);
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_ADDORDER, br);
		} catch (CNetHelperException e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL, e.getMessage());
		} catch (CommonException e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_CONNECT_FAIL, e
					.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			SystemUtil.SendMSG(params[0], BusinessMsg.MSG_OTHER_FAIL, e
					.getMessage());
		}
		return null;
	}

}
