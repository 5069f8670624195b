/*
 * Fetches ads, hash values, news columns and weather and pushes each result to whichever views are
 * attached. Besides the IHomeView from BasePresenter, it keeps separate optional AdView,
 * LocationView and HashPowerView references set through the setters; each load checks only the
 * view it feeds, so a missing view just drops that result.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.AdSet
import de.solmemex.browser.api.net.vo.NewsColumn
import de.solmemex.browser.api.net.vo.OdinAndHashValue
import de.solmemex.browser.api.net.vo.Weather
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.contract.AdView
import de.solmemex.browser.contract.HashPowerView
import de.solmemex.browser.contract.LocationView
import de.solmemex.browser.iview.IHomeView
import de.solmemex.browser.model.CenterModel
import de.solmemex.browser.model.NewsModel
import de.solmemex.browser.model.UserModel

class HomePresenter : BasePresenter<IHomeView>() {

    // The older home and mining tabs attach these views instead of an IHomeView.
    private var adView: AdView? = null
    private var locationView: LocationView? = null
    private var hashPowerView: HashPowerView? = null

    fun setAdView(adView: AdView) { this.adView = adView }

    fun setLocationView(locationView: LocationView) { this.locationView = locationView }

    /**
     * Same effect as setAdView; which setView overload runs is picked by the argument's declared
     * type.
     */
    fun setView(view: AdView) { adView = view }

    fun setView(view: HashPowerView) { hashPowerView = view }

    /**
     * The common data consists only of the ad set.
     */
    fun loadCommonData() = loadAds()

    fun loadAds() {
        CenterModel().getAds().subscribe(object : OdinObserver<AdSet>() {
            override fun onSuccess(data: AdSet?) {
                if (adView != null && data != null) adView!!.showAds(data)
            }
        })
    }

    fun loadUserData() {
        UserModel().getOdinAndHashValue().subscribe(object : OdinObserver<OdinAndHashValue>() {
            override fun onSuccess(data: OdinAndHashValue?) {
                // Only the hash value of the response is used, and only when it is present.
                if (hashPowerView != null && data?.hashValue != null) hashPowerView!!.setHashValue(data.hashValue)
            }
        })
    }

    fun getNewColumns() {
        NewsModel().getColumn().subscribe(object : OdinObserver<List<NewsColumn>>() {
            override fun onSuccess(data: List<NewsColumn>?) {
                if (view != null && data != null)
                    view!!.setColumns(data as ArrayList<NewsColumn>)
            }
        })
    }

    /**
     * One weather response feeds both the home view and the location view, each only if attached;
     * the city shown is the requested one, not read from the response.
     */
    fun getWeather(city: String) {
        CenterModel().getWeather(city).subscribe(object : OdinObserver<Weather>() {
            override fun onSuccess(data: Weather?) {
                if (view != null && data != null) {
                    view!!.setCity(city)
                    view!!.setCondTxt(data.condTxt)
                    view!!.setPm25(data.pm25)
                    view!!.setQlty(data.qlty)
                    view!!.setTmp(data.tmp)
                }
                if (locationView != null && data != null) {
                    locationView!!.setCity(city)
                    locationView!!.setWeatherStatus(data.condTxt)
                    // pm25 goes to the air index and qlty to the air quality, matching what the
                    // home view receives through setPm25 and setQlty.
                    locationView!!.setAirIndex(data.pm25)
                    locationView!!.setAirQuality(data.qlty)
                    locationView!!.setTemperature(data.tmp)
                }
            }
        })
    }
}
