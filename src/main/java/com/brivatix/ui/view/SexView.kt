/*
 * Inflates the view_sex layout into this constraint layout and holds no state; it also declares
 * the two-value Sex enum, BOY and GIRL.
 */
package com.brivatix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.brivatix.ui.R.layout as Layout

class SexView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    init {
        val layoutId = Layout.view_sex
        LayoutInflater.from(context).inflate(layoutId, this, true)
    }

    enum class Sex {
        BOY, GIRL
    }

}
