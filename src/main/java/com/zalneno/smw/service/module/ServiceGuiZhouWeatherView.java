/*
 * Both constructors end in initViews, which wraps or builds a WeatherGuiZhouStubView; fillData
 * then pushes each Params field into the stub, which owns all the widgets.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.view.View;

import com.zalneno.smw.ui.fragment.MyHomePageFragment;

/**
 * The GuiZhou weather header (style 43), shown through WeatherGuiZhouStubView: the city, today's
 * weather, air quality, and the group's services as a banner over its background image.
 */
public class ServiceGuiZhouWeatherView extends AbsServiceView {

    public static class Params extends ServiceWeatherView.StyledParams {
    }

    private WeatherGuiZhouStubView stub;

    public ServiceGuiZhouWeatherView(Context context, String from) {
        super(context, from);
        initViews();
    }

    public ServiceGuiZhouWeatherView(View root, String from) {
        super(root, from);
        initViews();
    }

    @Override
    protected void initViews() {
        // With no root given, the stub builds its own layout for the hosting fragment; root is
        // then taken from the stub so getView returns what it built.
        stub = root == null ? new WeatherGuiZhouStubView(fragment, true, from) : new WeatherGuiZhouStubView(root, from);
        root = stub.root;
    }

    @Override
    public void fillData(Object data, int screenwidth) {
        Params params = (Params) data;
        stub.setService(params.item);
        stub.setIcon(MyHomePageFragment.getWeatherIcon(params.weatherIocn));
        stub.setTemperature(params.temperature);
        // The weather text and info1 are joined by one space on the first line, e.g. "Sunny" and
        // "22°" give "Sunny 22°".
        stub.setInfo12(params.weather + " " + params.info1, params.info2);
        stub.setInfo3(params.info3);
        stub.setQualitynum(params.airIndex);
        // The banner is set only when the item and its contents exist, while setService receives
        // the item even when it is null.
        if (params.item != null && params.item.contents != null) {
            stub.setBannerImage(params.item.contents);
        }
    }
}
