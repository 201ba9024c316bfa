/*
 * Composite toolbar that inflates a fixed layout and exposes its title, right-hand text and
 * right-hand icon as properties backed by the inflated child views. Inflation runs first, then the
 * view-backed properties are bound, then XML attributes are copied into those properties through
 * their setters, and finally click listeners are attached. Clicks go to optional callback
 * properties, and an unset navigation callback falls back to finishing the hosting activity when
 * it is an AppCompatActivity.
 */
package com.obnenia.weidai.base.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar

import com.obnenia.weidai.base.R
import com.obnenia.weidai.base.ext.clickWithTrigger

class AppToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // The layout must exist before the delegates below look up their views
    init {
        inflate(context, R.layout.app_toolbar, this)
    }

    var title by ObjectPropertyDelegate(findViewById<TextView>(R.id.toolbarTitle), TextView::getText, TextView::setText, "")

    var rightText by ObjectPropertyDelegate(findViewById<TextView>(R.id.toolbarRightText), TextView::getText, TextView::setText, "")

    var rightIcon: Int by ObjectPropertyDelegate(findViewById<ImageView>(R.id.toolbarRightIcon), null, ImageView::setImageResource, 0)

    /**
     * Every assignment registers the inner Toolbar as the activity's support action bar and
     * toggles the up arrow. The default false is stored without running this setter, so without
     * XML attributes the toolbar is never registered.
     */
    var isShowBack: Boolean = false
        set(value) {
            (context as? AppCompatActivity)?.setSupportActionBar(findViewById(R.id.toolbar))
            (context as? AppCompatActivity)?.supportActionBar?.apply {
                // The built-in title is hidden so only the custom title TextView shows text.
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(value)
                setHomeButtonEnabled(value)
            }
            field = value
        }

    var isShowText: Boolean = false
        set(value) {
            findViewById<TextView>(R.id.toolbarRightText).visibility = if (value) View.VISIBLE else View.GONE
            field = value
        }

    var isShowIcon: Boolean = false
        set(value) {
            findViewById<ImageView>(R.id.toolbarRightIcon).visibility = if (value) View.VISIBLE else View.GONE
            field = value
        }

    init {
        // This block runs after the properties above exist, so each assignment goes through its
        // setter and updates the child view.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppToolbar)
            isShowBack = typedArray.getBoolean(R.styleable.AppToolbar_is_show_back, false)
            title = typedArray.getString(R.styleable.AppToolbar_title_content) ?: ""
            rightText = typedArray.getString(R.styleable.AppToolbar_right_text) ?: ""
            rightIcon = typedArray.getResourceId(R.styleable.AppToolbar_right_icon, 0)
            isShowText = typedArray.getBoolean(R.styleable.AppToolbar_is_show_text, false)
            isShowIcon = typedArray.getBoolean(R.styleable.AppToolbar_is_show_icon, false)
            typedArray.recycle()
        }

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // The check runs at click time, so callbacks may be assigned any time after
            // construction.
            if (::navClickEvent.isInitialized) {
                navClickEvent()
            } else {
                (context as? AppCompatActivity)?.finish()
            }
        }
        findViewById<TextView>(R.id.toolbarRightText).clickWithTrigger {
            if (::rightTextClick.isInitialized) {
                rightTextClick(it)
            }
        }
        findViewById<ImageView>(R.id.toolbarRightIcon).clickWithTrigger {
            if (::rightIconClick.isInitialized) {
                rightIconClick(it)
            }
        }
    }

    lateinit var navClickEvent: (() -> Unit)

    lateinit var rightTextClick: ((View) -> Unit)

    lateinit var rightIconClick: ((View) -> Unit)

}
