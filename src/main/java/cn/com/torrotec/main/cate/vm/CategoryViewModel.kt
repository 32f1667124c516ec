/*
 * Holds the category LiveData that fragments observe and starts the requests that fill it.
 * cateGroup and cateChild each wrap their LiveData in a ViewModelSubscribeListener and pass it to
 * CategoryManager. Each then adds the returned value to getDispose().
 */
package cn.com.torrotec.main.cate.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.cate.entity.CateChildResponse
import cn.com.torrotec.main.cate.entity.CateGroupResponse
import cn.com.torrotec.main.cate.mode.CategoryManager

class CategoryViewModel: BaseViewModel {
    private val categoryManager:CategoryManager = CategoryManager()
    val cateGroupDataLiveData = MutableLiveData<HttpResponse<CateGroupResponse>>()
    val cateChildDataLiveData = MutableLiveData<HttpResponse<CateChildResponse>>()

    constructor(application: Application) : super(application)

    fun cateGroup(){
        val listener = object : ViewModelSubscribeListener<CateGroupResponse>(cateGroupDataLiveData){

        }
        getDispose().add(categoryManager.cateGroup(listener))
    }

    /**
     * id selects the group whose children are requested. Results go to cateChildDataLiveData.
     */
    fun cateChild(id:Int){
        val listener = object : ViewModelSubscribeListener<CateChildResponse>(cateChildDataLiveData){

        }
        getDispose().add(categoryManager.cateChild(id, listener))
    }
}
