/*
 * Retrofit GET for the stage time line, parsed as an EvaluationPhaseResponse wrapped in Response.
 */
package com.xc.parent.api;

import io.reactivex.Observable;

import com.xc.parent.bean.EvaluationPhaseResponse;
import com.xc.parent.network.response.Response;

import retrofit2.http.GET;

public interface TimeLineApi {
    @GET("middle_school/mobile/stage/time-line")
    public Observable<Response<EvaluationPhaseResponse>> getTimeLine();

}
