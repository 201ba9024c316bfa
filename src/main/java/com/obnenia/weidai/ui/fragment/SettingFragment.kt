/*
 * Builds a settings screen with two click-guarded actions: changing the password and logging out.
 * onCreateView inflates the layout and stores it in rootView. onViewCreated then calls initView,
 * which needs the fragment's view to exist already. A guest account gets a toast instead of the
 * password screen. Other users follow the nav graph action. Logout first asks for confirmation in
 * a non-cancelable dialog, then hands the current activity to AccountManager.loginOut.
 */
package com.obnenia.weidai.ui.fragment

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.navigation.Navigation

import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ui.fragment.BaseFragment
import com.obnenia.weidai.common.AccountManager
import com.obnenia.weidai.widgets.AccountView

class SettingFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so it is set before any click handler can read it for the
     * NavController lookup.
     */
    private lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        rootView = inflater.inflate(R.layout.fragment_setting, container, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {

        // view!! holds here because initView is only called from onViewCreated.
        view!!.findViewById<AccountView>(R.id.upPwdView).clickWithTrigger {

            if (AccountManager.isGeust()) {

                Toast.makeText(activity, "没有权限修改密码", Toast.LENGTH_SHORT).show()
            } else {

                Navigation.findNavController(rootView).navigate(R.id.in_up_pwd_action)
            }
        }

        view!!.findViewById<TextView>(R.id.loginOut).clickWithTrigger {

            // With setCancelable(false), the dialog closes only through its two buttons, and only
            // the positive one logs out.
            AlertDialog.Builder(requireActivity()).setCancelable(false).setMessage("是否退出登录？")
                    .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }.setPositiveButton("确定") { dialog, _ ->

                        AccountManager.loginOut(requireActivity())
                        dialog.dismiss()
                    }.create().show()
        }
    }
}
