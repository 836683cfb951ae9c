/*
 * Shows the signed-in user's profile from the user object held on UniqueApplication.mApplication,
 * and sends row taps to the photo, name, password and grade screens. onResume rereads that shared
 * object each time the screen comes back, so edits made on those screens appear without any result
 * being passed back. Tapping the sex row opens a two-button dialog: the chosen code goes into
 * msex, SexAsy sends it with MyHandle, and MyHandle reads msex again when the result arrives to
 * update the label and the shared user. So msex must be set before the task starts.
 */
package com.ixdarix.unique.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdarix.unique.R;
import com.ixdarix.unique.UniqueApplication;
import com.ixdarix.unique.asy.SexAsy;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.util.SafeHandler;
import com.ixdarix.unique.util.SystemUtil;

/**
 * 个人资料
 */
public class InformationActivity extends Activity {

    /**
     * Kept as a field rather than a local because onResume shows or hides this row on every
     * resume.
     */
    RelativeLayout rl_change;
    private TextView tv_name;
    private TextView gerid;
    private TextView tv_sex;
    private RelativeLayout sex;
    /**
     * The sex dialog. It is kept so showDialogs does not stack a second copy, and so the buttons
     * can dismiss it.
     */
    private AlertDialog nChoosePIcDialog;
    /**
     * The last chosen sex code, "0" or "1". MyHandle reads it when the server answers, so it
     * reflects the most recent tap.
     */
    private String msex;
    /**
     * Created lazily in showDialogs and reused for every SexAsy call.
     */
    private MyHandle mHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_information);
        //修改密码
        rl_change = (RelativeLayout) findViewById(R.id.rl_change);
        //修改等级
        RelativeLayout rl_grade = (RelativeLayout) findViewById(R.id.rl_grade);
        //修改用户名
        RelativeLayout rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        // 性别
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_sex);
        // 修改头像
        RelativeLayout rl_face = (RelativeLayout) findViewById(R.id.rl_face);
        // 返回键
        ImageView back = (ImageView) findViewById(R.id.iv_back);

        tv_name = (TextView) findViewById(R.id.tv_name);

        gerid = (TextView) findViewById(R.id.tv_gerid);
        // Holds the sex label text, whichever sex is shown.
        tv_sex = (TextView) findViewById(R.id.sex_girl);

        sex = (RelativeLayout) findViewById(R.id.rl_sex);
        // Only this reference gets the listener. The local layout above looks up the same id and
        // is never used.
        sex.setOnClickListener(listeners);

        // None of these row intents carries data. Changes made on those screens come back through
        // the shared user object, which onResume reads.
        rl_face.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 头像修改页面
                Intent intent = new Intent(InformationActivity.this,
                        PhotoActivity.class);
                startActivity(intent);
            }
        });

        rl_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 修改用户名页面
                Intent intent = new Intent(InformationActivity.this,
                        NameActivity.class);
                startActivity(intent);
            }
        });

        rl_change.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 修改密码页面
                Intent intent = new Intent(InformationActivity.this,
                        ChangeActivity.class);
                startActivity(intent);
            }
        });

        rl_grade.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 修改等级页面
                Intent intent = new Intent(InformationActivity.this,
                        ChangeGradeActivity.class);
                startActivity(intent);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A field initializer, so it already exists when onCreate attaches it to the sex row.
     */
    private View.OnClickListener listeners = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showDialogs();
        }
    };

    private void showDialogs() {
        // A new dialog and view are built only when none exists yet or the previous one is no
        // longer showing.
        if (nChoosePIcDialog == null || !nChoosePIcDialog.isShowing()) {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
            View rootView = LayoutInflater.from(this).inflate(
                    R.layout.alert_dialog_sex, null);

            if (mHandle == null) {
                mHandle = new MyHandle(InformationActivity.this);
            }

            rootView.findViewById(R.id.sex_man).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the task starts because MyHandle decides the new label from msex.
                    // "0" means 男 and "1" means 女, matching onResume.
                    msex = "0";
                    new SexAsy(InformationActivity.this, UniqueApplication.mApplication.user.getUserid(), msex).execute(mHandle);
                    // nChoosePIcDialog is assigned by show() below before the dialog can receive a
                    // click, so it is the dialog being shown.
                    nChoosePIcDialog.dismiss();
                }
            });
            rootView.findViewById(R.id.sex_woman).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msex = "1";
                    new SexAsy(InformationActivity.this, UniqueApplication.mApplication.user.getUserid(), msex).execute(mHandle);
                    nChoosePIcDialog.dismiss();
                }
            });
            // The dialog returned by create() is discarded. show() builds and shows a dialog from
            // the builder, and that instance is the one stored.
            mBuilder.setView(rootView).setCancelable(true).create();
            nChoosePIcDialog = mBuilder.show();
        }
    }

    @Override
    protected void onResume() {
        // The password row appears only for a non-null, non-empty password. LoginActivity sets the
        // password after a phone login.
        if (UniqueApplication.mApplication.user.getPassword() != null && !"".equals(UniqueApplication.mApplication.user.getPassword())) {
            rl_change.setVisibility(View.VISIBLE);
        } else {
            rl_change.setVisibility(View.GONE);
        }
        // Concatenation never passes null to setText. A null username is shown as the text null.
        tv_name.setText(""+UniqueApplication.mApplication.user.getUsername());
        // Any value other than "0", including null, is shown as 女.
        if ("0".equals(UniqueApplication.mApplication.user.getSex())) {
            tv_sex.setText("男");
        } else {
            tv_sex.setText("女");
        }
        // Phrase ids "1", "2" and "3" map to the three levels. Anything else, such as
        // LoginActivity's default "-1", leaves the label empty.
        if ("1".equals(UniqueApplication.mApplication.user.getPhraseid())) {
            gerid.setText("初中");
        } else if ("2".equals(UniqueApplication.mApplication.user.getPhraseid())) {
            gerid.setText("高中");
        } else if ("3".equals(UniqueApplication.mApplication.user.getPhraseid())) {
            gerid.setText("英语考级");
        } else {
            gerid.setText("");
        }
        super.onResume();
    }

    /**
     * 填充更新性别结果,和提示结果
     */
    @SuppressLint("HandlerLeak")
    public class MyHandle extends SafeHandler {

        public MyHandle(Context context) {
            super(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 100011 means the update succeeded and 101 that it failed. Other codes are ignored.
            int statCode = msg.what;
            // On success both the label and the shared user are updated, so a later onResume shows
            // the same value. Both follow msex rather than any data in msg.
            switch (statCode) {
                case BusinessMsg.MSG_GET_CHANGESEX:
                    SystemUtil.showToast(InformationActivity.this, "修改成功");
                    if ("1".equals(msex)) {
                        tv_sex.setText("女");
                        UniqueApplication.mApplication.user.setSex("1");
                    } else {
                        tv_sex.setText("男");
                        UniqueApplication.mApplication.user.setSex("0");
                    }
                    break;
                // A literal code rather than a BusinessMsg constant.
                case 101:
                    SystemUtil.showToast(InformationActivity.this, "修改失败");
                    break;
                default:
                    break;
            }
        }
    }
}
