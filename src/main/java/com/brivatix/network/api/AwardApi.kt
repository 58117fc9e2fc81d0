/*
 * Wraps two endpoints of the award Retrofit service as Rx streams: one fetches the award list, the
 * other sends a claim, and both send a new GetAwardListBody with no fields set. Nothing is sent
 * until a subscriber arrives. The work then runs on the IO scheduler, and results come back on the
 * Android main thread.
 */
package com.brivatix.network.api

import android.content.Context
import com.brivatix.network.RetrofitManager
import com.brivatix.network.bean.AwardListEntity
import com.brivatix.network.body.GetAwardListBody
import com.brivatix.network.service.AwardApi as AwardService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

object AwardApi : RetrofitManager() {
    @JvmStatic
    fun getAwardList(context: Context): Observable<ArrayList<AwardListEntity>> {
        return Observable.just(GetAwardListBody()).subscribeOn(Schedulers.io())
                .flatMap(Function<GetAwardListBody, Observable<ArrayList<AwardListEntity>>> {
                    // The service is built inside flatMap, so Retrofit setup and the request run
                    // on the IO thread at each subscription, not when getAwardList is called.
                    getRetrofit(context).create(AwardService::class.java)
                            .getAwardList(getGatewayPrefix(context), it)
                })
                .observeOn(AndroidSchedulers.mainThread())

    }


    @JvmStatic
    fun getAwardData(context: Context): Observable<Any> {
        // This method calls claimAward, not a data fetch, and types the reply as Any, so callers
        // get it unparsed.
        return Observable.just(GetAwardListBody()).subscribeOn(Schedulers.io())
                .flatMap(Function<GetAwardListBody, Observable<Any>> {
                    getRetrofit(context).create(AwardService::class.java)
                            .claimAward(getGatewayPrefix(context), it)
                })
                .observeOn(AndroidSchedulers.mainThread())

    }
}
