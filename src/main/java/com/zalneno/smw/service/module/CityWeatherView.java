/*
 * Builds the home-page card that shows today's weather, the day's driving limit and the solar and
 * lunar date. The card is inflated at construction with the limits and weather it is given, but
 * its views are bound and filled only when load runs. setFragmentandService supplies the fragment
 * and the service that a click needs to open the weather detail.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.model.TrafficLimitResponse;
import com.zalneno.smw.model.WeatherInfoRESModel;
import com.zalneno.smw.ui.fragment.BaseFragment;
import com.zalneno.smw.ui.fragment.MyHomePageFragment;
import com.zalneno.smw.ui.fragment.WeatherFragment;
import com.zalneno.smw.utils.CalendarUtil;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.UIUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 首页限行天气View **/
public class CityWeatherView extends BaseView implements View.OnClickListener {
    // A leading "start-end" time range of a limit description.
    private static final Pattern LIMIT_HOURS = Pattern.compile("^([\\d:]+)-([\\d:]+)");
    private ImageView iv_weather; // 天气图片
    private TextView tv_tempreture; // 当前温度
    private TextView tv_weather; // 天气
    private TextView tv_desc; // 空气指数
    private TextView tv_limit; // 是否限行
    private TextView tv_limit_desc; // 限行具体描述
    private TextView tv_limitnum; // 限行号码
    private TextView tv_month; // 当前月份
    private TextView tv_date; // 当前日
    private TextView tv_nli; // 农历日期
    /**
     * Starts true and stays so unless a limit for today is found; the card then switches to its
     * no-limit layout.
     */
    private boolean nolimitFlag = true; // 今天是否限行

    private QueryServiceGroupResponse.GroupResponse service;
    private List<TrafficLimitResponse> trafficLimits;
    private WeatherInfoRESModel weatherModel;
    /**
     * Host used to push the weather detail; it is set after construction.
     */
    BaseFragment fragment;

    public CityWeatherView(Context context, List<TrafficLimitResponse> trafficLimits,
                           WeatherInfoRESModel weatherModel, ViewGroup viewGroup) {
        super(context);
        // Inflated with the pager as parent for layout parameters but not attached; the banner
        // adds it as a page.
        root = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("view_city_weather"), viewGroup, false);
        this.trafficLimits = trafficLimits;
        this.weatherModel = weatherModel;
        root.setOnClickListener(this);
    }

    public void setFragmentandService(BaseFragment fragment, QueryServiceGroupResponse.GroupResponse resp) {
        service = resp;
        this.fragment = fragment;
    }

    public void load() {
        // Views are bound here rather than in the constructor, so a card that is never loaded
        // keeps its inflated layout.
        initViews();
        fillDatas();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View view) {
        toWeatherDetail();
    }

    /**
     * 点击后跳转到天气详情
     */
    public void toWeatherDetail() {
        // Clicks do nothing until setFragmentandService has given both a service and a fragment.
        if (service != null && fragment != null) {
            WeatherFragment weather = WeatherFragment.getOrCreateInstance();
            weather.setService(service);
            fragment.pushFragment(weather);
        }
    }

    /**
     * 为View赋值
     */
    @SuppressWarnings("static-access")
    private void fillDatas() {
        // With no weather for today nothing is filled, not even the limits or the date.
        if (weatherModel == null || weatherModel.today == null) {
            return;
        }
        iv_weather.setImageResource(MyHomePageFragment.getWeatherIcon(MyHomePageFragment.USE_WEATHER_NAME ?
                weatherModel.today.weather : weatherModel.today.weatherIcon ));
        tv_tempreture.setText(WeatherFragment.getNewRangeTemperature(weatherModel.today.temperatureHigh,
                weatherModel.today.temperatureLow));
        tv_weather.setText(weatherModel.today.weather);
        tv_desc.setText(weatherModel.today.airIndex + " "
                + WeatherFragment.getNewAirClass(weatherModel.today.airIndex));
        // The banner builds this card only with a non-null limits list. The first entry for the
        // current weekday wins: a plain number or a value with slashes goes to tv_limitnum, and
        // any other value is written into the sentence on tv_limit.
        for (TrafficLimitResponse resp : trafficLimits) {
            if (resp.isDayCurrentWk()) {
                if (TextUtils.isDigitsOnly(resp.getEndNm()) || resp.getEndNm().contains("/")) {
                    tv_limitnum.setText(resp.getEndNm());
                } else {
                    tv_limit.setText("今日限行" + resp.getEndNm() + "尾号");
                }
                // A leading "start-end" time range is shown first and everything after it is the
                // detail text. For example, "7:00-20:00xyz" shows " 7：00 - 20：00" and then "xyz" on
                // a new line. A description without such a range is shown as it is.
                Matcher range = LIMIT_HOURS.matcher(resp.des);
                if (range.find()) {
                    StringBuilder ls = new StringBuilder(" " + range.group(1).replaceAll(":", "："));
                    ls.append(" - ");
                    ls.append(range.group(2).replaceAll(":", "："));
                    tv_limit_desc.setText(ls.toString() + "\n" + resp.des.substring(range.end()));
                } else {
                    tv_limit_desc.setText(resp.des);
                }
                nolimitFlag = false;
                break;
            }
        }
        // No entry for today: the number field shows the no-limit text, set larger and pushed down
        // 15dp, and the description is hidden.
        if (nolimitFlag) {
            tv_limit.setText("");
            tv_limitnum.setText("今日不限行");
            tv_limitnum.setTextSize(19);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_limitnum.getLayoutParams();
            lp.setMargins(0, UIUtil.dip2px(context, 15), 0, 0);
            tv_limit_desc.setVisibility(View.GONE);
        }
        // The formatted date's last two characters are the day; everything before them goes to the
        // month field.
        String dat = CommonUtil.dataMonthFormat();
        tv_month.setText(dat.substring(0, dat.length() - 2));
        tv_date.setText(dat.substring(dat.length() - 2));
        tv_nli.setText(CalendarUtil.solarToLunar());
    }

    /**
     * 初始化view
     */
    private void initViews() {
        iv_weather = (ImageView) root.findViewById(resUtil.getId("iv_weather"));
        tv_tempreture = (TextView) root.findViewById(resUtil.getId("tv_tempreture"));
        tv_weather = (TextView) root.findViewById(resUtil.getId("tv_weather"));
        tv_desc = (TextView) root.findViewById(resUtil.getId("tv_desc"));
        tv_limit = (TextView) root.findViewById(resUtil.getId("tv_limit"));
        tv_limit_desc = (TextView) root.findViewById(resUtil.getId("tv_limit_desc"));
        tv_limitnum = (TextView) root.findViewById(resUtil.getId("tv_limitnum"));
        tv_month = (TextView) root.findViewById(resUtil.getId("tv_month"));
        tv_date = (TextView) root.findViewById(resUtil.getId("tv_date"));
        tv_nli = (TextView) root.findViewById(resUtil.getId("tv_nli"));
    }
}
