/*
 * Compound view that inflates its own layout and exposes a title, optional content, an end icon
 * and icon and divider visibility as properties that write straight to the child views. The
 * delegated properties bind to child views, so they rely on the init block inflating first. The
 * full constructor then applies any XML attributes through the same setters.
 */
package com.obnenia.weidai.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.obnenia.weidai.R
import com.obnenia.weidai.base.widgets.ObjectPropertyDelegate
import kotlinx.android.synthetic.main.detail_view.view.*

class DetailView : FrameLayout {

    // The layout must be inflated before the delegates look up their views
    init {
        inflate(context, R.layout.detail_view, this)
    }

    var detailTitle: CharSequence by ObjectPropertyDelegate(detailTitleText, TextView::getText, TextView::setText, "")

    var detailContent: CharSequence? by ObjectPropertyDelegate(detailContentText, TextView::getText, TextView::setText, "")

    var endIcon: Int by ObjectPropertyDelegate(endIconView, setter = ImageView::setImageResource, defaultValue = 0)

    // The field starts false without touching the view, so until this is assigned the icon keeps
    // the visibility set in the layout; the same holds for isShowLine.
    var isShowIcon: Boolean = false
        set(value) {
            field = value
            endIconView.visibility = if (value) View.VISIBLE else View.GONE
        }
    var isShowLine: Boolean = false
        set(value) {
            field = value
            line.visibility = if (value) View.VISIBLE else View.GONE
        }

    constructor (context: Context) : this(context, null)

    constructor (context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor (context: Context, attributeSet: AttributeSet?, def: Int) : super(context, attributeSet, def) {
        attributeSet?.run {
            val a = context.obtainStyledAttributes(this, R.styleable.DetailView)
            // Missing attributes read as null and fall back to empty text.
            detailTitle = a.getString(R.styleable.DetailView_detailedTitleText) ?: ""
            detailContent = a.getString(R.styleable.DetailView_detailedContentText) ?: ""
            endIcon = a.getResourceId(R.styleable.DetailView_icon, 0)
            isShowIcon = a.getBoolean(R.styleable.DetailView_isShowEndIcon, false)
            isShowLine = a.getBoolean(R.styleable.DetailView_isShowLine, false)
            a.recycle()
        }
    }
}
