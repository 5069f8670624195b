/*
 * Adds an update callback that takes a Version to the free-licence success callback.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.Version

interface IinitView : IGetFreeLicenceView{

    /**
     * 检查更新
     */
    fun update(version: Version)
}
