/*
 * Builds a FrameLayout row from the account_view layout with a start icon, a title and an end
 * icon. Each piece is exposed as a property that updates its child view. Kotlin runs initializers
 * in declaration order, so the first init must inflate before the child views are looked up. The
 * second init then reads the optional XML attributes through the property setters.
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

class AccountView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defAttrStyle: Int = 0
) : FrameLayout(context, attributes, defAttrStyle) {

    /**
     * If this block ran after the findViewById fields, the children would not exist yet, and the
     * non-null fields would fail on a null result.
     */
    init {
        inflate(context,R.layout.account_view,this)
    }

    private val startIconView: ImageView = findViewById(R.id.startIconView)
    private val endIconView: ImageView = findViewById(R.id.endIconView)
    private val titleView: TextView = findViewById(R.id.titleView)

    /**
     * The false initializer does not run the setter, so the icon keeps the visibility set in the
     * layout until this property is assigned. Assigning false uses GONE, so the hidden icon takes
     * no space in the row.
     */
    var isShowStartIcon: Boolean = false
        set(show) {
            field = show
            if(show){
                startIconView.visibility = View.VISIBLE
            }else startIconView.visibility = View.GONE
        }

    var isShowEndIcon: Boolean = false
        set(show) {
            field = show
            if(show){
                endIconView.visibility = View.VISIBLE
            }else endIconView.visibility = View.GONE
        }

    /**
     * This delegate is given null where title's delegate is given TextView::getText. Assignments
     * still go through ImageView::setImageResource.
     */
    var startIcon:Int by ObjectPropertyDelegate(
        startIconView, null,ImageView::setImageResource,0
    )

    var title:CharSequence by ObjectPropertyDelegate(
        titleView, TextView::getText, TextView::setText,""
    )

    var endIcon:Int by ObjectPropertyDelegate(
        endIconView, null,ImageView::setImageResource,0
    )

    /**
     * Runs after the delegates exist, so these assignments go through the setters.
     */
    init {
        // A view built in code with no attributes skips this block, so its properties keep their
        // declared defaults.
        attributes?.let {
            val ars = context.obtainStyledAttributes(attributes,R.styleable.AccountView)
            isShowStartIcon = ars.getBoolean(R.styleable.AccountView_isShowStartIcon,false)
            startIcon = ars.getResourceId(R.styleable.AccountView_startIcon,0)
            // A missing accountTitle attribute gives null, which becomes an empty title.
            title = ars.getString(R.styleable.AccountView_accountTitle)?:""
            isShowEndIcon = ars.getBoolean(R.styleable.AccountView_isShowEndIcon,false)
            endIcon = ars.getResourceId(R.styleable.AccountView_endIcon,0)
            // The TypedArray is recycled only after every read, and it must not be used after this
            // call.
            ars.recycle()
        }
    }
}
