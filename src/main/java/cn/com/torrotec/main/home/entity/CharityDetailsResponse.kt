/*
 * Wraps a single CharityDetailsEntity in data, extending BaseResponse.
 */
package cn.com.torrotec.main.home.entity

import cn.com.torrotec.http.BaseResponse

data class CharityDetailsResponse (val data: CharityDetailsEntity) : BaseResponse()
