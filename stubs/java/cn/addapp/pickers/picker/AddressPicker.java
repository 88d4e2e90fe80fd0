/*
 * Stand-in for cn.addapp.pickers' address picker, for this build only: a plain dialog with three
 * lists (province, city, county) side by side; OK hands the chosen areas to the listener.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.addapp.pickers.entity.Area;
import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

public class AddressPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final Activity activity;
    private final List<Province> provinces;
    private boolean hideProvince;
    private boolean hideCounty;
    private int provinceIndex;
    private int cityIndex;
    private int countyIndex;
    private OnAddressPickListener listener;
    private AlertDialog dialog;

    public AddressPicker(Activity activity, List<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces == null ? new ArrayList<Province>() : provinces;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    /**
     * Each name is matched against getAreaName in list order, and a name that is null or not found
     * falls back to index 0. The city is looked up among the cities of the province just chosen,
     * and the county among that city's counties, so these three steps must run in this order.
     */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = Math.max(0, indexOf(provinces, province));
        cityIndex = Math.max(0, indexOf(cities(), city));
        countyIndex = Math.max(0, indexOf(counties(), county));
    }

    private Province getSelectedProvince() {
        return provinceIndex < provinces.size() ? provinces.get(provinceIndex) : null;
    }

    private City getSelectedCity() {
        List<City> cities = cities();
        return cityIndex < cities.size() ? cities.get(cityIndex) : null;
    }

    private County getSelectedCounty() {
        if (hideCounty) {
            return null;
        }
        List<County> counties = counties();
        return countyIndex < counties.size() ? counties.get(countyIndex) : null;
    }

    public void show() {
        int height = (int) (240 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final ListView provinceList = addList(layout, height);
        final ListView cityList = addList(layout, height);
        final ListView countyList = addList(layout, height);
        provinceList.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        countyList.setVisibility(hideCounty ? View.GONE : View.VISIBLE);

        fill(provinceList, provinces, provinceIndex);
        fill(cityList, cities(), cityIndex);
        fill(countyList, counties(), countyIndex);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing another province sets city and county back to the first entry and
                // refills both lists, because the old indexes point into lists that are no longer
                // shown.
                provinceIndex = position;
                cityIndex = 0;
                countyIndex = 0;
                fill(cityList, cities(), cityIndex);
                fill(countyList, counties(), countyIndex);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                countyIndex = 0;
                fill(countyList, counties(), countyIndex);
            }
        });
        countyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                countyIndex = position;
            }
        });

        dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (listener != null) {
                            // With hideCounty set, the county passed here is null. A level with no
                            // entries also gives null, because the index is then not below the
                            // list's size.
                            listener.onAddressPicked(getSelectedProvince(), getSelectedCity(), getSelectedCounty());
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private List<City> cities() {
        Province province = getSelectedProvince();
        if (province == null || province.getCities() == null) {
            return Collections.emptyList();
        }
        return province.getCities();
    }

    private List<County> counties() {
        City city = getSelectedCity();
        if (city == null || city.getCounties() == null) {
            return Collections.emptyList();
        }
        return city.getCounties();
    }

    private ListView addList(LinearLayout layout, int height) {
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        layout.addView(list, new LinearLayout.LayoutParams(0, height, 1));
        return list;
    }

    private void fill(ListView list, List<? extends Area> areas, int selected) {
        list.setAdapter(new ArrayAdapter<Area>(activity, android.R.layout.simple_list_item_single_choice,
                new ArrayList<Area>(areas)));
        if (selected < areas.size()) {
            list.setItemChecked(selected, true);
            list.setSelection(selected);
        }
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < areas.size(); i++) {
            if (name.equals(areas.get(i).getAreaName())) {
                return i;
            }
        }
        return -1;
    }
}
