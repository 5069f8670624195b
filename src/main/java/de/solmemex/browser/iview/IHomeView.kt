/*
 * Home screen contract that takes an ArrayList of NewsColumn plus weather fields (city, pm25, air
 * quality, temperature and condition text). Each field has its own String setter, so the fields
 * can be updated one at a time.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.NewsColumn

interface IHomeView : IBaseView {

    /**
     * 设置可打开专栏
     */
    fun setColumns(columns: ArrayList<NewsColumn>)

    /**
     * 设置当前城市
     */
    fun setCity(city: String)

    /**
     * 设置当前pm25
     */
    fun setPm25(pm25: String)

    /**
     * 设置当前空气质量
     */
    fun setQlty(qlty: String)

    /**
     * 设置当前温度
     */
    fun setTmp(tmp: String)

    /**
     * 设置当前天气状况
     */
    fun setCondTxt(condTxt: String)
}
