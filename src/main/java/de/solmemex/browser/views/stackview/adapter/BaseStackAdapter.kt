/*
 * Holds the list that UCStackView shows. notifyDataSetChanged calls every registered callback in
 * the order they were added. Subclasses assign data.
 */
package de.solmemex.browser.views.stackview.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * UCStackView 的适配器：为每个位置创建并绑定一张卡片，数据变化后由 UCStackView 重建卡片
 */
abstract class BaseStackAdapter<T>(protected val context: Context) {
    protected var data: List<T> = emptyList()
    private val observers = ArrayList<() -> Unit>()

    fun getItemCount(): Int = data.size

    /**
     * Throws for a position outside data.
     */
    fun getItem(position: Int): T = data[position]

    abstract fun onCreateView(parent: ViewGroup): View

    abstract fun onBindView(view: View, position: Int)

    fun notifyDataSetChanged() {
        observers.forEach { it() }
    }

    fun registerObserver(observer: () -> Unit) {
        observers.add(observer)
    }

    fun unregisterObserver(observer: () -> Unit) {
        // Only the same function object is removed, so callers must keep the lambda they
        // registered.
        observers.remove(observer)
    }
}
