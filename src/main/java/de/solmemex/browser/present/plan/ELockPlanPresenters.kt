/*
 * Drives the lock-plan screen: it loads the expansion ranking, requests expansion, logs in and
 * stores the login fields, and runs two token operations on chain. The approve and lock transfers
 * each run inside Observable.create on the io scheduler and report back on the main thread. A lock
 * is two steps in a fixed order: joinSmelterTransferOthor submits the transfer, and only the hash
 * it returns is then posted by lockOthor, whose success calls the view's finishLock. The wallet
 * address comes from the shared moneyAddress value, while the amounts and the lock time are read
 * from the view.
 */
package de.solmemex.browser.present.plan

import android.util.Log
import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.LoginInfo
import de.solmemex.browser.api.net.vo.RankList
import de.solmemex.browser.api.net.vo.explore.getTimeBean
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.plan.ILockPlanViews
import de.solmemex.browser.model.ExploreApiMode
import de.solmemex.browser.model.MiningModel
import de.solmemex.browser.model.UserModel
import de.solmemex.browser.utils.UnicornUtil
import de.solmemex.browser.utils.moneyAddress
import de.solmemex.browser.utils.saveFormAddress
import de.solmemex.browser.utils.saveInviteCode
import de.solmemex.browser.utils.saveInviteCodeStatus
import de.solmemex.browser.utils.saveLogin
import de.solmemex.browser.utils.saveUser
import de.solmemex.browser.utils.web3j.Erc20Util
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

class ELockPlanPresenters : BasePresenter<ILockPlanViews>() {

    private val userModel: UserModel = UserModel()
    private var miningModel:MiningModel= MiningModel()
    /**
     * 质押排行榜
     */
    fun getExpansionInfo() {
        var wallet = moneyAddress

        miningModel.getExpansionInfo(wallet)
            .subscribe(object : OdinObserver<RankList>(view) {
                override fun onSuccess(data: RankList?) {
                    // A null ranking ends here, so setPlanRanks is only ever called with data.
                    data?:return
                    view!!.setPlanRanks(data)
                }

            })
    }

    /**
     * 申请扩产
     */
    fun applyExpanSion(){
        var wallet = moneyAddress
        miningModel.getApplyExpanSion(wallet)
            .subscribe(object : OdinObserver<String>(view) {
                override fun onSuccess(data: String?) {
                    // Kotlin's toString on a null String gives the text "null", so a toast is
                    // shown even when the reply carries no message.
                    view!!.setToast(data.toString())
                }
            })
    }

    /**
     *获取火力瞬时间
     */
    fun getStartTime(){
        ExploreApiMode().getExploreTime("burn_power_start")
            .subscribe(object : OdinObserver<getTimeBean>() {
                override fun onSuccess(data: getTimeBean) {

                }
            })

    }

    /**
     *锁仓后调用接口
     */
    fun  lockOthor(hash:String){
        // Called with the hash of a successful lock transfer; it sends the wallet, the view's lock
        // time and that hash, then tells the view the lock is finished. moneyAddress!! throws if
        // no address is stored.
        ExploreApiMode().setLockOthor(moneyAddress!!,view!!.getTime(),hash)
            .subscribe(object : OdinObserver<String>() {
                override fun onSuccess(data: String) {
                    view!!.finishLock()
                }
            })
    }

    /**
     * 锁仓转账操作
     */
    fun joinSmelterTransferOthor(privateKey: String) {
        // The address is read once here on the calling thread, while the amount and the lock time
        // are read from the view later, when the block runs on the io thread.
        var fromAddress = moneyAddress
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            try {

                // Any exception thrown while reading the view values or sending the transfer is
                // caught below and passed to onError, so the subscriber receives a single error
                // instead of the app crashing.
                var hash = Erc20Util.transferERC20Lock("http://203.0.113.10:24570", fromAddress, view!!.getQValue(), view!!.getTime().toLong(), privateKey,"0x5gy54SnQB7A78kh0w621S17eaM251E4636fB4951")
                // A null hash is treated as a failed transfer and reported as an error with the
                // message Transfer Failed.
                if (hash != null) {
                    emitter.onNext(hash)
                } else {
                    emitter.onError(Throwable("Transfer Failed"))
                }
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {

                override fun onSubscribe(d: Disposable) {

                }

                // Runs on the main thread; after showing the waiting notice it passes the
                // transaction hash straight on to lockOthor, which is the second step of the lock.
                override fun onNext(t: String) {
                    view!!.setToast("正在锁仓，请耐心等待")
                    lockOthor(t)
                }

                override fun onError(e: Throwable) {
                    // Errors from the transfer block arrive here on the main thread and reach the
                    // user through the view's onError, using the exception message.
                    view?.onError(e.message)
                }

                override fun onComplete() {

                }
            })
    }

    /**
     *获取登录信息
     */
    fun login() {
        userModel.login(moneyAddress,"")
            .subscribe(object : OdinObserver<LoginInfo>(view) {
                override fun onSuccess(loginInfo: LoginInfo) {
                    // Each login field is stored before the logged-in flag, so saveLogin(true)
                    // runs only after the user, invite code, invite status and from address have
                    // all been saved.
                    saveUser(loginInfo)
                    UnicornUtil.setUserInfo(loginInfo)
                    var inviteCode = loginInfo.inviteCode
                    saveInviteCode(inviteCode)
                    saveInviteCodeStatus(loginInfo.inviteId)
                    var  formAddress = loginInfo.fromAddress
                    saveFormAddress(formAddress)
                    saveLogin(true)

                }
            })
    }

    /**
     * 授权
     */
    fun  setApprove(privateKey: String){
        var address = moneyAddress
        Log.d("LockPlan","====当前余额需要授权数量==="+view?.getNumber())
        // compareTo ignores scale, so a zero with decimals such as 0.00 is rejected just like 0 or
        // any negative amount, while 12.5 passes and goes on to the approve request.
        if (BigDecimal(view!!.getNumber()).compareTo(BigDecimal("0"))<=0){
            view?.onError("当前地址余额不足，无法授权")
            return
        }

        Observable.create(ObservableOnSubscribe<String> { emitter ->
            try {

                // Approves the amount read from the view for the current address; as with the lock
                // transfer, a null hash becomes a Transfer Failed error and any thrown exception
                // is passed to onError.
                var hash = Erc20Util.transferERC20Approve("http://203.0.113.10:24570", address,view?.getNumber(), privateKey)
                if (hash != null) {
                    Log.d("LockPlan","===授权成功hash=="+hash)
                    emitter.onNext(hash)
                } else {
                    emitter.onError(Throwable("Transfer Failed"))
                }
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {

                override fun onSubscribe(d: Disposable) {

                }

                // On success the waiting notice is shown through the view's onError method, then
                // setAppOnSuccess lets the view move on; the hash itself is only logged.
                override fun onNext(t: String) {
                    view?.onError("正在进行锁仓授权，请耐心等待，预计30分钟内完成")
                    view?.setAppOnSuccess()

                }

                override fun onError(e: Throwable) {
                    view?.onError(e.message)

                }

                override fun onComplete() {

                }
            })
    }
}
