/*
 * Wraps the MainApi endpoints as Rx streams, one method per request. Payment, recharge and
 * package-tool calls use secondaryService with the application channel code as first argument. The
 * rest use primaryService and take either a caller-built map or a few values packed into a new
 * map. Order-creation calls keep the caller's threading and add only the shared error mapping,
 * while all other calls subscribe on I/O and deliver on the main thread. Being an object, it
 * builds its services once, on first access.
 */
package com.valvivio.video.mvp.net

import com.valvivio.video.app.YZBApplication
import com.valvivio.video.bean.FindEntity
import com.valvivio.video.bean.NewMessageGroupEntityArray
import com.valvivio.video.bean.PageBean
import com.valvivio.video.bean.pay.AlipayOrderEntity
import com.valvivio.video.bean.pay.MyAssetEntity
import com.valvivio.video.bean.pay.PaypalOrderResult
import com.valvivio.video.bean.pay.WeixinOrderEntity
import com.valvivio.video.bean.recharge.RechargeAward
import com.valvivio.video.bean.swipe.SwipeBean
import com.valvivio.video.bean.wish.WishBoostBean
import com.valvivio.video.bean.wish.WishGiftBean
import com.valvivio.video.mvp.bean.ContributorBean
import com.valvivio.video.mvp.bean.JsonApi
import com.valvivio.video.mvp.bean.RechargeBean
import com.valvivio.video.mvp.bean.SlideBean
import com.valvivio.video.mvp.bean.TeaseBean
import com.valvivio.video.mvp.net.base.BaseRequest

import io.reactivex.Observable

object MainApi2 : BaseRequest<MainApi>() {
    override fun getServiceClass(): Class<MainApi> = MainApi::class.java

    /**
     * The scene value is passed through as-is next to the channel code.
     */
    fun recharge(scene: Int): Observable<JsonApi<RechargeBean>> {
        return secondaryService.getRechargeOptions(YZBApplication.getChannelCode(), scene)
                .applySchedulers()
    }

    /**
     * No schedulers are applied, so the subscriber picks the threads; with the synchronous RxJava2
     * call adapter the request runs on the subscribing thread.
     */
    fun createAlipayOrder(scene: Int, name: String, amount: String): Observable<JsonApi<AlipayOrderEntity>> {
        return secondaryService.createAlipayOrder(YZBApplication.getChannelCode(), scene, name, amount)
                .applyErrorHandling()
    }

    fun createWeixinOrder(amount: String): Observable<JsonApi<WeixinOrderEntity>> {
        return secondaryService.createWeixinOrder(YZBApplication.getChannelCode(), amount)
                .applyErrorHandling()
    }

    fun createPaypalOrder(productId: String): Observable<JsonApi<PaypalOrderResult>> {
        return secondaryService.createPaypalOrder(YZBApplication.getChannelCode(), productId)
                .applyErrorHandling()
    }

    /**
     * Reads the service's asset property to get the request stream; the reply is not wrapped in
     * JsonApi.
     */
    fun getMyAsset(): Observable<MyAssetEntity> {
        return primaryService.asset
                .applySchedulers()
    }

    /**
     * The third argument to usePackageTool is always "1"; extra may be null and is forwarded
     * unchanged.
     */
    fun sendToolGift(toolid: String, touser: String, number: String, vid: String, extra: String?, fid: String): Observable<JsonApi<Any>> {
        return secondaryService.usePackageTool(YZBApplication.getChannelCode(), toolid, "1", touser, number, vid, extra, fid)
                .applySchedulers()
    }

    /**
     * Packs the paging values as strings: isDown true, lastId 0 and userId 42 give up=true,
     * number=0, tid=42, sent to getVideoTrends.
     */
    fun getFindList(isDown: Boolean, lastId: Int, userId: Int): Observable<List<FindEntity>> {
        val params = HashMap<String, String>()
        params["up"] = isDown.toString()
        params["number"] = lastId.toString()
        params["tid"] = userId.toString()
        return primaryService.getVideoTrends(params)
                .applySchedulers()
    }

    /**
     * Builds the same three parameters as getFindList but sends them to getFollowVideoTrends.
     */
    fun getFindListPaged(isDown: Boolean, lastId: Int, userId: Int): Observable<List<FindEntity>> {
        val params = HashMap<String, String>()
        params["up"] = isDown.toString()
        params["number"] = lastId.toString()
        params["tid"] = userId.toString()
        return primaryService.getFollowVideoTrends(params)
                .applySchedulers()
    }

    /**
     * The map is passed through untouched, so the caller supplies every parameter.
     */
    fun getSwipeUsers(map: Map<String, String>): Observable<PageBean<SwipeBean.SwipeItemUser>> {
        return primaryService.getSlideList(map)
                .applySchedulers()
    }

    /**
     * Sends the map to likeSlideUser and parses the reply as a SlideBean.
     */
    fun getSlides(map: Map<String, String>): Observable<SlideBean> {
        return primaryService.likeSlideUser(map)
                .applySchedulers()
    }

    /**
     * Sends the map to dislikeSlideUser, with the same SlideBean reply type.
     */
    fun getSlidesAlt(map: Map<String, String>): Observable<SlideBean> {
        return primaryService.dislikeSlideUser(map)
                .applySchedulers()
    }

    /**
     * Sends the map to pickupSlideUser; the reply is a TeaseBean.
     */
    fun getTease(map: Map<String, String>): Observable<TeaseBean> {
        return primaryService.pickupSlideUser(map)
                .applySchedulers()
    }

    fun getWishGift(map: Map<String, String>): Observable<WishGiftBean> {
        return primaryService.getWishOptions(map)
                .applySchedulers()
    }

    /**
     * Sends the map to boostWish; the reply is typed Any, so callers get no parsed body.
     */
    fun submitWishGift(map: Map<String, String>): Observable<Any> {
        return primaryService.boostWish(map)
                .applySchedulers()
    }

    /**
     * Sends the map to publishWish.
     */
    fun submitWishBoost(map: Map<String, String>): Observable<Any> {
        return primaryService.publishWish(map)
                .applySchedulers()
    }

    fun getWishBoost(map: Map<String, String>): Observable<PageBean<WishBoostBean>> {
        return primaryService.getWishRank(map)
                .applySchedulers()
    }

    /**
     * Sends the map to stopWish.
     */
    fun submitActivity(map: Map<String, String>): Observable<Any> {
        return primaryService.stopWish(map)
                .applySchedulers()
    }

    /**
     * Sends the map to buyGraffitiGift; the reply is typed Any.
     */
    fun getRankList(map: Map<String, String>): Observable<Any> {
        return primaryService.buyGraffitiGift(map)
                .applySchedulers()
    }

    fun getRechargeAwards(parametersMap: Map<String, String>): Observable<List<RechargeAward>> {
        return primaryService.getRechargeAwardList(parametersMap)
                .applySchedulers()
    }

    fun submitRechargeAward(parametersMap: Map<String, String>): Observable<Any> {
        return primaryService.getRechargeAward(parametersMap)
                .applySchedulers()
    }

    fun getContributors(parametersMap: Map<String, String>): Observable<ContributorBean> {
        return primaryService.getContributorList(parametersMap)
                .applySchedulers()
    }

    /**
     * Same as createWeixinOrder but calls createWeixinAppOrder, also without schedulers.
     */
    fun createWeixinOrderAlt(amount: String): Observable<JsonApi<WeixinOrderEntity>> {
        return secondaryService.createWeixinAppOrder(YZBApplication.getChannelCode(), amount)
                .applyErrorHandling()
    }

    /**
     * Wraps name as the single "name" parameter for blockUser.
     */
    fun getSlideByName(name: String): Observable<SlideBean> {
        val hashMap = HashMap<String, String>()
        hashMap["name"] = name
        return primaryService.blockUser(hashMap)
            .applySchedulers()
    }

    /**
     * Sends the same single "name" parameter as getSlideByName, to unblockUser.
     */
    fun getSlideByKey(name: String): Observable<SlideBean> {
        val hashMap = HashMap<String, String>()
        hashMap["name"] = name
        return primaryService.unblockUser(hashMap)
            .applySchedulers()
    }

    /**
     * Sends an empty parameter map to getMessageGroupList.
     */
    fun getNewMessageGroups(): Observable<NewMessageGroupEntityArray> {
        val hashMap = HashMap<String, String>()
        return primaryService.getMessageGroupList(hashMap)
            .applySchedulers()
    }
}
