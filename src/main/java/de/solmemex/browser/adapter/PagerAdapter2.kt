/*
 * Serves a fixed list of IBaseView pages to a ViewPager as fragments, with optional tab titles
 * that need an entry for every page index.
 */
package de.solmemex.browser.adapter

import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import de.solmemex.browser.iview.IBaseView

class PagerAdapter2(fm: FragmentManager?,
                    var fmList: List<IBaseView>,
                    var titles: Array<String>?)
    : FragmentStatePagerAdapter(fm) {

    /**
     * Returning null means the adapter hands back no saved fragment state to restore.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    override fun getCount(): Int {
        return fmList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (titles == null) {
            ""
        } else {
            titles!![position]
        }
    }

    /**
     * Each IBaseView in fmList must be a Fragment, or this cast throws.
     */
    override fun getItem(position: Int): Fragment {
        return fmList[position] as Fragment
    }
}
