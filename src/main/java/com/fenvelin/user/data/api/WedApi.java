package com.fenvelin.user.data.api;

import com.fenvelin.user.data.bean.WedTaskInfo;
import com.fenvelin.user.data.bean.WedTeamInfo;
import com.fenvelin.user.data.result.DataResult;
import com.fenvelin.user.data.result.ListResult;

import retrofit.http.GET;
import rx.Observable;

/**
 * 婚礼筹备接口: the user's wedding tasks and the progress of the teams serving the wedding.
 */
public interface WedApi {

    @GET("/v3/wed/taskinfo")
    Observable<DataResult<WedTaskInfo>> taskinfo();

    @GET("/v3/wed/teaminfo")
    Observable<ListResult<WedTeamInfo>> teaminfo();

}
