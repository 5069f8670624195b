package de.solmemex.browser.api.net.vo

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

/**
 * One entry of the "mine" function grid; id tells the click handler which entry it is.
 */
class MineService(@DrawableRes val funIcon: Int, @StringRes val funName: Int, val id: Int)
