/*
 * Loading dialog that can only be built through create, which sets its centered content layout.
 * showLoading and hideLoading wrap show and dismiss, and hideLoading does nothing while the dialog
 * is hidden, so repeated calls are harmless.
 */
package com.obnenia.weidai.base.widgets

import android.content.Context
import android.graphics.drawable.Animatable
import android.support.v7.app.AppCompatDialog
import android.view.Gravity

import com.obnenia.weidai.base.R

class LoadingDialog private constructor(context: Context, theme: Int) : AppCompatDialog(context, theme) {

    fun showLoading() {
       show()
    }

    fun hideLoading() {
       if (isShowing){
           dismiss()
       }
    }

    companion object {
        private var animationDrawable: Animatable? = null

        /** Each call builds a dialog of its own, which showLoading and hideLoading act on. */
        fun create(context: Context): LoadingDialog {
            val dialog = LoadingDialog(context, R.style.LightProgressDialog)
            dialog.apply {
                setContentView(R.layout.progress_loading)
                // Back dismisses the dialog, but touches outside it do not.
                setCancelable(true)
                setCanceledOnTouchOutside(false)
                window!!.run {
                    attributes.gravity = Gravity.CENTER
                }
            }
            return dialog
        }
    }
}
