package de.solmemex.browser.views.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import com.zhy.view.flowlayout.TagFlowLayout
import de.solmemex.browser.R

/**
 * Search overlay: an input box with suggestions (the host sets the adapter) above the tags of
 * earlier searches.
 */
class SearchView(context: Context) : LinearLayout(context) {

    val inputBox: AutoCompleteTextView
    val tagFlowLayout: TagFlowLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.view_search, this, true)
        orientation = VERTICAL
        setBackgroundResource(R.color.windowLight)
        // the overlay covers the screen, so touches must not reach the views below it
        isClickable = true
        inputBox = findViewById<AutoCompleteTextView>(R.id.searchInputBox)!!
        tagFlowLayout = findViewById<TagFlowLayout>(R.id.searchTagFlowLayout)!!
        inputBox.requestFocus()
    }
}
