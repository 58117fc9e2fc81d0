/*
 * Declares the Retrofit endpoints for account balance, recharge options and payment orders, tool
 * use, video trends, slide-card actions, wishes, recharge awards, graffiti gifts, contributor
 * ranking, blocking and message groups. Each method returns an RxJava Observable that Retrofit's
 * adapter turns into an HTTP call when it is subscribed. The form-encoded methods send either
 * named fields or a map built by the caller as the POST body, and getAsset sends neither. A nested
 * Holder class exposes one shared instance through the deprecated INSTANCE constant.
 */
package com.valvivio.video.mvp.net;

import com.valvivio.video.bean.FindEntity;
import com.valvivio.video.bean.NewMessageGroupEntityArray;
import com.valvivio.video.bean.PageBean;
import com.valvivio.video.bean.pay.AlipayOrderEntity;
import com.valvivio.video.bean.pay.MyAssetEntity;
import com.valvivio.video.bean.pay.PaypalOrderResult;
import com.valvivio.video.bean.pay.WeixinOrderEntity;
import com.valvivio.video.bean.recharge.RechargeAward;
import com.valvivio.video.bean.swipe.SwipeBean;
import com.valvivio.video.bean.wish.WishBoostBean;
import com.valvivio.video.bean.wish.WishGiftBean;
import com.valvivio.video.mvp.bean.ContributorBean;
import com.valvivio.video.mvp.bean.JsonApi;
import com.valvivio.video.mvp.bean.RechargeBean;
import com.valvivio.video.mvp.bean.SlideBean;
import com.valvivio.video.mvp.bean.TeaseBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import kotlin.Metadata;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@Metadata
public interface MainApi {

    /**
     * 获取账户余额
     */
    @POST("asset/query/base")
    Observable<MyAssetEntity> getAsset();

    /**
     * 获取充值选项
     *
     * @param sessionId 账户session
     * @param platform  充值平台
     */
    @POST("pay/recharge/option/list")
    @FormUrlEncoded
    Observable<JsonApi<RechargeBean>> getRechargeOptions(@Field("sessionid") String sessionId, @Field("platform") int platform);

    /**
     * 创建支付宝订单
     *
     * @param sessionId 账户session
     * @param platform  充值平台
     * @param amount    价格
     */
    @POST("pay/recharge/ali/app/order/v2")
    @FormUrlEncoded
    Observable<JsonApi<AlipayOrderEntity>> createAlipayOrder(@Field("sessionid") String sessionId, @Field("platform") int platform,
                                                    @Field("name") String name, @Field("amount") String amount);

    /**
     * 创建微信订单
     *
     * @param sessionId 账户session
     * @param amount    价格
     */
    @POST("pay/unifiedorder")
    @FormUrlEncoded
    Observable<JsonApi<WeixinOrderEntity>> createWeixinOrder(@Field("sessionid") String sessionId, @Field("amount") String amount);

    /**
     * 使用道具
     *
     * @param sessionId 账户session
     * @param toolid    道具id
     * @param usetype   使用方式
     * @param touser    赠送对象
     * @param number    赠送数量
     */
    @POST("usepackagetool")
    @FormUrlEncoded
    Observable<JsonApi<Object>> usePackageTool(@Field("sessionid") String sessionId, @Field("toolid") String toolid,
                                      @Field("usetype") String usetype, @Field("touser") String touser,
                                      @Field("number") String number, @Field("vid") String vid,
                                      @Field("pkId") String pkId, @Field("fid") String fid);

    /**
     * The map's entries become form fields as given, and Retrofit fails the call if a key or value
     * is null. The reply is parsed as a bare list, without the JsonApi wrapper used by the methods
     * above.
     */
    @POST("app/trends/video/list")
    @FormUrlEncoded
    Observable<List<FindEntity>> getVideoTrends(@FieldMap Map<String, String> params);

    /**
     * 生成paypal订单
     *
     * @param productId 商品编号
     */
    @POST("pay/recharge/paypal/order")
    @FormUrlEncoded
    Observable<JsonApi<PaypalOrderResult>> createPaypalOrder(@Field("sessionid") String sessionId, @Field("productId") String productId);

    /**
     * Returns a page of slide users wrapped in PageBean rather than JsonApi.
     */
    @POST("app/slide/list")
    @FormUrlEncoded
    Observable<PageBean<SwipeBean.SwipeItemUser>> getSlideList(@FieldMap Map<String, String> params);

    /**
     * Takes the same two fields as createWeixinOrder but posts them to a different path.
     */
    @POST("pay/recharge/wx/app/order")
    @FormUrlEncoded
    Observable<JsonApi<WeixinOrderEntity>> createWeixinAppOrder(@Field("sessionid") String sessionId, @Field("amount") String amount);

    /**
     * Like and dislike share the SlideBean result and differ only by path.
     */
    @POST("app/slide/user/like")
    @FormUrlEncoded
    Observable<SlideBean> likeSlideUser(@FieldMap Map<String, String> params);

    @POST("app/slide/user/dislike")
    @FormUrlEncoded
    Observable<SlideBean> dislikeSlideUser(@FieldMap Map<String, String> params);

    /**
     * Unlike like and dislike, the pickup reply is parsed as TeaseBean.
     */
    @POST("app/slide/user/pickup")
    @FormUrlEncoded
    Observable<TeaseBean> pickupSlideUser(@FieldMap Map<String, String> params);

    @POST("biz/wish/options")
    @FormUrlEncoded
    Observable<WishGiftBean> getWishOptions(@FieldMap Map<String, String> params);

    /**
     * Object as the result type lets any reply body be converted without a fixed shape; the same
     * holds for publish, stop, award get and the graffiti gift purchase.
     */
    @POST("biz/wish/boost")
    @FormUrlEncoded
    Observable<Object> boostWish(@FieldMap Map<String, String> params);

    @POST("biz/wish/publish")
    @FormUrlEncoded
    Observable<Object> publishWish(@FieldMap Map<String, String> params);

    /**
     * Ranking replies come paged in PageBean, like the slide list.
     */
    @POST("biz/wish/rank")
    @FormUrlEncoded
    Observable<PageBean<WishBoostBean>> getWishRank(@FieldMap Map<String, String> params);

    @POST("biz/wish/stop")
    @FormUrlEncoded
    Observable<Object> stopWish(@FieldMap Map<String, String> params);

    /**
     * The award list is a bare JSON array parsed into RechargeAward items.
     */
    @POST("hibi/recharge/award/list")
    @FormUrlEncoded
     Observable<List<RechargeAward>> getRechargeAwardList(@FieldMap Map<String, String> params);

    @POST("hibi/recharge/award/get")
    @FormUrlEncoded
     Observable<Object> getRechargeAward(@FieldMap Map<String, String> params);

    /**
     * Shares FindEntity with getVideoTrends, so both trend lists parse the same item shape.
     */
    @POST("app/trends/video/follow/list")
    @FormUrlEncoded
     Observable<List<FindEntity>> getFollowVideoTrends(@FieldMap Map<String, String> params);

    /**
     * 购买涂鸦礼物
     */
    @POST("biz/hibi/buy/gift/combine/graffiti")
    @FormUrlEncoded
    Observable<Object> buyGraffitiGift(@FieldMap Map<String, String> params);

    @POST("app/rank/contributor/list")
    @FormUrlEncoded
    Observable<ContributorBean> getContributorList(@FieldMap Map<String, String> params);

    /**
     * Block and unblock reuse the SlideBean result type of the slide-card actions.
     */
    @POST("social/block")
    @FormUrlEncoded
    Observable<SlideBean> blockUser(@FieldMap Map<String, String> params);

    @POST("social/unblock")
    @FormUrlEncoded
    Observable<SlideBean> unblockUser(@FieldMap Map<String, String> params);

    /**
     * 获取消息分组
     */
    @POST("app/message/group/list")
    @FormUrlEncoded
    Observable<NewMessageGroupEntityArray> getMessageGroupList(@FieldMap Map<String, String> params);

    /**
     * A class nested in an interface is implicitly static, and its instance field is created once,
     * when Holder is first initialized.
     */
    @Metadata
    final class Holder {
        static final Holder instance = new Holder();
    }

    /**
     * Interface fields are implicitly public static final, so this is one shared Holder reference,
     * and reading it first triggers Holder initialization.
     */
    @Deprecated
    Holder INSTANCE = Holder.instance;

}
