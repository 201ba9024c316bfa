/*
 * ViewPager whose height follows a vertical drag between a collapsed height and that height plus
 * an extra amount. The collapsed height is taken from the view's first size, and the extra is set
 * by setMaxMoveHeight. On release it animates to fully expanded or fully collapsed.
 * dispatchTouchEvent feeds down, move and up before normal paging: move resizes the view through
 * its layout params, and up picks the end state and starts the one shared animator. mOffsetY links
 * these steps: it is 0 when collapsed and minus the extra when expanded.
 */
package com.obnenia.weidai.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

/**
 * Summed vertical travel below which a gesture can still be reclassified as a horizontal swipe.
 */
internal const val CHECK_SLIDE_Y = 20

/**
 * Dead zone in pixels from the touch-down point, so a tap does not count as a drag.
 */
private const val MAX_OFFSET_Y = 3

class EventPager(context: Context, attributeSet: AttributeSet?) : ViewPager(context, attributeSet) {

    //动画初始化

    private lateinit var mAnimator: ValueAnimator
    //控件宽
    private var mWidth: Float = 0f
    /*目前的高度*/
    private var mCurrentHeight = 0f
    //滑动偏移的高度
    private var mOffsetY = 0f
    //控件高
    private var mHeight = 0f
    //用于控制是否处理滑动
    private var isCanControl = false
    //累计竖直滑动的距离
    private var mCheckSlideYCount = 0f
    //记录点击屏幕到抬起屏幕之间x,y的坐标

    private var mDownX = 0f

    private var mDownY = 0f

    private var mSavaDownX = 0f

    private var mSavaDownY = 0f

    //设置最大往上弹出的高度

    private var mMaxMoveHeight = 0
    private var isAnimate = false

    private var isMeasure = false
    //用于判断是否往上弹
    private var isExpand = false

    private val mAnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            isAnimate = true
        }

        // Snapping the offset to the end state lets the next drag resume from the height the
        // animation reached.
        override fun onAnimationEnd(animator: Animator) {
            mOffsetY = if (isExpand)
                -mMaxMoveHeight.toFloat()
            else
                0f
            isAnimate = false
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }

    }

    private val mAnimatorUpdateListener = object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val value = animation.animatedFraction
            //弹出时从当前高度过渡到 mHeight + mMaxMoveHeight
            mCurrentHeight = if (isExpand) {
                // Linear blend from the drag height to the target. For example, with collapsed
                // height 400, extra 300 and offset -150, expanding starts at 550, is 625 at
                // fraction 0.5 and ends at 700.
                mHeight - mOffsetY + (value * (mHeight + mMaxMoveHeight - (mHeight - mOffsetY)))
            } else {
                //收缩时从当前高度过渡回 mHeight
                mHeight - mOffsetY + (value * (mHeight - (mHeight - mOffsetY)))
            }
            val layoutParams = this@EventPager.layoutParams
            layoutParams.height = mCurrentHeight.toInt()
            this@EventPager.layoutParams = layoutParams

        }
    }

    //在画图之前初始化动画调用

    init {
        initAnim()
        offscreenPageLimit = 5
    }

    private fun initAnim() {
        mAnimator = ValueAnimator.ofFloat(0f, 1f)
        mAnimator.duration = 100

        mAnimator.addUpdateListener(mAnimatorUpdateListener)
        mAnimator.addListener(mAnimatorListener)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While animating, gesture tracking is skipped, but events still reach the pager.
        if (isAnimate) {
            return super.dispatchTouchEvent(ev)
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN->{down(ev)}
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL->{up()}
            MotionEvent.ACTION_MOVE->{move(ev)}
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun down(ev:MotionEvent){

        isCanControl = true
        mCheckSlideYCount = 0F
        mSavaDownX = ev.rawX
        mSavaDownY = ev.rawY
        mDownX = ev.rawX
        mDownY = ev.rawY
    }

    private fun move(ev :MotionEvent){
        if (!isCanControl) {
            return
        }
        // Deltas are taken from the previous event, while mSavaDown keeps the gesture origin for
        // the dead-zone and direction checks.
        val offsetTempX = ev.rawX - mDownX
        val offsetTempY = ev.rawY - mDownY
        mDownX = ev.rawX
        mDownY = ev.rawY
        //避免点击事件
        if (Math.abs(ev.rawY - mSavaDownY) < MAX_OFFSET_Y) {
            return
        }
        //如果偏移量小于一定值 说明是左右滑，就不再判断
        if (mCheckSlideYCount < CHECK_SLIDE_Y) {
            // Early in the gesture, if half the horizontal travel exceeds the vertical travel, it
            // is a swipe and control is dropped until the next down; for example dx 50 and dy 20
            // give 25 > 20.
            if (Math.abs((mDownX - mSavaDownX) / 2) > Math.abs(mDownY - mSavaDownY)) {
                isCanControl = false
                return
            }
        }
        //累计竖直滑动的距离
        mCheckSlideYCount += Math.abs(offsetTempY)
        Log.e("cb", mOffsetY.toString())

        // The offset must stay between minus the extra and 0; a step that would cross either bound
        // is dropped whole, not clamped.
        if (mOffsetY + offsetTempY > 0 || mOffsetY + offsetTempY < -mMaxMoveHeight) {
            return
        }
        mOffsetY += offsetTempY
        val layoutParams2 = this.getLayoutParams()
        // Dragging up gives a negative delta: with collapsed height 400, an upward drag of 100
        // sets the offset to -100 and the height to 500.
        layoutParams2.height = (mHeight - mOffsetY).toInt()
        Log.e("cb", "高度" + layoutParams2.height)
        this.setLayoutParams(layoutParams2)
    }

    private fun up(){
        when {
            // Thresholds use integer division. With extra 300, an expanded view stays expanded
            // only if released at offset -200 or lower, and a collapsed one expands once it is
            // past -100.
            isExpand && mOffsetY > -mMaxMoveHeight / 3 * 2 -> {

                isExpand = false
                mAnimator.start()
            }
            isExpand && mOffsetY <= -mMaxMoveHeight / 3 * 2 -> {

                isExpand = true
                mAnimator.start()
            }
            !isExpand && mOffsetY > -mMaxMoveHeight / 3 -> {

                isExpand = false
                mAnimator.start()
            }
            !isExpand && mOffsetY < -mMaxMoveHeight / 3 -> {

                isExpand = true
                mAnimator.start()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun measureHeight(heightMeasureSpec: Int, view: View?): Int {
        val mode = View.MeasureSpec.getMode(heightMeasureSpec)
        var size = View.MeasureSpec.getSize(heightMeasureSpec)
        if (mode != View.MeasureSpec.EXACTLY) {
            var childHeight = 0
            if (view != null) {
                childHeight = view.measuredHeight
            }
            if (mode == View.MeasureSpec.AT_MOST) {
                size = Math.max(childHeight, size)
            } else {
                size = childHeight
            }

        }
        //这里的高度是ViewPager的高度减去mMaxMoveHeight
        return size - mMaxMoveHeight
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the first size is kept as the collapsed height, so resizes from dragging and
        // animating do not move the baseline.
        if (isMeasure) return
        mWidth = w.toFloat()
        mHeight = h.toFloat()
        isMeasure = true
    }

    public interface OnMoveListener {
        fun onMove(x: Float, y: Float)
    }

    /**
     * Also realigns the offset with the current expanded state, so the next drag or animation
     * starts from the matching end.
     */
    public fun setMaxMoveHeight(maxHeight: Int) {
        mMaxMoveHeight = maxHeight
        mCurrentHeight = mMaxMoveHeight.toFloat()
        mOffsetY = if (!isExpand)
            0f
        else
            -mMaxMoveHeight.toFloat()
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While vertical control is active, the view consumes touch events itself instead of
        // passing them to the pager's handler.
        return if (isCanControl) {
            true
        } else {
            super.onTouchEvent(event)
        }
    }
}
