/*
 * Offers the licence endpoints as companion-object calls that hand their arguments unchanged to
 * one shared LicenceApiService. Each call returns that service's Observable as is, with no
 * threading, caching or error handling added here. The service is built once through ApiBuilder
 * when the companion object is initialised, so every call reuses that same instance.
 */
package de.solmemex.browser.api.net.util

import de.solmemex.browser.api.net.LicenceApiService
import de.solmemex.browser.api.net.base.ApiBuilder
import de.solmemex.browser.api.net.vo.Licence
import de.solmemex.browser.api.net.vo.LoginInfo
import de.solmemex.browser.api.net.vo.Rank
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.api.net.vo.Transfer
import de.solmemex.browser.api.net.vo.UseableCount

import io.reactivex.Observable

class LicenceHttpUtil {

    companion object {
        /**
         * Built once and held for the life of the process, so each method below goes through this
         * single service object.
         */
        private val licenceApiService = ApiBuilder.buildService(LicenceApiService::class.java)

        fun licences(): Observable<Result<List<Licence>>> {
            return licenceApiService.licences()
        }

        fun licenceActive(licenceId: String): Observable<Result<Any>> {
            return licenceApiService.licenceActive(licenceId)
        }

        /**
         * The wrapper name differs from the service method it calls, licenceGift; licenceId and
         * loginName are passed in that order.
         */
        fun licenceGives(licenceId: String, loginName: String): Observable<Result<Any>> {
            return licenceApiService.licenceGift(licenceId, loginName)
        }

        fun transList(): Observable<Result<List<Transfer>>> {
            return licenceApiService.transList()
        }

        fun getFreeLicence(): Observable<Result<LoginInfo>> {
            return licenceApiService.getFreeLicence()
        }

        fun getLicenceStatus(licence: String): Observable<Result<LoginInfo>> {
            return licenceApiService.getLicenceStatus(licence)
        }

        fun getLicenceCount(): Observable<Result<UseableCount>> {
            return licenceApiService.getLicenceCount()
        }

        fun getRank(): Observable<Result<List<Rank>>> {
            return licenceApiService.getRank()
        }
    }
}
