/*
 * Shows one DuoBao round and runs its purchase. setData fills the banner, progress bar and share
 * counts from the DuoBao the presenter loads, and setCYJL fills the participation list. Buying
 * passes through presenter round trips in a fixed order: the buy dialog's callback creates an
 * order, orderCreateSuccess asks for the pay password and transfers amount from the local wallet,
 * transferSuccess confirms with key, id, number and hash, and buySuccess opens the result screen.
 * These steps share key, number, amount, hash, ethWallet and duoBao through fields, each set by an
 * earlier step and read by a later one.
 */
package de.solmemex.browser.activitys.duobao

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.youth.banner.Banner

import de.solmemex.browser.R
import de.solmemex.browser.adapter.CYJLAdapter
import de.solmemex.browser.api.net.vo.duobao.CYJL
import de.solmemex.browser.api.net.vo.duobao.DuoBao
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.iview.duobao.IDuoBaoDetailView
import de.solmemex.browser.present.duobao.DuoBaoDetailPresenter
import de.solmemex.browser.units.GlideImageLoader
import de.solmemex.browser.utils.getUser
import de.solmemex.browser.utils.web3j.TokenUtil
import de.solmemex.browser.utils.web3j.WalletDaoUtils
import de.solmemex.browser.views.dialog.BindEthDialog
import de.solmemex.browser.views.dialog.DuoBaoBuyDialog
import de.solmemex.browser.views.dialog.DuoBaoCallBack
import de.solmemex.browser.views.dialog.FeneNotEnoughDialog
import de.solmemex.browser.views.dialog.PayPwdDialog
import de.solmemex.browser.activitys.user.BindETHActivity

class DuoBaoDetailActivity : BaseOdinActivity<IDuoBaoDetailView, DuoBaoDetailPresenter>(), IDuoBaoDetailView {

    private var pwdd: PayPwdDialog? = null

    /**
     * Order key from orderCreateSuccess, kept so transferSuccess can pass it to confirm.
     */
    private var key: String = ""
    /**
     * Share count and amount picked in the buy dialog; amount is transferred in the pay step, and
     * both are sent with confirm and shown on the success screen.
     */
    var number: String ="0"
    var amount: String ="0"

    private var hash: String = ""

    /**
     * Set by setData; until then the buy button opens nothing, and buySuccess needs it non-null.
     */
    var duoBao: DuoBao? = null

    var buyDialog: DuoBaoBuyDialog? = null

    /**
     * Local wallet matching the user's bound address, set when the buy button is pressed and used
     * later for the private key and sender address.
     */
    var ethWallet: ETHWallet? = null

    override fun createPresenter(): DuoBaoDetailPresenter = DuoBaoDetailPresenter()

    override fun createView(): IDuoBaoDetailView = this

    /**
     * Read from the launching intent on every access, as put there by startDuoBaoDetailActivity.
     */
    override val id: String get() = intent.getStringExtra("id")

    override fun getBackIcon(): Int = R.drawable.ic_back

    override fun getLayout(): Int = R.layout.activity_duo_bao_detail

    override fun initView() {
        initToolbar(findViewById<Toolbar>(R.id.commToolBar), findViewById<TextView>(R.id.commTitle))

        cyjlAdapter = CYJLAdapter()
        findViewById<RecyclerView>(R.id.cyjlList).adapter = cyjlAdapter

        // Opens the detail of the tapped participation record by its participationInfoId.
        cyjlAdapter.setOnItemClickListener { _, _, position ->
            CanYuDetailActivity.startCanYuDetailActivity(mContext, cyjlAdapter.getItem(position)!!.participationInfoId)
        }

        findViewById<TextView>(R.id.allCanYu).setOnClickListener {
            CanYuRecordActivity.startCanYuRecordActivity(mContext, id)
        }

        findViewById<android.widget.Button>(R.id.buyNow).setOnClickListener {

            val uUser = de.solmemex.browser.utils.getUser()
            var ethAddress: String? = uUser?.eth_address

            // With no bound address the user is sent to bind one instead of buying.
            if (ethAddress == null) {
                //绑定ETH
                BindEthDialog(mContext, View.OnClickListener { BindETHActivity.startBindETHActivity(mContext, "") }).show()
            } else {
                // Replaces the first two characters with "0", so "odxAB" becomes "0" + "xAB" =
                // "0xAB" before the wallet lookup.
                if (ethAddress.startsWith("odx")) {
                    ethAddress = "0" + ethAddress.substring(2)
                }

                var wallet = WalletDaoUtils.queryWalletByAddress(ethAddress)
                // Buying needs the wallet for the bound address stored locally, because its
                // private key is taken from it in the pay step.
                if (wallet == null) {
                    showShortToast("请导入绑定地址所对应的钱包")
                } else {
                    ethWallet = wallet
                    //购买奥丁
                    val uDuoBao = duoBao
                    if (uDuoBao != null) {
                        buyDialog = DuoBaoBuyDialog(mContext, object : DuoBaoCallBack {
                            // Stores the choice before creating the order, because later steps
                            // read number and amount from these fields.
                            override fun callback(number: String, jine: String) {
                                this@DuoBaoDetailActivity.number = number
                                this@DuoBaoDetailActivity.amount = jine
                                presenter?.createDuoBaoOrder(number)
                            }
                        })
                        buyDialog!!.setData(uDuoBao)
                        buyDialog!!.show()

                    }
                }
            }
        }
        findViewById<com.youth.banner.Banner>(R.id.dbDetailBanner).setImageLoader(GlideImageLoader())
    }

    override fun initData() {
        presenter?.getDetail()
        presenter?.cyjl()
    }

    override fun setData(data: DuoBao) {
        this.duoBao = data

        setImage(data.imageInfo)
        setTitle(data.name)
        setprice(data.totalValue.toString())
        setMaxProgress(data.partNum)
        // Progress is the number of shares already taken, against a max of partNum.
        setprogress(data.partNum - data.residuePartNum)
        setTotalFene(data.partNum.toString())
        setShengYuFene(data.residuePartNum.toString())
        setStatus(data.operationStatus)
        // Percentage of shares taken, truncated: partNum 200 and residue 50 give 150 / 200 * 100 =
        // 75.
        setBaiFenBi(((data.partNum - data.residuePartNum).toDouble() / data.partNum * 100).toInt())
    }

    override
    fun setImage(url: String) {
        var urls: List<String>
        // A comma-separated value such as "a.jpg,b.jpg" becomes two banner images; otherwise the
        // single url is the only image.
        if (url.contains(",")) {
            // 包含有多个图片
            urls = url.split(",")
        } else {
            urls = arrayListOf(url)
        }
        findViewById<com.youth.banner.Banner>(R.id.dbDetailBanner).setImages(urls)
        findViewById<com.youth.banner.Banner>(R.id.dbDetailBanner).start()
    }

    override
    fun setTitle(title: String) {
        findViewById<TextView>(R.id.dbDetlMingcheng).text = title
    }

    override
    fun setprice(price: String) {
        findViewById<TextView>(R.id.dbJiaGe).text = "价值 $price ODIN"
    }

    override
    fun setMaxProgress(max: Int) {
        findViewById<ProgressBar>(R.id.duobaojindu).max = max
    }

    override
    fun setprogress(progress: Int) {
        findViewById<ProgressBar>(R.id.duobaojindu).progress = progress
    }

    override
    fun setBaiFenBi(bfb: Int) {
        findViewById<TextView>(R.id.dbjinduzhi).text = "进度 $bfb%"
    }

    override
    fun setTotalFene(total: String) {
        findViewById<TextView>(R.id.dbZongFene).text = "总需份额 $total 份"
    }

    override
    fun setShengYuFene(sy: String) {
        findViewById<TextView>(R.id.dbShengYuFene).text = "剩余 $sy 份"
    }

    override
    fun setStatus(status: Int) {
        // Any other status leaves the icon and the buy button as they were.
        when (status) {
            1,2 -> {
                findViewById<ImageView>(R.id.istatus).setImageResource(R.drawable.progress)
                findViewById<Button>(R.id.buyNow).visibility = View.VISIBLE
            }
            3 -> {
                findViewById<ImageView>(R.id.istatus).setImageResource(R.drawable.prize)
                findViewById<Button>(R.id.buyNow).visibility = View.GONE
            }
            5 -> {
                findViewById<ImageView>(R.id.istatus).setImageResource(R.drawable.daikaiqi)
                findViewById<Button>(R.id.buyNow).visibility = View.GONE
            }
        }
    }

    override
    fun orderCreateSuccess(key: String) {
        // An empty key ends the flow here without asking for a password.
        if (key.isEmpty()) {
            return
        }
        this.key = key
        pwdd = PayPwdDialog(mContext, object : PayPwdDialog.PwdCallback{
            override fun callback(pwd: String) {
                // The wallet is set on the buy button press, so this check stops the transfer if
                // that step did not complete.
                if (ethWallet == null) {
                    showShortToast("钱包信息获取失败，请重试")
                    return
                }
                // 私钥转账
                try {
                    // A wrong password throws here and is shown as a toast; the dialog stays open
                    // for another try, since dismiss is only reached after transfer is called.
                    val privateKey = TokenUtil.getPrivateKey(pwd, ethWallet)
                    presenter.transfer(ethWallet!!.address, privateKey, amount)
                    pwdd!!.dismiss()
                }catch (e: Exception) {
                    if ("Invalid password provided" == e.message) {
                        Toast.makeText(mContext, "密码错误", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(mContext, e.message, Toast.LENGTH_SHORT).show()
                    }
                }

            }
        })

        pwdd!!.show()
    }

    override
    fun onError(errorMsgId: Int) {
        // Only code 500 is handled, shown as the not-enough-shares dialog with residue "0"; other
        // codes are ignored.
        if (errorMsgId == 500) {
            // 购买失败
            orderCreateFailed("0")
        }
    }

    override
    fun onError(errorMsg: String) {
    }

    override
    fun orderCreateFailed(residue_part_num: String) {

        var dialog = FeneNotEnoughDialog(mContext)
        dialog.showResidue(residue_part_num)
        dialog.show()

    }

    override
    fun transferSuccess(hash: String) {
        // Kept for the confirm call below and for the success screen.
        this.hash = hash
        // 交易成功，进行交易确认
        presenter?.confirm(key, id, number, this.hash, amount)
    }

    override
    fun buySuccess() {
        buyDialog?.dismiss()
        // Needs setData to have run; the round's phaseNum is shown with the stored amount, number
        // and hash.
        var data = duoBao!!
        BuySuccessActivity.startBuySuccessActivity(mContext, data.phaseNum, amount, number,hash)
    }

    /**
     * Assigned in initView; setCYJL relies on that having run.
     */
    private lateinit var cyjlAdapter: CYJLAdapter

    override fun setCYJL(list: List<CYJL>) {
        cyjlAdapter.setNewData(list)
    }

    companion object {
        /**
         * The id and code extras are read back by id and getTitleText.
         */
        fun startDuoBaoDetailActivity(context: Context, id: String, code: String) {
            val i = Intent(context, DuoBaoDetailActivity::class.java)
            i.putExtra("id", id)
            i.putExtra("code", code)
            context.startActivity(i)
        }
    }

    override
    fun getTitleText(): String {
        return intent.getStringExtra("code") + "期"
    }

}
