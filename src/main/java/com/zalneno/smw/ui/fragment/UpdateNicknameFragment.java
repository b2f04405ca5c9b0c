/*
 * Lets the active user set a first nickname, change the nickname, or change the address, all
 * through one text field and one save button. onCreateView reads the active account and two
 * arguments (status and source), and findView uses them to choose the title, the back button and
 * the prefilled text. A save click checks the network, then refreshToken makes sure the stored
 * access ticket is usable, renewing it or logging in again if needed, before changeOrSetNickName
 * validates the text and sends it through UserProxy. On success the local profile is updated and
 * mHandler closes the progress dialog and leaves the page.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.proxy.AccessTicketProxy;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.service.module.UserModelHolder;
import com.zalneno.smw.ui.activity.BaseActivity;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.ui.widget.ClearEditText;
import com.zalneno.smw.ui.widget.NumButton;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;
import com.zalneno.smw.utils.UIUtil;

import java.util.HashMap;

/**
 * 修改和设置昵称
 */
public class UpdateNicknameFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 昵称参数key值
     */
    public static final String EXTRA_KEY_NICKNAME = "nick_name";

    private static final String TAG = "UpdateNicknameFragment";

    public NumButton btn_topleft;
    public NumButton btn_topright;

    public TextView tvTitle;

    private Button btnSave;

    private ClearEditText etNickName;

    public LinearLayout llMainContainer;

    public LinearLayout llTitlebar;

    private LinearLayout ll;

    private UserProxy mUserProxy;

    private Dialog mdialog;

    private UserModel userModel;

    private AccountsDbAdapter accountsDbAdapter;

    private int status = 1;//0设置昵称 1修改昵称

    private int source = 1;//1 来自修改昵称 2来自修改地址

    /**
     * Time of the last back press in set mode; it starts at 0, so the first press always lands in
     * the toast branch of onkeyDown.
     */
    private long mExitTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        accountsDbAdapter = AccountsDbAdapter.getInstance(getActivity());

        userModel = accountsDbAdapter.getActiveAccount();
        mUserProxy = UserProxy.getInstance(mContext);
        // Bundle.getInt returns 0 when the key is absent, so a missing argument selects set mode
        // rather than the field's default of 1.
        status = getArguments().getInt("SET_OR_CHANGE_NICKNAME");
        source = getArguments().getInt("SOURCE");
        ll = (LinearLayout)inflater.inflate(ResUtil.getResofR(mContext).getLayout("modify_nickname_layout"),container, false);

        return ll;
    }

    @Override
    protected void findView() {
        llTitlebar = (LinearLayout)ll.findViewById(ResUtil.getResofR(mContext).getId("top_title"));
        tvTitle = (TextView)ll.findViewById(ResUtil.getResofR(mContext).getId("tv_toptitle"));
        btnSave = (Button)ll.findViewById(ResUtil.getResofR(mContext).getId("btnSave"));
        // In set mode the back button is hidden, so leaving the page goes through the double back
        // press in onkeyDown.
        if(status == 0){
            tvTitle.setText("设置昵称");
            btn_topleft = (NumButton)ll.findViewById(ResUtil.getResofR(mContext).getId("btn_topleft"));
            btn_topleft.setVisibility(View.GONE);
            btnSave.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login_disable"));
        }else{
            tvTitle.setText("修改昵称");
            btn_topleft = (NumButton)ll.findViewById(ResUtil.getResofR(mContext).getId("btn_topleft"));
            btn_topleft.setText("");
            btn_topleft.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_back"));
        }
        btn_topright = (NumButton)ll.findViewById(ResUtil.getResofR(mContext).getId("btn_topright"));
        btn_topright.setVisibility(View.GONE);
        etNickName = (ClearEditText)ll.findViewById(ResUtil.getResofR(mContext).getId("etNickName"));
        if(source == 1){
            // The stored value is skipped when it is the literal text "null", so the field is not
            // prefilled with that word.
            if(userModel != null && !userModel.getmNickname().equalsIgnoreCase("null")){
                etNickName.setText(userModel.getmNickname());
            }
        }else if(source == 2){
            // This branch runs after the status branch, so the address title replaces the nickname
            // title chosen above.
            etNickName.setHint("");
            if(userModel != null && !userModel.getAddress().equalsIgnoreCase("null")){
                etNickName.setText(userModel.getAddress());
            }
            tvTitle.setText("修改地址");
        }
        // Gets the final title, so it has to stay after the source branch that may change it.
        setFragmentYouMengTongJi(tvTitle.getText().toString());
    }

    @Override
    protected void setListener() {
        btnSave.setOnClickListener(this);
        btn_topleft.setOnClickListener(this);
        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final CharSequence nicknameStr = etNickName.getText();
                // Only the button background changes; the button stays clickable, and empty text
                // is rejected later in changeOrSetNickName.
                if(nicknameStr.length()>0){
                    btnSave.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login"));
                }else{
                    btnSave.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login_disable"));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                etNickName.setClearIconVisible(s.length()>0);
            }

        });
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before either action, so it does not stay open over the previous
        // page or the progress dialog.
        UIUtil.hideSoftInput(getActivity(), etNickName);
        if (v.getId() == ResUtil.getResofR(mContext).getId("btn_topleft")) {
            popBack();
        } else if (v.getId() == ResUtil.getResofR(mContext).getId("btnSave")) {
            boolean networkStatus = ((AppContext)getActivity().getApplicationContext()).getNetworkAvailable();
            if(networkStatus){
                refreshToken();
            }else{
                DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
            }
        }
    }


    private void refreshToken(){
        String accessTicket = SpUtils.getStringToSp(getActivity(), "current_access_ticket");
        // With no stored ticket the click ends here and nothing is sent.
        if (!accessTicket.isEmpty()) {
            //1.try accessTicket
            boolean ticketStatus = AccessTicketProxy.getInstance(getActivity()).isTicketInTime();
            // When isTicketInTime returns false, the ticket is renewed before saving. When it
            // returns true, the save runs at once.
            if (!ticketStatus) {
                AccessTicketProxy.getInstance(getActivity()).reGetaccessTicket(accessTicket ,new AccessTicketProxy.reGetaccessTicketCallback(){
                    @Override
                    public void onSuccess(String accessTicket) {
                        Log.i("Person","onSucess");
                        // The renewal result is posted to the UI thread because
                        // changeOrSetNickName reads the text field and shows a dialog.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                changeOrSetNickName();
                            }
                        });
                    }

                    @Override
                    public void onFailed(int status) {
                    }

                    @Override
                    public void onFailed(String rtnMsg) {
                        // Only the code "900902" gets a response; other failure messages and the
                        // int failure callback do nothing.
                        if(rtnMsg.equalsIgnoreCase("900902")){
                            int autoLogin = SpUtils.getIntToSp(getActivity(), "user_info03");
                            // When the stored auto-login flag is 1, the saved username and
                            // password are verified again and the save runs on success; otherwise
                            // the account is made inactive, the ticket is removed and the login
                            // screen is opened.
                            if(autoLogin == 1){
                                String username = SpUtils.getStringToSp(getActivity(), "user_info01");
                                String password = SpUtils.getStringToSp(getActivity(), "user_info02");
                                UserProxy.getInstance(getActivity()).vertifyUserLoginInfo(username, password, "", new UserProxy.VertifyLoginCallback() {

                                    @Override
                                    public void onSuccess(String accessTicket) {
                                        changeOrSetNickName();
                                    }

                                    @Override
                                    public void onFailed(String errorCode) {

                                    }
                                });
                            }else{
                                UserModel activateModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
                                if (activateModel != null) {
                                    String mAccount = activateModel.getmUserid();
                                    AccountsDbAdapter.getInstance(getActivity()).setUserActiveStatus(mAccount, false);
                                }
                                getActivity().getSupportFragmentManager().popBackStack();
                                SpUtils.remove(getActivity(), "current_access_ticket");
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);

                            }
                        }
                    }
                });
            } else {
                changeOrSetNickName();
            }
        }
    }

    /**
     * Receives the message sent after a successful save and runs on the looper of the thread that
     * created the fragment. Set mode finishes the whole host activity; change mode needs the host
     * to be MainActivity, because it is cast to MainActivity to refresh its data before this page
     * is popped.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if(mdialog!=null)
                mdialog.dismiss();

            UserModelHolder.getInstance().refreshUserModel(getActivity());
            if (status == 0) {
                getActivity().finish();
            }else{

                ((MainActivity)getActivity()).refreshSelfFragmentData(true);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        };
    };

    private void changeOrSetNickName() {
        // Emoji are filtered out after trimming, so both the emptiness check and the length count
        // apply to the filtered text.
        final String nicknameStr = CommonUtil.filterEmoji(etNickName.getText().toString().trim());

        int length = getCharNumber(nicknameStr);

        // An address is only checked for emptiness; the 2 to 30 length rule applies to nicknames
        // only.
        if(source == 2){
            if (TextUtils.isEmpty(nicknameStr)) {
                DialogUtil.toast(mContext, "地址不能为空");
                return;
            }
        }else{
            if (TextUtils.isEmpty(nicknameStr)) {
                DialogUtil.toast(mContext, "请填写昵称");
                return;
            }

            // Chinese characters count double: "张三" measures 4 and passes, "a" measures 1 and
            // fails, and 16 Chinese characters measure 32 and fail.
            if(length <2 || length >30){
                DialogUtil.toast(mContext, "昵称格式为2-30位字符");
                return;
            }
        }


        // The map key follows source: "nickname" for 1 and "address" for 2.
        HashMap<String,Object> params = new HashMap<String,Object>();
        if(source == 1){
            params.put("nickname", nicknameStr);
        }else if(source == 2){
            params.put("address", nicknameStr);
        }
        String accessTicket = SpUtils.getStringToSp(mContext,
                "current_access_ticket");

        // The dialog is kept in mdialog so that both mHandler and onFailed can dismiss it.
        mdialog = DialogUtil.showProgress(getActivity(), "提交中");
        mUserProxy.changeUserInfo(params, new UserProxy.UserOperationCallback(){
            @Override
            public void onSuccess() {
                // The local model changes only after the server reports success, and is then
                // written back through insertOrUpdateProfile.
                if(userModel != null){
                    if(source == 1){
                        userModel.setmNickname(nicknameStr);
                    }else if(source == 2){
                        userModel.setAddress(nicknameStr);
                    }				}
					accountsDbAdapter.insertOrUpdateProfile(getActivity().getApplicationContext(), userModel);

                    // The message content is ignored; mHandler only needs to be triggered.
                    mHandler.sendEmptyMessage(0);//回首页刷新数据

            }

            @Override
            public void onFailed(int errorcode) {
                // On failure the dialog is closed and a toast matching source is shown, while the
                // local profile and the text field are left as they were.
                if(mdialog!=null)
                    mdialog.dismiss();
                if(source == 1){
                    DialogUtil.toast(mContext, "修改昵称失败");
                }else if(source == 2){
                    DialogUtil.toast(mContext, "修改地址失败");
                }

            }
        }, accessTicket);
    }
    /**
     * 功能描述：获取字符串的长度，如果有中文，则每个中文字符计为2位
     * @param value 指定的字符串
     * @return 字符串的长度
     */
    public static int getCharNumber(String value) {
        String Reg = "^[\u4e00-\u9fa5]{1}$";//定义正则表达式
        int valueLength = 0;//初始化字符个数
        for (int i = 0; i < value.length(); i++){
            String b = Character.toString(value.charAt(i));//将每个字符保存到String类型中
            if (b.matches(Reg)){//判断字符是否是中文
                valueLength = valueLength + 2;
            } else{
                valueLength = valueLength + 1;
            }
        }
        return valueLength;
    }


    public void onResume() {
        super.onResume();
        // The TextWatcher fires only on edits, so text restored or prefilled before it was
        // attached is synced here with the clear icon and the button background.
        final CharSequence nicknameStr = etNickName.getText();
        etNickName.setClearIconVisible(nicknameStr.length()>0);
        if(nicknameStr.length()>0){
            btnSave.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login"));
        }else{
            btnSave.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_login_disable"));
        }
        // Starts page statistics; it is paired with onPageEnd in onPause under the same page name.
        StatService.onPageStart(getActivity(), "APP_更新个人信息页");
    }

    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "APP_更新个人信息页");
    }

    @Override
    public String getUmsAgentPageName() {
        return null;
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Only set mode handles the back key here: two presses within 2000 ms log the account out,
        // broadcast "exit_application" and finish the activity. Returning true consumes the key;
        // false leaves it to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK && status == 0) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                DialogUtil.toast(mContext, "再按一次退出应用");
                mExitTime = System.currentTimeMillis();
            } else {
                ((BaseActivity)getActivity()).logoutAccount();
                Intent intent = new Intent("exit_application");
                mContext.sendBroadcast(intent);
                getActivity().finish();
            }
            return true;
        }
        return false;
    }


}
