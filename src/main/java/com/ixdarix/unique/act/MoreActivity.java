/*
 * Shows a grid of subjects above a list of courses. onCreate reads the starting subjectid from the
 * intent, then initView sets up both adapters and fires two async requests. GVSubjectAsy loads
 * subjects for the grade saved in the "config" preferences, and LVSubjectAsy loads courses for
 * that grade and a subject. Each request reports to MyHandle, which stores the returned list in
 * gvsubject or lvsubject and hands it to the matching adapter. Tapping a grid cell reloads the
 * courses for that subject. Tapping a course opens DetailActivity with that course's fields.
 */
package com.ixdarix.unique.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixdarix.unique.R;
import com.ixdarix.unique.adapter.MoreGridViewAdapter;
import com.ixdarix.unique.adapter.MoreListViewAdapter;
import com.ixdarix.unique.asy.GVSubjectAsy;
import com.ixdarix.unique.asy.LVSubjectAsy;
import com.ixdarix.unique.base.BaseACT;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.entry.BaseGVSubjectInfo;
import com.ixdarix.unique.entry.BaseLVSubjectInfo;
import com.ixdarix.unique.entry.GVSubjectInfo;
import com.ixdarix.unique.entry.LVSubjectInfo;
import com.ixdarix.unique.util.SafeHandler;

import java.util.List;

/**
 * @Description 更多
 */
public class MoreActivity extends BaseACT {
    @ViewInject(R.id.gv_myfuli)
    PullToRefreshGridView gv_myfuli;
    @ViewInject(R.id.lv_homepage)
    ListView lv_homepage;
    List<GVSubjectInfo> gvsubject;
    List<LVSubjectInfo> lvsubject;
    private MoreListViewAdapter moreListViewAdapter;
    private MoreGridViewAdapter moreGridViewAdapter;
    private TextView tv_title;
    private MyHandle myHandle;
    /**
     * Starts as "-1" and is overwritten from preferences before every request.
     */
    private String gradeid = "-1";
    /**
     * initView passes this value to Integer.parseInt, so the extra must hold a decimal number
     * string. A null or non-numeric value throws NumberFormatException.
     */
    private String subjectid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // subjectid must be read before initView, which uses it both for the grid highlight and
        // for the first course request.
        subjectid = getBundle();
        initView();
    }


    /**
     * 接收Bundle
     */
    private String getBundle() {
        // 接收课程
        Bundle bundle = getIntent().getExtras();
        // Returns null when the intent carries no extras at all.
        if (bundle != null) {
            return bundle.getString("subjectid");
        }
        return null;
    }

    @Override
    public void addCurrentLayout() {
        super.addCurrentLayout();
        // gv_myfuli and lv_homepage come from this layout, and initView uses both.
        setContentView(R.layout.activity_more);
    }


    /**
     * 初始化控件
     */
    private void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The null checks keep one adapter instance for each view for the life of the activity.
        if (moreGridViewAdapter == null) {
            moreGridViewAdapter = new MoreGridViewAdapter(this);
            // The incoming subject id is used as a grid position. For example, "2" highlights the
            // third cell.
            moreGridViewAdapter.setSelectedPosition(Integer.parseInt(subjectid));
        }
        if (moreListViewAdapter == null) {
            moreListViewAdapter = new MoreListViewAdapter(this);
        }
        lv_homepage.setAdapter(moreListViewAdapter);
        lv_homepage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes lvsubject, the list last given to moreListViewAdapter, so each
                // row maps to the course it displays.
                Log.e("MoreActivity", lvsubject.get(position).getCourseid() + "");
                Intent intent = new Intent(MoreActivity.this, DetailActivity.class);
                Bundle bundle = new Bundle();
                // DetailActivity receives courseid as an int and videourl, pictureURL and price as
                // strings, under these keys.
                bundle.putInt("courseid", lvsubject.get(position).getCourseid());
                bundle.putString("videourl", lvsubject.get(position).getVideourl());
                bundle.putString("pictureURL", lvsubject.get(position).getPictureURL());
                bundle.putString("price",lvsubject.get(position).getPrice());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        lv_homepage.setAdapter(moreListViewAdapter);
        gv_myfuli.setAdapter(moreGridViewAdapter);
        // Both requests start together and may reply in either order. Each reply has its own case
        // in MyHandle and updates only its own view.
        getGVSubjectAsy();
        getLVSubjectAsy(subjectid);
        gv_myfuli.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The course request uses the tapped subject's id converted to a string, while the
                // highlight uses the grid position.
                getLVSubjectAsy(gvsubject.get(position).getSubjectid() + "");
                moreGridViewAdapter.setSelectedPosition(position);
                moreGridViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取科目数据请求
     */
    private void getGVSubjectAsy() {
        if (myHandle == null)
            myHandle = new MyHandle(this);
        // gradeid is re-read for every request, so a change to the stored grade takes effect on
        // the next load. A missing key gives "-1".
        SharedPreferences sp = getSharedPreferences("config",
                MODE_PRIVATE);
        gradeid = sp.getString("gradeid", "-1");
        // The handler is passed to execute so the result comes back to it as a Message.
        new GVSubjectAsy(this,gradeid).execute(myHandle);
    }

    /**
     * 获取列表数据请求
     */
    private void getLVSubjectAsy(String subjectid) {
        if (myHandle == null)
            myHandle = new MyHandle(this);
        SharedPreferences sp = getSharedPreferences("config",
                MODE_PRIVATE);
        gradeid = sp.getString("gradeid", "-1");
        new LVSubjectAsy(this, gradeid, subjectid).execute(myHandle);
    }

    /**
     * MyHandle用于处理一些网络请求后的UI更新
     */
    @SuppressLint("HandlerLeak")
    public class MyHandle extends SafeHandler {

        public MyHandle(Context context) {
            super(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the two success codes update the screen. Any other what value shows the
            // network-error toast.
            switch (msg.what) {
                case BusinessMsg.MSG_GET_GV_SUBJECT://得到科目列表成功
                    BaseGVSubjectInfo mBaseGVSubjectInfo = (BaseGVSubjectInfo) msg.obj;
                    // A null result skips the update and keeps the old list. The isEmpty check
                    // keeps get(0) from throwing on an empty list.
                    if (mBaseGVSubjectInfo != null) {
                        if (!mBaseGVSubjectInfo.getSubject().isEmpty()) {
                            Log.e("sss", mBaseGVSubjectInfo.getSubject().get(0).getSubjectname() + "000");
                        }
                        // The list is stored so the grid click handler can look up the subject id
                        // by position.
                        gvsubject = mBaseGVSubjectInfo.getSubject();
                        moreGridViewAdapter.setListprize(gvsubject);
                    }
                    break;
                case BusinessMsg.MSG_GET_LV_SUBJECT://得到课程列表成功
                    BaseLVSubjectInfo mBaseLVSubjectInfo = (BaseLVSubjectInfo) msg.obj;
                    if (mBaseLVSubjectInfo != null) {
                        if (!mBaseLVSubjectInfo.getCourse().isEmpty()) {
                            Log.e("sss", mBaseLVSubjectInfo.getCourse().get(0).getCourseName() + "000");
                        }
                        // The stored course list is what the row click handler reads from when it
                        // builds the DetailActivity extras.
                        lvsubject = mBaseLVSubjectInfo.getCourse();
                        moreListViewAdapter.setListprize(lvsubject);
                    }
                    break;
                default:
                    Toast.makeText(MoreActivity.this, "网络异常 ", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

}
