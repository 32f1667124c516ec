/*
 * Wraps the home payload in the shared base response type.
 */
package cn.com.torrotec.main.home.entity

import cn.com.torrotec.http.BaseResponse

data class HomeResponse(val data:HomeEntity):BaseResponse()
