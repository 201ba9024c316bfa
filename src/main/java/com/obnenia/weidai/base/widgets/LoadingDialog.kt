package com.obnenia.weidai.base.widgets

import android.content.Context
import android.graphics.drawable.Animatable
import android.support.v7.app.AppCompatDialog
import android.view.Gravity

import com.obnenia.weidai.base.R

/**
 * The constructor is private, so create() is the only way to obtain an instance.
 */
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
        /**
         * The dialog being built by create(); each call replaces it. showLoading and hideLoading act
         * on their own instance.
         */
        private lateinit var mDialog: LoadingDialog

        fun create(context: Context): LoadingDialog {
            mDialog = LoadingDialog(context, R.style.LightProgressDialog)
            mDialog.apply {
                setContentView(R.layout.progress_loading)
                // Back can dismiss it, but a touch outside it cannot.
                setCancelable(true)
                setCanceledOnTouchOutside(false)
                window!!.run {
                    attributes.gravity = Gravity.CENTER
                }
            }
            return mDialog
        }
    }
}
