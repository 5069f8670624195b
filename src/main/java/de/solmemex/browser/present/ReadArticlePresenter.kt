/*
 * Runs the network actions of an article detail screen: it queries like state, posts comments,
 * likes, complains and sends an addwatchodin request for the view's article id. All of these go
 * through one NewsModel field. Each method reads the article id with view!!, so it must be called
 * while a view is attached. Each success handler checks for the view again before using it.
 */
package de.solmemex.browser.present

import de.solmemex.browser.R
import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.Like
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IArticleDetailView
import de.solmemex.browser.model.NewsModel
import de.solmemex.browser.utils.userName
import java.util.concurrent.TimeUnit

class ReadArticlePresenter : BasePresenter<IArticleDetailView>() {
    fun queryLiked() {
        newsModel.queryLiked(view!!.getArticleId())
                .subscribe(object : OdinObserver<Like>() {
                    override fun onSuccess(data: Like?) {
                        if (view == null || data == null) return
                        view!!.setIsLike(data.liked)
                        // hasOdin is compared with 0, so a value of 0 passes true and a value of 1
                        // passes false.
                        view!!.setHasOdin(data.hasOdin == 0)
                    }
                })
    }

    fun comment(content: String) {
        // The comment is sent under the stored userName, together with the article id and the
        // content.
        newsModel.comment(userName, view!!.getArticleId(), content)
                .subscribe(object : OdinObserver<Any?>(view) {
                    override fun onSuccess(data: Any?) {
                        if (view != null) view!!.commentSuccess()
                    }
                })
    }

    fun like() {

        newsModel.like(view!!.getArticleId(), view!!.getLikeType()).debounce(1, TimeUnit.MINUTES)

                .subscribe(object : OdinObserver<Like>() {
                    override fun onSuccess(data: Like?) {

                        // The like state shown comes from the view's own like type, not from the
                        // returned Like.
                        if (view != null) view!!.setIsLike(view!!.getLikeType())

                    }

                })
    }


    fun addwatchodin() {
        newsModel.addwatchodin(view!!.getArticleId())
                .subscribe(object : OdinObserver<Any?>(view, false) {
                    override fun onSuccess(data: Any?) {
                        // Success is reported through the view's onError channel, using the
                        // Congratulations_on_your_success string resource.
                        if (view != null) view!!.onError(R.string.Congratulations_on_your_success)
                    }
                })
    }

    fun complaint(content: String) {
        newsModel.complaint(view!!.getArticleId(), content)
                .subscribe(object : OdinObserver<Any?>(view) {
                    override fun onSuccess(data: Any?) {
                        if (view != null) view!!.complaintSuccess()
                    }
                })
    }

    private val newsModel: NewsModel = NewsModel()
}
