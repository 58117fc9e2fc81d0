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

import io.reactivex.q;

import java.util.List;
import java.util.Map;

import kotlin.h;

import retrofit2.b.c;
import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.o;

/**
 * Server endpoints as relative paths. Older methods take named fields, and newer ones take all
 * parameters as one map.
 */
@h
public interface MainApi {

    /**
     * 获取账户余额
     */
    @o(a = "asset/query/base")
    q<MyAssetEntity> getAsset();

    /**
     * 获取充值选项
     *
     * @param sessionId 账户session
     * @param platform  充值平台
     */
    @o(a = "pay/recharge/option/list")
    @e
    q<JsonApi<RechargeBean>> getRechargeOptions(@c(a = "sessionid") String sessionId, @c(a = "platform") int platform);

    /**
     * 创建支付宝订单
     *
     * @param sessionId 账户session
     * @param platform  充值平台
     * @param amount    价格
     */
    @o(a = "pay/recharge/ali/app/order/v2")
    @e
    q<JsonApi<AlipayOrderEntity>> createAlipayOrder(@c(a = "sessionid") String sessionId, @c(a = "platform") int platform,
                                                    @c(a = "name") String name, @c(a = "amount") String amount);

    /**
     * 创建微信订单
     *
     * @param sessionId 账户session
     * @param amount    价格
     */
    @o(a = "pay/unifiedorder")
    @e
    q<JsonApi<WeixinOrderEntity>> createWeixinOrder(@c(a = "sessionid") String sessionId, @c(a = "amount") String amount);

    /**
     * 使用道具
     *
     * @param sessionId 账户session
     * @param toolid    道具id
     * @param usetype   使用方式
     * @param touser    赠送对象
     * @param number    赠送数量
     */
    @o(a = "usepackagetool")
    @e
    q<JsonApi<Object>> usePackageTool(@c(a = "sessionid") String sessionId, @c(a = "toolid") String toolid,
                                      @c(a = "usetype") String usetype, @c(a = "touser") String touser,
                                      @c(a = "number") String number, @c(a = "vid") String vid,
                                      @c(a = "pkId") String pkId, @c(a = "fid") String fid);

    /**
     * Trend videos. getFollowVideoTrends returns the same FindEntity list for followed users.
     */
    @o(a = "app/trends/video/list")
    @e
    q<List<FindEntity>> getVideoTrends(@d Map<String, String> params);

    /**
     * 生成paypal订单
     *
     * @param productId 商品编号
     */
    @o(a = "pay/recharge/paypal/order")
    @e
    q<JsonApi<PaypalOrderResult>> createPaypalOrder(@c(a = "sessionid") String sessionId, @c(a = "productId") String productId);

    /**
     * Slide cards, returned in a PageBean of SwipeItemUser.
     */
    @o(a = "app/slide/list")
    @e
    q<PageBean<SwipeBean.SwipeItemUser>> getSlideList(@d Map<String, String> params);

    /**
     * Same arguments and result type as createWeixinOrder, but it uses a different path.
     */
    @o(a = "pay/recharge/wx/app/order")
    @e
    q<JsonApi<WeixinOrderEntity>> createWeixinAppOrder(@c(a = "sessionid") String sessionId, @c(a = "amount") String amount);

    /**
     * Like and dislike take the same map and both return SlideBean.
     */
    @o(a = "app/slide/user/like")
    @e
    q<SlideBean> likeSlideUser(@d Map<String, String> params);

    @o(a = "app/slide/user/dislike")
    @e
    q<SlideBean> dislikeSlideUser(@d Map<String, String> params);

    /**
     * Unlike like and dislike, this returns a TeaseBean.
     */
    @o(a = "app/slide/user/pickup")
    @e
    q<TeaseBean> pickupSlideUser(@d Map<String, String> params);

    @o(a = "biz/wish/options")
    @e
    q<WishGiftBean> getWishOptions(@d Map<String, String> params);

    /**
     * The result is typed Object, so callers get no typed fields from boost, publish or stop.
     */
    @o(a = "biz/wish/boost")
    @e
    q<Object> boostWish(@d Map<String, String> params);

    @o(a = "biz/wish/publish")
    @e
    q<Object> publishWish(@d Map<String, String> params);

    /**
     * The wish ranking is returned in a PageBean, like the slide list.
     */
    @o(a = "biz/wish/rank")
    @e
    q<PageBean<WishBoostBean>> getWishRank(@d Map<String, String> params);

    @o(a = "biz/wish/stop")
    @e
    q<Object> stopWish(@d Map<String, String> params);

    /**
     * Award list. getRechargeAward below claims one of its entries through the same map style.
     */
    @o(a = "hibi/recharge/award/list")
    @e
     q<List<RechargeAward>> getRechargeAwardList(@d Map<String, String> params);

    @o(a = "hibi/recharge/award/get")
    @e
     q<Object> getRechargeAward(@d Map<String, String> params);

    @o(a = "app/trends/video/follow/list")
    @e
     q<List<FindEntity>> getFollowVideoTrends(@d Map<String, String> params);

    /**
     * 购买涂鸦礼物
     */
    @o(a = "biz/hibi/buy/gift/combine/graffiti")
    @e
    q<Object> buyGraffitiGift(@d Map<String, String> params);

    @o(a = "app/rank/contributor/list")
    @e
    q<ContributorBean> getContributorList(@d Map<String, String> params);

    /**
     * Block and unblock share SlideBean as the result with the slide actions.
     */
    @o(a = "social/block")
    @e
    q<SlideBean> blockUser(@d Map<String, String> params);

    @o(a = "social/unblock")
    @e
    q<SlideBean> unblockUser(@d Map<String, String> params);

    /**
     * 获取消息分组
     */
    @o(a = "app/message/group/list")
    @e
    q<NewMessageGroupEntityArray> getMessageGroupList(@d Map<String, String> params);

    /**
     * Holds no state. It exists only to supply the value for INSTANCE.
     */
    @h
    final class Holder {
        static final Holder instance = new Holder();
    }

    /**
     * Interface fields are implicitly public static final, so this is one shared constant.
     */
    @Deprecated
    Holder INSTANCE = Holder.instance;

}
