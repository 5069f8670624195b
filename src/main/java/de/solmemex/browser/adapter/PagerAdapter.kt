package de.solmemex.browser.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * One page per fragment; titles, when given, name the tabs in the same order.
 */
class PagerAdapter<T : Fragment>(fm: FragmentManager, var fragments: List<T>, var titles: Array<String>?) :
    FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = titles?.getOrNull(position)
}
