/*
 * Defines a detail view keyed by id that receives a banner list of strings, a title, draw fields,
 * one ZJXX object and CYJL records.
 */
package de.solmemex.browser.iview.duobao

import de.solmemex.browser.api.net.vo.duobao.CYJL
import de.solmemex.browser.api.net.vo.duobao.ZJXX
import de.solmemex.browser.iview.IBaseView

interface IJieXiaoDetailView : IBaseView {
    val id:String

    fun setBanner(list: List<String>)
    fun setTitle(title:String)

    fun setKJSJ(kjsj:String)      //开奖时间
    fun setCYRS(rs:String)     //参与人数
    fun setXYHM(xyhm:String)   //幸运号码
    fun setZJXX(zjxx:ZJXX)      //中奖信息
    fun setList(list:List<CYJL>)

    /**
     * The avatar and name arrive through their own string setters, alongside the whole ZJXX object
     * given to setZJXX.
     */
    fun setZJTX(tx:String)   //中奖头像
    fun setZJMC(mc:String)   //中奖名称
}
