/*
 * Defines a view that supplies start and end times as strings and receives OtherDestroyBean
 * records through getDestroy.
 */
package de.solmemex.browser.iview.explore

import de.solmemex.browser.api.net.vo.explore.OtherDestroyBean
import de.solmemex.browser.iview.IBaseView

interface IOtherDestroyRecordView : IBaseView {
    fun startTime(): String
    fun endTime(): String
    fun getDestroy(list:List<OtherDestroyBean>)
}
