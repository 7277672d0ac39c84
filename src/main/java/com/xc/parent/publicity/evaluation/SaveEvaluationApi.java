/*
 * Retrofit POST that saves an evaluation for the given students and reports the outcome as a
 * Response with no payload.
 */
package com.xc.parent.publicity.evaluation;

import io.reactivex.Observable;

import com.xc.parent.bean.EmptyBean;
import com.xc.parent.network.response.Response;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SaveEvaluationApi {
    /**
     * Every argument except summary goes in the query string, and summary is sent form-encoded as
     * remark; Retrofit requires at least one Field when FormUrlEncoded is used.
     */
    @POST("middle_school/mobile/eva/sign/saveEvaStudentByStudentIdList")
    @FormUrlEncoded
    Observable<Response<EmptyBean>> saveEvaluation(@Query("studentIdList") String studentId,
                                          @Query("evaId") String evaId,
                                          @Query("image") String image,
                                          @Field("remark") String summary,
                                          @Query("saveType") int save);
}
