/*
 * Collects a name, mobile number and ID card number for GuiYang real-name verification, then moves
 * to a code-entry step. ButterKnife binds the views in onCreateView, and the fragment watches the
 * three inputs itself, enabling the submit button once all are filled and the agreement is ticked.
 * Submitting runs the checks in yanZhengXinGeShi in order, builds a GuiYangUser and pushes
 * YanZhengMaFragment if the network is up. Cancelling either reports to the plugin callback stored
 * under pluginKey, when hosted in RealnameActivity, or pops the back stack.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalneno.hce.utils.NetUtils;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.model.GuiYangUser;
import com.zalneno.smw.plugin.DFHPlugin;
import com.zalneno.smw.ui.activity.RealnameActivity;
import com.zalneno.smw.ui.widget.ClearEditText;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.IDCard;
import com.zalneno.smw.utils.ResUtil;
import com.z012.zjg.R;

import org.apache.cordova.CallbackContext;

public class GuiYangRealNameFragment extends BaseFragment implements TextWatcher{

	/**
	 * Static, so the key set by the one-argument constructor is shared by every instance and kept
	 * when the no-argument constructor is used.
	 */
	public static String pluginKey;
	/**
	 * Starts true, so the agreement shows ticked on first display; onViewClicked flips it and both
	 * enable checks read it.
	 */
	boolean isAgreed = true;

	@BindView(R.id.guiyang_real_name_backimage)
	ImageView guiyangRealNameBackimage;
	@BindView(R.id.guiyang_real_name_title)
	TextView guiyangRealNameTitle;
	@BindView(R.id.guiyang_real_name_nametv)
	ClearEditText guiyangRealNameNametv;
	@BindView(R.id.guiyang_real_name_teltv)
	ClearEditText guiyangRealNameTeltv;
	@BindView(R.id.guiyang_real_name_shenfezhengtv)
	ClearEditText guiyangRealNameShenfezhengtv;
	@BindView(R.id.guiyang_real_name_btn)
	Button guiyangRealNameBtn;
	@BindView(R.id.guiyang_real_name_shengenzheng_tv)
	TextView guiyangRealNameShengenzhengTv;
	@BindView(R.id.guiyang_real_name_shengenzheng_tv_delete)
	TextView guiyangRealNameShengenzhengTvDelete;
	@BindView(R.id.guiyang_ivAgreement)
	ImageView guiyangIvAgreement;
	@BindView(R.id.guiyang_tvLink)
	TextView guiyangTvLink;
	@BindView(R.id.guiyang_real_name_tel_tvs)
	TextView guiyangRealNameTelTvs;
	@BindView(R.id.guiyang_real_name_tel_tv_delete)
	TextView guiyangRealNameTelTvDelete;

	public GuiYangRealNameFragment() {

	}

	public GuiYangRealNameFragment(String key) {
		this.pluginKey = key;
	}



	@Override
	protected void findView() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_gui_yang_real_name, container, false);
		ButterKnife.bind(this, view);
		// Watchers are attached only after bind, because the edit fields are null until then.
		setViewLisenner();
		// Sets the tick image from isAgreed so the picture matches the flag each time the view is
		// built.
		if(isAgreed){
			guiyangIvAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_select"));
		}else{
			guiyangIvAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_unselect"));
		}
		return view;
	}

	/**
	 * 给对应的View添加监听
	 */
	private void setViewLisenner() {
		guiyangRealNameNametv.addTextChangedListener(this);
		guiyangRealNameTeltv.addTextChangedListener(this);
		guiyangRealNameShenfezhengtv.addTextChangedListener(this);

		guiyangTvLink.setText(AppConfig.localProtocolHead+"实名认证服务协议");
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}


	/**
	 * 点击超链接跳转到协议页面
	 */
	void toAgreement(){
		pushFragment(new AgreementFragment(false));
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public String getUmsAgentPageName() {
		return null;
	}


	@OnClick({R.id.guiyang_real_name_tel_tv_delete, R.id.guiyang_real_name_shengenzheng_tv_delete, R.id.guiyang_ivAgreement, R.id.guiyang_tvLink, R.id.guiyang_real_name_btn, R.id.guiyang_real_name_backimage})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.guiyang_real_name_tel_tv_delete:   //手机号
				guiyangRealNameTeltv.setText("");
				break;
			case R.id.guiyang_real_name_shengenzheng_tv_delete:  //身份证
				guiyangRealNameShenfezhengtv.setText("");
				break;
			case R.id.guiyang_ivAgreement:   //协议
				if (!isAgreed) {
					guiyangIvAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_select"));
					isAgreed = true;
				} else {
					guiyangIvAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_unselect"));
					isAgreed = false;
				}

				// Re-checked here because ticking changes no text: with all three fields
				// non-empty, ticking enables the button and unticking disables it.
				if (guiyangRealNameNametv.getText().length() > 0 && guiyangRealNameTeltv.getText().length() > 0 && guiyangRealNameShenfezhengtv.getText().length() > 0  && isAgreed)
					guiyangRealNameBtn.setEnabled(true);
				else
					guiyangRealNameBtn.setEnabled(false);
				break;
			case R.id.guiyang_tvLink:   //  点击相关的协议
				toAgreement();
				break;
			case R.id.guiyang_real_name_btn:   //下一步   点击下一步进入认证
				yanZhengXinGeShi();
				break;
			case R.id.guiyang_real_name_backimage:   //取消
				finish(false);
				break;
		}
	}


	void finish(boolean success){
		Activity activity = getActivity();
		if(activity instanceof RealnameActivity) {
			// The callback is found under the static pluginKey; success sends 000000 and failure
			// 999999, and within this class finish is only called with false.
			CallbackContext callback = DFHPlugin.retriveCallback(pluginKey);
			callback.enable();
			callback.success(success ? "000000" : "999999");
			// In RealnameActivity the whole activity closes after reporting; in any other host
			// only this fragment is popped.
			getActivity().finish();
		}
		else{
			popBack();
		}
	}

	private void yanZhengXinGeShi() {
		//验证姓名
		String name = guiyangRealNameNametv.getText().toString();
		if (TextUtils.isEmpty(name)) {
			DialogUtil.toast(mContext, "请输入您的真实姓名");
			return;
		}
		//验证手机号
		String tel = guiyangRealNameTeltv.getText().toString();
		if (TextUtils.isEmpty(tel)) {
			DialogUtil.toast(mContext, "请输入您的手机号码");
			return;
		} else if (tel.length() != 11) {
			DialogUtil.toast(mContext, "手机号码应为11位数字");
			return;
		} else if (!CommonUtil.isMobileNO(tel)) {
			DialogUtil.toast(mContext, "请输入正确的手机号码");
			return;
		}
		// 验证身份证是否合法
		String idcode = guiyangRealNameShenfezhengtv.getText().toString().toLowerCase();
		if (TextUtils.isEmpty(idcode)) {
			DialogUtil.toast(mContext, "请输入您的身份证号码");
			return;
		} else if (!IDCard.idCardValidate(idcode).equals("YES")) {
			DialogUtil.toast(mContext, "身份证号格式不正确");
			return;
		} else if (!isAgreed) {
			DialogUtil.toast(mContext, "请阅读" + AppConfig.localProtocolHead+ "实名认证服务协议");
			return;
		}
		GuiYangUser guiYangUser = new GuiYangUser(name,tel,idcode);
		gotoIDCardPicFragment(guiYangUser);
	}

	private void gotoIDCardPicFragment(GuiYangUser guiYangUser) {
		// Without a connection the user stays on the form with a toast and nothing is pushed.
		if (NetUtils.isNetworkAvailable(getContext())) {
			pushFragment(new YanZhengMaFragment(guiYangUser));
		} else {
			DialogUtil.toast(getContext(), "当前网络异常，稍后再试");
		}
	}




	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// With all fields filled but the agreement unticked, the button is left unchanged;
		// emptying any field disables it.
		if (guiyangRealNameNametv.getText().length() > 0 && guiyangRealNameTeltv.getText().length() > 0 && guiyangRealNameShenfezhengtv.getText().length() > 0) {
			if (isAgreed)
				guiyangRealNameBtn.setEnabled(true);
		}else {
			guiyangRealNameBtn.setEnabled(false);
		}
	}

	//点击事件
	@OnClick({R.id.guiyang_real_name_backimage, R.id.guiyang_real_name_title, R.id.guiyang_real_name_nametv, R.id.guiyang_real_name_teltv, R.id.guiyang_real_name_tel_tvs, R.id.guiyang_real_name_tel_tv_delete, R.id.guiyang_real_name_shenfezhengtv,
			R.id.guiyang_real_name_shengenzheng_tv, R.id.guiyang_real_name_shengenzheng_tv_delete, R.id.guiyang_agreement_layout, R.id.guiyang_ivAgreement, R.id.guiyang_tvLink, R.id.guiyang_real_name_btn})
	public void onClick(View view) {
		switch (view.getId()) {

		}
	}
}
