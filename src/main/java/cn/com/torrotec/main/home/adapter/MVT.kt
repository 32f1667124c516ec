/*
 * View-type keys for the member screen. Adapters pass ordinal, so MEMBER_CONTENT gives 1, not its
 * constructor value 2.
 */
package cn.com.torrotec.main.home.adapter

enum class MVT(value: Int) {

    MEMBER_LIST(1),

    MEMBER_CONTENT(2)
}
