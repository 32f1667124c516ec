package cn.com.torrotec.entity

/**
 * Every button type carries the ORDER_ prefix, including non-order entries such as address, help
 * and settings.
 */
enum class MineType {
    // 个人中心按钮类型
    // 全部订单
    ORDER_ALL,

    // 待付款
    ORDER_WAIT_PAY,

    // 待发货
    ORDER_WAIT_SEND,

    // 待接收
    ORDER_WAIT_TAKE,

    // 已完成
    ORDER_COMPLETED,

    // 注册会员
    ORDER_REGISTER_MEMBER,

    // 分享中心
    ORDER_SHARE_CENTER,

    // 我的收藏
    ORDER_ME_COLLECT,

    // 收货地址
    ORDER_TAKE_ADDRESS,

    // 帮助中心
    ORDER_HELP_CENTER,

    // 重置密码
    ORDER_CHANGE_PWD,

    // 系统设置
    ORDER_SYSTEM_SETTING,

}
