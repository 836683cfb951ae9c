/*
 * Uploads one local file for a user as a multipart POST to ServerURL.URL_UPLOAD_ICON, carrying the
 * shared header parameters and the user id as a query parameter. send stores the context in a
 * field so the asynchronous callbacks can show toasts at start, on success and on failure. After
 * either success or failure, the registered SendCloseOnListener, if any, has close called on it. A
 * caller that wants to know when the request ends must therefore register before the response
 * arrives.
 */
package com.ixdarix.unique.sendpicture;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ixdarix.unique.UniqueApplication;
import com.ixdarix.unique.business.HeaderParamsManger;
import com.ixdarix.unique.business.ServerURL;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SendQuestion {
	private SendCloseOnListener sendCloseOnListener;
	private Context instance;

	/**
	 * @param userid
	 *            用户id
	 * 
	 */
	public void send(Context mContext, final String userid, final String url) {
		instance = mContext;
		RequestParams params = new RequestParams();
		HeaderParamsManger.addHeadParams(UniqueApplication.mApplication, params);
		try {
			// userid + "" turns a null id into the text "null" instead of failing, and that text
			// is then URL-encoded as UTF-8.
			params.addQueryStringParameter("userid",
					URLEncoder.encode(userid + "", "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A null or empty path stops here silently: no request is sent, no toast is shown and
		// close is not called.
		if (url == null || "".equals(url)) {
			return;
		}
		params.addBodyParameter("file", new File(url));
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				ServerURL.URL_UPLOAD_ICON,
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						Log.e("Send请求地址",
								ServerURL.URL_UPLOAD_ICON);
						Log.e("Send请求参数 userid",userid + "");
						Log.e("Send请求参数 file ",url);
						Toast.makeText(instance, "上传中...", Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Toast.makeText(instance, "成功", Toast.LENGTH_LONG)
								.show();
						if (sendCloseOnListener != null) {
							sendCloseOnListener.close();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(instance, "失败", Toast.LENGTH_LONG)
								.show();
						if (sendCloseOnListener != null) {
							sendCloseOnListener.close();
						}
					}
				});

	}

	public void setSendCloseOnListener(SendCloseOnListener sendCloseOnListener) {
		this.sendCloseOnListener = sendCloseOnListener;
	}

	public interface SendCloseOnListener {
		void close();
	}
}
