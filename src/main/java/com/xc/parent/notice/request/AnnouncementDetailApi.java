/*
 * Retrofit declaration for fetching one announcement: the id fills the {id} path segment, and the
 * reply arrives as an Observable of a Response envelope.
 */
package com.xc.parent.notice.request;

import io.reactivex.Observable;

import com.xc.parent.network.response.Response;
import com.xc.parent.notice.bean.AnnouncementDetailBean;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AnnouncementDetailApi {
    @GET("middle_school/mobile/notice/{id}")
    Observable<Response<AnnouncementDetailBean>> getAnnouncementDetail(@Path("id") String id);

}
