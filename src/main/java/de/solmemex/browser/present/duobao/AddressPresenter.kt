/*
 * Loads the saved shipping address into the view, builds province, city and district lists for an
 * address picker from a bundled JSON asset, and sends a new or changed address. Every method reads
 * its input from the attached view and reports back through view callbacks, so a view must be
 * attached before any call.
 */
package de.solmemex.browser.present.duobao

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.duobao.Address
import de.solmemex.browser.api.net.vo.duobao.AddressInfoPO
import de.solmemex.browser.api.net.vo.duobao.PCACodePO
import de.solmemex.browser.api.net.vo.duobao.getAssetsFileText
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.duobao.IAddressView
import de.solmemex.browser.model.dzgx
import de.solmemex.browser.model.getAddress
import de.solmemex.browser.model.tjdz

class AddressPresenter : BasePresenter<IAddressView>() {

    fun getSHDZ() {
        // On success each field of the returned Address goes to the view through its own setter; a
        // null result leaves the view unchanged.
        getAddress()
                .subscribe(object : OdinObserver<Address?>(view) {
                    override fun onSuccess(data: Address?) {
                        data?.run {
                            view?.setName(name)
                            view!!.setPhone(phone)
                            view!!.setAddress(address)
                            view!!.setAddInfo(addressInfo)
                        }
                    }
                })
    }

    /**
     * Builds three lists that share one index: provinceList[i] is a province, cityList[i] holds
     * its cities, and countyList[i][j] holds the districts of city j. Example: provinces A (cities
     * A1, A2) and B (city B1) give cityList [[A1, A2], [B1]].
     */
    fun initAddressPicker(context: Context) {
        val provinceList = ArrayList<AddressInfoPO>()      //省份列表数据
        val cityList = ArrayList<MutableList<AddressInfoPO>>()      //城市列表数据，包括省市拼出来的字段
        val countyList =ArrayList<MutableList<MutableList<AddressInfoPO>>>()         //乡县区列表数据
        //读取Asset里的JSON数据
        val jsonData = getAssetsFileText(context, "area.json") //province city area
        val address =Gson().fromJson<List<PCACodePO>>(jsonData, object : TypeToken<List<PCACodePO>>() {}.type)
        for (pcaCodePO in address) {
            val cityListt = ArrayList<AddressInfoPO>()      //该省份的城市列表（第二级）
            val countyListt = ArrayList<MutableList<AddressInfoPO>>()      //该省份的所有地区列表（第三极）
            for (listCityPO in pcaCodePO.children) {
                // Cities are rebuilt from code and name only, while districts are added as the
                // parsed objects themselves.
                cityListt.add(AddressInfoPO(listCityPO.code, listCityPO.name))
                val areaList = ArrayList<AddressInfoPO>()
                for (areaPO in listCityPO.children) {
                    areaList.add(areaPO)
                }
                countyListt.add(areaList)
            }
            provinceList.add(AddressInfoPO(pcaCodePO.code, pcaCodePO.name))
            cityList.add(cityListt)
            countyList.add(countyListt)
        }
        view?.showAddressPicker(provinceList,cityList,countyList )
    }





    /**
     * Sends the view's n, p, a and i values to add an address. duobaogxdz sends the same values to
     * update one, and both end in dztjcg.
     */
    fun duobaotjdz(){
        tjdz(view!!.n, view!!.p, view!!.a, view!!.i)
                .subscribe(object :OdinObserver<Any?>(view){
                    override fun onSuccess(data: Any?) {
                        view?.dztjcg()
                    }
                })
    }
    fun duobaogxdz(){
        dzgx(view!!.n, view!!.p, view!!.a, view!!.i)
                .subscribe(object :OdinObserver<Any?>(view){
                    override fun onSuccess(data: Any?) {
                        view?.dztjcg()
                    }
                })
    }




}
