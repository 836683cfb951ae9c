/*
 * Starts a WeChat Pay payment for one order. gotoPay checks that WeChat is installed and supports
 * the API. It then registers the app, shows a progress dialog and runs a background request that
 * fetches a nonce and prepay id for the order number, description and fee given to the
 * constructor. The reply reaches HandleSign, which closes the dialog, signs the payment fields
 * with the API key and sends the request to WeChat. The API object and dialog are created once per
 * instance, and the handler is created on first use and reused on later calls.
 */
package com.ixdarix.unique.wxpay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixdarix.unique.asy.WeixinSignAsy;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.entry.ResponseWeixinSign;
import com.ixdarix.unique.util.SafeHandler;
import com.ixdarix.unique.view.MyProgressBarDialog;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类描述： 微信支付
 * 
 */
public class WeiXinPayUtil {
	private PayReq req;
	private IWXAPI api;
	private Context content;
	private String ordno, body, totalFee;
	StringBuffer sb;
	private MyProgressBarDialog barDialog;
	private HandleSign mHandleSign;

	public WeiXinPayUtil(Context content, String ordno, String body,
			String totalFee) {
		api = WXAPIFactory.createWXAPI(content, Constants.APP_ID);
		this.content = content;
		this.ordno = ordno;
		this.body = body;
		this.totalFee = totalFee;
		barDialog = new MyProgressBarDialog(content);
	}

	public void gotoPay() {
		if (isWXAppInstalledAndSupported()) {
			// 网络请求获取微信签名参数
			getAsy(ordno, body, totalFee);
		} else {
			Toast.makeText(content, "您尚未安装微信", Toast.LENGTH_LONG).show();
		}
	}

	/*
	 * 判断是否支持微信支付
	 */
	private boolean isWXAppInstalledAndSupported() {
		boolean isOk = false;

		// Both checks must pass; an installed WeChat without API support still counts as
		// unavailable.
		if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
			isOk = true;
		}

		return isOk;
	}

	/*
	 * 微信第一步网络请求
	 */
	private void getAsy(String ordno, String body, String totalFee) {
		req = new PayReq();

		// 微信注册
		api.registerApp(Constants.APP_ID);

		if (mHandleSign == null) {
			mHandleSign = new HandleSign(content);
		}
		barDialog.show();
		new WeixinSignAsy(content, ordno, body, totalFee).execute(mHandleSign);

	}

	/*
	 * 微信签名参数，组件
	 */
	private String genSign(List<NameValuePair> params) {
		// Joins each pair as name=value& in list order, appends key= and the API key, then
		// upper-cases the MD5 digest. For pairs a=1 and b=2, the signed text is a=1&b=2&key=
		// followed by the key. No sorting happens here, so callers must supply the pairs already
		// in name order.
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(Constants.API_KEY);

		String appSign = MD5.getMessageDigest(sb.toString().getBytes())
				.toUpperCase();
		return appSign;
	}

	/**
	 * 类描述：微信签名参数的Handler
	 */
	@SuppressLint("HandlerLeak")
	private class HandleSign extends SafeHandler {
		public HandleSign(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int id = msg.what;
			// The dialog is closed before the switch so it goes away for every reply type.
			barDialog.dismiss();
			switch (id) {
			case BusinessMsg.MSG_CONNECT_FAIL:
				Toast.makeText(content, "网络请求超时,请重试", Toast.LENGTH_LONG)
						.show();
				break;
			case BusinessMsg.MSG_OTHER_FAIL:
				barDialog.dismiss();
				break;
			case BusinessMsg.MSG_GET_WEIXIN_SIGN:
				ResponseWeixinSign responseSign = (ResponseWeixinSign) msg.obj;
				if (responseSign != null) {
					/** 签名参数 ，第二步生成 */
					String time_stamp = System.currentTimeMillis() + "";
					// Names are added in ascending order (appid, noncestr, package, partnerid,
					// prepayid, timestamp), because genSign signs them in list order.
					List<NameValuePair> signParams = new LinkedList<NameValuePair>();
					signParams.add(new BasicNameValuePair("appid",
							Constants.APP_ID));
					signParams.add(new BasicNameValuePair("noncestr",
							responseSign.getNoncestr()));
					signParams.add(new BasicNameValuePair("package",
							"Sign=WXPay"));
					signParams.add(new BasicNameValuePair("partnerid",
							Constants.MCH_ID));
					signParams.add(new BasicNameValuePair("prepayid",
							responseSign.getPrepayid()));
					signParams.add(new BasicNameValuePair("timestamp",
							time_stamp));

					/** 调起微信支付 */
					PayReq req = new PayReq();
					req.appId = Constants.APP_ID;
					req.nonceStr = responseSign.getNoncestr();
					req.partnerId = Constants.MCH_ID;
					req.prepayId = responseSign.getPrepayid();
					req.packageValue = "Sign=WXPay";
					req.timeStamp = time_stamp;
					req.sign = genSign(signParams);

					Toast.makeText(content, "正常调起支付", Toast.LENGTH_SHORT)
							.show();
					api.sendReq(req);
				} else {
					Toast.makeText(content, "微信参数异常", Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}

		}
	}

}
