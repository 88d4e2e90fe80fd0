/*
 * Runs as a one-shot AsyncTask. onPreExecute shows a cancelable progress dialog, doInBackground
 * records up to three selection strings and parses the city.json asset with Gson into a province
 * list, and onPostExecute dismisses the dialog and then either opens the picker or reports
 * failure. The hide flags and the callback should be set before execute, so they are in place when
 * onPostExecute reads them. The callback serves both as the picker's pick listener and as the
 * failure hook.
 */
package com.cyvaza.cytetia.helpers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.picker.AddressPicker;

import com.cyvaza.cytetia.common.utils.IOUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Loads the province, city and county data from the city.json asset off the main thread, then shows
 * the address picker with the province, city and county passed to execute selected.
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {
    private static final String ADDRESS_ASSET = "city.json";

    private Activity activity;
    private ProgressDialog dialog;
    private Callback callback;
    /**
     * Selections default to empty strings, which stay in place when execute gets fewer than three
     * arguments.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";
    private boolean hideProvince = false;
    private boolean hideCounty = false;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        dialog = ProgressDialog.show(activity, null, "正在初始化数据...", true, true);
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        // params are read by position as province, then city, then county; for example
        // execute("A", "B") leaves the county empty.
        if (params != null) {
            if (params.length > 0) {
                selectedProvince = params[0];
            }
            if (params.length > 1) {
                selectedCity = params[1];
            }
            if (params.length > 2) {
                selectedCounty = params[2];
            }
        }
        ArrayList<Province> data = new ArrayList<>();
        try {
            // The asset is read as UTF-8. Any open or parse error is only logged and leaves data
            // empty, which onPostExecute turns into onAddressInitFailed.
            Reader reader = new InputStreamReader(activity.getAssets().open(ADDRESS_ASSET), "UTF-8");
            List<Province> provinces;
            try {
                provinces = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
                }.getType());
            } finally {
                // The reader is closed even when Gson throws, before the outer catch logs the
                // error.
                IOUtils.closeQuietly(reader);
            }
            // Gson can return null for empty input, so the null check keeps addAll from failing.
            if (provinces != null) {
                data.addAll(provinces);
            }
        } catch (Exception e) {
            Timber.e(e, "load address data failed");
        }
        return data;
    }

    @Override
    protected void onPostExecute(ArrayList<Province> result) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The dialog is dismissed before this check, so it never stays up; once the activity is
        // finishing, neither the picker nor the failure hook runs.
        if (activity.isFinishing()) {
            return;
        }
        // An empty list means loading failed. The failure hook runs only when a callback is set,
        // while the picker branch passes the callback along even if it is null.
        if (result.size() > 0) {
            AddressPicker picker = new AddressPicker(activity, result);
            picker.setHideProvince(hideProvince);
            picker.setHideCounty(hideCounty);
            picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);
            picker.setOnAddressPickListener(callback);
            picker.show();
        } else if (callback != null) {
            callback.onAddressInitFailed();
        }
    }

    /**
     * Adds the load-failure hook to the picker's pick listener, so one object handles both
     * outcomes.
     */
    public interface Callback extends AddressPicker.OnAddressPickListener {
        void onAddressInitFailed();
    }
}
