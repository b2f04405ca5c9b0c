/*
 * Wraps the weather header and a notice line in a vertical box. initViews lets the superclass
 * build the stub, then puts its root and the inflated line into a new LinearLayout that becomes
 * this view's root. fillData fills the header as usual, then shows or hides the line depending on
 * the params' notification.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.z012.zjg.R;
import com.zalneno.smw.business.voice.vo.ArticleBasicVo;

/**
 * The weather header with the newest notice of the city under it (styles 8 and 9); a tap on the
 * notice opens it.
 */
public class WeatherNotificationView extends ServiceWeatherView {

    public static class Params extends ServiceWeatherView.StyledParams {
        public ArticleBasicVo notification;
    }

    /**
     * Assigned inside initViews, which runs from the superclass constructor, so it must have no
     * initializer, or it would be reset to null afterwards.
     */
    private TextView notice;

    public WeatherNotificationView(Context context, String from) {
        super(context, from);
    }

    public WeatherNotificationView(View root, String from) {
        super(root, from);
    }

    @Override
    protected void initViews() {
        super.initViews();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        // The stub's root is added first, so the notice sits below the header.
        box.addView(root);
        notice = (TextView) View.inflate(context, R.layout.service_notice_line, null);
        box.addView(notice);
        root = box;
    }

    @Override
    public void fillData(Object data, int screenwidth) {
        super.fillData(data, screenwidth);
        final ArticleBasicVo notification = ((Params) data).notification;
        // With no notification the line is set to GONE, so the box shrinks to the header alone and
        // the line's old listener cannot be tapped.
        notice.setVisibility(notification == null ? View.GONE : View.VISIBLE);
        if (notification != null) {
            notice.setText(notification.getName());
            // A new listener replaces the old one on every fill, so a tap opens the notification
            // from the latest data.
            notice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServiceOnClickLinstener.gotoNotification(getActivity(), notification);
                }
            });
        }
    }
}
