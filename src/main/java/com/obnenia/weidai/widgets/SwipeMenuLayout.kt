/*
 * Sizes the first child to the row's full width and each later child to its own layout width, all
 * at one row height, and sums the later widths into menuWidth. onLayout lines every visible child
 * up from x = 0, so the menu starts past the right edge and a scrollX in 0..menuWidth reveals it.
 * onInterceptTouchEvent and onTouchEvent share downX, lastX and isDragging: the first takes over a
 * sideways drag past touchSlop, and the second moves scrollX and settles it on release through the
 * Scroller, whose steps computeScroll applies frame by frame.
 */
package com.obnenia.weidai.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller

/**
 * A list row that slides left to reveal a menu: the first child is the content and fills the row,
 * the other children stand in a line to its right and make up the menu. Letting go past half the
 * menu's width opens it (and calls the event set by setOpenMenu); anything else closes it again.
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val scroller = Scroller(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Sum of the visible menu children's widths, reset on each measure so repeated passes do not
     * add up; it is also the largest scrollX a drag or an open reaches.
     */
    private var menuWidth = 0
    private var downX = 0f
    private var lastX = 0f
    private var isDragging = false
    private var openMenu: (() -> Unit)? = null

    fun setOpenMenu(event: () -> Unit) {
        openMenu = event
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        menuWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                height = Math.max(height, child.measuredHeight)
            }
        }
        val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val rowHeight = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) MeasureSpec.getSize(heightMeasureSpec) else height
        val exactHeight = MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            if (i == 0) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight)
            } else {
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, child.layoutParams.width), exactHeight)
                menuWidth += child.measuredWidth
            }
        }
        setMeasuredDimension(width, rowHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            // Children sit side by side with no gaps. In a 1080 px row with two 200 px buttons,
            // the content spans 0–1080 and the buttons span 1080–1280 and 1280–1480, so scrollX
            // 400 shows the whole menu.
            child.layout(left, 0, left + child.measuredWidth, child.measuredHeight)
            left += child.measuredWidth
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> if (Math.abs(ev.x - downX) > touchSlop) {
                isDragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
            // Event x does not include the scroll, so the visible content lies left of width -
            // scrollX. With width 1080 and scrollX 400, a tap at x < 680 closes the menu, and
            // because the event is intercepted it does not reach the child below as a click.
            MotionEvent.ACTION_UP -> if (scrollX > 0 && ev.x < width - scrollX) {
                // A tap on the content while the menu is open only closes the menu.
                smoothClose()
                return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
            }
            MotionEvent.ACTION_MOVE -> {
                // A gesture this view took from a child arrives here with lastX still at the down
                // position, so its first drag step covers the whole travel since the down.
                if (!isDragging && Math.abs(ev.x - downX) > touchSlop) {
                    isDragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (isDragging) {
                    // Moving left makes lastX - ev.x positive and opens further: scrollX 100,
                    // lastX 500 and ev.x 450 give 150, which is then clamped to 0..menuWidth.
                    val target = (scrollX + (lastX - ev.x)).toInt().coerceIn(0, menuWidth)
                    scrollTo(target, 0)
                }
                lastX = ev.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    // Integer half: with menuWidth 400, scrollX 201 opens and 200 closes. A
                    // release without a drag leaves the scroll where it is.
                    if (scrollX > menuWidth / 2) smoothOpen() else smoothClose()
                    isDragging = false
                }
            }
        }
        return true
    }

    private fun smoothOpen() {
        // Animates the remaining distance to menuWidth, and invalidate starts the redraws that
        // drive computeScroll. The callback runs as the animation starts, not when it ends.
        scroller.startScroll(scrollX, 0, menuWidth - scrollX, 0)
        invalidate()
        openMenu?.invoke()
    }

    private fun smoothClose() {
        scroller.startScroll(scrollX, 0, -scrollX, 0)
        invalidate()
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
            invalidate()
        }
    }

    /**
     * A recycled row comes back closed.
     */
    override fun onDetachedFromWindow() {
        // Stopping the Scroller first keeps a running animation from scrolling the row again after
        // it has been reset.
        scroller.forceFinished(true)
        scrollTo(0, 0)
        super.onDetachedFromWindow()
    }
}
