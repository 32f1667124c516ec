/*
 * Holds the ARouter path strings used to navigate between screens, grouped into fragment routes
 * and activity routes. Every path starts with /main, so ARouter places all of them in the main
 * group. Each path must match the path in its target's @Route annotation, or navigation cannot
 * find the target.
 */
package cn.com.torrotec.aroute

/**
 * ARouter参数
 */
object ARouteConstance {

    //##################################################### Fragment路由地址 #####################################################

    const val FRAGMENT_URL_REGISTER: String = "/main/AccessActivity"

    /**
     * Same string as the register, wechat, phone and password constants, so all five lead to one
     * route and cannot be told apart by path alone.
     */
    const val FRAGMENT_URL_LOGIN: String = "/main/AccessActivity"

    const val FRAGMENT_URL_WECHAT: String = "/main/AccessActivity"

    const val FRAGMENT_URL_PHONE: String = "/main/AccessActivity"

    const val FRAGMENT_URL_PASSWORD: String = "/main/AccessActivity"

//    ##################################################### Activity路由地址 #####################################################

    const val ACTIVITY_URL_MAIN: String = "/main/host/ui/activity/MainActivity"

    /**
     * The route BaseAbstractActivity opens when the user confirms the expired-login popup; its
     * string differs from the fragment constants' path above.
     */
    const val ACTIVITY_URL_ACCESS: String = "/main/access/ui/activity/AccessActivity"

    const val ACTIVITY_URL_HOME_BULLETIN: String =
        "/main/home/ui/activity/HomeBulletinActivity"

    const val ACTIVITY_URL_HOME_FLAGSHIP_LIST: String =
        "/main/home/ui/activity/HomeFlagshipListActivity"

    const val ACTIVITY_URL_HOME_FLAGSHIP_DETAILS: String =
        "/main/home/ui/activity/HomeFlagshipDetailsActivity"

    /**
     * The search, member, category, charity and case screens are all routed under the home module
     * path.
     */
    const val ACTIVITY_URL_SEARCH: String =
        "/main/home/ui/activity/HomeSearchActivity"

    /**
     * Goods list and goods details share the goods module path; the list constant is here and the
     * details constant is near the end.
     */
    const val ACTIVITY_URL_GOODS_LIST: String =
        "/main/goods/ui/activity/GoodsListActivity"

    const val ACTIVITY_URL_MEMBER: String =
        "/main/home/ui/activity/HomeMemberActivity"

    const val ACTIVITY_URL_CATEGORY: String =
        "/main/home/ui/activity/HomeCategoryActivity"

    const val ACTIVITY_URL_CHARITY: String =
        "/main/home/ui/activity/HomeCharityActivity"

    const val ACTIVITY_URL_CHARITY_DETAILS: String =
        "/main/home/ui/activity/HomeCharityDetailsActivity"

    const val ACTIVITY_URL_CHARITY_ENROLL: String =
        "/main/home/ui/activity/HomeCharityEnrollActivity"

    const val ACTIVITY_URL_CASE: String =
        "/main/home/ui/activity/HomeCaseActivity"

    const val ACTIVITY_URL_SIGN_UP: String =
        "/main/home/ui/activity/HomeSignUpActivity"

    /**
     * Order screens use the order module path, while the cart uses its own cart path.
     */
    const val ACTIVITY_URL_ORDER_LIST: String =
        "/main/order/ui/activity/OrderListActivity"

    const val ACTIVITY_URL_ORDER_SUBMIT: String =
        "/main/order/ui/activity/OrderSubmitActivity"

    const val ACTIVITY_URL_CART: String =
        "/main/cart/ui/activity/CartActivity"

    const val ACTIVITY_URL_ORDER_PAY_WAIT: String =
            "/main/order/ui/activity/OrderPayWaitActivity"

    /**
     * The path segment names OrderCompleteActivity rather than a name containing Pay, so this
     * string must stay matched to that class's route.
     */
    const val ACTIVITY_URL_ORDER_PAY_COMPLETE: String =
        "/main/order/ui/activity/OrderCompleteActivity"

    const val ACTIVITY_URL_ORDER_DETAILS: String =
        "/main/order/ui/activity/OrderDetailsActivity"

    const val ACTIVITY_URL_MINE_PROFILE: String =
            "/main/mine/ui/activity/MineProfileActivity"

    const val ACTIVITY_URL_MINE_SHARE: String =
            "/main/mine/ui/activity/MineShareActivity"

    const val ACTIVITY_URL_MINE_INCOME: String =
            "/main/mine/ui/activity/MineIncomeActivity"

    const val ACTIVITY_URL_MINE_WITHDRAW: String =
        "/main/mine/ui/activity/MineWithdrawActivity"

    const val ACTIVITY_URL_MINE_WITHDRAW_LIST: String =
            "/main/mine/ui/activity/MineWithdrawListActivity"

    const val ACTIVITY_URL_MINE_COLLECTION: String =
            "/main/mine/ui/activity/MineCollectionActivity"

    const val ACTIVITY_URL_MINE_ADDRESS: String =
            "/main/mine/ui/activity/MineAddressActivity"

    const val ACTIVITY_URL_MINE_ADDRESS_EDIT: String =
            "/main/mine/ui/activity/MineAddressEditActivity"

    const val ACTIVITY_URL_MINE_SETTING: String =
            "/main/mine/ui/activity/MineSettingActivity"

    const val ACTIVITY_URL_GOODS_DETAILS: String =
        "/main/goods/ui/activity/GoodsDetailsActivity"

    /**
     * Shares the host module path with ACTIVITY_URL_MAIN.
     */
    const val ACTIVITY_URL_WEB_VIEW: String =
        "/main/host/ui/activity/WebViewActivity"

}
