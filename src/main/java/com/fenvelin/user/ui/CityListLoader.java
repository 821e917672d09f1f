package com.fenvelin.user.ui;

import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.data.result.Result;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Reads the bundled city list off the main thread. A file that cannot be read fails the load.
 */
class CityListLoader extends ApiLoader<ArrayList<CityGroup>> {

    CityListLoader(final LocationActivity activity) {
        super(Observable.fromCallable(new Callable<Result<ArrayList<CityGroup>>>() {
            @Override
            public Result<ArrayList<CityGroup>> call() throws Exception {
                Result<ArrayList<CityGroup>> result = activity.loadCityGroups();
                if (result == null) {
                    throw new java.io.IOException("data.json not readable");
                }
                return result;
            }
        }));
    }
}
