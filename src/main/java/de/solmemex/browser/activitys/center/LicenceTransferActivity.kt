/*
 * Lets the user give some of their licences to another login name. initView binds the views and
 * wires the transfer button to the presenter. loadData reads the allowed count from the intent,
 * shows it, and creates and attaches a LicencePresenter. loadData writes to tvCanTransferNum, so
 * it relies on initView having bound that view first. The presenter reads the inputs back through
 * the ITransferView getters and calls setTransferSuccess when the transfer is done.
 */
package de.solmemex.browser.activitys.center

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import de.solmemex.browser.R
import de.solmemex.browser.activitys.BaseActivity
import de.solmemex.browser.iview.ITransferView
import de.solmemex.browser.present.LicencePresenter

class LicenceTransferActivity : BaseActivity(), ITransferView {

    private lateinit var licencePresenter: LicencePresenter
    lateinit var tvCanTransferNum: TextView
    lateinit var edTransferNum: EditText

    /**
     * The upper limit passed in by the launching screen under the extra "canTransferNum". It stays
     * 0 when that extra is absent.
     */
    private var canTransferNum: Int = 0

    override fun getLayoutId() = R.layout.activity_licence_transfer

    override fun initView() {
        edTransferNum = findViewById(R.id.edTransferNum)
        tvCanTransferNum = findViewById(R.id.tvCanTransferNum)
        findViewById<Button>(R.id.btnTransfer).setOnClickListener { licencePresenter.transfer() }
    }

    @SuppressLint("SetTextI18n")
    override fun loadData() {
        canTransferNum = intent.getIntExtra("canTransferNum", 0)
        tvCanTransferNum.text = "剩余 $canTransferNum"

        licencePresenter = LicencePresenter()
        licencePresenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the attachView from loadData.
        licencePresenter.detachView()
    }

    override fun getTitleText(): String = "转赠 Licence"

    override fun getCanTransferNum() = canTransferNum

    override fun getTransferNum(): Int {
        // An empty field counts as 0. Non-numeric text or a value outside Int range also counts
        // as 0.
        return if (TextUtils.isEmpty(edTransferNum.text.toString())) 0 else
            edTransferNum.text.toString().toIntOrNull() ?: 0
    }

    override fun getRecipientLoginName(): String {
        return findViewById<EditText>(R.id.edRecipientLoginName).text.toString()
    }

    /**
     * Sets RESULT_OK before finishing, so a caller that started this screen for a result can tell
     * that the transfer succeeded.
     */
    override fun setTransferSuccess() {
        showMessage("转赠成功")
        setResult(Activity.RESULT_OK)
        finish()
    }
}
