/*
 * Wraps the shared base response around a list of location records, empty by default.
 */
package cn.com.torrotec.main.home.entity

import cn.com.torrotec.http.BaseResponse

data class FlagshipListResponse(val data:List<FlagshipListEntity> = ArrayList()):BaseResponse()
