/*
 * Loads paged case lists and second-level category goods through HomeManager. Cases can be listed
 * by type, by a pair of home icon ids, or as chairs. All three list methods share one page counter
 * and build their listener from pageListener, so the counter reflects whichever list succeeded
 * last. Mixing lists without a restart continues from the other list's page. Each request's
 * Disposable is added to BaseViewModel's collection.
 */
package cn.com.torrotec.main.home.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.home.entity.CaseListResponse
import cn.com.torrotec.main.home.entity.CategoryTwoResponse
import cn.com.torrotec.main.home.mode.HomeManager

class CaseViewModel(application: Application) : BaseViewModel(application) {

    private val homeManager: HomeManager = HomeManager()
    val caseListDataLiveData = MutableLiveData<HttpResponse<CaseListResponse>>()
    val categoryTwoLiveData = MutableLiveData<HttpResponse<CategoryTwoResponse>>()

    /**
     * page is the next page of 100 to fetch; each request starts again from page 1 unless
     * isRestart is false, as on load-more.
     */
    private var page = 1
    private var limit = 100

    /**
     * Marks a page after the first as loadMore and advances the page only after a success.
     */
    private fun pageListener() = object : ViewModelSubscribeListener<CaseListResponse>(caseListDataLiveData) {
        override fun onSuccess(resp: CaseListResponse) {
            // Read before the increment below. The first successful load (page 1) gives loadMore
            // false and moves page to 2. A follow-up call with isRestart false then requests page
            // 2 and gets loadMore true, moving page to 3.
            resp.loadMore = page > 1
            super.onSuccess(resp)
            page++
        }
    }

    fun caseIndex(type: Int, isRestart: Boolean = true) {
        if (isRestart) page = 1
        val disposable = homeManager.caseIndex(
            type = type.toString(),
            page = page.toString(),
            limit = limit.toString(),
            pageListener())
        getDispose().add(disposable)
    }

    /**
     * A call with two Int arguments resolves to this overload, and a call with one Int resolves to
     * the type-based one. Paging works the same; only the filter differs.
     */
    fun caseIndex(homeIconId:Int,twoHomeIconId:Int,isRestart: Boolean = true){
        if (isRestart) page = 1

        val disposable = homeManager.caseIndex(
            homeIconId = homeIconId.toString(),
            twoHomeIconId = twoHomeIconId.toString(),
            page = page.toString(),
            limit = limit.toString(),
            pageListener())
        getDispose().add(disposable)
    }

    /**
     * Fetches second-level goods for id with the user token read at call time; page is neither
     * read nor changed.
     */
    fun indexGetTwoHomeGoods(id: Int){
        val disposable = homeManager.indexGetTwoHomeGoods(BaseApplication.userToken(), id.toString(),
            object : ViewModelSubscribeListener<CategoryTwoResponse>(categoryTwoLiveData) {})
        getDispose().add(disposable)
    }

    /**
     * 椅子列表
     */
    fun caseChairIndex(type: Int, isRestart: Boolean = true) {
        if (isRestart) page = 1
        val disposable = homeManager.caseChairIndex(
            type.toString(),
            page.toString(),
            limit.toString(),
            pageListener())
        getDispose().add(disposable)
    }

}
