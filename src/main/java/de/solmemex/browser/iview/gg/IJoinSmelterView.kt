/*
 * Defines a view that supplies an id, time, Q value and smelter address, receives a rule and a
 * smelter list, and gets a callback when joining succeeds.
 */
package de.solmemex.browser.iview.gg

import de.solmemex.browser.api.net.vo.gg.Smelter
import de.solmemex.browser.iview.IBaseView

interface IJoinSmelterView : IBaseView {
    fun getId():String
    fun setRule(rule:String)
    fun setSmelters(list:List<Smelter>)

    fun getTime():Long
    fun getQValue():String
    fun getSmelterAddress():String
    fun joinSuccess()
}
