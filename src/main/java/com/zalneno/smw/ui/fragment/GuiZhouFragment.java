/*
 * Configures the shared service page from AbsServiceFragment for one channel, supplying a fixed
 * cache key, channel id 1 and source m03. The city code is null until setCityCode is called, and
 * setChannelInformation stores its argument in the inherited information field.
 */
package com.zalneno.smw.ui.fragment;

import android.view.KeyEvent;

import com.zalneno.smw.model.ChannelInformation;
import com.zalneno.smw.service.module.AbsServiceFragment;

public class GuiZhouFragment extends AbsServiceFragment {
    private String cityCode;

    @Override
    protected String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    protected String getCacheKey() {
        return "_LIFE_KEY_";
    }

    @Override
    public String getChannelId() {
        return "1";
    }

    @Override
    protected String getFrom() {
        return "m03";
    }

    @Override
    protected void setListener() {

    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public String getUmsAgentPageName() {
        return null;
    }

    public void setChannelInformation(ChannelInformation information) {
        this.information=information;
    }

}
