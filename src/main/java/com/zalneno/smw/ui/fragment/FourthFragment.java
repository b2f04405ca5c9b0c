/*
 * Shows a sub-page with a statistics test button and two buttons that open web content, and holds
 * helpers that swap other fragments into the host activity. onCreateView inflates the layout into
 * ll, findView looks up the widgets inside it and makes the hidden title, description and web
 * button visible, and setListener sends all three buttons to onClick. Layouts and ids are resolved
 * by name at runtime through ResUtil, not through generated R constants. Each navigation helper
 * builds a transaction on the activity's support fragment manager and commits it allowing state
 * loss.
 */
package com.zalneno.smw.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dc.statistic.StatisticProxy;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.ui.activity.PluginActivity;
import com.zalneno.smw.utils.ResUtil;

public class FourthFragment extends BaseFragment implements View.OnClickListener {

    private TextView btn_button;
    /**
     * Root view set in onCreateView; findView searches inside it, so it must be assigned before
     * findView runs.
     */
    private View ll ;
    private TextView titleTv = null;
    private TextView descriptionTv  = null;
    private Button h5Button = null;
    private Button h5listButton =  null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ll=inflater.inflate(ResUtil.getResofR(mContext).getLayout("subfragment_layout"), container, false);

        return ll ;
    }

    @Override
    protected void findView() {
        // Ids are looked up by name string, so a misspelled name is not caught at compile time.
        btn_button=(TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("btn_button"));
        btn_button.setText("原生点击事件统计");
        titleTv = (TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("titiel_tv"));
        titleTv.setVisibility(View.VISIBLE);
        descriptionTv = (TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("description_tv"));
        descriptionTv.setVisibility(View.VISIBLE);
        h5listButton = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("go_h5_list_button"));
        h5Button = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("go_h5_button"));
        h5Button.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        // All three buttons share this fragment as listener; the fields are only set in findView,
        // so this must run after it.
        btn_button.setOnClickListener(this);
        h5Button.setOnClickListener(this);
        h5listButton.setOnClickListener(this);
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    void toForgetPassword(){
        ForgetPasswordFragment rf = new ForgetPasswordFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Put on the back stack so Back returns here; toSetting and toPulishView skip this, so
        // Back does not undo their swap.
        ft.addToBackStack("loginfragment");
        ft.replace(ResUtil.getResofR(mContext).getId("frContent"),rf);
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, at the cost of losing the change if that state is restored.
        ft.commitAllowingStateLoss();
    }

    void toSetting() {
        // Comparing ordinals picks GuiYangRealNameFragment only when the current city is GUIYANG,
        // and RealNameFragment for every other city.
        if(AppConfig.CURRENT_CITY.ordinal() == AppConfig.CITYLIST.GUIYANG.ordinal()){
            GuiYangRealNameFragment rnf = new GuiYangRealNameFragment();
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(ResUtil.getResofR(mContext).getId("frContent"),rnf);
            ft.commitAllowingStateLoss();
        }else {
            RealNameFragment rnf = new RealNameFragment();
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(ResUtil.getResofR(mContext).getId("frContent"),rnf);
            ft.commitAllowingStateLoss();
        }
    }

    void toPulishView(){
        FeedbackFragment fbf = new FeedbackFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(ResUtil.getResofR(mContext).getId("frContent"), fbf);
        ft.commitAllowingStateLoss();
    }

    void toVoicePublicView(){
        VoicePublicFragment vpf = VoicePublicFragment.getInstance();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("VoiceFragment");
        // These helpers replace the content of fragment_container, while the ones above use
        // frContent.
        ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"),vpf);
        ft.commitAllowingStateLoss();
    }

    void toWeatherFragment(){
        WeatherFragment weather = new WeatherFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("Weather");
        ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"),weather);
        ft.commitAllowingStateLoss();
    }

    /**
     * 跳转到插件页面
     */
    void toPlugin() {
        Intent i = new Intent(mContext, PluginActivity.class);
        // Tells PluginActivity which page to load, here one packaged in the app's assets.
        i.putExtra("url", "file:///android_asset/jqmobi/index.html");
        startActivity(i);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public String getUmsAgentPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {

        // An if chain is used because ids resolved by name are not compile-time constants and
        // cannot be switch labels.
        if(v.getId() == ResUtil.getResofR(mContext).getId("btn_button")) {
            // Sends one event with fixed field values, then opens a dialog with a single dismiss
            // button saying the data was sent.
            StatisticProxy.getInstance().onEvent(getActivity(),"cat-value","ct-value","av-value","et-value","el-value",null,"usr-value");
            new AlertDialog.Builder(getActivity()).setNegativeButton("确定", null).setMessage("原生点击事件统计数据已发送").show();
        }
        if (v.getId() == ResUtil.getResofR(mContext).getId("go_h5_button")) {
            toPlugin();
        }
        if(v.getId() == ResUtil.getResofR(mContext).getId("go_h5_list_button")) {
            toH5List();
        }
    }

    void toH5List() {
        H5AppListFragment appList = new H5AppListFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("H5AppListFragment");
        ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"),appList);
        ft.commitAllowingStateLoss();
    }

}
