/*
 * Turns each HomeApi endpoint into a call that takes its arguments plus a SubscribeListener and
 * returns a Disposable. Every method builds the request Observable from the inherited apiService,
 * wraps the caller's listener in a ResponseSubscribeListener, and hands both to the base class's
 * subscribe, returning its result unchanged. Each HomeApi method has exactly one wrapper here,
 * including both caseIndex overloads. The class declares no fields of its own.
 */
package cn.com.torrotec.main.home.mode

import cn.com.torrotec.http.BaseAbstractManager
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.http.ResponseSubscribeListener
import cn.com.torrotec.http.SubscribeListener
import cn.com.torrotec.main.home.entity.BulletinListResponse
import cn.com.torrotec.main.home.entity.CaseListResponse
import cn.com.torrotec.main.home.entity.CategoryTwoResponse
import cn.com.torrotec.main.home.entity.CharityDetailsResponse
import cn.com.torrotec.main.home.entity.CharityListResponse
import cn.com.torrotec.main.home.entity.CharitySignUpEntity
import cn.com.torrotec.main.home.entity.FlagshipListResponse
import cn.com.torrotec.main.home.entity.HomeGoodsResponse
import cn.com.torrotec.main.home.entity.HomeResponse
import cn.com.torrotec.main.home.entity.MemberResponse
import cn.com.torrotec.main.home.entity.SignInListResponse

import io.reactivex.disposables.Disposable

/**
 * The HomeApi class passed to BaseAbstractManager matches its type argument, and apiService is
 * used below as a HomeApi.
 */
class HomeManager : BaseAbstractManager<HomeApi>(HomeApi::class.java) {
    /**首页 */
    fun homeIndex(listener: SubscribeListener<HomeResponse>): Disposable {
        // Takes no request arguments; the listener receives the HomeResponse through the
        // ResponseSubscribeListener wrapper, not directly.
        return subscribe(
            apiService.homeIndex(),
            ResponseSubscribeListener<HomeResponse>(listener))
    }

    fun homeGoods(
        page: String,
        limit: String,
        listener: SubscribeListener<HomeGoodsResponse>
    ): Disposable {
        // Named arguments keep page and limit from being swapped, since both are Strings and
        // either order would compile.
        return subscribe(
            apiService.homeGoods(page = page, limit = limit),
            ResponseSubscribeListener<HomeGoodsResponse>(listener))
    }

    /**商品分类 */
    fun indexGetTwoHomeGoods(
        token: String,
        id: String,
        listener: SubscribeListener<CategoryTwoResponse>
    ): Disposable {
        return subscribe(
            apiService.indexGetTwoHomeGoods(token, id),
            ResponseSubscribeListener<CategoryTwoResponse>(listener))
    }

    /**慈善分类 */
    fun charityIndex(
        token: String,
        page: String,
        limit: String,
        type: String,
        listener: SubscribeListener<CharityListResponse>
    ): Disposable {
        // Positional order must match HomeApi: token, page, limit, type; all four are Strings, so
        // a swap compiles and sends wrong values.
        return subscribe(
            apiService.charityIndex(token, page, limit, type),
            ResponseSubscribeListener<CharityListResponse>(listener))
    }

    /**慈善详情 */
    fun charityDetails(
        token: String,
        charityId: String,
        listener: SubscribeListener<CharityDetailsResponse>
    ): Disposable {
        return subscribe(
            apiService.charityDetails(token, charityId),
            ResponseSubscribeListener<CharityDetailsResponse>(listener))
    }

    /**慈善报名 */
    fun charitySignUp(
        signUpEntity: CharitySignUpEntity,
        listener: SubscribeListener<BaseResponse>
    ): Disposable {
        // The sign-up entity becomes the request body as given; the listener gets a plain
        // BaseResponse.
        return subscribe(
            apiService.charitySignUp(signUpEntity),
            ResponseSubscribeListener<BaseResponse>(listener))
    }

    /**
     * Chosen when three Strings precede the listener; sends the type filter to the same path as
     * the icon-id overload below.
     */
    fun caseIndex(
        type: String,
        page: String,
        limit: String,
        listener: SubscribeListener<CaseListResponse>
    ): Disposable {
        return subscribe(
            apiService.caseIndex(type, page, limit),
            ResponseSubscribeListener<CaseListResponse>(listener))
    }

    /**
     * Chosen when four Strings precede the listener; filters by the two icon ids instead of type.
     */
    fun caseIndex(
        homeIconId: String,
        twoHomeIconId: String,
        page: String,
        limit: String,
        listener: SubscribeListener<CaseListResponse>
    ): Disposable {
        return subscribe(
            apiService.caseIndex(homeIconId, twoHomeIconId, page, limit),
            ResponseSubscribeListener<CaseListResponse>(listener))
    }


    fun caseChairIndex(
        type: String,
        page: String,
        limit: String,
        listener: SubscribeListener<CaseListResponse>
    ): Disposable {
        // Uses the massage chair path rather than improved_collection, yet the listener still gets
        // a CaseListResponse.
        return subscribe(
            apiService.caseChairIndex(type, page, limit),
            ResponseSubscribeListener<CaseListResponse>(listener))
    }

    fun memberList(
        token: String,
        listener: SubscribeListener<MemberResponse>
    ): Disposable {
        return subscribe(
            apiService.memberList(token),
            ResponseSubscribeListener<MemberResponse>(listener))
    }

    fun memberItem(
        token: String,
        id: String,
        listener: SubscribeListener<MemberResponse>
    ): Disposable {
        // Shares MemberResponse with memberList, so even a single item arrives inside the data
        // list.
        return subscribe(
            apiService.memberItem(token, id),
            ResponseSubscribeListener<MemberResponse>(listener))
    }

    fun flagshipIndex(
        search: String,
        lat: String,
        lng: String,
        page: String,
        limit: String,
        listener: SubscribeListener<FlagshipListResponse>
    ): Disposable {
        // Order is search, lat, lng, page, limit; swapping lat and lng compiles but queries the
        // wrong location.
        return subscribe(
            apiService.flagshipIndex(search, lat, lng, page, limit),
            ResponseSubscribeListener<FlagshipListResponse>(listener))
    }

    fun signInLog(
        token: String,
        listener: SubscribeListener<SignInListResponse>
    ): Disposable {
        return subscribe(
            apiService.signInLog(token),
            ResponseSubscribeListener<SignInListResponse>(listener))
    }

    fun signInUser(
        token: String,
        listener: SubscribeListener<BaseResponse>
    ): Disposable {
        // Performs the sign-in itself through a GET; the listener gets only a BaseResponse.
        return subscribe(
            apiService.signInUser(token),
            ResponseSubscribeListener<BaseResponse>(listener))
    }

    fun expressNewsList(
        page: String,
        limit: String,
        listener: SubscribeListener<BulletinListResponse>
    ): Disposable {
        // Sends only page and limit, with no token header.
        return subscribe(
            apiService.expressNewsList(page, limit),
            ResponseSubscribeListener<BulletinListResponse>(listener))
    }

}
