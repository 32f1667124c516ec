/*
 * Collects shared string keys in one object so every writer and reader of a value uses the same
 * key; BaseApplication reads the stored token and user info under two of them.
 */
package cn.com.torrotec.app

/**
 * APP常量
 */
object AppConstance {

    const val BUNDLE_USER_AGREE: String = "agree"

    /**
     * Also the SPStaticUtils key that userToken() reads.
     */
    const val BUNDLE_USER_TOKEN: String = "token"

    /**
     * The value stored under this key is JSON that userInfo() parses into UserInfoEntity,
     * returning null when the JSON is malformed.
     */
    const val BUNDLE_USER_INFO: String = "userInfo"

    const val BUNDLE_WEB_VIEW: String = "webView"

    const val BUNDLE_CASE_ACTION: String = "caseAction"

    const val BUNDLE_CASE_TITLE: String = "caseTitle"

    const val BUNDLE_CATEGORY_ID: String = "categoryId"

    const val BUNDLE_CATEGORY_TITLE: String = "categoryTitle"

    const val BUNDLE_CATE_CHILD: String = "cateChild"

    const val BUNDLE_FLAGSHIP_TITLE: String = "flagshipTitle"

    const val BUNDLE_CHARITY_ITEM: String = "charityItem"

    const val BUNDLE_ADDRESS_TYPE: String = "addressType"

    const val BUNDLE_ADDRESS_ENTITY: String = "addressEntity"

    const val BUNDLE_GOODS_ID: String = "goodsId"

    const val BUNDLE_GOODS_MEMBER: String = "goodsMember"

    const val BUNDLE_MEMBER_ACTION: String = "memberAction"

    const val BUNDLE_SUBMIT_CONFIRM: String = "submitConfirmEntity"

    const val BUNDLE_ORDER_ID: String = "orderId"

    const val BUNDLE_ORDER_STATUS: String = "orderStatus"

    const val BUNDLE_ORDER_PAY: String = "orderPay"

    const val BUNDLE_PAY_MAIN: String = "payMain"

}
