/*
 * One callback delivers the user's role as a bare Int code.
 */
package de.solmemex.browser.iview

interface IExploreView : IBaseView {
    /**
     * 身份
     */
    fun setUserRole(role:Int)
}
