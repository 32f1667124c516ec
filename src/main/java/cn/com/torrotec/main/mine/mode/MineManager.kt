/*
 * Wraps the user-centre network calls in one manager: addresses, sharing, withdrawals, favourites,
 * sign-in, nickname, profile and store commission. Each method takes a token plus any request data
 * and builds the matching call on the inherited MineApi apiService. It hands that call to the
 * inherited subscribe, with the caller's listener wrapped in a ResponseSubscribeListener, and
 * returns whatever subscribe returns. The class holds no fields, so calls share no state here and
 * may be made in any order. Personal and store variants of the withdrawal calls use the same
 * entity and response types and differ only in the MineApi method they invoke.
 */
package cn.com.torrotec.main.mine.mode

import cn.com.torrotec.http.BaseAbstractManager
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.http.ResponseSubscribeListener
import cn.com.torrotec.http.SubscribeListener
import cn.com.torrotec.main.access.entity.UserResponse
import cn.com.torrotec.main.mine.entity.AddressAddEntity
import cn.com.torrotec.main.mine.entity.AddressListResponse
import cn.com.torrotec.main.mine.entity.CollectionListResponse
import cn.com.torrotec.main.mine.entity.MineIncomeCenterResponse
import cn.com.torrotec.main.mine.entity.MineIncomeListResponse
import cn.com.torrotec.main.mine.entity.MineShareCenterResponse
import cn.com.torrotec.main.mine.entity.MineShareResponse
import cn.com.torrotec.main.mine.entity.OrderSignResponse
import cn.com.torrotec.main.mine.entity.WithdrawConfigResponse
import cn.com.torrotec.main.mine.entity.WithdrawEntity
import cn.com.torrotec.main.mine.entity.WithdrawListResponse

/**
 * The base class is constructed with MineApi::class.java, and every method forwards its arguments
 * to the same-named apiService method, with the token always first. To add an endpoint, declare it
 * on MineApi and add a forwarding method here in the same shape. Nothing here checks the token,
 * page or limit, so an empty token or a page of "0" goes to the service unchanged. Listeners carry
 * the response type: cashList and cashStoreList both deliver WithdrawListResponse, while write
 * calls such as addressAdd, addressEdit, delGoodsCollection and editUserNickname deliver a plain
 * BaseResponse.
 */
class MineManager : BaseAbstractManager<MineApi>(MineApi::class.java) {

    // 我的 地址列表
    fun addressList(token: String, listener: SubscribeListener<AddressListResponse>) =
        subscribe(apiService.addressList(token), ResponseSubscribeListener(listener))

    // 我的 新增地址
    fun addressAdd(
        token: String,
        address: AddressAddEntity,
        listener: SubscribeListener<BaseResponse>
    ) = subscribe(apiService.addressAdd(token, address), ResponseSubscribeListener(listener))

    // 我的 编辑地址
    fun addressEdit(
        token: String,
        address: AddressAddEntity,
        listener: SubscribeListener<BaseResponse>
    ) = subscribe(apiService.addressEdit(token, address), ResponseSubscribeListener(listener))

    // 我的 分享中心 个人分享
    fun share(token: String, listener: SubscribeListener<MineShareResponse>) =
        subscribe(apiService.share(token), ResponseSubscribeListener(listener))

    // 我的 分享中心 店铺分享
    fun distributionCenter(token: String, listener: SubscribeListener<MineShareCenterResponse>) =
        subscribe(apiService.distributionCenter(token), ResponseSubscribeListener(listener))

    // 我的 分享收益提现 个人提现
    fun addCash(
        token: String,
        entity: WithdrawEntity,
        listener: SubscribeListener<BaseResponse>
    ) = subscribe(apiService.addCash(token, entity), ResponseSubscribeListener(listener))

    // 我的 分享收益提现 店铺提现
    fun addStoreCash(
        token: String,
        entity: WithdrawEntity,
        listener: SubscribeListener<BaseResponse>
    ) = subscribe(apiService.addStoreCash(token, entity), ResponseSubscribeListener(listener))

    // 我的 个人提现记录
    fun cashList(
        token: String,
        page: String,
        limit: String,
        listener: SubscribeListener<WithdrawListResponse>
    ) = subscribe(apiService.cashList(token, page, limit), ResponseSubscribeListener(listener))

    // 我的 店铺提现记录
    fun cashStoreList(
        token: String,
        page: String,
        limit: String,
        listener: SubscribeListener<WithdrawListResponse>
    ) = subscribe(apiService.cashStoreList(token, page, limit), ResponseSubscribeListener(listener))

    // 我的 获取提现配置 个人提现
    fun cashPrice(token: String, listener: SubscribeListener<WithdrawConfigResponse>) =
        subscribe(apiService.cashPrice(token), ResponseSubscribeListener(listener))

    // 我的 获取提现配置 店铺提现
    fun cashStorePrice(token: String, listener: SubscribeListener<WithdrawConfigResponse>) =
        subscribe(apiService.cashStorePrice(token), ResponseSubscribeListener(listener))

    // 我的 收藏列表
    fun goodsCollection(
        token: String,
        page: String,
        limit: String,
        listener: SubscribeListener<CollectionListResponse>
    ) = subscribe(apiService.goodsCollection(token, page, limit), ResponseSubscribeListener(listener))


    // 我的 取消收藏
    fun delGoodsCollection(
        token: String,
        goodsCollectionId: String,
        listener: SubscribeListener<BaseResponse>
    ) =
        subscribe(apiService.delGoodsCollection(token, goodsCollectionId), ResponseSubscribeListener(listener))

    // 我的 签到列表
    fun orderSign(token: String, listener: SubscribeListener<OrderSignResponse>) =
        subscribe(apiService.orderSign(token), ResponseSubscribeListener(listener))

    // 我的 修改个人昵称
    fun editUserNickname(token: String, nickname: String, listener: SubscribeListener<BaseResponse>) =
        subscribe(apiService.editUserNickname(token, nickname), ResponseSubscribeListener(listener))

    // 我的 用户信息查询
    fun getUserInfo(token: String, listener: SubscribeListener<UserResponse>) =
        subscribe(apiService.getUserInfo(token), ResponseSubscribeListener(listener))


    // 我的 店铺佣金
    fun orderStoreCommission(token: String, listener: SubscribeListener<MineIncomeCenterResponse>) =
        subscribe(apiService.orderStoreCommission(token), ResponseSubscribeListener(listener))

    // 我的 店铺收益列表
    fun orderStoreOrder(token: String, page: String, limit: String, listener: SubscribeListener<MineIncomeListResponse>) =
        subscribe(apiService.orderStoreOrder(token, page, limit), ResponseSubscribeListener(listener))

}
