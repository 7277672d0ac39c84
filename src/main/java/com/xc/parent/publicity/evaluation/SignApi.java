/*
 * Retrofit endpoints for the sign flow: the sign detail of one student in an evaluation, the stage
 * names of an evaluation, and saving a signature.
 */
package com.xc.parent.publicity.evaluation;

import io.reactivex.Observable;

import com.xc.parent.bean.EmptyBean;
import com.xc.parent.network.response.Response;
import com.xc.parent.publicity.bean.PublicityStatusBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SignApi {
    @GET("middle_school/mobile/eva/sign/detail")
    Observable<Response<PublicityStatusBean>> getSignDetail(@Query("studentId") String studentId, @Query("evaId") String evaId);

    @GET("middle_school/setting/stage")
    Observable<Response<List<String>>> getStages(@Query("evaId") String evaId);

    /**
     * Posts to the same path as SaveEvaluationApi.saveEvaluation but without form encoding, so
     * remark goes in the query string and saveType is sent as a String instead of an int.
     */
    @POST("middle_school/mobile/eva/sign/saveEvaStudentByStudentIdList")
    Observable<Response<EmptyBean>> saveSignature(@Query("studentIdList") String studentId,
                                         @Query("evaId") String evaId,
                                         @Query("image") String image,
                                         @Query("remark") String summary,
                                         @Query("saveType") String save);
}
