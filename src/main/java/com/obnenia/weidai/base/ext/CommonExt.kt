package com.obnenia.weidai.base.ext

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.base.rx.BaseFunc
import com.obnenia.weidai.base.rx.BaseFuncBoolean
import com.obnenia.weidai.base.rx.BaseSubscriber
import com.obnenia.weidai.base.rx.BaseRepSubscriber
import com.obnenia.weidai.base.ui.adapter.DefaultTextWatcher
import com.trello.rxlifecycle2.LifecycleProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * @description: 扩展方法
 * Requests run on the io scheduler, answers arrive on the main thread and the subscription ends
 * with the screen that lifecycleProvider stands for.
 */
fun <T> Observable<T>.execute(subscriber: BaseSubscriber<in T>, lifecycleProvider: LifecycleProvider<*>) {
    this.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle())
            .subscribe(subscriber)
}

@JvmName("executeOf")
fun <T> execute(observable: Observable<T>, subscriber: BaseSubscriber<in T>, lifecycleProvider: LifecycleProvider<*>) =
        observable.execute(subscriber, lifecycleProvider)

/**
 * Like execute, for answers whose whole envelope (serverTime, totalSize) the caller reads.
 */
fun <T : BaseRep<*>> Observable<T>.executeRep(subscriber: BaseRepSubscriber<in T>, lifecycleProvider: LifecycleProvider<*>) {
    this.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle())
            .subscribe(subscriber)
}

@JvmName("executeRepOf")
fun <T : BaseRep<*>> executeRep(observable: Observable<T>, subscriber: BaseRepSubscriber<in T>, lifecycleProvider: LifecycleProvider<*>) =
        observable.executeRep(subscriber, lifecycleProvider)

/**
 * Unwraps the envelope to its data (see BaseFunc).
 */
fun <T> Observable<BaseRep<T>>.convet(): Observable<T> = this.flatMap(BaseFunc())

/**
 * Reduces the envelope to true on success (see BaseFuncBoolean).
 */
fun <T> Observable<BaseRep<T>>.convetBoolean(): Observable<Boolean> = this.flatMap(BaseFuncBoolean())

/**
 * Click listener that ignores clicks coming within time milliseconds of the last one it let
 * through.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClick > time) {
            lastClick = now
            block(it as T)
        }
    }
}

/**
 * true shows the view, false removes it from the layout.
 */
fun View.visibilities(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * Gives the field focus with the cursor after its text.
 */
fun EditText.focusControl() {
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
    setSelection(text.length)
}

/**
 * Keeps this view enabled only while method() is true, checked now and after each change of et's
 * text.
 */
fun View.enable(et: EditText, method: () -> Boolean) {
    val btn = this
    btn.isEnabled = method()
    et.addTextChangedListener(object : DefaultTextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            btn.isEnabled = method()
        }
    })
}

/**
 * Shows content with the part from length - end to length - start (offsets counted from the end,
 * so (0, 2) is the last two characters, a unit such as "km") at a smaller size.
 */
fun TextView.spannableSize(content: String, start: Int, end: Int) {
    val span = SpannableString(content)
    span.setSpan(RelativeSizeSpan(0.6f), content.length - end, content.length - start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = span
}

/**
 * Colours this view's text from index start to its end.
 */
fun TextView.spannableColor(color: Int, start: Int) {
    val span = SpannableString(text)
    span.setSpan(ForegroundColorSpan(color), start, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = span
}

/**
 * versionName from the package manifest, "" when it has none.
 */
fun Context.getAppVersionName(): String = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
