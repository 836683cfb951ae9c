/*
 * Lets the user pay for a course passed in as courseid and price extras. The weixin_pay row places
 * an order through AddOrdeAsy with payment state "1". The pay_pay row runs PaySuccAsy, which is
 * given only the activity. Both report to HandleOrder. On an order-added reply, HandleOrder keeps
 * the order number, saves ordno, body and totalFee to the "naicha" preferences and starts
 * WeiXinPayUtil.gotoPay.
 */
package com.ixdarix.unique.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixdarix.unique.R;
import com.ixdarix.unique.UniqueApplication;
import com.ixdarix.unique.asy.AddOrdeAsy;
import com.ixdarix.unique.asy.PaySuccAsy;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.entry.ResponseOrede;
import com.ixdarix.unique.util.SafeHandler;
import com.ixdarix.unique.wxpay.WeiXinPayUtil;

/**
 * @Description支付方式和支付
 */
public class PayActivity extends Activity {
    private RelativeLayout weixin_pay;
    private RelativeLayout pay_pay;
    private Context context;
    /**
     * Keeps its default of 0, and price stays null, when the intent has no extras.
     */
    private int courseid;
    private String paymentstate;
    private String price;
    private String ordno;
    private HandleOrder mHandleOrder;
    private String body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            courseid = bundle.getInt("courseid");
            price = bundle.getString("price");
        }

        weixin_pay = (RelativeLayout) findViewById(R.id.weixin_pay);
        weixin_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("PayAct", "点击微信");
                // Set to "1" by this row and "0" by pay_pay, and sent as the order's payment state
                // string.
                paymentstate = "1";
                Log.e("PayAct", "点击微信 已登录");
                if (mHandleOrder == null)
                    mHandleOrder = new HandleOrder(PayActivity.this);
                // The user must be logged in, since the order carries the user id. courseid is
                // turned into a string through + "".
                new AddOrdeAsy(PayActivity.this, UniqueApplication.mApplication.user.getUserid(), courseid + "", price, paymentstate).execute(mHandleOrder);
            }
        });
        pay_pay = (RelativeLayout) findViewById(R.id.pay_pay);
        pay_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("PayAct", "点击支付宝");
                paymentstate = "0";
                Log.e("PayAct", "点击支付宝 已登录");
                if (mHandleOrder == null)
                    mHandleOrder = new HandleOrder(PayActivity.this);
                // Unlike the other row, no course, price or user data is passed to this task.
                new PaySuccAsy(PayActivity.this).execute(mHandleOrder);
            }
        });

    }

    /**
     * HandleOrder 用于处理一些UI更新
     */
    @SuppressLint("HandlerLeak")
    private class HandleOrder extends SafeHandler {
        public HandleOrder(Context context) {
            super(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("PayAct", "进入下订单handle");
            switch (msg.what) {
                case BusinessMsg.MSG_ADDORDER://下订单成功
                    ResponseOrede ro = (ResponseOrede) msg.obj;
                    if (ro != null) {
                        // A null result leaves ordno at its previous value, which is null on the
                        // first order, and the steps below still run with it.
                        ordno = ro.getOrdNo();
                    }
                    Toast.makeText(getContext(), "下单成功,请支付", Toast.LENGTH_LONG).show();
                    // The pay util gets the order number plus fixed text and "1". price and body
                    // are only written to preferences below.
                    WeiXinPayUtil payUtil = new WeiXinPayUtil(PayActivity.this, ordno, "这是某某课程", "1");
                    // The multi-process mode lets another process read these values. commit is
                    // synchronous, so they are stored before gotoPay starts.
                    SharedPreferences sp = PayActivity.this.getSharedPreferences("naicha",
                            Context.MODE_MULTI_PROCESS);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("ordno", ordno);
                    edit.putString("body", body);
                    edit.putString("totalFee", price);
                    edit.commit();
                    payUtil.gotoPay();
                    break;
                // The server-error reply only shows a toast. No order number is stored and no
                // payment starts.
                case BusinessMsg.MSG_OTHER_FAIL://服务器异常
                    Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_LONG).show();
                    break;
                // Any other reply code is ignored without feedback.
                default:
                    break;
            }
        }
    }

}
