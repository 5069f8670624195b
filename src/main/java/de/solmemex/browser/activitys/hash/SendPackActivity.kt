/*
 * Collects a red packet's description, amount, count, ad link, location and images, and sends them
 * through the presenter. The link and the location come back from two child screens, told apart by
 * request code in onActivityResult. Picked images fill a 4-column grid. The presenter reads the
 * form through the ISendPackView getters. uploadImage hands all local paths to uploadToQiNiu. A
 * successful upload sets isUpload, builds imageUrl from the returned paths and calls sendPack
 * again, so that pass reads the uploaded URLs instead of a local path.
 */
package de.solmemex.browser.activitys.hash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View

import de.solmemex.browser.R
import de.solmemex.browser.activitys.BaseFileUploadActivity
import de.solmemex.browser.adapter.ImageListAdapter
import de.solmemex.browser.iview.ISendPackView
import de.solmemex.browser.present.SendPackPresenter
import kotlinx.android.synthetic.main.activity_send_pack.*

class SendPackActivity : BaseFileUploadActivity<ISendPackView, SendPackPresenter>(),
    View.OnClickListener, ImageListAdapter.OnClickAddImageListener, ISendPackView {
    private lateinit var imageListAdapter: ImageListAdapter
    // True only after a successful upload; it switches getPackImageUrls from the first local path
    // to the joined uploaded URLs. A failed upload resets it.
    private var isUpload: Boolean = false
    // Given the default national text in initData, and replaced only by a location picked on the
    // child screen.
    private lateinit var location: String
    private var imageUrl: String = ""
    // Stays empty until the link screen returns a result.
    private var packUrl: String = ""

    override fun getTitleText() = getString(R.string.send_red_packet)

    override fun getLayout() = R.layout.activity_send_pack

    override fun createPresenter() = SendPackPresenter()

    override fun createView() = this

    override fun uploadSuccess(url: String?) {

    }

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        llPackUrl.setOnClickListener(this)
        llPackLocation.setOnClickListener(this)
        btnSend.setOnClickListener(this)
        // Add-image taps in the grid come back through clickAddImage.
        rvPackImage.layoutManager = GridLayoutManager(mContext, 4)
        imageListAdapter = ImageListAdapter(mContext, this)
        rvPackImage.adapter = imageListAdapter
    }

    override fun initData() {
        location = resources.getString(R.string.national)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llPackUrl -> {
                startActivityForResult(
                    Intent(
                        mContext, PackUrlActivity::class.java
                    ), PACK_URL_CODE
                )
            }
            R.id.llPackLocation -> {
                startActivityForResult(
                    Intent(
                        mContext, PackLocationActivity::class.java
                    ), PACK_LOCATION_CODE
                )
            }
            R.id.btnSend -> {
                getPresenter().sendPack()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any non-OK result stops here, including results for request codes the base class would
        // handle.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            PACK_URL_CODE -> {
                // With no data the previous value is shown again.
                if (data != null) {
                    packUrl = data.getStringExtra("url")
                }
                tvPackUrl.text = packUrl
            }
            PACK_LOCATION_CODE -> {
                if (data != null) {
                    location = data.getStringExtra("location")
                }
                tvPackLocation.text = location
            }
            else -> {
                // Request codes other than the two below go to the base class.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun clickAddImage() {
        showModeSelectDialog()
    }

    override fun setBitmap(bitmapPath: String?) {
        // Appends the path of a newly picked image to the grid.
        imageListAdapter.addData(bitmapPath)
    }

    override fun uploadSuccess(pathMap: LinkedHashMap<String, String>?) {
        this.isUpload = true
        val sb = StringBuffer()
        pathMap?.let {
            // Only the map's values are used, in insertion order, each prefixed with the image
            // host. For example, values "a.jpg" and "b.jpg" become "<host>a.jpg,<host>b.jpg".
            for ((key, _) in it) {
                sb.append("https://img.cdn.example/").append(it[key]).append(",")
            }
        }
        // drop the trailing comma
        if (sb.isNotEmpty()) {
            sb.deleteCharAt(sb.length - 1)
        }
        // A null or empty map gives an empty string, yet isUpload is still set to true.
        imageUrl = sb.toString()
        // Sends again now that imageUrl holds the uploaded URLs.
        getPresenter().sendPack()
    }

    override fun uploadFailed(url: String?) {
        isUpload = false
    }

    override fun getPackDesc(): String {
        return edPackDesc.text.toString().trim()
    }

    override fun getPackImageUrls(): String {
        // Before any upload only the first picked local path is returned. With three images
        // picked, this is the first one.
        if (!isUpload) {
            val urls = imageListAdapter.getDatas()
            if (urls.isNotEmpty()) {
                imageUrl = urls[0]
            }
        }
        return imageUrl
    }

    override fun getPackAmount(): String {
        return edPackAmount.text.toString().trim()
    }

    override fun getPackCount() = edPackNum.text.toString().trim()
    override fun getPackAdUrl() = packUrl
    override fun getPackAdLocation() = location
    override fun sendPackSuccess() {
        showShortToast(getString(R.string.Red_envelope_send_successfully))
        finish()
    }

    override fun getIsUpload() = isUpload
    override fun uploadImage(token: String) {
        // Passes every picked local path and the given token to the base class upload.
        uploadToQiNiu(imageListAdapter.getDatas(),token)
    }

    companion object {
        /**
         * Request codes used in onActivityResult to tell the link screen from the location screen.
         */
        const val PACK_URL_CODE = 1024 //选择链接请求码
        const val PACK_LOCATION_CODE = 1025
        fun startSendPackActivity(context: Context) {
            val intent = Intent(context, SendPackActivity::class.java)
            context.startActivity(intent)
        }
    }


}
