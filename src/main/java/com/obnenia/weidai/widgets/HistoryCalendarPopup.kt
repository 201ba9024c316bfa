/*
 * Shows a calendar popup limited to January 1 of last year through December 31 of this year, which
 * starts on today and marks supplied days in green. Callers attach month and date listeners, pass
 * marked days through setMarkCalendarDate, then read the picked day and test it against the marked
 * set. Every public method looks the calendar up again in poupView, so each one needs
 * onCreatePopupView to have run first.
 */
package com.obnenia.weidai.widgets

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.utils.DateUtil

import java.util.Calendar

import razerdp.basepopup.BasePopupWindow

class HistoryCalendarPopup(context:Context) : BasePopupWindow(context) {

    private lateinit var poupView: View
    /**
     * Marked days from the latest setMarkCalendarDate call; isContainsDay checks the selection
     * against this list.
     */
    private val calendarDays = mutableListOf<CalendarDay>()
    val oneDayDecorator = OneDayDecorator()

    init {
       bindEvent()
    }

    private fun bindEvent(){
        // poupView is assigned in onCreatePopupView, called from the super constructor
        if(this::poupView.isInitialized){
            poupView.findViewById<TextView>(R.id.cancel).clickWithTrigger{
                dismiss();
            }
            initMaterView()
        }
    }

    private fun initMaterView(){
       val materView=poupView.findViewById<MaterialCalendarView>(R.id.materView);
       val calendarMin= Calendar.getInstance()
        // Calendar months count from zero, so month 0 with day 1 is January 1 of the year before
        // the current one.
        calendarMin.set(calendarMin.get(Calendar.YEAR)-1,0,1)

        val calendarMax= Calendar.getInstance()
        // Month 11 with day 31 is December 31 of the current year, so the range covers two whole
        // years.
        calendarMax.set(calendarMax.get(Calendar.YEAR),11,31);
        val calendar= Calendar.getInstance()
        materView.setSelectedDate(calendar.time)
        materView.state()
                .edit()
                .setMinimumDate(calendarMin.time)
                .setMaximumDate(calendarMax.time)
                .commit();
        materView.addDecorators(HighlightWeekendsDecorator(),oneDayDecorator);

    }

    fun monthChangedListener(monthChangedListener:OnMonthChangedListener){
        poupView.findViewById<MaterialCalendarView>(R.id.materView).setOnMonthChangedListener(monthChangedListener)
    }

    fun dateChangedListener(dateSelectedListener: OnDateSelectedListener){
        poupView.findViewById<MaterialCalendarView>(R.id.materView).setOnDateChangedListener(dateSelectedListener)
    }

    fun setMarkCalendarDate(dates:List<String>){
        calendarDays.clear()
        for(date in dates){
            // Each string is parsed with the pattern yyyyMMdd, an 8-digit year-month-day form,
            // into a CalendarDay.
            calendarDays.add(CalendarDay.from(DateUtil.getCalendar(date,"yyyyMMdd")))
        }
        // Each call adds another decorator on top of earlier ones; only clearCalendar removes
        // them, and it drops the weekend and one-day decorators as well.
        poupView.findViewById<MaterialCalendarView>(R.id.materView).addDecorator(EventDecorator(Color.GREEN,calendarDays))
    }

    fun getSelectDate():CalendarDay?{
        val calendarView=poupView.findViewById<MaterialCalendarView>(R.id.materView);
        return calendarView.getSelectedDate();
    }

    fun isContainsDay():Boolean{
        // False when nothing is selected, since getSelectDate then yields null and the list holds
        // no nulls.
        return calendarDays.contains(getSelectDate())
    }

    fun clearCalendar(){
        poupView.findViewById<MaterialCalendarView>(R.id.materView).clearSelection()
        poupView.findViewById<MaterialCalendarView>(R.id.materView).removeDecorators()
    }

    override fun onCreatePopupView(): View {
        poupView=LayoutInflater.from(context).inflate(R.layout.dialog_history_calendar,null)
        return poupView
    }

    override fun getClickToDismissView(): View {
        return poupView.findViewById(R.id.shadowLayout)
    }

    override fun initAnimaView(): View {
       return poupView.findViewById(R.id.calendarLayout)
    }

    override fun initShowAnimation(): Animation {
        // Slides the calendar layout in from an offset of 500 to its place over 300 milliseconds.
        return getTranslateAnimation(500,0,300)
    }

}
