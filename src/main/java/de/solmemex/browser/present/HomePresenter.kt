package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.NewsColumn
import de.solmemex.browser.api.net.vo.Weather
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IHomeView
import de.solmemex.browser.model.CenterModel
import de.solmemex.browser.model.NewsModel

class HomePresenter : BasePresenter<IHomeView>() {

    fun getNewColumns() {
        NewsModel().getColumn().subscribe(object : OdinObserver<List<NewsColumn>>() {
            override fun onSuccess(data: List<NewsColumn>?) {
                if (view != null && data != null)
                    // This cast succeeds only when the returned list is a java.util.ArrayList. Any
                    // other List implementation throws ClassCastException.
                    view!!.setColumns(data as ArrayList<NewsColumn>)
            }
        })
    }

    /**
     * A failed or null response leaves the city and weather previously shown in the view.
     */
    fun getWeather(city: String) {
        CenterModel().getWeather(city).subscribe(object : OdinObserver<Weather>() {
            override fun onSuccess(data: Weather?) {
                if (view != null && data != null) {
                    // city comes from the request argument, not the response. It is set only once
                    // weather arrives, so city and weather fields update together.
                    view!!.city = city
                    view!!.setCondTxt(data.condTxt)
                    view!!.setPm25(data.pm25)
                    view!!.setQlty(data.qlty)
                    view!!.setTmp(data.tmp)
                }
            }
        })
    }
}
