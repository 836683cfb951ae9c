/*
 * Builds the personal-center page and keeps it in step with the application-wide login state held
 * in UniqueApplication.mApplication.user. initView inflates the layout, sends the login row to
 * LoginActivity and sends the information row to InformationActivity. onResume then shows exactly
 * one of those two rows and, when a user is present, fills in name, class and phone. Because that
 * check runs on every resume, coming back from the login screen refreshes the page. The collect
 * and setting rows are handled by annotated click methods, and onResume relies on the injected
 * view fields being bound before it runs.
 */
package com.ixdarix.unique.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixdarix.unique.R;
import com.ixdarix.unique.UniqueApplication;
import com.ixdarix.unique.act.InformationActivity;
import com.ixdarix.unique.act.LoginActivity;
import com.ixdarix.unique.act.SettingActivity;
import com.ixdarix.unique.base.AbstractLevelFragment;
import com.ixdarix.unique.util.IntentUtil;

public class PersonalInfoFragment extends AbstractLevelFragment {
	@ViewInject(R.id.rl_mycollect)
	RelativeLayout rl_mycollect;
	@ViewInject(R.id.rl_login)
	RelativeLayout mrl_login;
	@ViewInject(R.id.login_rl_information)
	RelativeLayout mlogin_rl_information;
	@ViewInject(R.id.tv_name)
	TextView mtv_name;
	@ViewInject(R.id.tv_class)
	TextView mtv_class;
	@ViewInject(R.id.tv_phonenumber)
	TextView mtv_phonenumber;

	@Override
	protected View initView(LayoutInflater inflater) {
		// The layout is inflated with no parent, so its root layout attributes are not resolved
		// against a container at this point.
		View view = inflater.inflate(R.layout.fragment_personal, null);
		RelativeLayout rl_login = (RelativeLayout) view
				.findViewById(R.id.rl_login);
		rl_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
		});
		RelativeLayout login_rl_information = (RelativeLayout) view
				.findViewById(R.id.login_rl_information);
		login_rl_information.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						InformationActivity.class);
				startActivity(intent);
			}
		});

		return view;
	}

	@Override
	protected void initView(View view) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// A null user means nobody is logged in, so only the login entry is shown and the profile
		// texts keep whatever they held before.
		if (UniqueApplication.mApplication.user == null) {
			mlogin_rl_information.setVisibility(View.GONE);
			mrl_login.setVisibility(View.VISIBLE);
		} else {
			mlogin_rl_information.setVisibility(View.VISIBLE);
			mrl_login.setVisibility(View.GONE);
			this.mtv_name.setText(UniqueApplication.mApplication.user
					.getUsername());
			this.mtv_class.setText(UniqueApplication.mApplication.user
					.getPhrasename());
			this.mtv_phonenumber.setText(UniqueApplication.mApplication.user
					.getPhone());
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		loadData();
	}

	private void loadData() {
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	protected void release() {

	}

	@OnClick(R.id.rl_mycollect)
	private void rl_mycollectOnClick(View v) {
		// Browsing collections needs a logged-in user, but either branch only shows a toast; the
		// second one points the user to the my-courses screen.
		if (UniqueApplication.mApplication.user == null) {
			Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getContext(), "请到我的课程界面查看我的收藏", Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.rl_setting)
	private void rl_settingOnClick(View v) {
		IntentUtil.startIntent(getActivity(), SettingActivity.class);
	}

}
