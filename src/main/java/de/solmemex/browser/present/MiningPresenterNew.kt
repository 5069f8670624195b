/*
 * Backs the mining screen through IMiningView. It lists ore for the stored licence, shows total
 * hash, fetches the airdrop time, gathers ore and runs a two-step token approval. The approval
 * first sends an ERC-20 approve transaction from the stored wallet address through Erc20Util on an
 * IO thread. Then, back on the main thread, setApproveRequest reports the returned transaction
 * hash to the server. getApprove asks the server about approval state for the same address. login
 * persists the returned LoginInfo and then reloads the hash value.
 */
package de.solmemex.browser.present

import android.util.Log

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.LoginInfo
import de.solmemex.browser.api.net.vo.OdinAndHashValue
import de.solmemex.browser.api.net.vo.OdinOre
import de.solmemex.browser.iview.IMiningView
import de.solmemex.browser.model.AppConfigModel
import de.solmemex.browser.model.MiningModel
import de.solmemex.browser.model.UserModel
import de.solmemex.browser.utils.TimeUtil
import de.solmemex.browser.utils.UnicornUtil
import de.solmemex.browser.utils.getLicence
import de.solmemex.browser.utils.getMoneyAddress
import de.solmemex.browser.utils.isLogined
import de.solmemex.browser.utils.saveFormAddress
import de.solmemex.browser.utils.saveInviteCode
import de.solmemex.browser.utils.saveInviteCodeStatus
import de.solmemex.browser.utils.saveUser
import de.solmemex.browser.utils.web3j.Erc20Util

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

class MiningPresenterNew :NoticePresenter<IMiningView>() {

    private var miningModel: MiningModel = MiningModel()
    private var userModel : UserModel = UserModel()

    fun getOdinOre() {

        // Without a login, or with an empty licence, the view is given null and no request is
        // made.
        if(!isLogined() || getLicence().isEmpty()){
            view.setOdinOre(null)
            return
        }
        miningModel.getOdinOres(getLicence()).subscribe(object : OdinObserver<List<OdinOre>>() {
            override fun onSuccess(data: List<OdinOre>?) {
                if(view != null){
                    view.setOdinOre(data)
                }
            }

        })
    }

    fun setApprove(privateKey:String){

        val formAddress = getMoneyAddress()
        Log.d("mining","====当前余额需要授权数量==="+view?.getNumber())
        // The amount comes from the view as a decimal string, and zero or a negative amount stops
        // here with an error message to the view. A string that is not a number makes the
        // BigDecimal constructor throw.
        if (BigDecimal(view!!.getNumber()).compareTo(BigDecimal("0")) <= 0){
            if (view!=null){
                view?.onError("当前地址余额不足，无法授权")
            }
            return
        }
        // The approve call blocks, so it is wrapped in an Observable and run on Schedulers.io(). A
        // null hash or any exception becomes onError. The amount is read from the view again
        // inside the task, so the value used is the one at that moment.
        Observable.create(ObservableOnSubscribe<String> { it ->
            try {
                val hash = Erc20Util.transferERC20Approve("http://203.0.113.10:24570",formAddress,view?.getNumber(),privateKey)
                if (hash == null) {
                    it.onError(Throwable("Transfer Failed"))
                } else {
                    Log.d("mining", "===授权成功hash==${hash}")
                    it.onNext(hash);
                }
            }catch (e: Exception){
                it.onError(e)
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // When a hash arrives, the view first gets a notice through onError, then the
                    // hash is sent to the server. The hash is reported even if the view is gone.
                    override fun onNext(t: String) {
                        if (view != null) {
                            view?.onError("正在进行锁仓授权，请耐心等待，预计30分钟内完成")

                        }
                        setApproveRequest(t)

                    }

                    // Failures from the transaction task reach the view only as their message
                    // text.
                    override fun onError(e: Throwable) {
                        view?.onError(e.message)

                    }

                })
    }

    /**
     * Registers an approval transaction hash against the stored wallet address. The reply is
     * ignored, and errors go to the base observer handling.
     */
    fun setApproveRequest(hash:String){
        miningModel.setApprove(getMoneyAddress(),hash)
                .subscribe(object : OdinObserver<String>() {
                    override fun onSuccess(data: String?) {
                    }
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }

    /**
     * The view callback depends on the server outcome: a success reply calls setOnError, while a
     * failed one runs the base failure handling and then calls setOnSuccess.
     */
    fun getApprove(){
        miningModel.getApprove(getMoneyAddress())
                .subscribe(object : OdinObserver<String>() {
                    override fun onSuccess(data: String?) {
                        view.setOnError()
                    }
                    override fun onFailed(code: Int, msg: String?) {
                        super.onFailed(code, msg)
                        view.setOnSuccess()
                    }
                })
    }


    fun getOdinAndHashValue() {
        userModel.getOdinAndHashValue().subscribe(object : OdinObserver<OdinAndHashValue>(view, false) {
            override fun onSuccess(data: OdinAndHashValue?) {
                if(view != null && data != null) {
                    view.setTotalHash(data.totalHash)
                }
            }
        })

    }

    /**
     * Sends the gather request and ignores the reply; nothing on the view is refreshed here.
     */
    fun gatherOre(odinOre: OdinOre) {
        miningModel.gatherOre(odinOre).subscribe(object : OdinObserver<Any>(){
            override fun onSuccess(data: Any?) {
            }

        })
    }

    fun getAirDropTime() {
        val appConfigModel = AppConfigModel()
        appConfigModel.getAirDropTime().subscribe(object : OdinObserver<String>() {
            override fun onSuccess(data: String?) {
                if (view != null && data != null) {
                    // The server sends the time as a string, which is parsed with toLong. If the
                    // request errors, the view falls back to TimeUtil.nextDay().
                    view.setTime(data.toLong())
                }
            }

            override fun onError(e: Throwable) {
                if (view != null) {
                    view.setTime(TimeUtil.nextDay())
                }
            }
        })

    }
    fun login() {
        val walletAddress = getMoneyAddress()
        userModel.login(walletAddress, "").subscribe(object : OdinObserver<LoginInfo>(view) {
            override fun onSuccess(loginInfo: LoginInfo?) {
                loginInfo?.run {
                    saveUser(loginInfo)
                    UnicornUtil.setUserInfo(loginInfo)
                    saveInviteCode(loginInfo.inviteCode)
                    saveInviteCodeStatus(loginInfo.inviteId)
                    saveFormAddress(loginInfo.fromAddress)
                    // Once the login data is saved, the total hash is reloaded for the newly
                    // stored account.
                    getOdinAndHashValue()
                }
            }
        })

    }


}
