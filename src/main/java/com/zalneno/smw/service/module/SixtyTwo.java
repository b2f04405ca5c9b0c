/*
 * Builds one home-page row that shows today's date, weather text with two weather icons, and
 * today's traffic-limit numbers. fillData sizes the row, casts the data to
 * ServiceWeatherHoritView.Params, and then fills the icons, the limit label and the date in that
 * order. The icons share one bitmap and one darkening Paint, both created by the first setIcon
 * call and redrawn on every later call. The constructors must run first, because initViews
 * inflates the layout and binds the views that fillData writes to.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalneno.smw.model.TrafficLimitResponse;
import com.zalneno.smw.ui.fragment.MyHomePageFragment;
import com.zalneno.smw.ui.fragment.WeatherFragment;
import com.zalneno.smw.ui.widget.RoundedBackgroundSpan;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.DateUtil;
import com.zalneno.smw.utils.ResUtil;
import com.z012.zjg.R;

public class SixtyTwo extends AbsServiceView {

    /**
     * Created by the first setIcon call that decodes a non-zero resource, with that icon's width
     * and height, and redrawn by every later call. Both ImageViews can end up showing this same
     * Bitmap object.
     */
    Bitmap weather_image;
    /**
     * Starts each setXianXing call as true and is set to false once an entry for the current
     * weekday is found.
     */
    private boolean nolimitFlag = true;
    /**
     * Created along with weather_image; its ColorMatrix scales red, green and blue by 0.8 and
     * leaves alpha at 1, so every icon is drawn darker than its resource.
     */
    private Paint paint;
    @BindView(R.id.sixtytwo_riqi_tv1)
    TextView sixtytwoRiqiTv1;
    @BindView(R.id.sixtytwo_iten_riqi_linear)
    LinearLayout sixtytwoItenRiqiLinear;
    @BindView(R.id.sixtytwo_tianqi_tv2)
    TextView sixtytwoTianqiTv2;
    @BindView(R.id.sixtytwo_tianqi_pic1)
    ImageView sixtytwoTianqiPic1;
    @BindView(R.id.sixtytwo_tianqi_pic2)
    ImageView sixtytwoTianqiPic2;
    @BindView(R.id.sixtytwo_iten_tianqi_linear)
    LinearLayout sixtytwoItenTianqiLinear;
    @BindView(R.id.sixtytwo_viewflipper)
    ViewFlipper sixtytwoViewflipper;
    @BindView(R.id.sizty_two_xiangxing_tag)
    TextView siztyTwoXiangxingTag;
    @BindView(R.id.siztytwo_item_weihao1)
    TextView siztytwoItemWeihao1;

    /**
     * initViews inflates the layout and binds the views only while root is still null.
     */
    public SixtyTwo(Context context, String from) {
        super(context, from);
        initViews();
    }

    /**
     * The given root is kept, so initViews neither inflates nor binds here.
     */
    public SixtyTwo(View root, String from) {
        super(root, from);
        initViews();
    }

    /**
     * {@inheritDoc}
     *
     * @param data       information
     * @param screenwidth page width
     */
    @Override
    public void fillData(Object data, int screenwidth) {
        // The row height is one eighth of the width; for example, 1080 gives a 1080 x 135 row.
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(screenwidth, screenwidth/8);
        root.setLayoutParams(para);

        if (data != null) {
            // Data of any other type throws ClassCastException here; null data leaves every view
            // as it was.
            ServiceWeatherHoritView.Params params = (ServiceWeatherHoritView.Params) data;
            // Without a weather answer the params stay unfilled and the row shows no weather text.
            sixtytwoTianqiTv2.setText(params.info1 == null ? "" : params.info1+"  "+params.weather);
            setTianQiPic (params);
            setXianXing (params);
            setTimeData ();
        }
    }


    private void setTimeData() {
        // The date comes from the device clock, not from params, as "MM/dd", three spaces, then
        // the week name.
        String weekData = WeatherFragment.getWeekName(DateUtil.getWeekDay());
        String couDay = DateUtil.now("MM/dd");
        sixtytwoRiqiTv1.setText(couDay + "   " + weekData);
    }

// 根据返回的数据 判断今天是否限行，并且设置限行号码
    private void setXianXing(ServiceWeatherHoritView.Params params) {
        // Each refresh decides afresh whether today is limited.
        nolimitFlag = true;
        // Only the first entry whose isDayCurrentWk() is true is shown; the break skips the rest
        // of the entries.
        if (params.trafficLimits != null) {
            for (TrafficLimitResponse resp : params.trafficLimits) {
                if (resp.isDayCurrentWk()) {
                    if (TextUtils.isDigitsOnly(resp.getEndNm()) || resp.getEndNm().contains("/")) {
                        setXianxing(resp.getBlankNm());
                    } else {
                        setXianxing(resp.getBlankNm());
                    }
                    nolimitFlag = false;
                    break;
                }
            }
        }
        // The fallback text is set only when no matching entry was found.
        if (nolimitFlag) {
            siztytwoItemWeihao1.setText("今日不限行");
        }
    }

/*
* 我的天气解析  然后设置天气小图标
*
* */
    private void setTianQiPic(ServiceWeatherHoritView.Params params) {
        // A null or empty icon code is replaced by "1" and written back into params before the
        // lookup.
        if (TextUtils.isEmpty(params.weatherIocn)) {
            params.weatherIocn = "1";
        }
        // A resource id of 0 makes setIcon clear the image instead of drawing it.
        int tianqiPic = MyHomePageFragment.weatherSource.get(params.weatherIocn);
        // Each fill draws tianqiPic again into weather_image, so a changed code shows its icon.
        setIcon(tianqiPic, sixtytwoTianqiPic1);
        // The first setIcon call normally creates weather_image, so the second icon reuses that
        // bitmap; it is still null only when the id was 0 or root was null, and then the second
        // view goes through setIcon too.
        if (weather_image == null) {
            setIcon(tianqiPic, sixtytwoTianqiPic2);
        } else {
            sixtytwoTianqiPic2.setImageBitmap(weather_image);
        }
    }

// 给限行加边框和加背景颜色
    private void setXianxing(String text) {
        try {
            // Text shorter than 7 characters leaves the label with whatever it showed before. Two
            // rounded spans cover characters 0-2 and 4-6, and index 3 is left unstyled as a gap;
            // for example, "AAA BBB" gets one badge on "AAA" and one on "BBB".
            if (root != null && text.length() >= 7) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(text);
                RoundedBackgroundSpan firstSpan = new RoundedBackgroundSpan(context,
                        ResUtil.getResofR(context).getColor("white"), ResUtil.getResofR(context).getColor("xianxing_backup"));
                spannable.setSpan(firstSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                RoundedBackgroundSpan secondSpan = new RoundedBackgroundSpan(context,
                        ResUtil.getResofR(context).getColor("white"), ResUtil.getResofR(context).getColor("shenlv"));
                spannable.setSpan(secondSpan, 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                siztytwoItemWeihao1.setText(spannable);
                // Adds 8dp of right padding converted to pixels for the current screen density.
                siztytwoItemWeihao1.setPadding (0,0, CommonUtil.dip2px (context,8),0);
                siztytwoItemWeihao1.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){}
    }

    @Override
    protected void initViews() {
        if (root == null) {
            root = View.inflate(context, R.layout.sixtytwo_item, null);
            ButterKnife.bind(this, root);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.sixtytwo_riqi_tv1, R.id.sixtytwo_riqi_tv2, R.id.sixtytwo_iten_riqi_linear, R.id.sixtytwo_tianqi_tv1, R.id.sixtytwo_tianqi_tv2, R.id.sixtytwo_iten_tianqi_linear, R.id.sixtytwo_tianqi_pic1, R.id.sixtytwo_tianqi_pic2, R.id.sixtytwo_viewflipper})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sixtytwo_riqi_tv1:
                break;
            case R.id.sixtytwo_riqi_tv2:
                break;
            case R.id.sixtytwo_iten_riqi_linear:
                break;
            case R.id.sixtytwo_tianqi_tv1:
                break;
            case R.id.sixtytwo_tianqi_tv2:
                break;
            case R.id.sixtytwo_iten_tianqi_linear:
                break;
            case R.id.sixtytwo_tianqi_pic1:
                break;
            case R.id.sixtytwo_tianqi_pic2:
                break;
            case R.id.sixtytwo_viewflipper:
                break;
        }
    }
    /**
     * Without a root, nothing is drawn. A resource id of 0 clears only the given view and does not
     * touch weather_image.
     */
    public void setIcon(int res,ImageView tv_icon) {
        if(root == null){
            return;
        }
        if(res == 0){
            tv_icon.setImageBitmap(null);
            return ;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res);

        // The bitmap size is fixed by the first icon decoded. A later icon of another size is
        // drawn at 0,0 and is cut off or leaves a transparent margin.
        if(weather_image  == null){
            weather_image = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            paint = new Paint();
            paint.setAntiAlias (true);
            ColorMatrix color=new ColorMatrix();
            color.setScale(0.8f, 0.8f, 0.8f,1);
            ColorFilter filter = new ColorMatrixColorFilter(color);
            paint.setColorFilter(filter);
        }
        Canvas canvas=new Canvas(weather_image);
        // The canvas is cleared to transparent first so that transparent pixels of the new icon do
        // not show the previous one.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        tv_icon.setImageBitmap(weather_image);

        // The decoded bitmap is recycled because its pixels have already been copied into
        // weather_image, which is the only bitmap kept.
        bitmap.recycle();
    }
}
