/*
 * Maps a layout style number to a ServiceView class and builds the view by reflection. Each class
 * needs a public (Context, String) constructor and a public (View, String) constructor, and which
 * one is used depends on whether a root is given. Any style without a case becomes
 * DoubleServiceGroupView, so a new view class needs its own case here.
 */
package com.zalneno.smw.service.module;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Makes the group view for a layout style. Styles that carry a plain service group and have no
 * view of their own show as a double service group.
 */
public class ServiceViewFactory {

    /** convertView: a root to build on; null makes the view inflate its own layout. */
    public static ServiceView instanceView(Activity act, View convertView, int style, String from) {
        // The switch only chooses the class; a single construction path below serves every style.
        Class<? extends ServiceView> type;
        switch (style) {
            case 3:
                type = ServicePayGroupView.class;
                break;
            case 5:
                type = ServiceShoppingView.class;
                break;
            case 7:
                type = ServiceMultiLineOneView.class;
                break;
            // Several styles share one class, and this method does not pass the style to the view.
            // Only the data filled in later can tell the styles apart.
            case 8:
            case 9:
                type = WeatherNotificationView.class;
                break;
            case 10:
                type = ServicePaymentView.class;
                break;
            case 11:
            case 12:
            case 13:
            case 14:
                type = ServiceActiveView.class;
                break;
            case 17:
                type = ServiceWeatherView.class;
                break;
            case 19:
                type = ServiceNotificationGroupView.class;
                break;
            case 24:
            case 25:
                type = DoubleServiceDescGroupView.class;
                break;
            case 31:
                type = ServiceUGCRankView.class;
                break;
            case 32:
                type = ServiceUGCListView.class;
                break;
            case 35:
            case 36:
                type = ServiceNewWeatherView.class;
                break;
            // VIEW_TYPE must be a compile-time constant to serve as a case label. Its value must
            // differ from every other label here, or the switch will not compile.
            case CityBannerView.VIEW_TYPE:
                type = CityBannerView.class;
                break;
            case 40:
                type = ServiceMyselfView.class;
                break;
            case 42:
                type = ServiceWeatherHoritView.class;
                break;
            case 43:
                type = ServiceGuiZhouWeatherView.class;
                break;
            case 44:
                type = GuiYangQuChannelView.class;
                break;
            case 45:
                type = GuiZhouCityChannelView.class;
                break;
            case 46:
                type = GuiZhouDepartmentView.class;
                break;
            case 47:
                type = GuiZhouFuWuView.class;
                break;
            case 60:
                type = SixtyView.class;
                break;
            case 62:
                type = SixtyTwo.class;
                break;
            // Covers every style that has no case above.
            default:
                type = DoubleServiceGroupView.class;
                break;
        }
        try {
            // getConstructor only finds public constructors. For example, style 5 with a null
            // convertView runs new ServiceShoppingView(act, from), and with a root it runs new
            // ServiceShoppingView(convertView, from).
            return convertView == null ? type.getConstructor(Context.class, String.class).newInstance(act, from)
                    : type.getConstructor(View.class, String.class).newInstance(convertView, from);
        } catch (ReflectiveOperationException e) {
            // A missing constructor, or an exception thrown inside one (wrapped as
            // InvocationTargetException), turns into an unchecked exception that names the style.
            throw new IllegalStateException("No view for style " + style, e);
        }
    }
}
