/*
 * Edits and saves a receiving address held in four text fields. initData asks AddressPresenter for
 * the stored address, and each setter the presenter calls fills one field and sets t to 1. After
 * that, the save button calls duobaogxdz instead of duobaotjdz. The n, p, a and i properties let
 * the presenter read the trimmed field texts back. The `shrdz` field can be filled by the
 * presenter or by the three-level picker that the presenter opens through initAddressPicker and
 * showAddressPicker. The `shrdh` field can be filled by the presenter or by the result returned
 * from DuoBaoPhoneActivity.
 */
package de.solmemex.browser.activitys.duobao

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.duobao.AddressInfoPO
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.duobao.IAddressView
import de.solmemex.browser.present.duobao.AddressPresenter

/**
 * 收货地址
 */
class AddressActivity : BaseOdinActivity<IAddressView, AddressPresenter>(), IAddressView {
    /**
     * Stays 0 until any presenter setter runs. From then on it stays 1 for the life of the
     * activity and makes the save button call duobaogxdz.
     */
    private var t = 0
    /**
     * Holds the last text chosen in the picker: the province, city and area names joined with
     * single spaces.
     */
    private var address: String = ""

    override fun initView() {
        initToolbar(findViewById(R.id.commToolBar), findViewById(R.id.commTitle))
        findViewById<TextView>(R.id.shrdz).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getPresenter()?.initAddressPicker(mContext!!)
            }
        })
        findViewById<TextView>(R.id.shrdh).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DuoBaoPhoneActivity.startDuoBaoPhoneActivity(this@AddressActivity)
            }
        })
        findViewById<Button>(R.id.btndzbc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // t is 0 only when none of setName, setPhone, setAddress or setAddInfo has run, so
                // it decides which presenter call saves the fields.
                if (t == 0) {
                    getPresenter()?.duobaotjdz()
                } else {
                    getPresenter()?.duobaogxdz()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes are not checked, so every RESULT_OK result that carries data replaces the
        // `shrdh` text with its "phone" extra.
        if (resultCode == RESULT_OK && data != null) {

            findViewById<TextView>(R.id.shrdh).text = data.getStringExtra("phone")

        }
    }

    override fun initData() {
        getPresenter()?.getSHDZ()
    }

    override fun createPresenter(): AddressPresenter {
        return AddressPresenter()
    }

    override fun createView(): IAddressView {
        return this
    }

    /**
     * n, p, a and i read the views on every access and trim the text, so leading and trailing
     * spaces never reach the presenter.
     */
    override val n: String get() {
        return findViewById<EditText>(R.id.shrxm).text.toString().trim()
    }

    override val p: String get() {
        return findViewById<TextView>(R.id.shrdh).text.toString().trim()
    }

    override val a: String get() {
        return findViewById<TextView>(R.id.shrdz).text.toString().trim()
    }

    override val i: String get() {
        return findViewById<EditText>(R.id.xxdz).text.toString().trim()
    }

    override fun setName(name: String) {
        t = 1
        findViewById<EditText>(R.id.shrxm).setText(name)
    }

    override fun setPhone(phone: String) {
        t = 1
        findViewById<TextView>(R.id.shrdh).text = phone
    }

    override fun setAddress(address: String) {
        t = 1
        findViewById<TextView>(R.id.shrdz).text = address
    }

    override fun setAddInfo(info: String) {
        t = 1
        findViewById<EditText>(R.id.xxdz).setText(info)
    }

    /**
     * The three lists are aligned by index: cityItems[i] holds the cities of provinceItems[i], and
     * areaItems[i][j] holds the areas of cityItems[i][j]. Both the picker and the listener below
     * rely on that alignment.
     */
    override fun showAddressPicker(provinceItems: MutableList<AddressInfoPO>
                                   , cityItems: MutableList<MutableList<AddressInfoPO>>
                                   , areaItems: MutableList<MutableList<MutableList<AddressInfoPO>>>) {
        val pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                val pString = provinceItems.get(options1).name
                val cString = cityItems.get(options1).get(option2).name
                val dString = areaItems.get(options1)[option2][options3].name
                // Example: picker positions 0, 2 and 1 produce provinceItems[0].name,
                // cityItems[0][2].name and areaItems[0][2][1].name joined with spaces. The result
                // is also kept in address.
                address = pString + " " + cString + " " + dString
                findViewById<TextView>(R.id.shrdz).text = address

            }
        }).setTitleText("地址选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build<Any>()

        // setPicker must run before show so the wheels have data, and the listener above indexes
        // these same lists.
        pvOptions.setPicker(provinceItems, cityItems, areaItems)//三级选择器

        pvOptions.show()
    }

    /**
     * Called by the presenter after a save succeeds. It only shows a toast and leaves t unchanged.
     */
    override fun dztjcg() {
        showShortToast("保存成功")
    }

    override fun getBackIcon(): Int {
        return R.drawable.ic_back
    }

    override fun getLayout(): Int {
        return R.layout.activity_address;
    }

    override fun getTitleText(): String {
        return "收货地址"
    }

    companion object {

        fun startAddressActivity(context: Context) {
            val intent = Intent(context, AddressActivity::class.java)
            context.startActivity(intent)
        }
    }

}
