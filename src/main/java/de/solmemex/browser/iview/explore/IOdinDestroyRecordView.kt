/*
 * Defines a view that supplies start and end times as strings and receives OdinDestroyBean records
 * through getOdinDestroy.
 */
package de.solmemex.browser.iview.explore

import de.solmemex.browser.api.net.vo.explore.OdinDestroyBean
import de.solmemex.browser.iview.IBaseView

interface IOdinDestroyRecordView : IBaseView {
    fun startTime(): String
    fun endTime(): String
    fun getOdinDestroy(list:List<OdinDestroyBean>)
}
