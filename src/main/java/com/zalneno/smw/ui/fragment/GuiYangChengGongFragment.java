/*
 * Shows the success screen of the GuiYang real-name flow. ButterKnife binds the views and click
 * handlers in onCreateView, so findView and setListener have nothing to do: the confirm button
 * clears back-stack entries through GuiYangRealNameFragment and the back image pops one step.
 */
package com.zalneno.smw.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.z012.zjg.R;

public class GuiYangChengGongFragment extends BaseFragment {

    @BindView(R.id.guiyang_real_name_backimage)
    ImageView guiyangRealNameBackimage;
    @BindView(R.id.guiyang_real_name_title)
    TextView guiyangRealNameTitle;
    @BindView(R.id.guiyang_chenggong_btn)
    Button guiyangChenggongBtn;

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

        View view = inflater.inflate(R.layout.fragment_gui_yang_cheng_gong, container, false);
        // Binding has to happen on the inflated view before it is returned, so that the @BindView
        // fields and @OnClick methods are attached.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public String getUmsAgentPageName() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.guiyang_chenggong_btn, R.id.guiyang_real_name_backimage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guiyang_chenggong_btn:
                // Confirming passes the back-stack name GuiYangRealNameFragment to
                // clearAllBackStackFragment, rather than making the single popBack used by the
                // back image.
                clearAllBackStackFragment("GuiYangRealNameFragment");
                break;
            case R.id.guiyang_real_name_backimage:
                popBack();
                break;
        }
    }

    @OnClick({R.id.guiyang_real_name_backimage, R.id.guiyang_real_name_title, R.id.guiyang_chenggong_btn})
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
