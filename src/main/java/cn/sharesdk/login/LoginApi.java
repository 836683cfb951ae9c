/*
 * Runs a third-party login through a ShareSDK Platform and delivers the outcome on the main
 * thread. Callers set the platform, optionally a listener, then call login(context). If stored
 * authorization with a user id exists, login posts MSG_AUTH_ED with the saved PlatformDb. It then
 * either removes the still-valid account or requests user info, and the action listener turns each
 * ACTION_USER_INFOR outcome into a Handler message. handleMessage shows toasts for cancel and
 * error, and passes completed results to onTryLogin.
 */
package cn.sharesdk.login;

import android.content.Context;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;
import java.util.Set;

public class LoginApi implements Callback{
	private static final String TAG = "LoginApi";
	public static final int MSG_AUTH_CANCEL = 1;
	public static final int MSG_AUTH_ERROR= 2;
	public static final int MSG_AUTH_COMPLETE = 3;
	public static final int MSG_AUTH_ED = 4;
	public static final int MSG_TRY_LOGIN= 5; 
	public static final int MSG_TRY_REGISTER = 6; 
	private Handler handler;
	private Context context;
	private OnLoginListener loginListener;
	private Platform currentPlat;
	public LoginApi() {
		this(null);
	}
	/**
	 * With a non-null callback, messages go to that callback instead of handleMessage, so the
	 * toasts and listener dispatch below are bypassed.
	 */
	public LoginApi(Callback callback){
		if(callback == null){
			handler = new Handler(Looper.getMainLooper(), this);
		}else{
			handler = new Handler(Looper.getMainLooper(), callback);
		}
	}
	/**
	 * 设置平台
	 * @param platformName
	 */
	public void setPlatform(String platformName){
		currentPlat = ShareSDK.getPlatform(platformName);
	}
	/**
	 * 设置登录监听listener，
	 * @param login
	 */
	public void setOnLoginListener(OnLoginListener login){
		this.loginListener = login;
	}
	public void login(Context context){
		// Without a context or a platform set by setPlatform, login does nothing and posts no
		// message.
		if(context==null || currentPlat == null){
			return;
		}		
		// The application context is kept because handleMessage uses it for toasts, so they need
		// login to have run first.
		this.context = context.getApplicationContext();
		
		ShareSDK.initSDK(context);
		//如果已经登录了,直接使用已保存的授权信息
		if(isAuthValid()){
			PlatformDb platformDb = getPlatformDb();
			String id = platformDb.getUserId();
			if(!TextUtils.isEmpty(id)){

				Message msg = new Message();
				msg.what = MSG_AUTH_ED;
				msg.arg2 = Platform.ACTION_USER_INFOR;
				// Unlike MSG_AUTH_COMPLETE, the payload is the platform name plus the saved
				// PlatformDb, not a result map.
				msg.obj = new Object[]{currentPlat.getName(),platformDb};
				handler.sendMessage(msg);
				
		

				Log.i(TAG, "id:" + id + "\n getExpiresIn:" + platformDb.getExpiresIn()
						+ "\n getExpiresTime:" + platformDb.getExpiresTime()
						+ "\n getPlatformName:" + platformDb.getPlatformNname()
						+ "\n getPlatformVersion:" + platformDb.getPlatformVersion()
						+ "\n getUserIcon:" + platformDb.getUserIcon()
						+ "\n getUserId:" + platformDb.getUserId()
						+ "\n getUserName:" + platformDb.getUserName());
			}

		}
		
		//如果已授权，则清除授权
		if(currentPlat.isAuthValid()){
			// When authorization is valid, the account is removed and no showUser request is made
			// on this call.
			currentPlat.removeAccount(true);
		}
		else {
			currentPlat.SSOSetting(false);
			// The listener is attached before showUser so that the request's outcome reaches the
			// handler.
			currentPlat.setPlatformActionListener(new PlatformActionListener() {
				
				@Override
				public void onError(Platform plat, int action, Throwable t) {
					// Posting through the main-looper handler makes handleMessage run on the main
					// thread, whatever thread delivers this callback.
					if (action == Platform.ACTION_USER_INFOR) {
						Message msg = new Message();
						msg.what = MSG_AUTH_ERROR;
						msg.arg2 = action;
						msg.obj = t;
						handler.sendMessage(msg);
					}
					t.printStackTrace();
				}
				
				@Override
				public void onComplete(final Platform plat, int action, HashMap<String, Object> res) {
					if (action == Platform.ACTION_USER_INFOR) {    
						if (res != null) {
							Set<String> keySet = res.keySet();
							StringBuilder sb = new StringBuilder();
							for (String key:keySet) {
								Object object = res.get(key);
								sb.append("["+key+"="+object+"]\n");
							}
							Log.d(TAG, "授权完成返回的参数对应:" +sb.toString());
						}
						Message msg = new Message();
						msg.what = MSG_AUTH_COMPLETE;
						msg.arg2 = action;
						msg.obj = new Object[]{plat.getName(),res};
						handler.sendMessage(msg);
					}

				}
				
				@Override
				public void onCancel(Platform plat, int action) {
					if (action == Platform.ACTION_USER_INFOR) {
						Message msg = new Message();
						msg.what = MSG_AUTH_CANCEL;
						msg.arg2 = action;
						msg.obj = plat;
						handler.sendMessage(msg);
					}

				}
			});
			currentPlat.showUser(null);
			
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_AUTH_CANCEL:
			Toast.makeText(context, "canceled", Toast.LENGTH_SHORT).show();
			break;
		case MSG_AUTH_ERROR:
			// MSG_AUTH_ERROR always carries the Throwable set in onError.
			Throwable t = (Throwable) msg.obj;
			Toast.makeText(context, "caught error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
			t.printStackTrace();
			break;
		case MSG_AUTH_COMPLETE:{
			// Element 0 is the platform name and element 1 the result map, which is null if the
			// SDK returned no map.
			Object[] os = (Object[]) msg.obj;
			String platform = (String) os[0];
			@SuppressWarnings("unchecked")
			HashMap<String, Object> res = (HashMap<String, Object>) os[1];
			if(loginListener != null){
				loginListener.onTryLogin(platform, res);
			}
		}
			break;
		default:
			break;
		}
		return false;
	}
	
	/**
	 * Null-safe wrapper; login calls getPlatformDb only after this returns true, so the db is
	 * non-null there.
	 */
	public boolean isAuthValid(){
		if(currentPlat == null){
			return false;
		}else{
			return currentPlat.isAuthValid();
		}
	}
	public PlatformDb getPlatformDb(){
		if(currentPlat == null){
			return null;
		}else{
			return currentPlat.getDb();
		}
	}
}
