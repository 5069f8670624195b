package de.solmemex.browser.utils.web3j

import android.app.Activity

/**
 * The open screens of the wallet create / import / backup flow. Each adds itself when it opens and
 * removes itself when destroyed; once a wallet is ready, removeAllActivity closes the whole flow.
 */
object OdinWallet {
    private val activities = mutableListOf<Activity>()

    fun addAtivity(activity: Activity) {
        if (!activities.contains(activity)) activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun removeAllActivity() {
        val open = activities.toList()
        activities.clear()
        open.forEach { if (!it.isFinishing) it.finish() }
    }
}
