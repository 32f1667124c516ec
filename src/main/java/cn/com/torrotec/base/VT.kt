/*
 * Lists view types; value is a constructor parameter only, not a property.
 */
package cn.com.torrotec.base

enum class VT(value: Int) {
    VIEW_EMPTY(0)
}
