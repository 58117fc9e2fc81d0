/*
 * Retrofit service that posts a live-recommend body and receives a list of recommended users
 * through an RxJava Observable.
 */
package com.brivatix.network.service;

import com.brivatix.network.bean.RecommendUserEntity;
import com.brivatix.network.body.GetLiveRecommendBody;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RecommendApi {

  /**
   * As in the other service, the version string is placed directly before the path.
   */
  @POST("{version}app/video/furo/recommend")
  Observable<ArrayList<RecommendUserEntity>> getRecommendUsers(
      @Path("version") String version,
      @Body
          GetLiveRecommendBody body);
}
