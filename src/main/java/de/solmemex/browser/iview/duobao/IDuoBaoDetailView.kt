/*
 * Defines a detail view keyed by id that receives item fields, progress values and CYJL records,
 * then callbacks for order creation, purchase and transfer.
 */
package de.solmemex.browser.iview.duobao

import de.solmemex.browser.api.net.vo.duobao.CYJL
import de.solmemex.browser.api.net.vo.duobao.DuoBao
import de.solmemex.browser.iview.IBaseView

interface IDuoBaoDetailView : IBaseView{
    val id:String
    fun setTitle(title:String)
    fun setImage(url:String)
    fun setprice(price:String)
    /**
     * Max and progress are raw integers, separate from the percentage given to setBaiFenBi.
     */
    fun setMaxProgress(max:Int)
    fun setprogress(progress: Int)
    fun setBaiFenBi(bfb:Int)
    fun setData(data: DuoBao)
    fun setStatus(status:Int)
    fun setShengYuFene(sy:String)
    fun setTotalFene(total:String)
    fun setCYJL(list:List<CYJL>)

    fun orderCreateSuccess(key:String)
    /**
     * On failure the view gets a residue part count string, not an error message.
     */
    fun orderCreateFailed(residue_part_num:String)
    fun buySuccess()
    fun transferSuccess(hash:String)
}
