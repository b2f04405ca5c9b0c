/*
 * Builds on PlainFragment's grid. findView installs the click handling, shows what the city store
 * already holds, then asks UserProxy for a fresh list and redraws from the store on success.
 * showCities always rebuilds cities and the shown names together, so a tapped position indexes the
 * city under that label. A failed fetch leaves the stored list on screen.
 */
package com.zalneno.smw.ui.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.zalneno.smw.dbadapter.CityListDbAdapter;
import com.zalneno.smw.model.CityListModel;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities to choose from: the list is fetched through UserProxy into the city store and shown
 * from it. Picking one stores it as the selected city and posts message 28 to the handler of the
 * page that opened the list, which closes the list and reloads for that city.
 */
public class CityListFragment extends PlainFragment {

    /**
     * Set by the page that opens the list; if it stays null, a pick is still saved but no message
     * is sent.
     */
    private Handler handler;
    /**
     * showCities replaces this whole list, and its order always matches the labels in the grid.
     */
    private List<CityListModel> cities = new ArrayList<CityListModel>();

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected String defaultTitle() {
        return "选择城市";
    }

    @Override
    protected void findView() {
        super.findView();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityListModel city = cities.get(position);
                // The code and name are written before the message is sent, so the receiving page
                // finds the new city in the preferences when it reloads.
                SpUtils.putValueToSp(getActivity(), "selected_city_code", city.getCityCode());
                SpUtils.putValueToSp(getActivity(), "selected_city_name", city.getCityName());
                if (handler != null) {
                    // Only the what value 28 is sent; the city itself travels through the
                    // preferences.
                    handler.obtainMessage(28).sendToTarget();
                }
            }
        });
        // Shows the stored list at once, before the network answers.
        showCities();
        UserProxy.getInstance(getActivity()).getCityList(new UserProxy.getCaptchaCallback() {
            @Override
            public void onSuccess() {
                showCities();
            }

            @Override
            public void onFailed(int code) {
            }
        });
    }

    private void showCities() {
        // The fetch callback can arrive after the fragment is detached; with no activity there is
        // no context for the store, so it returns without drawing.
        if (getActivity() == null) {
            return;
        }
        cities = CityListDbAdapter.getInstance(getActivity()).searchAllCity();
        List<String> names = new ArrayList<String>();
        for (CityListModel city : cities) {
            names.add(city.getCityName());
        }
        showItems(names);
    }
}
