/*
 * Loads contributor rankings and surpass details for a view. loadContributors builds query
 * parameters and requests the list through MainApi2. On success it passes the list, then the whole
 * result, to the view and stops the refresh indicator; on error it only stops refreshing.
 * loadSurpassInfo sends a separate OkGo GET and forwards the parsed body along with the rank name.
 * Every view call uses a safe call, so nothing is shown while view is null.
 */
package com.valvivio.video.mvp.contributor

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.JsonCallback
import com.lzy.okgo.model.Response
import com.valvivio.video.base.mvp.BasePresenter
import com.valvivio.video.bean.SurpassInfoEntity
import com.valvivio.video.mvp.bean.ContributorBean
import com.valvivio.video.mvp.contract.ContributorContract
import com.valvivio.video.mvp.net.MainApi2
import com.valvivio.video.mvp.net.exception.ApiException
import com.valvivio.video.mvp.net.exception.SimpleObserver
import com.valvivio.video.net.ApiUrls

class ContributorPresenter : BasePresenter<ContributorContract.ContributorView>() {

    fun loadContributors(userName: String, type: String, displaySurpass: Int) {
        val paramList = HashMap<String, String>()
        paramList["name"] = userName
        // Type codes 0 to 3 map to ALL, DAY, WEEK and YEAR; any other code sends no type parameter
        // at all.
        when (type) {
            "0" -> {
                paramList["type"] = "ALL"
            }
            "1" -> {
                paramList["type"] = "DAY"
            }
            "2" -> {
                paramList["type"] = "WEEK"
            }
            "3" -> {
                paramList["type"] = "YEAR"
            }
        }
        // Always requests the first page: 20 entries starting at offset 0.
        paramList["start"] = "0"
        paramList["count"] = "20"
        // displaySurpass is sent as its decimal string, e.g. 1 becomes "1".
        paramList["displaySurpass"] = displaySurpass.toString()
        MainApi2.getContributors(paramList).subscribe(object : SimpleObserver<Any>() {
            override fun onNext(t: Any) {
                // The cast assumes MainApi2 emits a ContributorBean; any other type throws
                // ClassCastException.
                handleContributor(t as ContributorBean)
            }

            override fun onError(ex: ApiException) {
                view?.setRefreshing(false)
            }
        })
    }

    private fun handleContributor(contributor: ContributorBean) {
        view?.showContributorList(contributor.users.list)
        view?.showContributor(contributor)
        view?.setRefreshing(false)
    }

    fun loadSurpassInfo(anchorName: String, rankName: String, type: Int) {
        val params = HashMap<String, String>()
        params["anchorName"] = anchorName
        params["rankName"] = rankName
        params["type"] = "" + type.toString()
        OkGo.get<SurpassInfoEntity>(ApiUrls.GET_SURPASS_INFO)
            .params(params)
            .execute(object : JsonCallback<SurpassInfoEntity>() {
                override fun onSuccess(listResponse: Response<SurpassInfoEntity>?) {
                    // A null response gives a null body, which is passed on to the view unchanged.
                    view?.showSurpassInfo(listResponse?.body(), rankName)
                }
            })
    }

}
