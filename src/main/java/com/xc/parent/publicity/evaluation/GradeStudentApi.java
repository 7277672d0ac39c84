/*
 * Retrofit GET endpoints, relative to the client's base URL: one returns all grades and takes no
 * parameters, the other returns one page of students for a class.
 */
package com.xc.parent.publicity.evaluation;

import io.reactivex.Observable;

import com.xc.parent.network.response.Response;
import com.xc.parent.publicity.bean.GradeBean;
import com.xc.parent.publicity.bean.StudentBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GradeStudentApi {
    @GET("middle_school/manager/grade/gradelist")
    Observable<Response<List<GradeBean>>> getGradeList();

    @GET("middle_school/mobile/eva/solidify/list")
    Observable<Response<List<StudentBean>>> getStudentList(@Query("curPage") String curPage, @Query("classesId") String classesId);

}
