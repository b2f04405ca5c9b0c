/*
 * Builds the weather header on a WeatherLunarStubView and fills it from Params. Both constructors
 * call initViews, which creates the stub and takes its root as this view's root. fillData then
 * hands the params and a limit to show. Subclasses change the layout through newStyle or
 * initViews, and change the limit or extra content in fillData before or after calling show.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.view.View;

import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.ui.fragment.MyHomePageFragment;
import com.zalneno.smw.ui.fragment.WeatherFragment;
import com.zalneno.smw.utils.CalendarUtil;
import com.zalneno.smw.utils.DateUtil;

/**
 * The weather header of a channel page, shown through WeatherLunarStubView: today's icon,
 * temperature, weather and wind, air class, the date, and the traffic limit (or the weather
 * group's service when there is none).
 */
public class ServiceWeatherView extends AbsServiceView {

    /** Today's weather as the view manager parses it, with the group's last service. */
    public static class Params implements CachedGroupView.ServiceViewStyle {
        public QueryServiceGroupResponse.GroupResponse service;
        public String info1;
        public String info2;
        public String info3;
        public String airIndex;
        public String temperature;
        public String vehicleLimit;
        public String weather;
        /**
         * The key that MyHomePageFragment.getWeatherIcon turns into the displayed icon.
         */
        public String weatherIocn;

        @Override
        public int getServiceViewStyle() {
            return 17;
        }
    }

    /** Params of a weather view drawn in the layout's own style (viewType), for the layout's group (item). */
    public static class StyledParams extends Params {
        /**
         * getServiceViewStyle reports viewType, so one params class can serve several styles, such
         * as 35 and 36.
         */
        public int viewType;
        public QueryServiceGroupResponse.GroupResponse item;

        @Override
        public int getServiceViewStyle() {
            return viewType;
        }
    }

    protected WeatherLunarStubView stub;

    public ServiceWeatherView(Context context, String from) {
        super(context, from);
        // initViews runs before a subclass's field initializers. A subclass field set in initViews
        // must therefore have no initializer, or it would be reset after this call.
        initViews();
    }

    public ServiceWeatherView(View root, String from) {
        super(root, from);
        initViews();
    }

    /** True for the new-style header layout, false for the one with the traffic panel. */
    protected boolean newStyle() {
        return false;
    }

    @Override
    protected void initViews() {
        // With no given root, the stub inflates its own layout in the style newStyle chooses; with
        // a root, it builds on that root and newStyle is not consulted.
        stub = root == null ? new WeatherLunarStubView(fragment, newStyle(), from) : new WeatherLunarStubView(root, from);
        // From here on, root is the stub's root; subclasses may wrap it after calling
        // super.initViews.
        root = stub.root;
    }

    @Override
    public void fillData(Object data, int screenwidth) {
        // The plain header shows the params' own vehicleLimit, whereas subclasses may pass a
        // different limit to show.
        show((Params) data, ((Params) data).vehicleLimit);
    }

    protected void show(Params params, String limit) {
        stub.setService(params.service);
        stub.setIcon(MyHomePageFragment.getWeatherIcon(params.weatherIocn));
        stub.setTemperature(params.temperature);
        stub.setInfo12(params.info1, params.info2);
        stub.setInfo3(params.info3);
        // The date line comes from the device clock at fill time, not from the params. It joins
        // the month and day, the weekday name and the lunar date with spaces.
        stub.setDateTime(DateUtil.now("M月d日") + " " + WeatherFragment.getWeekName(DateUtil.getWeekDay()) + " "
                + CalendarUtil.solarToLunar());
        stub.setXianxing(limit);
    }
}
