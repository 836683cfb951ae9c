/*
 * Signs the user in with a phone number and password, or through QQ, WeChat or Sina Weibo using
 * ShareSDK's LoginApi. Either route ends in an async task that reports to MyHandle. The field
 * mCurrentPlatform tells the two routes apart: loginThirdly clears it, and loginForThirdParty sets
 * it. When it is set, a PHONE_PWD_ERROR reply triggers a server registration with the platform
 * profile, followed by another login. Every successful route goes through loginSuccess. It
 * installs the user on UniqueApplication.mApplication, reconciles the grade id with the "config"
 * SharedPreferences, and closes the screen.
 */
package com.ixdarix.unique.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.login.LoginApi;
import cn.sharesdk.login.OnLoginListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixdarix.unique.R;
import com.ixdarix.unique.UniqueApplication;
import com.ixdarix.unique.asy.ChangeGradeAsy;
import com.ixdarix.unique.asy.LoginAsy;
import com.ixdarix.unique.asy.QQLoginAsy;
import com.ixdarix.unique.asy.QQRegisterAsy;
import com.ixdarix.unique.asy.SinaLoginAsy;
import com.ixdarix.unique.asy.SinaRegisterAsy;
import com.ixdarix.unique.asy.WechatLoginAsy;
import com.ixdarix.unique.asy.WechatRegisterAsy;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.entry.UserInfo;
import com.ixdarix.unique.util.SafeHandler;

import java.util.HashMap;

/**
 * 登陆界面
 */
public class LoginActivity extends Activity implements Handler.Callback, View.OnClickListener {

    private static final String TAG = "LoginActivity";

    /**
     * Both fields are read again in loginThirdly, and the password field is also read by MyHandle
     * after a successful phone login.
     */
    private EditText et_user;
    private EditText et_psd;
    private TextView tv_login;
    /**
     * Written during validation. loginThirdly rereads the edit texts rather than using these
     * fields.
     */
    private String password;
    private String phone;
    /**
     * Created lazily by whichever request runs first. It is shared by every login, register and
     * grade-sync task.
     */
    private MyHandle mHandle;

    private LoginApi mLoginApi;
    /**
     * Null means a phone/password login is in progress, and non-null means a third-party one.
     * MyHandle uses this to decide whether PHONE_PWD_ERROR leads to registration.
     */
    private String mCurrentPlatform;//当前登录操作的社交平台


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);

        //忘记密码
        TextView tv_forget = (TextView) findViewById(R.id.tv_forget);
        tv_login = (TextView) findViewById(R.id.tv_login);
        ImageView iv = (ImageView) findViewById(R.id.iv_back);
        ImageView iv_delete = (ImageView) findViewById(R.id.iv_delete);
        et_psd = (EditText) findViewById(R.id.et_psd);
        et_user = (EditText) findViewById(R.id.et_user);
        final ImageView iv_psd = (ImageView) findViewById(R.id.iv_psd);
        Button bt_yes = (Button) findViewById(R.id.bt_yes);// 登陆
        // 删除用户名
        iv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 清空用户名
                et_user.setText("");
            }
        });
        // 密码的显示和隐藏
        iv_psd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 针对密码的显示和隐藏问题进行判断
                if (iv_psd
                        .getDrawable()
                        .getConstantState()
                        .equals(getResources().getDrawable(R.drawable.btn_eye)
                                .getConstantState())) {
                    iv_psd.setImageResource(R.drawable.btn_eyes);
                    et_psd.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (iv_psd
                        .getDrawable()
                        .getConstantState()
                        .equals(getResources().getDrawable(R.drawable.btn_eyes)
                                .getConstantState())) {
                    iv_psd.setImageResource(R.drawable.btn_eye);
                    // The password variation only takes effect when combined with TYPE_CLASS_TEXT.
                    et_psd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // 返回键
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 忘记密码
        tv_forget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(LoginActivity.this,
                        ForgetActivity.class);
                startActivity(intent);
            }
        });

        //动态监听注册按钮
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                LoginActivity.this.startActivity(intent);
            }
        });
        bt_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Calls the private validation chain LoginAsy(), not the LoginAsy task class of
                // the same name.
                LoginAsy();
            }
        });
        /* 第三方登录 */
        findViewById(R.id.iv_wechat).setOnClickListener(this);
        findViewById(R.id.iv_qq).setOnClickListener(this);
        findViewById(R.id.iv_sina).setOnClickListener(this);

        Log.i(TAG, "onCreate执行了");
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy执行了");
        // Pairs with the initSDK call that loginForThirdParty makes on each third-party tap.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Serves only the three social-login icons. Any other id falls through the switch with no
        // action.
        switch(v.getId()){
            /* 第三方————QQ登录 */
            case R.id.iv_qq:
                Log.i(TAG, "执行【QQ】登录");
                loginForThirdParty(QQ.NAME);
                break;
            /* 第三方————微信登录 */
            case R.id.iv_wechat:
                Log.i(TAG, "执行【微信】登录");
                loginForThirdParty(Wechat.NAME);
                break;
            /* 第三方————新浪微博登录 */
            case R.id.iv_sina:
                Log.i(TAG, "执行【新浪微博】登录");
                loginForThirdParty(SinaWeibo.NAME);
                break;
        }
    }

    /*第三方登录*/
    private void loginForThirdParty(String platformName){
        // Recorded before the availability check. If the check fails, the field keeps this name
        // even though no authorization starts.
        mCurrentPlatform = platformName;
        ShareSDK.initSDK(this);
        // Authorization starts only for a non-empty name that ShareSDK recognises as a platform.
        // Otherwise the tap silently does nothing.
        if(!TextUtils.isEmpty(platformName)
                && ShareSDK.getPlatform(platformName) != null){
            mLoginApi = new LoginApi(this);
            mLoginApi.setPlatform(platformName);
            mLoginApi.setOnLoginListener(new OnLoginListener() {
                // Both listener callbacks take no action. Server login and registration happen
                // through onLoginForThirdParty and MyHandle instead.
                @Override
                public boolean onTryRegister(String platform,
                                             HashMap<String, Object> res) {
                    return false;
                }

                @Override
                public void onTryLogin(String platform, HashMap<String, Object> res) {

                }
            });
            mLoginApi.login(this);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Handles the authorization codes defined by LoginApi. The return value is always false.
        switch(msg.what){
            case LoginApi.MSG_AUTH_CANCEL:
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                break;
            case LoginApi.MSG_AUTH_ERROR:
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                break;
            //成功登录授权
            case LoginApi.MSG_AUTH_COMPLETE:
                //关闭登录界面
                finish();
                if(msg.obj != null){
                    // obj is expected to be an Object[] with the platform name in slot 0. If it is
                    // null or has fewer than two elements, no server login is started.
                    Object[] objs = (Object[]) msg.obj;
                    if(objs.length >= 2){
                        mCurrentPlatform = (String) objs[0];
                        onLoginForThirdParty();
                    }
                }
                break;
            //成功取回userId
            case LoginApi.MSG_AUTH_ED:
                Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
                onLoginForThirdParty();
                break;
        }
        return false;
    }

    private void LoginAsy() {
        // The steps short-circuit: phone check, then password check, then the request. Only the
        // first failing check shows its toast.
        if (loginFirst()) {
            if (loginSecond()) {
                loginThirdly();
            }
        }
    }

    private boolean loginFirst() {
        boolean isAvailable = false;
        phone = et_user.getText().toString().trim();
        // Matches exactly 11 digits starting with 13, 15, 17 or 18. For example, 13812345678
        // passes, 14812345678 fails on its prefix, and 1381234567 fails with only ten digits.
        String regex = "^(13[0-9]|15[0-9]|18[0-9]|17[0-9])\\d{8}$";
        boolean isEmail = phone.matches(regex);
        // The blank test comes first, so empty input gets the enter-a-number toast rather than the
        // format toast.
        if("".equals(phone)||phone.length() == 0){
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
        }
        else if (!isEmail) {
            Toast.makeText(this, "请输入正确的11位手机号码", Toast.LENGTH_LONG).show();
        }else{
            isAvailable = true;
        }
        return isAvailable;
    }

    private boolean loginSecond() {
        boolean isAvailable = false;
        password = et_psd.getText().toString().trim();
        // Requires 5 to 16 characters, inclusive, using only ASCII letters and digits, and not all
        // of one kind. For example, abc12 passes, while 12345, abcde, ab1 and abc_12 all fail.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{5,16}$";
        boolean isEmail = password.matches(regex);
        if("".equals(password)||password.length() == 0){
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
        }
        else if (!isEmail) {
            Toast.makeText(this, "请输入字母数字混排的大于5位小于16位的密码", Toast.LENGTH_LONG).show();
        }else{
            isAvailable = true;
        }
        return isAvailable;
    }


    /* 手机号和密码登录 */
    private void loginThirdly() {
        if (mHandle == null) {
            mHandle = new MyHandle(LoginActivity.this);
        }
        // Cleared so a PHONE_PWD_ERROR reply to this request shows the wrong-password toast
        // instead of starting a third-party registration.
        mCurrentPlatform = null;
        new LoginAsy(this, et_user.getText().toString().trim(), et_psd.getText().toString().trim()).execute(mHandle);
    }

    /*注册QQ*/
    private void registerForQQ(String qq,String username,String sex,String headPhoto){
        if (mHandle == null) {
            mHandle = new MyHandle(this);
        }
        // Sends the platform token as the account key, together with the profile name, the sex
        // code and the icon, for the server to register.
        new QQRegisterAsy(this, qq, username, sex, headPhoto)
                .execute(mHandle);
    }

    /*登陆QQ*/
    private void loginForQQ(String qq){
        if (mHandle == null) {
            mHandle = new MyHandle(this);
        }
        new QQLoginAsy(this, qq).execute(mHandle);
    }

    /*注册微信*/
    private void registerForWechat(String wechat,String username,String sex,String headPhoto){
        if (mHandle == null) {
            mHandle = new MyHandle(this);
        }
        new WechatRegisterAsy(this, wechat, username, sex, headPhoto)
                .execute(mHandle);
    }

    /*登陆微信*/
    private void loginForWechat(String wechat){
        if (mHandle == null) {
            mHandle = new MyHandle(this);
        }
        new WechatLoginAsy(this, wechat).execute(mHandle);
    }

    /*注册新浪微博*/
    private void registerForSina(String weibo,String username,String sex,String headPhoto){
        if (mHandle == null) {
            mHandle = new MyHandle(this);
        }
        new SinaRegisterAsy(this, weibo, username, sex, headPhoto)
                .execute(mHandle);
    }

    /*登陆新浪微博*/
    private void loginForSina(String weibo){
        if (mHandle == null) {
            mHandle = new MyHandle(this);
        }
        new SinaLoginAsy(this, weibo).execute(mHandle);
    }

    /* 第三方登陆 */
    private void onLoginForThirdParty(){
        // The platform's stored token is the id sent to the server login task. A null
        // mCurrentPlatform does nothing, and an unknown platform asks the user to authorize again.
        if(mCurrentPlatform != null){
            Platform plat;
            plat = ShareSDK.getPlatform(mCurrentPlatform);
            if(null != plat){
                PlatformDb platDb = plat.getDb();
                if(mCurrentPlatform.equals(QQ.NAME)){
                    loginForQQ(platDb.getToken());
                }else if(mCurrentPlatform.equals(SinaWeibo.NAME)){
                    loginForSina(platDb.getToken());
                }else if(mCurrentPlatform.equals(Wechat.NAME)){
                    loginForWechat(platDb.getToken());
                }
            }else{
                Toast.makeText(this, "请重试授权", Toast.LENGTH_LONG).show();
            }
        }
    }

    /* 第三方注册 */
    private void onRegisterForThirdParty(){
        if(mCurrentPlatform != null){
            Platform plat;
            plat = ShareSDK.getPlatform(mCurrentPlatform);
            if(null != plat){
                PlatformDb platDb = plat.getDb();
                String token = platDb.getToken();
                String username = platDb.getUserName();
                String sex = platDb.getUserGender();
                // Maps the platform gender to the app's codes: "m" becomes "0" and "f" becomes
                // "1", the same codes InformationActivity reads. Anything else becomes "-1".
                if("m".equals(sex))
                    sex = "0";
                else if("f".equals(sex))
                    sex = "1";
                else
                    sex = "-1";
                String headPhoto = platDb.getUserIcon();
                // Only the three supported platform names start a registration. Any other name
                // does nothing.
                if(mCurrentPlatform.equals(QQ.NAME)){
                    registerForQQ(token, username, sex, headPhoto);
                }else if(mCurrentPlatform.equals(SinaWeibo.NAME)){
                    registerForSina(token, username, sex, headPhoto);
                }else if(mCurrentPlatform.equals(Wechat.NAME)){
                    registerForWechat(token, username, sex, headPhoto);
                }
            }else{
                Toast.makeText(this, "请重试授权",Toast.LENGTH_LONG).show();
            }
        }
    }

    private void loginSuccess(UserInfo userInfo) {
        // Replaces the shared user first, so code that runs after this method, such as the
        // password update in MyHandle, writes to the new object.
        UniqueApplication.mApplication.user = userInfo;
        String gradeid = userInfo.getPhraseid();

        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        /* 服务器上的年级id有效 以服务器上的年级id为准
         * */
        if (!TextUtils.isEmpty(gradeid)&&!gradeid.equals("-1")) {
            sp.edit().putString("gradeid", gradeid).commit();
        } else {
            /* 服务器上没有有效的年级id 以本地年级id为准*/
            String localGradeId = sp.getString("gradeid", "-1");
            userInfo.setPhraseid(localGradeId);
            sp.edit().putString("gradeid", localGradeId).commit();
            /* 同步下本地和服务器上的年级id*/
            new ChangeGradeAsy(this, UniqueApplication.mApplication.user.getUserid(), localGradeId)
                    .execute(mHandle);
            gradeid = localGradeId;
        }
        UniqueApplication.mApplication.user.setPhraseid(gradeid);

        finish();
    }


    @SuppressLint("HandlerLeak")
    public class MyHandle extends SafeHandler {
        public MyHandle(Context context) {
            super(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped when getContext() returns null.
            if (getContext() == null) {
                return;
            }
            int statCode = msg.what;
            switch (statCode) {
                // 登录失败
                case BusinessMsg.MSG_OTHER_FAIL:

                    Toast.makeText(getContext(), "登录失败", Toast.LENGTH_LONG).show();

                    break;
                // 登录成功
                case BusinessMsg.MSG_GET_LOGIN_DETAIL:

                    Toast.makeText(getContext(), "登录成功", Toast.LENGTH_LONG).show();
                    loginSuccess((UserInfo) msg.obj);
                    // Must follow loginSuccess, which replaces the shared user. Set earlier, the
                    // password would go onto the discarded object. InformationActivity uses it to
                    // decide whether to show the change-password row.
                    UniqueApplication.mApplication.user.setPassword(et_psd.getText().toString());
                    break;
                // 登陆失败
                case BusinessMsg.PHONE_PWD_ERROR:
                    // With a platform set, this reply is taken to mean the social account is not
                    // yet registered on the server, so registration starts with its profile.
                    if (mCurrentPlatform != null) {
                        // 通过微信 QQ 新浪微博 授权登陆时 先注册
                        onRegisterForThirdParty();
                    } else {
                        Toast.makeText(getContext(), "账号或密码错误", Toast.LENGTH_LONG).show();
                    }
                    break;
                // 注册失败
                case 105:
                    Toast.makeText(getContext(), "注册失败", Toast.LENGTH_LONG).show();
                    break;
                // 通过微信注册成功
                case BusinessMsg.MSG_WECHAT_REGISTER:
                    Toast.makeText(getContext(), "通过微信注册成功", Toast.LENGTH_LONG).show();
                    // 注册后再登陆 来获取用户资料
                    onLoginForThirdParty();
                    break;
                // 通过微信方式登陆成功
                case BusinessMsg.MSG_WECHAT_LOGIN:

                    Toast.makeText(getContext(), "通过微信登录成功", Toast.LENGTH_LONG).show();
                    loginSuccess((UserInfo) msg.obj);
                    break;
                // 通过QQ注册成功
                case BusinessMsg.MSG_QQ_REGISTER:
                    Toast.makeText(getContext(), "通过QQ注册成功", Toast.LENGTH_LONG).show();
                    // 注册后再登陆 来获取用户资料
                    onLoginForThirdParty();
                    break;
                // 通过QQ方式登陆成功
                case BusinessMsg.MSG_QQ_LOGIN:
                    Toast.makeText(getContext(), "通过QQ登录成功", Toast.LENGTH_LONG).show();
                    loginSuccess((UserInfo) msg.obj);
                    break;
                // 通过新浪微博注册成功
                case BusinessMsg.MSG_SINA_REGISTER:
                    Toast.makeText(getContext(), "通过新浪微博注册成功", Toast.LENGTH_LONG).show();
                    // 注册后再登陆 来获取用户资料
                    onLoginForThirdParty();
                    break;
                // 通过新浪微博方式登陆成功
                case BusinessMsg.MSG_SINA_LOGIN:
                    Toast.makeText(getContext(), "通过新浪微博登录成功", Toast.LENGTH_LONG).show();
                    loginSuccess((UserInfo) msg.obj);
                    break;
                // 以第三方账号登陆
                case BusinessMsg.MSG_REGISTER_ED:
                    // Same follow-up as a successful registration, a fresh platform login, but
                    // with no toast.
                    onLoginForThirdParty();
                    break;
            }
        }
    }
}
