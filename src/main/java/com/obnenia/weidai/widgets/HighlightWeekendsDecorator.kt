/*
 * Day decorator that gives every Saturday and Sunday one shared background drawable built from a
 * fixed color.
 */
package com.obnenia.weidai.widgets

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import java.util.Calendar

/**
 * Highlight Saturdays and Sundays
 */
class HighlightWeekendsDecorator : DayViewDecorator {

    companion object {

        private val color = Color.parseColor("#228BC34A")
    }

    private val calendar: Calendar
    private val highlightDrawable: Drawable

    init {
        calendar = Calendar.getInstance()
        highlightDrawable = ColorDrawable(color)
    }

    override fun shouldDecorate(day: CalendarDay): Boolean {
        // One Calendar is reused and overwritten on each call, so no calendar is allocated per day
        // checked; the weekday is compared using Calendar's own constants.
        day.copyTo(calendar)
        val weekDay = calendar.get(Calendar.DAY_OF_WEEK)
        return weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY
    }

    override fun decorate(view: DayViewFacade) {
        // The same Drawable instance is handed to every matching day.
        view.setBackgroundDrawable(highlightDrawable)
    }
}
