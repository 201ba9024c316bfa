/*
 * Item decoration for a vertical LinearLayoutManager RecyclerView. It draws a filled line of a
 * given height and color under each item, inset by its own left and right padding. getItemOffsets
 * reserves lineWidth pixels below every item. onDraw paints into the bottom of each decorated
 * bound, so the line lands in that reserved gap. A lineWidth of zero or less turns off both the
 * spacing and the drawing.
 */
package com.obnenia.weidai.widgets

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.annotation.ColorInt
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * RecyclerView分割线控件
 */
@Suppress("SameParameterValue")
class SakaRecyclerViewDivider(private val lineWidth: Int, private val paddingLeft: Int, private val paddingRight: Int, @ColorInt private val color: Int) : RecyclerView.ItemDecoration() {
    private val paint: Paint = Paint()
    /**
     * One Rect is reused for every child on each draw pass instead of being allocated per item.
     */
    private val bound: Rect = Rect()

    init {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.color = color
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (parent.layoutManager == null) return
        if (lineWidth <= 0) return
        c.save()
        val paddingLeft: Int
        val width: Int
        // When the parent clips to padding, lines stay between its horizontal paddings and the
        // canvas is clipped to the padded area. Otherwise they span the full width.
        if (parent.clipToPadding) {
            paddingLeft = parent.paddingLeft
            width = parent.width - parent.paddingRight
            c.clipRect(paddingLeft, parent.paddingTop, width,
                    parent.height - parent.paddingBottom)
        } else {
            paddingLeft = 0
            width = parent.width
        }
        // Stops one short of the child count, so the last attached child gets no line, although
        // space is still reserved under it.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bound)
            // Adding translationY keeps the line attached to items that are moving during
            // animations.
            val bottom = bound.bottom + Math.round(child.translationY)
            val top = bottom - lineWidth
            // Kotlin's indexed set calls Rect.set(left, top, right, bottom). For example, with
            // parent width 1080, no parent padding and paddingRight 16, the right edge is 1064.
            this.bound[paddingLeft + this.paddingLeft, top, width - this.paddingRight] = bottom
            c.drawRect(this.bound, this.paint)
        }
        c.restore()
    }

    override fun getItemOffsets(outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.layoutManager == null) return
        // Any other layout manager, or a horizontal orientation, throws as soon as offsets are
        // requested.
        if (parent.layoutManager !is LinearLayoutManager) {
            throw IllegalArgumentException("layout manager must he LinearLayoutManager!!")
        }
        val layoutManager = parent.layoutManager as LinearLayoutManager
        if (layoutManager.orientation != LinearLayoutManager.VERTICAL) {
            throw IllegalArgumentException(
                    "layout manager orientation must be vertical!!")
        }
        if (lineWidth <= 0) return
        // Sets left, top and right to 0 and bottom to lineWidth, so only the space below each item
        // grows.
        outRect[0, 0, 0] = lineWidth
    }
}
