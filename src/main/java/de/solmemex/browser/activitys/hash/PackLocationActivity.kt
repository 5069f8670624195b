/*
 * Lets the user choose between the current city and nationwide, and returns that choice to the
 * caller. initData starts an AMap location request, and its first callback stops updates and
 * labels the city option. Selecting any menu item then builds the result, puts it under the
 * "location" extra with RESULT_OK and finishes. Location updates are also stopped in onStop.
 */
package de.solmemex.browser.activitys.hash

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.amap.api.location.AMapLocationListener

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.units.LocationUnit

class PackLocationActivity: BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>() {

    private lateinit var rgLocation:RadioGroup
    private lateinit var rbCity:RadioButton
    private lateinit var rbCountry:RadioButton

    /**
     * Empty until the first location fix arrives; onOptionsItemSelected treats empty as unknown.
     */
    private var city = ""
    private lateinit var location:String

    override fun getTitleText(): String = getString(R.string.sponsored_location)

    override fun initView() {
        initToolbar(findViewById<Toolbar>(R.id.commToolBar),findViewById<TextView>(R.id.commTitle))
        rgLocation = findViewById(R.id.rgLocation)
        rbCity = findViewById(R.id.rbCity)
        rbCountry = findViewById(R.id.rbCountry)

    }

    override fun initData() {
        // Default result, kept when neither option yields another value.
        location = getString(R.string.national)
        LocationUnit.initLocation(mContext,AMapLocationListener {
            // Stops at the first fix, so only one callback is used.
            LocationUnit.stopLocation()
            city = it.city
            rbCity.text = "当前城市：$city"
        })
        LocationUnit.startLocation()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_ok,menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // If the city option is checked but no fix has arrived yet, location is requested again
        // and the result stays the national default.
        if (rbCity.isChecked && city.isNotEmpty()){
            location = city
        } else{
            LocationUnit.startLocation()
        }

        // Checked last, so a checked country option decides the result whatever the city step did.
        if (rbCountry.isChecked){
            location = getString(R.string.national)
        }

        // The launching intent itself is sent back, with the extra added to it.
        setResult(Activity.RESULT_OK,intent.putExtra("location",location))
        finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        LocationUnit.stopLocation()
    }

    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }

    override fun createView(): IBaseView? {
        return null
    }

    override fun getLayout(): Int {
        return R.layout.activity_pack_location
    }
}
