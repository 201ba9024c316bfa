package com.obnenia.weidai.base.ui.fragment

import android.os.Bundle
import android.view.View

import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * @description: Fragment基类
 * isCreated turns true once the view exists; subclasses clear it after their first load.
 */
open class BaseFragment : RxFragment() {

    var isCreated = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCreated = true
    }

    /**
     * The view made by onCreateView; only to be called while it exists.
     */
    fun requireView(): View = view!!
}
