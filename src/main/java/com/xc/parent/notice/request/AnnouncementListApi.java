/*
 * Retrofit declaration for one page of announcements: the page number, page size and type filter
 * are sent as the curPage, pageSize and types query strings.
 */
package com.xc.parent.notice.request;

import io.reactivex.Observable;

import com.xc.parent.network.response.Response;
import com.xc.parent.notice.bean.AnnouncementBeanResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AnnouncementListApi {
    @GET("middle_school/mobile/notice/list")
    Observable<Response<AnnouncementBeanResponse>> getAnnouncementList(@Query("curPage")String curPage,
                                                              @Query("pageSize")String pageSize, @Query("types")String types);
}
