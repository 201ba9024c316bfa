/*
 * Shows a password-change success screen inside SettingActivity. Creating the view sets the
 * activity's interceptBackFlag to 1. The re-login button hands the host activity to
 * AccountManager.loginOut.
 */
package com.obnenia.weidai.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ui.fragment.BaseFragment
import com.obnenia.weidai.common.AccountManager
import com.obnenia.weidai.ui.activity.SettingActivity
import kotlinx.android.synthetic.main.fragment_password_success.view.*

class PasswordSuccessfulFragment : BaseFragment(){

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false lets the fragment manager attach the view.
        return inflater.inflate(R.layout.fragment_password_success, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //拦截返回键
        (activity as SettingActivity).interceptBackFlag=1
        initView()
    }
    private fun initView(){
        view!!.reLogin.clickWithTrigger {
            AccountManager.loginOut(activity)
        }
    }
}
