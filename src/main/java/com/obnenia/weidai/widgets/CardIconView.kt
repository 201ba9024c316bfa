package com.obnenia.weidai.widgets

import android.content.Context
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * A small round-cornered card holding one icon. Each tap flips isSwitch and hands the new value to
 * the event set by setSwitchEvent; the caller changes the icon with setContentIcon.
 * The first icon may come from android:src in the layout.
 */
class CardIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val iconView = ImageView(context)

    var isSwitch: Boolean = false

    private var switchEvent: ((Boolean) -> Unit)? = null

    init {
        val padding = (8 * resources.displayMetrics.density).toInt()
        iconView.setPadding(padding, padding, padding, padding)
        addView(iconView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src))
            val icon = typedArray.getResourceId(0, 0)
            if (icon != 0) iconView.setImageResource(icon)
            typedArray.recycle()
        }
        setOnClickListener {
            isSwitch = !isSwitch
            switchEvent?.invoke(isSwitch)
        }
    }

    fun setSwitchEvent(event: (Boolean) -> Unit) {
        switchEvent = event
    }

    fun setContentIcon(resId: Int) {
        iconView.setImageResource(resId)
    }
}
