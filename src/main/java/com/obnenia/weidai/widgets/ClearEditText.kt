package com.obnenia.weidai.widgets

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.util.AttributeSet
import android.view.MotionEvent

import com.obnenia.weidai.base.ui.adapter.DefaultTextWatcher

/**
 * Edit text with a clear icon at its end, shown while it has focus and holds text; tapping the
 * icon empties the field.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.support.v7.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)!!.apply {
        val size = (20 * resources.displayMetrics.density).toInt()
        setBounds(0, 0, size, size)
    }

    init {
        setClearIconVisible(false)
        setOnFocusChangeListener { _, hasFocus -> setClearIconVisible(hasFocus && length() > 0) }
        addTextChangedListener(object : DefaultTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                setClearIconVisible(hasFocus() && s.isNotEmpty())
            }
        })
    }

    private fun setClearIconVisible(visible: Boolean) {
        val drawables = compoundDrawables
        setCompoundDrawables(drawables[0], drawables[1], if (visible) clearIcon else null, drawables[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null) {
            // A touch inside the icon's width at the end clears the text.
            if (event.x > width - totalPaddingRight && event.x < width - paddingRight) {
                setText("")
            }
        }
        return super.onTouchEvent(event)
    }
}
