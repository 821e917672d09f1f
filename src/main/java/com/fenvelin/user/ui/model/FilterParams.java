package com.fenvelin.user.ui.model;

import android.content.Intent;
import android.os.Bundle;

import com.fenvelin.user.data.bean.Service;
import com.fenvelin.user.util.DateUtil;
import com.fenvelin.user.util.JsonHelper;

import java.util.Date;
import java.util.Map;

/**
 * The wedding worker filter: worker type (-1 all), price range (negative: no bound), wedding date
 * (null: any), sex (0 male, 1 female, -1 any) and service (null: any). It travels between the
 * worker screens as intent extras, and in a home action as JSON.
 */
public class FilterParams {

    public int workerType;
    public int minPrice = -1;
    public int maxPrice = -1;
    public Date weddingDate;
    public int sex = -1;
    public Service service;

    // used by Gson, so a parsed filter starts from the same defaults
    FilterParams() {
        this(-1);
    }

    public FilterParams(int workerType) {
        this.workerType = workerType;
    }

    public static FilterParams fromIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return new FilterParams(-1);
        }
        FilterParams params = new FilterParams(extras.getInt("workerType", -1));
        params.minPrice = extras.getInt("minPrice", -1);
        params.maxPrice = extras.getInt("maxPrice", -1);
        long date = extras.getLong("weddingDate", -1);
        params.weddingDate = date < 0 ? null : new Date(date);
        params.sex = extras.getInt("sex", -1);
        String service = extras.getString("service");
        params.service = service == null ? null : JsonHelper.getGson().fromJson(service, Service.class);
        return params;
    }

    public void saveToBundle(Bundle bundle) {
        bundle.putInt("workerType", workerType);
        bundle.putInt("minPrice", minPrice);
        bundle.putInt("maxPrice", maxPrice);
        bundle.putLong("weddingDate", weddingDate == null ? -1 : weddingDate.getTime());
        bundle.putInt("sex", sex);
        if (service != null) {
            bundle.putString("service", JsonHelper.getGson().toJson(service));
        }
    }

    /** Query parameters of the worker list page; unset parts are left out. */
    public void fillMap(Map<String, String> map) {
        if (workerType >= 0) {
            map.put("type", String.valueOf(workerType));
        }
        if (minPrice >= 0) {
            map.put("minc", String.valueOf(minPrice));
        }
        if (maxPrice >= 0) {
            map.put("maxc", String.valueOf(maxPrice));
        }
        if (weddingDate != null) {
            map.put("sdate", DateUtil.format("yyyy-MM-dd", weddingDate));
        }
        if (sex >= 0) {
            map.put("sex", String.valueOf(sex));
        }
        if (service != null) {
            map.put("service", String.valueOf(service.getServiceId()));
        }
    }
}
