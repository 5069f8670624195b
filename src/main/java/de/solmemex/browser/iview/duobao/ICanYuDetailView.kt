/*
 * Defines a detail view keyed by id that receives each field as its own string, except the lucky
 * numbers, which come as a list.
 */
package de.solmemex.browser.iview.duobao

import de.solmemex.browser.iview.IBaseView

interface ICanYuDetailView : IBaseView {
    val id:String

    fun settime(time:String)
    fun settx(tx:String)         //头像
    fun setnc(nc:String)         //昵称
    fun setaddress(address:String)     //钱包地址
    fun sethm(list:List<String>)      //幸运号码
    fun setfs(fs:String)         //获奖份数
    fun setqh(qh:String)
}
