/*
 * Feeds Tab objects to the stacked card view: it inflates a card per slot and binds each card's
 * title, preview bitmap and two click handlers. Clicks go to the WindowUiController passed in,
 * which decides what selecting or closing a tab does.
 */
package de.solmemex.browser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import de.solmemex.browser.R
import de.solmemex.browser.views.stackview.adapter.BaseStackAdapter
import de.solmemex.browser.views.tab.Tab
import de.solmemex.browser.web.WindowUiController

/**
 * 选项卡卡片适配器：点卡片切换到该选项卡，点关闭关掉它
 */
class TabStackAdapter(context: Context, private val listener: WindowUiController) : BaseStackAdapter<Tab>(context) {

    /**
     * Replaces the whole list and redraws every card, so callers pass the full current tab list
     * each time.
     */
    fun setTabs(tabs: List<Tab>) {
        data = tabs
        notifyDataSetChanged()
    }

    override fun onCreateView(parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.item_tab_card, parent, false)
    }

    override fun onBindView(view: View, position: Int) {
        val tab = getItem(position)
        // A tab with no title shows its URL instead.
        view.findViewById<TextView>(R.id.tvTabTitle).text = tab.tabTitle ?: tab.tabUrl
        view.findViewById<ImageView>(R.id.ivTabPreview).setImageBitmap(tab.preview)
        // Each bind sets new listeners on the reused card, so they always refer to the tab now
        // shown at this position.
        view.setOnClickListener { listener.onSelectTab(tab) }
        view.findViewById<View>(R.id.tvTabClose).setOnClickListener { listener.onCloseTab(tab) }
    }
}
