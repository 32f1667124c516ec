/*
 * Holds a single error constant, ERROR_401, with no attached data.
 */
package cn.com.torrotec.entity

enum class Error {
    // 错误
    ERROR_401
}
