/*
 * Shows a web article in a WebView with a bottom toolbar for like, comment, bookmark and share,
 * and hands network actions to ReadArticlePresenter through the IArticleDetailView callbacks. The
 * extras set by startReadArticleActivity (url, id, description and flags) decide what is loaded
 * and which controls appear. Sharing takes two steps: shareArticle or shareArticleImg sets
 * shareType (and the Base64 image) and opens the panel, then onClick sends either a web link or
 * that image to the chosen platform. Bookmarks go through RecordAction, which is opened and closed
 * around each use.
 */
package de.solmemex.browser.activitys

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import de.solmemex.browser.R
import de.solmemex.browser.db.Record
import de.solmemex.browser.db.RecordAction
import de.solmemex.browser.iview.IArticleDetailView
import de.solmemex.browser.js.AppJs
import de.solmemex.browser.present.ReadArticlePresenter
import de.solmemex.browser.utils.CountTimer2
import de.solmemex.browser.utils.MD5Util
import de.solmemex.browser.utils.StringUtil
import de.solmemex.browser.utils.getUser
import de.solmemex.browser.utils.getUserId
import de.solmemex.browser.utils.isLogined
import de.solmemex.browser.utils.ViewUtil
import de.solmemex.browser.views.dialog.CommentDialog
import de.solmemex.browser.views.dialog.ComplaintDialog
import de.solmemex.browser.views.dialog.LoadingDialog
import kotlinx.android.synthetic.main.activity_read_article.*

class ReadArticleActivity : AbstractShareActivity<IArticleDetailView, ReadArticlePresenter>(),
        IArticleDetailView {

    // Assigned in initData; the bookmark click listener also uses it, so it must be set before
    // that button can be tapped.
    private lateinit var action: RecordAction

    var loadingDialog: LoadingDialog? = null
    private lateinit var commentDialog: CommentDialog
    private lateinit var complaintDialog: CommentDialog
    // 0 shares a web link; any other value shares base64Img as an image. Set by shareArticle and
    // shareArticleImg, read in onClick.
    private var shareType = 0
    // Inverse of the liked state from setIsLike: 1 while not liked, 0 once liked; returned by
    // getLikeType.
    private var likeType = 1
    // Base64 image text that shareImage decodes; stays empty until shareArticleImg supplies one.
    private var base64Img = ""
    private lateinit var appJs: AppJs

    private var countTimer2: CountTimer2? = null

    // Set when the share image is requested; checked when the activity comes back
    private var awaitingOdinRefresh = false


    // The loading dialog stays up until the page reports 100% progress or an HTTP error arrives.
    override fun initView() {
        loadingDialog = LoadingDialog(this)
        loadingDialog?.show()

        readTitle.setPadding(0, 0, 0, 0)
        initToolbar(commToolBar, commTitle)
        WebView.setWebContentsDebuggingEnabled(true)

        appJs = AppJs(this)
        // Script in the loaded page can reach the AppJs object under the name "app".
        webArticle.addJavascriptInterface(appJs, "app")

        ViewUtil.configWebView(webArticle)


        val url = intent.getStringExtra("url")
        val loadUrl = url + "?l=" + isLogined() + "&xl=" + getArticleId() + "&xxl=" + de.solmemex.browser.utils.getUserId()
        webArticle.loadUrl(loadUrl)

        webArticle.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                // Progress is reported many times per load, so the dialog is dismissed only when
                // it reaches 100.
                if (newProgress == 100) {
                    Log.d("lwq", "onProgressChanged: " + newProgress)
                    loadingDialog?.dismiss()
                }
            }
        }

        webArticle.webViewClient = object : WebViewClient() {
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                // WebView reports HTTP errors for sub-resources as well as the main page, so any
                // failing resource dismisses the dialog.
                loadingDialog?.dismiss()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                //通过调用loadUrl方法载入要显示的view
                if (url != null && Uri.parse(url).host != Uri.parse(intent.getStringExtra("url")).host) {
                    runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                    return true
                }
                view?.loadUrl(url)
                return true
            }
        }


        if (isCanComment()) {
            readBootomToolbar.visibility = View.VISIBLE
        }

        // Raises the flag that onRestart checks, then asks the page's getShareImage script;
        // posting runs the call on the WebView's queue after pending work.
        tvShareImage.setOnClickListener {
            awaitingOdinRefresh = true
            webArticle.post {
                webArticle.loadUrl("javascript:getShareImage()")
            }
        }

        ivReadShare.setOnClickListener {
            displaySharePanel()
        }

        // Saves the description as title, the launch url and the current time, then disables the
        // button so a second tap cannot add a duplicate.
        ivReaCollection.setOnClickListener {

            action.open(false)
            val record = Record(intent.getStringExtra("description"), intent.getStringExtra("url"), System.currentTimeMillis())
            action.addBookmark(record)
            action.close()

            ivReaCollection.setImageResource(R.drawable.ic_collectioned)
            ivReaCollection.isClickable = false
        }

        // A new dialog is built on each tap; commentSuccess dismisses whichever one was created
        // last.
        tvComment.setOnClickListener {
            commentDialog = CommentDialog(mContext, object : CommentDialog.OnCommentListenber {
                override fun comment(content: String) {
                    presenter.comment(content)
                }
            })
            commentDialog.show()
        }

        ivLike.setOnClickListener {
            presenter.like()
        }

        commentNum.setOnClickListener {

            webArticle.post {
                webArticle.loadUrl("javascript:displayCommentList()")
            }
        }
    }


    override fun createView(): IArticleDetailView {
        return this
    }

    override fun createPresenter(): ReadArticlePresenter {
        return ReadArticlePresenter()
    }


    // Runs when the activity comes back after being stopped, for example on return from a share
    // app; clearing the flag limits addwatchodin to one call per share-image tap.
    override fun onRestart() {
        super.onRestart()

        if (awaitingOdinRefresh) {
            presenter?.addwatchodin()
            awaitingOdinRefresh = false
        }

    }

    // All three buttons follow the same steps: if the client app is missing, show a toast and
    // stop; otherwise pick link or image by shareType.
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.shareToWechart -> {

                if (!ViewUtil.isInstalledWX(mContext)) {
                    showShortToast(getString(R.string.not_installed_WeChat))
                    return
                }

                if (shareType == 0) {
                    shareWeb(SHARE_MEDIA.WEIXIN)
                } else {
                    shareImage(SHARE_MEDIA.WEIXIN)
                }
            }

            R.id.shareToWXCircle -> {

                if (!ViewUtil.isInstalledWX(mContext)) {
                    showShortToast(getString(R.string.not_installed_WeChat))
                    return
                }

                if (shareType == 0) {
                    shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE)
                } else {
                    shareImage(SHARE_MEDIA.WEIXIN_CIRCLE)
                }

            }

            R.id.shareToQQ -> {

                if (!ViewUtil.isInstalledQQ(mContext)) {
                    showShortToast(getString(R.string.not_installed_QQ))
                    return
                }

                if (shareType == 0) {
                    shareWeb(SHARE_MEDIA.QQ)
                } else {
                    shareImage(SHARE_MEDIA.QQ)
                }
            }
        }

    }


    // Decodes base64Img to a bitmap and uses that image as its own thumbnail.
    private fun shareImage(platform: SHARE_MEDIA) {
        val bmp = StringUtil.stringToBitmap(base64Img)
        val image = UMImage(this, bmp)
        image.setThumb(image)
        ShareAction(this)
                .setPlatform(platform)
                .withMedia(image)
                .share()
    }

    // If the user has an invite code, the link gets that code plus an MD5 digest over article id,
    // a fixed string and the code; without one the plain launch url is shared. Moments gets the
    // description as title, the other platforms get the headline string.
    private fun shareWeb(platform: SHARE_MEDIA) {
        val image = UMImage(mContext, R.drawable.icon_share_thumb)
        val inviteCode = de.solmemex.browser.utils.getUser()?.inviteCode
        val url = if (inviteCode == null) intent.getStringExtra("url") else intent.getStringExtra("url") +
                "?xxxl=" + inviteCode +
                "&xxxxl=" + MD5Util.md5encode(getArticleId() + "SHARE_SALT_PLACEHOLDER" + inviteCode, "UTF-8")
        val web = UMWeb(url)
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            web.title = intent.getStringExtra("description")
        } else {
            web.title = getString(R.string.ODIN_headline)
        }
        web.description = intent.getStringExtra("description")
        web.setThumb(image)
        val share = ShareAction(this)
        share.setPlatform(platform)
        share.withMedia(web)
        share.share()
    }

    override fun getTitleText(): String {
        return intent.getStringExtra("title")
    }

    // False when the extra is absent.
    private fun isCanComment(): Boolean {
        return intent.getBooleanExtra("isComment", false)
    }

    // Liked state is queried only for a logged-in user on a commentable article. If the url is
    // already bookmarked, the button shows the collected icon and is disabled.
    override fun initData() {
        if (isLogined() && isCanComment()) {
            presenter.queryLiked()
        }

        action = RecordAction(this)
        action.open(false)
        if (action.checkBookmark(intent.getStringExtra("url"))) {
            ivReaCollection.setImageResource(R.drawable.ic_collectioned)
            ivReaCollection.isClickable = false
        }
        action.close()
    }

    // isLike 1 gives likeType 0 and the liked icon; any other value gives likeType 1. The count
    // shown comes from the launch extra, not from the server.
    override fun setIsLike(isLike: Int) {
        if (isLike == 1) {
            likeType = 0
            ivLike.setImageResource(R.drawable.ic_liked)
        } else {
            likeType = 1
            ivLike.setImageResource(R.drawable.ic_like)
        }

        tvCommentNum.text = intent.getIntExtra("commentNum", 0).toString()
    }

    override fun getLikeType(): Int {
        return likeType
    }

    // Returns an empty string when the "id" extra is missing, so the callers that build urls never
    // receive null.
    override fun getArticleId(): String {
        if (intent.getStringExtra("id") == null) {
            return ""
        } else {
            return intent.getStringExtra("id")
        }
    }

    // complaintDialog and commentDialog are lateinit, so these callbacks expect a dialog created
    // by an earlier tap or menu selection.
    override fun commentSuccess() {
        showShortToast(getString(R.string.Comment_successful))
        commentDialog.dismiss()
    }

    override fun complaintSuccess() {
        showShortToast(getString(R.string.complaint_successful))
        complaintDialog.dismiss()
    }

    // The complaint menu is inflated only for a logged-in user when the isComplaint extra is true.
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (isLogined() && intent.getBooleanExtra("isComplaint", false)) {
            menuInflater.inflate(R.menu.menu_complaint, menu)
        }

        return super.onCreateOptionsMenu(menu)
    }

    // Every selected item builds and shows a fresh ComplaintDialog whose text goes to
    // presenter.complaint.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        complaintDialog = ComplaintDialog(mContext, object : CommentDialog.OnCommentListenber {
            override fun comment(content: String) {
                presenter.complaint(content)
            }
        })
        complaintDialog.show()

        return super.onOptionsItemSelected(item)
    }

    override fun getLayout(): Int {
        return R.layout.activity_read_article
    }

    override fun setHasOdin(has: Boolean) {

    }

    companion object {
        /**
         * Always sets isComplaint to true and uses the headline string as the title.
         */
        fun startReadArticleActivity(context: Context, url: String, isComment: Boolean, description: String, id: String, commentNum: Int) {
            val intent2 = Intent(context, ReadArticleActivity::class.java)
            intent2.putExtra("isComment", isComment)
            intent2.putExtra("title", context.getString(R.string.ODIN_headline))
            intent2.putExtra("description", description)
            intent2.putExtra("commentNum", commentNum)
            intent2.putExtra("isComplaint", true)
            intent2.putExtra("id", id)
            intent2.putExtra("url", url)
            context.startActivity(intent2)
        }
    }

    // Selects web-link sharing; the panel opens only for a logged-in user, and nothing else
    // happens otherwise.
    fun shareArticle() {
        shareType = 0
        if (isLogined()) {
            displaySharePanel()
        }
    }

    // Keeps the Base64 image for shareImage and selects image sharing; the panel again opens only
    // when logged in.
    fun shareArticleImg(baseImage: String) {
        shareType = 1
        base64Img = baseImage
        if (isLogined()) {
            displaySharePanel()
        }
    }
}
