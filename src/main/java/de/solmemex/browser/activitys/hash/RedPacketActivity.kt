/*
 * Map screen that finds the user's position once, draws a 200 m circle there and scatters eleven
 * markers nearby. Tapping any marker runs a captcha whose token goes to GetPacksPresenter. The
 * presenter answers through setPacket, which shows the open dialog. Opening a packet runs a second
 * captcha, then presenter.rePacket, and openPacket leads to the detail screen with the ad link
 * kept from setPacket. The map view's lifecycle is forwarded by hand. aMapLocation is set only by
 * the location callback, so addRedPackets and getLocal depend on a fix having arrived.
 */
package de.solmemex.browser.activitys.hash

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.PacketMark
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IGetPacksView
import de.solmemex.browser.present.GetPacksPresenter
import de.solmemex.browser.units.LocationUnit
import de.solmemex.browser.utils.isLogined
import de.solmemex.browser.views.dialog.Callback
import de.solmemex.browser.views.dialog.CaptchaDialog
import de.solmemex.browser.views.dialog.OpenRedPacketDialog
import de.solmemex.browser.views.dialog.VaptchaDialog
import kotlinx.android.synthetic.main.activity_red_packet.*
import java.util.ArrayList
import java.util.Random

class RedPacketActivity :BaseOdinActivity<IGetPacksView, GetPacksPresenter>(), IGetPacksView{

    private lateinit var aMap: AMap
    private lateinit var uiSetting: UiSettings
    private lateinit var myLocationStyle: MyLocationStyle
    private var aMapLocation: AMapLocation? = null
    private var adUrl=""

    companion object {
        fun startRedPacketActivity(context: Context){
            context.startActivity(Intent(context, RedPacketActivity::class.java))
        }
    }
    /**
     * The bundle overload is called here because mapView.onCreate needs the saved state before the
     * map is used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView(savedInstanceState)
    }

    override fun initView() {
        initToolbar(findViewById<Toolbar>(R.id.commToolBar), findViewById<TextView>(R.id.commTitle))
        ivSendPacket.setOnClickListener {
            if (isLogined()){
                SendPackActivity.startSendPackActivity(mContext)
            }
        }
    }

    fun initView(savedInstanceState: Bundle?) {
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17.8F))
        myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle.myLocationType(1)//设置定位类型
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources,R.drawable.ic_location)))//设置定位图标
        // Alpha 0 makes the SDK's own accuracy circle invisible; a separate circle is drawn once a
        // fix arrives.
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))//设置圆形的填充颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))//设置圆形的边框颜色
        aMap.setMyLocationStyle(myLocationStyle)
        aMap.isMyLocationEnabled = true
        uiSetting = aMap.uiSettings
        uiSetting.isZoomControlsEnabled = false//隐藏缩放按钮
        uiSetting.isCompassEnabled = false//隐藏指南针
        aMap.showIndoorMap(true)//显示室内地图
        // The tapped marker does not change what happens: every tap opens VaptchaDialog. Returning
        // true marks the tap as handled.
        aMap.setOnMarkerClickListener {
            if (it.period==20){

            }
            VaptchaDialog(mContext, object : Callback {
                override fun callback(token: String) {
                    runOnUiThread { presenter.getPackets1(token) }
                }
            }).show()
            true
        }
        // The first successful fix (errorCode 0) stops location updates, so the circle and the
        // markers are drawn only once.
        LocationUnit.initLocation(mContext.applicationContext,AMapLocationListener {
            if (it != null && it.errorCode == 0){
                LocationUnit.stopLocation()
                aMapLocation = it
                val center=LatLng(it.latitude,it.longitude)
                aMap.addCircle(CircleOptions()
                    .center(center)
                    .radius(200.0)
                    .fillColor(resources.getColor(R.color.blue_88))
                    .strokeColor(resources.getColor(R.color.blue_3A81F6))
                    .strokeWidth(3f))

                // Runs after aMapLocation is assigned, because addRedPackets reads it.
                addRedPackets()
            }
        })
        LocationUnit.startLocation()

    }
    override fun createView(): IGetPacksView? {
        return this
    }

    override fun createPresenter(): GetPacksPresenter? {
        return GetPacksPresenter()
    }

    override fun initData() {
    }

    override fun getTitleText(): String {
        return getString(R.string.Looking_for_red_envelopes)
    }

    override fun getLayout() = R.layout.activity_red_packet

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_redpacket, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Any menu item opens the records screen, and only when the user is logged in.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (isLogined()){
            PackRecordActivity.startPackRecordActivity(mContext)
        }
        return super.onOptionsItemSelected(item)
    }

    private fun addRedPackets(){
        var latlngStr = aMapLocation!!.latitude
        var latlngEnd = aMapLocation!!.longitude
        var latLng = LatLng(latlngStr,latlngEnd)
        var addMarkers = ArrayList<MarkerOptions>()
        // 0..10 is inclusive, giving 11 markers with period 100 to 110. Each point is offset from
        // the previous one, not from the user. The markers therefore form a random walk, each step
        // at most 0.00025 degrees long.
        for (i in 0..10){
            latLng = getRandomLatLng(latLng)
            var marker = MarkerOptions()
            marker.position(latLng)
            marker.period(100+i)
            marker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources,R.drawable.ic_mark)))
            addMarkers.add(marker)
        }
        aMap.addMarkers(addMarkers,false)
    }
    /**
     * Picks a point inside a circle of 0.00025 degrees around the given point. The sqrt of a
     * uniform u spreads points evenly over the area of the circle instead of bunching them near
     * the centre.
     */
    private fun getRandomLatLng(point: LatLng): LatLng{
        val random = Random()
        val x0 = point.latitude
        val y0 = point.longitude
        // 将半径换成经纬度单位
        val radius = 0.00025
        // 获取指定半径内的随机点
        val u = Math.random()
        val w = radius * Math.sqrt(u) // 开方使随机点在圆内均匀分布
        // t ranges from 0 to 359.9999 and is passed to sin and cos as radians. For example, u =
        // 0.25 and t = 0 give w = 0.000125, x = 0 and y = 0.000125, so only the longitude moves.
        val t = random.nextInt(3600000) * 0.0001
        val x = w * Math.sin(t) // 保证了随机的坐标点是在以中心点为圆心，半径为0.00025的圆形区域内。
        val y = w * Math.cos(t)
        return LatLng(x0 + x, y0 + y)
    }


    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * Location updates are stopped first; the map view is destroyed after the base class teardown.
     */
    override fun onDestroy() {
        LocationUnit.stopLocation()
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun getLocal(): String {
       return aMapLocation!!.city
    }

    /**
     * Skipped once the activity is destroyed, so a late presenter reply shows no dialog. adUrl is
     * kept for the later openPacket call.
     */
    override fun setPacket(pack: PacketMark) {
        if (!isDestroyed){
            adUrl = pack.adUrl
            OpenRedPacketDialog(mContext).setPacket(pack).setOnOpenRedPacketListener(object : OpenRedPacketDialog.OnOpenRedPacketListener {
                override fun onOpenRedPacket(packetId: Int) {
                    showCaptchaDialog(packetId)
                }
            }).show()
        }
    }
    override fun openPacket(packetId: Int,shareUrl:String,amount:String){
        RedPacketDetailActivity.startPacketDetailActivity(mContext, packetId, shareUrl, amount, adUrl)
    }

    /**
     * Second captcha, for opening the packet; rePacket is requested only when it is passed.
     */
    private fun showCaptchaDialog(packetId: Int){
        CaptchaDialog(mContext, object : CaptchaDialog.CaptchaCallback {
            override fun onAccess() {
                presenter.rePacket(packetId)
            }
        }).show()
    }

}
