/*
 * Carries a ConfigEntity as data alongside whatever BaseResponse defines.
 */
package cn.com.torrotec.main.host.entity

import cn.com.torrotec.http.BaseResponse

data class ConfigResponse(val data: ConfigEntity) : BaseResponse()
