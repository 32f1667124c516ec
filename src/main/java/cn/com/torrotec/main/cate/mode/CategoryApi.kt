/*
 * Declares the Retrofit GET endpoints for categories as RxJava Observables. One takes no
 * parameters and returns the groups. The other sends a group id as the "id" query parameter and
 * returns that group's children.
 */
package cn.com.torrotec.main.cate.mode

import cn.com.torrotec.http.BaseApiService
import cn.com.torrotec.main.cate.entity.CateChildResponse
import cn.com.torrotec.main.cate.entity.CateGroupResponse

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface CategoryApi : BaseApiService {
    //查询分组
    @GET("/api/goods/get_one_level_category")
    fun cateGroup(): Observable<CateGroupResponse>

    //分组下的子类
    @GET("/api/goods/get_two_level_category")
    fun cateChild(@Query("id") id: String ): Observable<CateChildResponse>
}
