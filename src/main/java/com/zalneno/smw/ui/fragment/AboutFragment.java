/*
 * Shows the About screen. onCreateView inflates the layout, then BaseFragment's onActivityCreated
 * calls findView and setListener, which fill in the QR image, the version text and a service
 * telephone number looked up for the city code saved in shared preferences. Tapping the number
 * starts a call, and any other click pops the back stack. onResume reports the page view to two
 * statistics services, and onPause closes the page on the second one.
 */
package com.zalneno.smw.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.dc.statistic.StatisticProxy;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.dbadapter.CityListDbAdapter;
import com.zalneno.smw.model.CityListModel;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.ui.widget.TitleView;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;

/** 
 * @Description:关于页面
 */
public class AboutFragment extends BaseFragment implements View.OnClickListener {

    View               root;

    TitleView          titleView;

    LinearLayout       telphone_panel;
    ImageView          qcImg;

    private TextView   tvTel;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // The layout is resolved by its name through ResUtil at runtime, not through a generated R
        // constant. The views on it are only bound later, in findView.
        root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("about_fragment"), container, false);
        // titleView must exist before findView runs. That order holds because onCreateView
        // precedes onActivityCreated, which calls findView.
        titleView = new TitleView(root);

        return root;

    }

    @Override
    protected void findView() {
        titleView.setLeftResource(ResUtil.getResofR(mContext).getDrawable("btn_back"));
        titleView.setRightButtonEnabled(false);
        titleView.setTitleText("关于");
        titleView.setDriverVisibility(View.VISIBLE);
        qcImg = (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId("qc_code_img"));
        qcImg.setImageResource(ResUtil.getResofR(mContext).getDrawable(AppConfig.localQccode));
        TextView tvVersion = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("tv_version"));
        tvVersion.setText("v" + CommonUtil.getVersion(mContext));
        tvTel = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("tv_tel"));
        // The city comes from the code stored under "selected_city_code", the same key that
        // onResume reads for statistics.
        CityListModel clm = CityListDbAdapter
                .getInstance(getActivity())
                .searchSingleCityByCode(SpUtils.getStringToSp(mContext, "selected_city_code"));
        String serviceTelNum = clm.getServiceTel();
        // A null, an empty string or the literal text "null" all count as no number. In each of
        // these cases the configured local number is shown instead, e.g. "null" leads to
        // AppConfig.localCallNumber.
        if (serviceTelNum == null || serviceTelNum.equals("") || serviceTelNum.equals("null")) {
            tvTel.setText(AppConfig.localCallNumber);
        } else {
            tvTel.setText(serviceTelNum);
        }
        telphone_panel = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("telphone_panel"));

        // 设置那些城市没有客服客服电话。
        if (AppConfig.CURRENT_CITY == AppConfig.CITYLIST.GUIZHOU) {
            telphone_panel.setVisibility(View.GONE);
        }

        // The name is built from the title text set just above, giving "设置_关于".
        setFragmentYouMengTongJi("设置_" + titleView.getTitle().getText().toString());
    }

    @Override
    protected void setListener() {
        titleView.setLeftOnClicklistener(this);
        tvTel.setOnClickListener(this);
    }

    @Override
    public void onClick( View v ) {
        // Views are compared by identity. Every click that is not on tvTel, such as the title's
        // left button, goes back.
        if (v == tvTel) {
            // The number dialed is whatever tvTel shows, so the fallback number is called when the
            // city has none.
            Uri tel = Uri.parse("tel:" + tvTel.getText());
            Intent it = new Intent(Intent.ACTION_CALL, tel);
            startActivity(it);
        } else {
            popBack();
        }

    }

    @Override
    public boolean onkeyDown( int keyCode, KeyEvent event ) {
        // Always reports the key as not handled here.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Stays empty when there is no active account.
        String userId = "";
        UserModel userModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
        if (userModel != null) {
            userId = userModel.getmUserid();
        }

        String cityId = SpUtils.getStringToSp(getActivity(), "selected_city_code");
        Long entryTime = System.currentTimeMillis();
        StatisticProxy.getInstance().onPageViews(getActivity(), "m0524", cityId, CommonUtil.getVersion(getActivity()),
                                                 "", userId, "APP_关于详情页面", AboutFragment.class.getSimpleName(),
                                                 entryTime);
        StatService.onPageStart(getActivity(), "APP_关于详情页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so the two calls pair
        // up.
        StatService.onPageEnd(getActivity(), "APP_关于详情页面");
    }

    @Override
    public String getUmsAgentPageName() {
        // BaseFragment.onResume calls this but discards the result.
        return null;
    }

}
