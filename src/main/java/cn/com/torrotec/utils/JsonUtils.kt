/*
 * Converts objects to and from JSON through one shared Gson instance with default settings.
 */
package cn.com.torrotec.utils

import com.google.gson.Gson

/**
 * Json 与对象的转换
 */
object JsonUtils {

    private val gson = Gson()

    fun objectToString(obj: Any?): String = gson.toJson(obj)

    /**
     * 空字符串返回 null；格式错误时抛出 JsonSyntaxException
     */
    fun <T> stringToObject(json: String, clazz: Class<T>): T? = gson.fromJson(json, clazz)
}
