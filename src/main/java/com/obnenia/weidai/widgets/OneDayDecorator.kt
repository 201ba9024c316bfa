/*
 * Decorates a single day in a MaterialCalendarView by bolding its label and enlarging it 1.4
 * times. The day starts as today and can be moved with setDate. The calendar view asks
 * shouldDecorate for each day and applies decorate to the ones that match.
 */
package com.obnenia.weidai.widgets

import android.graphics.Typeface
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

import java.util.Date

class OneDayDecorator : DayViewDecorator {

    private var date: CalendarDay? = CalendarDay.today()

    /**
     * The comparison relies on CalendarDay equality, so only the exact matching day gets the
     * spans.
     */
    override fun shouldDecorate(day: CalendarDay): Boolean = (date != null && day == date)

    override fun decorate(view: DayViewFacade) {
        view.addSpan(StyleSpan(Typeface.BOLD))
        view.addSpan(RelativeSizeSpan(1.4f))
    }

    fun setDate(date: Date) {
        this.date = CalendarDay.from(date)
    }
}
