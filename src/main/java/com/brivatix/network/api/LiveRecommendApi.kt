/*
 * Asks the recommend Retrofit service for users to recommend and returns them as an Rx stream. The
 * given name is placed in a GetLiveRecommendBody and sent on the IO scheduler when a subscriber
 * arrives. The resulting list is delivered on the Android main thread.
 */
package com.brivatix.network.api

import android.content.Context
import com.brivatix.network.RetrofitManager
import com.brivatix.network.bean.RecommendUserEntity
import com.brivatix.network.body.GetLiveRecommendBody
import com.brivatix.network.service.RecommendApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

object LiveRecommendApi : RetrofitManager() {
    @JvmStatic
    fun getLiveRecommend(context: Context, name: String?): Observable<ArrayList<RecommendUserEntity>> {
        val body = GetLiveRecommendBody()
        // name may be null; it is copied into the body with no check or trimming.
        body.name = name
        return Observable.just(body).subscribeOn(Schedulers.io())
                .flatMap(Function<GetLiveRecommendBody, Observable<ArrayList<RecommendUserEntity>>> {
                    getRetrofit(context).create(RecommendApi::class.java)
                            .getRecommendUsers(getGatewayPrefix(context), it)
                })
                .observeOn(AndroidSchedulers.mainThread())

    }
}
