/*
 * Checks phone and SMS-code input for creating a pool and forwards valid requests to a pool API
 * service shared through the companion object. Invalid input never reaches the network. It comes
 * back at once as a single Result carrying a string resource, so callers handle input errors and
 * server replies through the same stream type.
 */
package de.solmemex.browser.model

import de.solmemex.browser.R
import de.solmemex.browser.api.net.PoolApiService
import de.solmemex.browser.api.net.base.ApiBuilder
import de.solmemex.browser.api.net.util.OtherHttpUtil
import de.solmemex.browser.api.net.vo.CanCreatePool
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.rx.RxSchedulers
import de.solmemex.browser.utils.StringUtil

import io.reactivex.Observable

class PoolModel : BaseModel() {
    companion object {
        /**
         * Built once when the class is first used and shared by every PoolModel instance; the
         * calls below dereference it with !!.
         */
        private var poolApiService: PoolApiService? = ApiBuilder.buildService(PoolApiService::class.java)
    }

    fun createPoolGetSmsCode(phone: String, token: String): Observable<Result<Any>> {
        // The checks run in order, so an empty phone reports tel_empty without the format check.
        when {
            phone.isEmpty() -> return Observable.just(Result(R.string.tel_empty))
            !StringUtil.isTel(phone) -> return Observable.just(Result(R.string.tel_style_error))
            else -> return OtherHttpUtil.getSmsCode(phone, 7, token).compose(RxSchedulers.ioMain())
        }
    }

    fun createPool(phone: String, code: String): Observable<Result<Any>> {
        when {
            phone.isEmpty() -> return Observable.just(Result(R.string.tel_empty))
            !StringUtil.isTel(phone) -> return Observable.just(Result(R.string.tel_style_error))
            // The code is only checked for emptiness, and only after both phone checks pass.
            code.isEmpty() -> return Observable.just(Result(R.string.input_sms_code))
            else -> return poolApiService!!.createPool(phone, code, 86).compose(RxSchedulers.ioMain())
        }
    }

    fun canCreatePool(): Observable<Result<CanCreatePool>> {
        return poolApiService!!.canCreatePool().compose(RxSchedulers.ioMain())
    }
}
