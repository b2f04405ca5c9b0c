/*
 * Runs the phone-code step of a real-name submission for the GuiYangUser passed to the
 * constructor. When the view is created it requests an SMS code for the user's phone, starts the
 * resend countdown and shows a masked number. Submitting then runs a chain of proxy calls: check
 * the 6-digit code, check the ID card, check or renew the access ticket, upload the name, ID
 * number and compressed photo, then refresh the user details. Every proxy callback only posts a
 * message code to the handler, which hides the shared progress dialog, shows toasts or dialogs,
 * and navigates. Under RealnameActivity the outcome is also reported to the plugin callback.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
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

import com.alipay.android.phone.mrpc.core.NetworkUtils;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.GuiYangUser;
import com.zalneno.smw.model.IdcardModel;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.plugin.DFHPlugin;
import com.zalneno.smw.proxy.AccessTicketProxy;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.RealnameActivity;
import com.zalneno.smw.ui.widget.CountdownButton;
import com.zalneno.smw.ui.widget.EditCode;
import com.zalneno.smw.utils.DateUtil;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.LogUtil;
import com.zalneno.smw.utils.OttoUtil;
import com.zalneno.smw.utils.SpUtils;
import com.google.gson.Gson;
import com.z012.zjg.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.cordova.CallbackContext;

/**
 * The fragment gets its state only through the constructor argument, so every request and the
 * masked phone number depend on that GuiYangUser being set.
 */
public class YanZhengMaFragment extends BaseFragment {
    /**
     * Message codes that proxy callbacks post to the handler; the handler's switch dispatches on
     * them, so each value must stay distinct.
     */
    private static final int CAPTCHA_GET_SUCCESS = 0;
    private static final int CAPTCHA_MAX_COUNT_ERROR = 1;
    private static final int CAPTCHA_GET_ERROR = 2;
    private static final int CAPTCHA_YANZHENG_ERROR = 3;
    private static final int VERIFY_IDCARD_FAIL = 4;
    private static final int GET_TICKET_SUCCESS = 5;
    private static final int GET_TICKET_FAIL = 6;
    private static final int NO_LOGIN_USER = 7;
    private static final int UPDATE_REAL_NAME_SUCCESS = 8;
    private static final int GET_POINT_SUCCESS = 9;
    private static final int ALERT_REAL_NAME_SUCCESS = 10;
    private static final int UPDATE_REAL_NAME_REPEAT_FAIL = 11;
    private static final int UPDATE_REAL_NAME_FAIL = 12;
    /**
     * Intent extra key, always set to true on the LoginActivity intents started from queRenTiJiao.
     */
    public static final String CLOSE_REALNAME = "CLOSE_REALNAME";

    @BindView(R.id.guiyang_real_name_title)
    TextView guiyangRealNameTitle;
    @BindView(R.id.guiyang_real_name_backimage)
    ImageView guiyangRealNameBackimage;
    @BindView(R.id.yanzhengma_tel)
    TextView yanzhengmaTel;
    @BindView(R.id.yanzhengma_chongxihuoqu1)
    CountdownButton countdownButton;
    @BindView(R.id.yanzhengma_editcode)
    EditCode yanzhengmaEditcode;
    @BindView(R.id.yanzhengma_submit)
    Button yanzhengmaSubmit;

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, so callbacks
     * arriving on other threads post here and the UI work runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each case except GET_TICKET_SUCCESS and UPDATE_REAL_NAME_SUCCESS hides the
                // shared progress dialog before any toast or navigation, so the spinner does not
                // outlive the request.
                case CAPTCHA_GET_SUCCESS://验证码已发送
                    DialogUtil.toast(mContext, "验证码已发送，请注意查收");
                    dismiss();
                    break;
                case CAPTCHA_MAX_COUNT_ERROR://超过最大数
                    DialogUtil.toast(mContext, "您已超出尝试次数，请明天再试");
                    dismiss();
                    break;
                case CAPTCHA_GET_ERROR://验证码发送失败
                    DialogUtil.toast(mContext, "验证码发送失败，请重新发送或更换手机号");
                    dismiss();
                    break;
                case CAPTCHA_YANZHENG_ERROR://验证码不正确
                    DialogUtil.toast(mContext, "验证码不正确，请重新输入");
                    dismiss();
                    yanzhengmaEditcode.setLastCursor();
                    break;
                case VERIFY_IDCARD_FAIL:
                    dismiss();
                    DialogUtil.toast(mContext, "您提交的身份信息不匹配，请重新提交");
                    // "重新提交" closes this step and returns to the form (GuiYangRealNameFragment) to
                    // correct the data. "下次再说" either reports "999999" to the plugin callback and
                    // closes RealnameActivity when hosted by it, or otherwise clears back to
                    // GuiYangRealNameFragment.
                    dialogWin = DialogUtil.confirm(mContext, "认证失败", "您提交的身份信息不匹配，请重新提交", "下次再说", "重新提交", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogWin.dismiss();
                            // Both buttons dismiss dialogWin first, because the confirm dialog is
                            // held in a field rather than closed by DialogUtil.
                            clearAllBackStackFragment("YanZhengMaFragment");
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogWin.dismiss();
                            Activity activity = getActivity();
                            if (activity instanceof RealnameActivity) {
                                finish(false);
                            } else {
                                clearAllBackStackFragment("GuiYangRealNameFragment");
                            }
                        }
                    });
                    break;
                // The ticket was renewed (or the user logged in again), so the real-name data is
                // submitted with the new ticket.
                case GET_TICKET_SUCCESS:
                    updateRealName();
                    break;
                case GET_TICKET_FAIL:
                    dismiss();
                    DialogUtil.toast(mContext, "提交失败，请稍后重新提交");
                    break;
                case NO_LOGIN_USER:
                    dismiss();
                    break;
                case UPDATE_REAL_NAME_SUCCESS:
                    // The success path is split in two. This case posts "贵阳认证" on the Otto bus and
                    // queues ALERT_REAL_NAME_SUCCESS, which runs only after this message has been
                    // handled.
                    OttoUtil.getBusInstance().post("贵阳认证");
                    String code = SpUtils.getStringToSp(mContext, "selected_city_code");
                    String accessTicket = SpUtils.getStringToSp(getActivity(), "current_access_ticket");
                    LogUtil.logD("YanZhengMaFragment", "接口6 开始："+ DateUtil.getCurrentDateStr());
                    handler.sendEmptyMessage(ALERT_REAL_NAME_SUCCESS);
                    break;
                case GET_POINT_SUCCESS:
                    dismiss();
                    // msg.obj.toString() needs a non-null object on this message.
                    DialogUtil.imgtoast(mContext, "实名认证获得积分", msg.obj.toString());
                    finish(true);
                    break;
                case ALERT_REAL_NAME_SUCCESS:
                    dismiss();
                    // finish(true) acts only under RealnameActivity, where it reports "000000" and
                    // finishes the activity. goToChengGongYeMian still pushes the success fragment
                    // in every case.
                    finish(true);
                    goToChengGongYeMian();
                    break;
                case UPDATE_REAL_NAME_REPEAT_FAIL:
                    dismiss();
                    DialogUtil.toast(mContext, "此身份证号已被实名认证过，请选择其他身份证。");
                    break;
                case UPDATE_REAL_NAME_FAIL:
                    dismiss();
                    // Only updateRealName's failure callback attaches an error code. Failures from
                    // the code check, the ID-card check and the detail fetch carry none and fall
                    // to the last branch. For example, a code of "004002" shows the message for a
                    // missing front photo.
                    String message = "";
                    // msg.obj may be null when the failure carries no error code
                    if ("001001".equals(msg.obj)) {
                        message = "提交失败";
                    } else if ("004001".equals(msg.obj)) {
                        message = "用户姓名为空";
                    } else if ("004002".equals(msg.obj)) {
                        message = "用户正面照片为空";
                    } else if ("004003".equals(msg.obj)) {
                        message = "用户反面照片为空";
                    } else if ("004004".equals(msg.obj)) {
                        message = "用户申请站点ID为空";
                    } else if ("999999".equals(msg.obj)) {
                        message = "请求过程中产生未知异常";
                    } else if ("001024".equals(msg.obj)) {
                        message = "用户身份证号为空";
                    } else {
                        message = "提交失败，请稍后重新提交";
                    }
                    DialogUtil.toast(mContext, message);
                    break;
            }
        }
    };

    /**
     * Source of the name, ID number, phone and ID photo used by every request in the chain.
     */
    private GuiYangUser guiYangUser;

    public YanZhengMaFragment(GuiYangUser guiyangUser) {
        this.guiYangUser = guiyangUser;
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yan_zheng_ma, container, false);
        // Binds the @BindView fields and the @OnClick methods to this inflated layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The code request starts as soon as the view exists, and the countdown starts with it so
        // the resend button matches the request.
        huoQuYanZhengMa();

        countdownButton.start();

        // Masks the phone by keeping the first four characters and everything from index 7.
        // "13812345678" gives "1381" + "****" + "5678". The phone must be at least 7 characters
        // long.
        String startstr = guiYangUser.getTel().substring(0, 4);
        String endstr = guiYangUser.getTel().substring(7);
        yanzhengmaTel.setText("" + startstr + "****" + endstr);
    }


    @Override
    public String getUmsAgentPageName() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.yanzhengma_chongxihuoqu1, R.id.yanzhengma_submit, R.id.guiyang_real_name_backimage, R.id.yanzhengma_chongxihuoqu})
    public void onViewClicked(View view) {
        // Resend restarts the countdown and requests a new code. Submit first clears focus from
        // the code input, then starts the verification chain. The back image pops this fragment.
        switch (view.getId()) {
            case R.id.yanzhengma_chongxihuoqu1:
                countdownButton.start();
                huoQuYanZhengMa();
                break;
            case R.id.yanzhengma_submit:
                yanzhengmaEditcode.clearFocusAll();
                queRenYanZhengMa();
                break;
            case R.id.guiyang_real_name_backimage:
                popBack();
                break;
        }
    }

    /**
     * First step of the submission chain. Codes that are not exactly 6 characters, or a missing
     * network, stop the chain with a toast before any dialog is shown.
     */
    private void queRenYanZhengMa() {
        String yanzhengma = yanzhengmaEditcode.getVerificationCode();
        if (yanzhengma.length() != 6) {
            DialogUtil.toast(mContext, "验证码长度不正确");
        } else {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                DialogUtil.toast(mContext, "请检查当前网络");
                return;
            }
            // The progress dialog is created once and reused. It is shown again only if it is
            // hidden, so repeated taps do not stack dialogs.
            if (dialog != null) {
                if (!dialog.isShowing())
                    dialog.show();
            } else {
                dialog = DialogUtil.showProgress(mContext);
            }
            LogUtil.logD("YanZhengMaFragment", "接口1 开始时间："+ DateUtil.getCurrentDateStr());
            // Type "10" matches the one used by huoQuYanZhengMa. A false result means a wrong
            // code. onFailed posts UPDATE_REAL_NAME_FAIL without a code, which shows the generic
            // failure text.
            UserProxy.getInstance(mContext).vertifyCaptchaCode(guiYangUser.getTel(), "10", yanzhengma, new UserProxy.vertifyCaptchaCallback() {
                @Override
                public void onSuccess(boolean vertifySuccess) {
                    if (!vertifySuccess) {
                        handler.obtainMessage(CAPTCHA_YANZHENG_ERROR).sendToTarget();
                    } else {
                        shiMingRenZhengBiDui();
                    }
                }

                @Override
                public void onFailed(int errorCode) {
                    handler.obtainMessage(UPDATE_REAL_NAME_FAIL).sendToTarget();
                }
            });

        }

    }


    /**
     * Second step, reached only after the SMS code is accepted. It checks the name, ID number and
     * phone against the city code stored under "selected_city_code".
     */
    private void shiMingRenZhengBiDui() {
        LogUtil.logD("YanZhengMaFragment", "接口2 开始时间："+ DateUtil.getCurrentDateStr());
        String code = SpUtils.getStringToSp(getActivity(), "selected_city_code");

        UserProxy.getInstance(mContext).guiYangVerifyIdcard(guiYangUser.getName(), guiYangUser.getIdcode(), code, guiYangUser.getTel(),
                new UserProxy.VertifyLoginCallback() {
                    @Override
                    public void onSuccess(String bodyjson) {
                        IdcardModel idcardModel = new Gson().fromJson(bodyjson, IdcardModel.class);
                        // Only status "1" or "2" continues to submission; any other non-empty
                        // status shows the mismatch dialog. A null model or an empty status fails
                        // as a failed request does.
                        if (idcardModel != null && !TextUtils.isEmpty(idcardModel.status)) {
                            if ("1".equals(idcardModel.status) || "2".equals(idcardModel.status)) {
                                queRenTiJiao();
                            } else {
                                LogUtil.logD("YanZhengMaFragment", "接口2 失败："+ DateUtil.getCurrentDateStr());
                                handler.obtainMessage(VERIFY_IDCARD_FAIL).sendToTarget();
                            }
                        } else {
                            handler.obtainMessage(UPDATE_REAL_NAME_FAIL).sendToTarget();
                        }
                    }

                    @Override
                    public void onFailed(String errorCode) {
                        LogUtil.logD("YanZhengMaFragment", "接口2 失败："+ DateUtil.getCurrentDateStr());
                        handler.obtainMessage(UPDATE_REAL_NAME_FAIL).sendToTarget();
                    }
                });
    }

    /**
     * 关闭对话框
     */
    private void dismiss() {
        // Can be called any number of times. It does nothing when the dialog was never created or
        // is already hidden.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private void goToChengGongYeMian() {
        pushFragment(new GuiYangChengGongFragment());
    }

    /**
     * Does nothing unless the host is RealnameActivity. There it takes the plugin callback stored
     * under GuiYangRealNameFragment.pluginKey, enables it and sends "000000" for success or
     * "999999" otherwise, then finishes the activity. A stored callback is expected to exist.
     */
    void finish(boolean success) {
        Activity activity = getActivity();
        if (activity instanceof RealnameActivity) {
            CallbackContext callbackContext = DFHPlugin.retriveCallback(GuiYangRealNameFragment.pluginKey);
            callbackContext.enable();
            callbackContext.success(success ? "000000" : "999999");
            getActivity().finish();
        }
    }

    private void updateUserModel() {
        // Sends the "user_status_success" broadcast action with no extras.
        Intent intent = new Intent("user_status_success");
        mContext.sendBroadcast(intent);
    }

    /**
     * Requests an SMS code of type "10" for the user's phone. Error code 500501 maps to the
     * attempt-limit message, and any other failure maps to the generic send error.
     */
    private void huoQuYanZhengMa() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            DialogUtil.toast(mContext, "请检查当前网络");
            return;
        }
        if (dialog != null) {
            dialog.show();
        } else {
            dialog = DialogUtil.showProgress(mContext);
        }

        UserProxy.getInstance(mContext).getCaptcha(guiYangUser.getTel(), "10", new UserProxy.getCaptchaCallback() {
            @Override
            public void onSuccess() {
                handler.obtainMessage(CAPTCHA_GET_SUCCESS).sendToTarget();
            }

            @Override
            public void onFailed(int errorCode) {
                if (errorCode == 500501) {
                    handler.obtainMessage(CAPTCHA_MAX_COUNT_ERROR).sendToTarget();
                } else {
                    handler.obtainMessage(CAPTCHA_GET_ERROR).sendToTarget();
                }
            }
        });
    }

    /**
     * Needs a non-empty "current_access_ticket" in SpUtils; with an empty one LoginActivity opens,
     * as when the ticket is no longer known. Depending on isTicketInTime(), the ticket is either
     * renewed through reGetaccessTicket or the real-name data is submitted directly.
     */
    private void queRenTiJiao() {
        String accessTicket = SpUtils.getStringToSp(getActivity(), "current_access_ticket");
        if (!accessTicket.isEmpty()) {
            // A ticket that isTicketInTime accepts is used as is. Otherwise renewal runs first,
            // and success is routed back through the handler as GET_TICKET_SUCCESS.
            if (!AccessTicketProxy.getInstance(getActivity()).isTicketInTime()) {
                LogUtil.logD("YanZhengMaFragment", "接口3 开始时间："+ DateUtil.getCurrentDateStr());
                AccessTicketProxy.getInstance(getActivity()).reGetaccessTicket(accessTicket, new AccessTicketProxy.reGetaccessTicketCallback() {
                    @Override
                    public void onSuccess(String accessTicket) {
                        handler.obtainMessage(GET_TICKET_SUCCESS).sendToTarget();
                    }

                    @Override
                    public void onFailed(int status) {
                        handler.obtainMessage(GET_TICKET_FAIL).sendToTarget();
                    }

                    @Override
                    public void onFailed(String rtnMsg) {
                        // For "900902", the branch depends on the stored value "user_info03". With
                        // 1, the stored "user_info01"/"user_info02" credentials are sent to
                        // vertifyUserLoginInfo, and success counts as a renewed ticket. With any
                        // other value, the active account is marked inactive, the stored ticket is
                        // removed and LoginActivity opens with request code 3.
                        if (rtnMsg.equalsIgnoreCase("900902")) {
                            int logintype = SpUtils.getIntToSp(getActivity(), "user_info03");
                            if (logintype == 1) {
                                String username = SpUtils.getStringToSp(getActivity(), "user_info01");
                                String password = SpUtils.getStringToSp(getActivity(), "user_info02");
                                UserProxy.getInstance(getActivity()).vertifyUserLoginInfo(username, password, "", new UserProxy.VertifyLoginCallback() {
                                    @Override
                                    public void onSuccess(String accessTicket) {
                                        handler.obtainMessage(GET_TICKET_SUCCESS).sendToTarget();
                                    }

                                    @Override
                                    public void onFailed(String errorCode) {
                                        handler.obtainMessage(GET_TICKET_FAIL).sendToTarget();
                                    }
                                });
                            } else {
                                UserModel activateModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
                                if (activateModel != null) {
                                    String mAccount = activateModel.getmUserid();
                                    AccountsDbAdapter.getInstance(getActivity()).setUserActiveStatus(mAccount, false);
                                }
                                SpUtils.remove(getActivity(), "current_access_ticket");
                                Intent i = new Intent(getActivity(), LoginActivity.class);
                                i.putExtra(CLOSE_REALNAME, true);
                                startActivityForResult(i, 3);
                                // NO_LOGIN_USER only hides the progress dialog. The flow continues
                                // in LoginActivity.
                                handler.sendEmptyMessage(NO_LOGIN_USER);
                            }
                        } else {
                            handler.obtainMessage(GET_TICKET_FAIL).sendToTarget();
                        }
                    }
                });
            } else {
                // The ticket is still valid, so submission runs directly on the callback's thread
                // instead of through the handler.
                updateRealName();
            }
        } else {
            Intent i = new Intent(getActivity(), LoginActivity.class);
            i.putExtra(CLOSE_REALNAME, true);
            startActivityForResult(i, 3);
            handler.sendEmptyMessage(NO_LOGIN_USER);
        }
    }

    /**
     * Kept in a field so the success callback of verifyRealName can recycle it after the upload
     * has been sent.
     */
    private Bitmap mPositivePicture;

    protected String encodeBase64(byte[] input) {
        // Returns null for null input. Base64.DEFAULT also inserts line breaks into longer output.
        return input == null ? null : android.util.Base64.encodeToString(input, android.util.Base64.DEFAULT);
    }

    /**
     * Fourth step. The ID photo is decoded, recompressed as JPEG at quality 10 and Base64-encoded.
     * With no photo file, a decode failure or an IOException, pos64Str stays null and the request
     * is still sent. The ticket is read from SpUtils here, so the request uses whatever ticket is
     * stored when this runs.
     */
    private void updateRealName() {
        String name = guiYangUser.getName();
        String idcode = guiYangUser.getIdcode();
        File idPic = guiYangUser.getIdPic();

        String pos64Str = null;
        if (idPic != null) {
            try (FileInputStream in = new FileInputStream(idPic)) {
                mPositivePicture = BitmapFactory.decodeStream(new BufferedInputStream(in));
                if (mPositivePicture != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    mPositivePicture.compress(Bitmap.CompressFormat.JPEG, 10, baos);
                    pos64Str = encodeBase64(baos.toByteArray());
                }
            } catch (IOException e) {
            }
        }

        LogUtil.logD("YanZhengMaFragment", "接口4 开始时间："+ DateUtil.getCurrentDateStr());
        String code = SpUtils.getStringToSp(getActivity(), "selected_city_code");
        // Final so both nested callbacks can use the same ticket for the upload and the detail
        // fetch.
        final String accessTicket = SpUtils.getStringToSp(getActivity(), "current_access_ticket");
        UserProxy.getInstance(mContext).verifyRealName(null, null, pos64Str, code, idcode, name, accessTicket, new UserProxy.VertifyLoginCallback() {
            @Override
            public void onSuccess(String bodyJson) {
                // The bitmap is recycled only on success. After a failure it stays in the field
                // until the next call replaces it.
                if (mPositivePicture != null && !mPositivePicture.isRecycled()) {
                    mPositivePicture.recycle();
                }

                LogUtil.logD("YanZhengMaFragment", "接口5 开始时间："+ DateUtil.getCurrentDateStr());
                // Fifth step. Success is reported only after the user details are fetched again,
                // so the success handling runs after that refresh.
                UserProxy.getInstance(mContext).getUserDetailInfo(accessTicket, new UserProxy.UserOperationCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtil.logD("YanZhengMaFragment", "接口5 结束："+ DateUtil.getCurrentDateStr());
                        handler.obtainMessage(UPDATE_REAL_NAME_SUCCESS).sendToTarget();
                    }

                    @Override
                    public void onFailed(int status) {
                        LogUtil.logD("YanZhengMaFragment", "接口5 失败："+ DateUtil.getCurrentDateStr());
                        handler.obtainMessage(UPDATE_REAL_NAME_FAIL).sendToTarget();
                    }
                });
            }

            @Override
            public void onFailed(String errorCode) {
                // "001035" selects the repeated-ID message. Any other code is attached as msg.obj
                // so that UPDATE_REAL_NAME_FAIL can map it to text.
                if (errorCode.equals("001035")) {
                    handler.obtainMessage(UPDATE_REAL_NAME_REPEAT_FAIL).sendToTarget();
                } else {
                    handler.obtainMessage(UPDATE_REAL_NAME_FAIL, errorCode).sendToTarget();
                }
            }
        });
    }

    @OnClick({R.id.guiyang_real_name_backimage, R.id.guiyang_real_name_title, R.id.yanzhengma_tel, R.id.yanzhengma_chongxihuoqu1, R.id.yanzhengma_editcode, R.id.yanzhengma_submit})
    public void onClick(View view) {
        // The switch has only a default branch, so this method returns for every view it is bound
        // to.
        switch (view.getId()) {
            default:
                return;
        }
    }

    /**
     * Progress dialog shared by every request in the chain, created on first use by
     * DialogUtil.showProgress. dialogWin holds the mismatch confirm dialog so its button listeners
     * can dismiss it.
     */
    private Dialog dialog;
    private Dialog dialogWin;


}
