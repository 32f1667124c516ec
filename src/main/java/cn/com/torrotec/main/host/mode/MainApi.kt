/*
 * Adds no endpoints; only BaseApiService's inherited members are available.
 */
package cn.com.torrotec.main.host.mode

import cn.com.torrotec.http.BaseApiService

interface MainApi : BaseApiService {

}
