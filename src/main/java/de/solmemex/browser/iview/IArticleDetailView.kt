/*
 * Article detail contract: getArticleId and getLikeType supply the article key and like type,
 * while the other callbacks receive the Int like state, the reward-button flag, and comment or
 * complaint completion.
 */
package de.solmemex.browser.iview

interface IArticleDetailView : IBaseView {

    /**
     * 设置点赞状态
     */
    fun setIsLike(isLike:Int)

    /**
     *  提交评论成功
     */
    fun commentSuccess()

    /**
     * 获取文章主键ID
     */
    fun getArticleId():String

    /**
     * 获取点赞类型
     */
    fun getLikeType():Int

    /**
     * 设置打赏按钮状态
     */
    fun setHasOdin(has:Boolean)

    /**
     * 投诉成功
     */
    fun complaintSuccess()
}
