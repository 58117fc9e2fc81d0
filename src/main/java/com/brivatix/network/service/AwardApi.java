/*
 * Retrofit service for the registration award list and for claiming an award. Both calls post the
 * same body type, and each returns an RxJava Observable carrying the parsed response.
 */
package com.brivatix.network.service;

import com.brivatix.network.bean.AwardListEntity;
import com.brivatix.network.body.GetAwardListBody;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AwardApi {

  /**
   * The version argument is substituted in front of the relative path with no separator added
   * between them.
   */
  @POST("{version}app/user/register/award/list")
  Observable<ArrayList<AwardListEntity>> getAwardList(
      @Path("version") String version,
      @Body GetAwardListBody body);

  /**
   * The response is left untyped as Object, so callers get whatever the converter produces.
   */
  @POST("{version}app/user/register/award")
  Observable<Object> claimAward(
      @Path("version") String version,
      @Body GetAwardListBody body);
}
