package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.duobao.JieXiao

/**
 *  揭晓列表
 */
interface IJieXiaoListView : IBaseView {

    /**
     * 设置列表
     */
    fun setList(list:List<JieXiao>?)
}
