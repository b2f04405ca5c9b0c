/*
 * Shows a two-page, non-swipeable pager: page 0 is a grid of recommended services and page 1 a
 * grid of favourites that ends with a "+" cell. fillData takes a group whose first two child
 * groups feed the two pages; the second group is also kept for the custom-service page that the
 * "+" cell opens. The pages, grids, adapters and click listeners are created once, and later calls
 * refill the same list objects and notify the adapters. A tap on an item runs
 * jianChaYongHuQuanXian, which opens the service, the login screen or a real-name prompt, based on
 * the item's access level and the active account. The tuijian and shoucang buttons switch pages
 * and swap which arrow button is visible.
 */
package com.zalneno.smw.service.module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dc.statistic.StatisticProxy;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.service.module.adapter.SixtyGridViewAdapter;
import com.zalneno.smw.service.module.adapter.SixtyGridViewAdapter1;
import com.zalneno.smw.service.module.adapter.SixtyViewPagerAdapter;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.PluginActivity;
import com.zalneno.smw.ui.fragment.CustomServiceFragment;
import com.zalneno.smw.ui.fragment.GuiYangRealNameFragment;
import com.zalneno.smw.ui.fragment.RealNameFragment;
import com.zalneno.smw.ui.widget.NoScrollViewPager;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.SpUtils;
import com.z012.zjg.R;

import java.util.ArrayList;
import java.util.List;

public class SixtyView extends AbsServiceView implements ServiceView {
    @BindView(R.id.xiayizhang)
    Button xiayizhang;
    @BindView(R.id.tuijian)
    Button tuijian;
    @BindView(R.id.shoucang)
    Button shoucang;
    @BindView(R.id.shangyizhang)
    Button shangyizhang;
    /**
     * Scrolling is turned off in initViews, so the page changes only through onViewClicked.
     */
    @BindView(R.id.sixty_viewpager)
    NoScrollViewPager viewpage;
    private GridView gridview0;
    private GridView gridview1;
    private SixtyGridViewAdapter adapter0;
    private SixtyGridViewAdapter1 adapter1;
    /**
     * Keeps the last confirm dialog so that its button listeners can dismiss it.
     */
    private Dialog sDialog;

    private SixtyViewPagerAdapter adapter;
    /**
     * A quarter of the screen width, for example 1080 / 4 = 270, passed on to
     * CustomServiceFragment.
     */
    private int itemWidth;
    private View viewItem0;
    private View viewItem1;
    /**
     * The adapters hold these exact list objects, so they are cleared and refilled and never
     * replaced; otherwise notifyDataSetChanged would not show the new items.
     */
    List<QueryServiceGroupResponse.GroupResponse> myShouCangList = new ArrayList<>();
    List<QueryServiceGroupResponse.GroupResponse> myTuiJianList = new ArrayList<>();

    /**
     * The favourites group from the latest fillData; the "+" cell passes its name and id to
     * CustomServiceFragment.
     */
    private QueryServiceGroupResponse.GroupResponse groupResponse;

    public SixtyView(Context context, String from) {
        super(context, from);
        initViews();
    }

    @Override
    protected void initViews() {
        if (root == null) {
            root = View.inflate(context, R.layout.sixty_item, null);
            ButterKnife.bind(this, root);
            // Runs only when the layout was inflated here, because viewpage is bound only in that
            // case.
            viewpage.setNoScroll(true);
        }
    }

    public SixtyView(View root, String from) {
        super(root, from);
        initViews();
    }

    /**
     * {@inheritDoc}
     *
     * @param data      information
     * @param screenwidth page width
     */
    @Override
    public void fillData(Object data, int screenwidth) {
        itemWidth = screenwidth / 4;
        QueryServiceGroupResponse.GroupResponse item = (QueryServiceGroupResponse.GroupResponse) data;
        // With fewer than two child groups, nothing is changed and both pages keep their previous
        // content.
        if (item == null || item.contents == null || item.contents.size() < 2) {
            return;
        }
        List<QueryServiceGroupResponse.GroupResponse> list = item.contents;
        List<QueryServiceGroupResponse.GroupResponse> listTuiJian = list.get(0).contents;
        List<QueryServiceGroupResponse.GroupResponse> listShouCang = list.get(1).contents;
        groupResponse = list.get(1);
        setViewPager(listTuiJian, listShouCang);
    }

    private void setViewPager(List<QueryServiceGroupResponse.GroupResponse> listTuiJian, List<QueryServiceGroupResponse.GroupResponse> listShouCang) {
        if (adapter == null) {//两个页面只创建一次
            viewItem0 = View.inflate(context, R.layout.sixty_recler_item, null);
            viewItem1 = View.inflate(context, R.layout.sixty_recler_item, null);
            List<View> viewList = new ArrayList<>();
            viewList.add(viewItem0);
            viewList.add(viewItem1);
            adapter = new SixtyViewPagerAdapter(viewList);
            viewpage.setAdapter(adapter);
        }

        // A null or empty list skips that page's refresh, so its grid keeps its old items; on the
        // first call it gets no adapter at all.
        if (listTuiJian != null && listTuiJian.size() > 0) {
            setGrideView0(viewItem0, listTuiJian);
        }
        if (listShouCang != null && listShouCang.size() > 0) {
            setGrideView1(viewItem1, listShouCang);
        }
    }


    private void setGrideView1(View viewItem1, final List<QueryServiceGroupResponse.GroupResponse> listShouCang) {
        // Only entries whose isGroup is "01" are kept; for example, 15 entries with 12 of them
        // "01" keep the first 9 of those.
        myShouCangList.clear();
        for (int i = 0; i < listShouCang.size(); i++) {
            QueryServiceGroupResponse.GroupResponse e = listShouCang.get(i);
            if ("01".equals(e.isGroup)) {
                myShouCangList.add(e);
            }
            if (myShouCangList.size() == 9) {//只显示9个
                break;
            }
        }
        // The loop stops at 9 kept entries, so this test always passes and the "+" cell is always
        // appended last, for at most 10 cells.
        if (myShouCangList.size() < 10) {//小于10，就加“+”号
            QueryServiceGroupResponse.GroupResponse plusCell = new QueryServiceGroupResponse.GroupResponse();
            // The adapter tells the "+" cell apart by locationPic being true; its other fields
            // keep their defaults.
            plusCell.locationPic = true;
            myShouCangList.add(plusCell);
        }

        if (adapter1 == null) {
            gridview1 = viewItem1.findViewById(R.id.sixty_recler_item_gridview);
            adapter1 = new SixtyGridViewAdapter1(context, myShouCangList);
            gridview1.setAdapter(adapter1);

            gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //跳转
                    UserModel userModel = AccountsDbAdapter.getInstance(context).getActiveAccount();
                    // The last position is always the "+" cell. Logged-in users get the
                    // custom-service page for the favourites group; everyone else is sent to
                    // login.
                    if (position == myShouCangList.size() - 1) {
                        if (userModel != null) {//++然后跳转自定义显示的Fragment
                            fragment.pushFragment(new CustomServiceFragment(groupResponse, groupResponse.contentName, itemWidth, groupResponse.contentId, from, true));
                        } else {
                            toLoginActivity();
                        }
                    } else {//其他收藏的点击
                        QueryServiceGroupResponse.GroupResponse shouCangEn = myShouCangList.get(position);
                        jianChaYongHuQuanXian(userModel, shouCangEn);
                    }

                }
            });
        } else {
            adapter1.notifyDataSetChanged();
        }
    }

    private void setGrideView0(View viewItem0, List<QueryServiceGroupResponse.GroupResponse> listTuiJian) {
        // The adapter and its click listener read myTuiJianList, refilled on every call; later
        // calls only notify.
        myTuiJianList.clear();
        myTuiJianList.addAll(listTuiJian);
        if (adapter0 == null) {
            gridview0 = viewItem0.findViewById(R.id.sixty_recler_item_gridview);
            adapter0 = new SixtyGridViewAdapter(context, myTuiJianList);
            gridview0.setAdapter(adapter0);

            gridview0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    UserModel userModel = AccountsDbAdapter.getInstance(context).getActiveAccount();
                    // The position indexes myTuiJianList directly, because the adapter shows that
                    // list one entry per cell.
                    QueryServiceGroupResponse.GroupResponse tuJianEn = myTuiJianList.get(position);
                    jianChaYongHuQuanXian(userModel, tuJianEn);
                }
            });
        } else {
            adapter0.notifyDataSetChanged();
        }
    }

    /**
     * Opens the service page with its url, title and id as extras; is_micro_topic and shared_tag
     * are always false from here.
     */
    private void startPluginActivity(QueryServiceGroupResponse.GroupResponse entity) {
        Intent i = new Intent(context, PluginActivity.class);
        i.putExtra("url", entity.contentUrl);
        i.putExtra("title", entity.contentName);
        i.putExtra("is_micro_topic", false);
        i.putExtra("serviceid", entity.contentId);
        i.putExtra("shared_tag", false);
        context.startActivity(i);
    }
    private void toLoginActivity(){
        // The activity is taken from the hosting fragment to start the login screen.
        Activity context = fragment.getActivity();
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Page 0 hides xiayizhang and shows shangyizhang, and page 1 does the reverse, so only one
     * arrow is visible at a time.
     */
    @OnClick({R.id.tuijian, R.id.shoucang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tuijian:
                viewpage.setCurrentItem(0);//跳转到第一页面
                xiayizhang.setVisibility(View.INVISIBLE);
                shangyizhang.setVisibility(View.VISIBLE);
                break;
            case R.id.shoucang:
                viewpage.setCurrentItem(1);//跳转到第二页面
                shangyizhang.setVisibility(View.INVISIBLE);
                xiayizhang.setVisibility(View.VISIBLE);
                break;
         }
    }

    @OnClick({R.id.tuijian, R.id.shoucang, R.id.xiayizhang, R.id.shangyizhang, R.id.sixty_viewpager})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tuijian:
                break;
            case R.id.shoucang:
                break;
            case R.id.xiayizhang:
                break;
            case R.id.shangyizhang:
                break;
            case R.id.sixty_viewpager:
                break;
        }
    }
    private void toRealNameFragment() {//贵阳使用单独的实名认证页面
        // Compares the configured city with GUIYANG by enum ordinal to pick which real-name page
        // to push.
        if(AppConfig.CURRENT_CITY.ordinal() == AppConfig.CITYLIST.GUIYANG.ordinal()){
            fragment.pushFragment(new GuiYangRealNameFragment());
        }else {
            fragment.pushFragment(new RealNameFragment());
        }
    }

    /**
     * 根据服务的访问权限和用户的登录、实名状态决定是否打开服务
     */
    private void jianChaYongHuQuanXian(UserModel userModel, QueryServiceGroupResponse.GroupResponse entity) {
        // Access 1 opens at once. Access 2 needs a logged-in account. Access 3 and 4 also need a
        // level of 02, 0203, 0204, 0205 or 03, compared ignoring case. Any other value does
        // nothing.
        switch (entity.accessAuthority) {
            case 1://匿名全放开
                startPluginActivity(entity);
                break;
            case 2://登录 未实名放开
                if (userModel == null) {//未登录
                    toLoginActivity();
                } else {//登录
                    startPluginActivity(entity);
                }
                break;
            case 3://登录 实名放开
            case 4:
                if (userModel == null) {//未登录
                    toLoginActivity();
                }else{
                    if (userModel.getmLevel().equalsIgnoreCase("02") || userModel.getmLevel().equalsIgnoreCase("0203")
                            || userModel.getmLevel().equalsIgnoreCase("0204") || userModel.getmLevel().equalsIgnoreCase("0205")
                            || userModel.getmLevel().equalsIgnoreCase("03")) {//实名
                        startPluginActivity(entity);
                    }else{
                        // The first listener pushes the real-name page and the second records a
                        // refusal event; both dismiss the dialog stored in sDialog.
                        sDialog = DialogUtil.confirm(context, "", "只有通过实名制认证的用户才能访问此服务，现在就去实名认证吗？", "放弃", "立即去", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toRealNameFragment();
                                if (sDialog != null) sDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 拒绝实名制认证埋点事件
                                String userId = "";
                                if(userModel != null){
                                    userId = userModel.getmUserid();
                                }
                                // The event carries the city code saved in shared preferences, the
                                // app version and the user id, which stays empty without an
                                // account.
                                String cityId = SpUtils.getStringToSp(context, "selected_city_code");
                                StatisticProxy.getInstance().onEvent(context,"m051001",cityId,
                                        CommonUtil.getVersion(context),"clk_other","拒绝实名制认证","",userId);
                                if (sDialog != null) sDialog.dismiss();
                            }
                        });
                    }
                }
                break;
        }
    }
}
