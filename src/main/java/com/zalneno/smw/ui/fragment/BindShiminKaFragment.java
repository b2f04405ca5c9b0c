/*
 * Binds a card record passed in the arguments under "ZJGShiMiKEn". It fills the card number,
 * holder name and masked phone from that record, asks for a verification code, and checks the
 * six-character code. The code request runs only after the raw phone number passes an existence
 * check. registType is shared state set once in onCreateView, and it decides whether the agreement
 * checkbox is required and which type code ("06" or "05") goes with both requests. It also decides
 * whether a verified code submits the binding in this fragment or pushes
 * ZhangjiaGangWanShanFragment. submitDialog is shared by the nested async callbacks, and each one
 * that ends a flow dismisses it and sets it to null.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalneno.smw.model.ZJGShiMiKEn;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.ui.activity.RegistTypeActivity;
import com.zalneno.smw.ui.widget.CountdownButton;
import com.zalneno.smw.utils.DateUtil;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.LogUtil;
import com.zalneno.smw.utils.OttoUtil;
import com.zalneno.smw.utils.SpUtils;
import com.z012.zjg.R;

public class BindShiminKaFragment extends BaseFragment {
    @BindView(R.id.zhangjiagang_base_back_iamge)
    ImageView zhangjiagangBaseBackIamge;
    @BindView(R.id.zhangjiagang_base_title_tv)
    TextView zhangjiagangBaseTitleTv;
    @BindView(R.id.zhangjiagang_titlebar)
    RelativeLayout zhangjiagangTitlebar;
    @BindView(R.id.bind_shiminka_etv)
    EditText bindShiminkaEtv;
    @BindView(R.id.bind_chiukaren_shiminka_etv)
    EditText bindChiukarenShiminkaEtv;
    @BindView(R.id.bind_tel_shiminka_etv)
    EditText bindTelShiminkaEtv;
    @BindView(R.id.bind_yanzhengma_shiminka_etv)
    EditText bindYanzhengmaShiminkaEtv;
    @BindView(R.id.bind_huoqu_yanzhengma_btn)
    CountdownButton bindHuoquYanzhengmaBtn;
    @BindView(R.id.bind_shiminka_kahaotag)
    TextView bindShiminkaKahaotag;
    @BindView(R.id.bind_chiukaren_shiminka_kahaotag)
    TextView bindChiukarenShiminkaKahaotag;
    @BindView(R.id.bind_yanzhengma_shiminka_kahaotag)
    TextView bindYanzhengmaShiminkaKahaotag;
    @BindView(R.id.bind_tel_shiminka_kahaotag)
    TextView bindTelShiminkaKahaotag;
    @BindView(R.id.bind_checkbox)
    CheckBox bindCheckbox;
    @BindView(R.id.bind_wotongyi_tv)
    TextView bindWotongyiTv;
    @BindView(R.id.shiminxieyi_tv)
    TextView shiminxieyiTv;
    @BindView(R.id.bind_shiminka_xieyi_rel)
    RelativeLayout bindShiminkaXieyiRel;
    @BindView(R.id.bind_shiminka_wenxintishi_tv)
    TextView bindShiminkaWenxintishiTv;
    @BindView(R.id.bind_shiminka_btn)
    TextView bindShiminkaBtn;
    /**
     * Unmasked phone number copied from entity before the field shows the masked form.
     * CheckPhoneNum sends this value, not the field text.
     */
    String rawMobile;
    /**
     * Success confirm dialog, kept in a field so its own click listener can dismiss it and clear
     * the reference.
     */
    private Dialog dialogs;
    /**
     * Card record read from the arguments in onCreateView. onViewCreated dereferences it, every
     * request reads its mobile, and it is forwarded unchanged to ZhangjiaGangWanShanFragment.
     */
    private ZJGShiMiKEn entity;
    /**
     * Stays null unless the host is RegistTypeActivity and the "RegistTypeActivity" argument is
     * present. Null means the checkbox is required, type "06" is used, and a verified code is
     * submitted here.
     */
    private String registType;
    /**
     * Progress dialog opened by yanZhengMayanZheng. It is set to null after each dismiss so the
     * null checks in later callbacks skip a second dismiss.
     */
    private Dialog submitDialog;

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Returns false for every key code, leaving key handling to whatever BaseFragment does with
     * that result.
     */
    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_shimin_ka, container, false);
        // Views must be bound here, right after inflation, because the title and the
        // RegistTypeActivity branch below touch bound fields.
        ButterKnife.bind(this, view);
        zhangjiagangBaseTitleTv.setText("绑定市民卡");
        // Inside RegistTypeActivity the button reads "下一步" instead of a bind label; the title
        // bar stays, its back arrow returning to the card number step.
        if (getActivity() instanceof RegistTypeActivity) {
            // Bundle.getString returns null for a missing key, so registType can stay null even
            // inside RegistTypeActivity.
            registType = getArguments().getString("RegistTypeActivity");

            // Hides the agreement row holding the checkbox and shows the tip text instead. The
            // bind branch skips the checkbox test only when registType is non-null.
            bindShiminkaXieyiRel.setVisibility(View.GONE);
            bindShiminkaWenxintishiTv.setVisibility(View.VISIBLE);
            bindShiminkaBtn.setText("下一步");
        }

        // Must be present, since onViewCreated calls getCardnum and getMobile on it without a null
        // check.
        entity = getArguments().getParcelable("ZJGShiMiKEn");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindShiminkaEtv.setText(entity.getCardnum());
        bindChiukarenShiminkaEtv.setText(entity.getName());
        rawMobile = entity.getMobile();
        // Keeps characters 0–2 and 7–10 and needs a mobile of at least 11 characters. For example,
        // "13812345678" becomes "138****5678".
        String mobile = entity.getMobile().substring(0, 3) + "****" + entity.getMobile().substring(7, 11);
        bindTelShiminkaEtv.setText(mobile);
    }

    @Override
    public String getUmsAgentPageName() {
        // No page name is reported for this fragment.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.bind_huoqu_yanzhengma_btn, R.id.shiminxieyi_tv, R.id.bind_shiminka_btn, R.id.zhangjiagang_base_back_iamge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_huoqu_yanzhengma_btn:
                // The code is not requested directly: the raw number is checked first, and
                // VertifyPhoneNumExistCallback requests it.
                CheckPhoneNum();
                break;
            case R.id.shiminxieyi_tv:
                // The agreement page is pushed with false as its constructor argument.
                pushFragment(new AgreementFragment(false));
                break;
            case R.id.bind_shiminka_btn:// 绑定
                // Trimmed, so surrounding spaces don't count toward the required length of six.
                // For example, " 12345 " becomes "12345", and its length of 5 triggers the
                // check-code toast.
                final String yanZm = bindYanzhengmaShiminkaEtv.getText().toString().trim();
                if (registType == null) {
                    // Only in standalone mode must the agreement be ticked. An unticked box shows
                    // the read-agreement toast before the code is looked at.
                    boolean ischenk = bindCheckbox.isChecked();
                    if (ischenk) {
                        if (!TextUtils.isEmpty(yanZm) && yanZm.length() == 6) {
                            yanZhengMayanZheng(yanZm);
                        } else {
                            Toast.makeText(mContext, "请检查验证码", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "请查看用户协议", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!TextUtils.isEmpty(yanZm) && yanZm.length() == 6) {
                        yanZhengMayanZheng(yanZm);
                    } else {
                        Toast.makeText(mContext, "请检查验证码", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.zhangjiagang_base_back_iamge:
                popBack();
                break;
        }
    }

    /**
     * Dismisses the progress dialog, then forwards the same entity under the same "ZJGShiMiKEn"
     * key to the next step.
     */
    private void gotoWanShanXinXi() {
        if (submitDialog != null) {
            submitDialog.dismiss();
            submitDialog = null;
        }
        ZhangjiaGangWanShanFragment fragment = new ZhangjiaGangWanShanFragment();
        Bundle args = new Bundle();
        args.putParcelable("ZJGShiMiKEn", entity);
        fragment.setArguments(args);
        pushFragment(fragment);
    }

    private void yanZhengMayanZheng(final String yanZm) {
        // The type code follows the same registType rule used when the code was requested, so
        // request and check use the same type.
        String type = null;
        if (registType == null) {
            type = "06";
        } else {
            type = "05";
        }
        // The progress dialog is dismissed on every path that reaches gotoWanShanXinXi, a rejected
        // code, a failed request, a finished detail refresh, or a submit result other than "提交成功".
        submitDialog = DialogUtil.showProgress(getContext(), "提交数据");
        // Sends the stored mobile from entity, together with the type code and the entered code.
        UserProxy.getInstance(mContext).vertifyCaptchaCode(entity.getMobile(), type, yanZm, new UserProxy.vertifyCaptchaCallback() {
            @Override
            public void onSuccess(boolean result) {
                // A true result branches by mode: in standalone mode the binding is submitted with
                // the same code, which keeps the dialog open; otherwise the next fragment is
                // pushed.
                if (result) {
                    if (registType == null) {
                        tiJiaoShuJu(entity, yanZm);
                    } else {// 完善新方法
                        gotoWanShanXinXi();
                    }
                } else {
                    // A false result shows a code-unavailable toast and ends the flow by
                    // dismissing the dialog, on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "验证码不可用", Toast.LENGTH_SHORT).show();
                            if (submitDialog != null) {
                                submitDialog.dismiss();
                                submitDialog = null;
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(int errorCode) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                        if (submitDialog != null) {
                            submitDialog.dismiss();
                            submitDialog = null;
                        }
                    }
                });
            }
        });
    }

    /**
     * Submits the binding with the access ticket stored in SpUtils under "current_access_ticket",
     * the card record and the verified code.
     */
    private void tiJiaoShuJu(ZJGShiMiKEn entity, final String yanZm) {
        UserProxy.getInstance(mContext)
                .tiJiaoZhangJgShiMinK(SpUtils.getStringToSp(getActivity(), "current_access_ticket"), entity, yanZm, new UserProxy.ShinKaCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        // Compares against one exact server string. Any other result, including
                        // the message that onFailed passes in, is shown as a toast after the
                        // dialog is dismissed.
                        if (result.equals("提交成功")) {
                            // User details are refreshed before the success dialog appears. The
                            // card is bound either way, so a failed refresh shows it too.
                            UserProxy.getInstance(mContext).getUserDetailInfo(SpUtils.getStringToSp(getActivity(), "current_access_ticket"), new UserProxy.UserOperationCallback() {

                                @Override
                                public void onSuccess() {
                                    // Logs the end of the detail refresh with the current time.
                                    LogUtil.logD("YanZhengMaFragment", "接口5 结束：" + DateUtil.getCurrentDateStr());
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (submitDialog != null) {
                                                submitDialog.dismiss();
                                                submitDialog = null;
                                            }
                                            // Confirming the dialog dismisses it, posts the string
                                            // "张家港认证" on the Otto bus, and clears the back stack
                                            // by the name "ZJGRealNameFragment".
                                            dialogs = DialogUtil.confirm(getContext(), "温馨提示", "恭喜！绑定市民卡成功！", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogs.dismiss();
                                                    dialogs = null;
                                                    OttoUtil.getBusInstance().post("张家港认证");
                                                    clearAllBackStackFragment("ZJGRealNameFragment");
                                                }
                                            });
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(int errorCode) {
                                    LogUtil.logD("YanZhengMaFragment", "接口5 失败：" + DateUtil.getCurrentDateStr());
                                    // A failed detail refresh takes the same path as a successful
                                    // one, so the user still sees the success dialog.
                                    onSuccess();
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (submitDialog != null) {
                                        submitDialog.dismiss();
                                        submitDialog = null;
                                    }
                                    Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        // Routes a failed submit through onSuccess with a message that is not
                        // "提交成功". That path dismisses the dialog and toasts the message.
                        onSuccess("请求失败，请稍后再试！");
                    }
                });
    }

    /**
     * Requests a code of the given type for the stored mobile. The countdown on the button starts
     * only after the send succeeds, so a failed send leaves the button ready to tap again.
     */
    private void huoQuyanZhengMa(String type) {
        UserProxy.getInstance(mContext).getCaptcha(entity.getMobile(), type, new UserProxy.getCaptchaCallback() {
            @Override
            public void onSuccess() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "发送验证码成功", Toast.LENGTH_SHORT).show();
                        bindHuoquYanzhengmaBtn.start();
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                // The toast includes the numeric error code returned by UserProxy.
                Toast.makeText(mContext, "发送验证码失败:" + errorCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Every bound id falls through to the empty default, so this handler does nothing. Ids it
     * shares with onViewClicked are still handled there.
     */
    @OnClick({R.id.zhangjiagang_base_back_iamge, R.id.zhangjiagang_base_title_tv, R.id.zhangjiagang_titlebar, R.id.bind_huoqu_yanzhengma_btn, R.id.bind_shiminka_kahaotag, R.id.bind_shiminka_etv, R.id.bind_yanzhengma_shiminka_kahaotag, R.id.bind_yanzhengma_shiminka_etv, R.id.bind_checkbox, R.id.bind_wotongyi_tv, R.id.shiminxieyi_tv, R.id.bind_shiminka_btn, R.id.bind_shiminka_xieyi_rel, R.id.bind_shiminka_wenxintishi_tv, R.id.bind_chiukaren_shiminka_kahaotag, R.id.bind_chiukaren_shiminka_etv, R.id.bind_tel_shiminka_kahaotag, R.id.bind_tel_shiminka_etv})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Checks rawMobile rather than the masked field text, which would not be a valid number.
     */
    public void CheckPhoneNum() {
        UserProxy up = UserProxy.getInstance(mContext);
        up.vertifyPhoneNumExist(rawMobile, new VertifyPhoneNumExistCallback());

    }


    /**
     * A true result continues to the code request, using "06" in standalone mode and "05"
     * otherwise. A false result shows a toast saying the number is already registered, and no code
     * is requested.
     */
    public class VertifyPhoneNumExistCallback implements UserProxy.VertifyPhoneNumCallback {

        @Override
        public void onSuccess(boolean result) {
            if (result) {
                if (registType == null) {
                    huoQuyanZhengMa("06");
                } else {
                    huoQuyanZhengMa("05");
                }
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        DialogUtil.toast(getActivity(), "该手机号码已被注册，请重新输入 ");
                    }
                });

            }
        }

        @Override
        public void onFailed(int errorCode) {
            // A failed check shows a retry-later toast on the UI thread and requests no code.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    DialogUtil.toast(getActivity(), "请求失败，请稍后再试！");
                }
            });

        }
    }
}
