/*
 * Shows the account screen, with a toolbar title taken from the fragment arguments, the stored
 * user name (or "Guest"), and five rows that each open their own activity. newInstance puts the
 * title into the arguments under "mainAppbar", and onViewCreated reads it back before wiring the
 * clicks and filling in the data. The fragment is itself the click listener and routes each row by
 * its view id.
 */
package com.obnenia.weidai.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.isWithData
import com.obnenia.weidai.base.ext.otherwise
import com.obnenia.weidai.base.ui.fragment.BaseFragment
import com.obnenia.weidai.base.widgets.AppToolbar
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.ui.activity.AboutActivity
import com.obnenia.weidai.ui.activity.FeedbackActivity
import com.obnenia.weidai.ui.activity.HelpActivity
import com.obnenia.weidai.ui.activity.ProductActivity
import com.obnenia.weidai.ui.activity.SettingActivity
import com.obnenia.weidai.widgets.AccountView
import org.jetbrains.anko.startActivity

class AccountFragment : BaseFragment(), View.OnClickListener {

    /**
     * Stays empty until onViewCreated copies it from the arguments, after which initData writes it
     * to the toolbar.
     */
    private var accountTitle = ""
    companion object{
        /**
         * Passes the title through the arguments Bundle rather than a constructor. The key here
         * must match the one read in onViewCreated.
         */
        fun newInstance(accountTitle : String): AccountFragment{
            val accountFragment = AccountFragment()
            val bundle = Bundle()
            bundle.putString("mainAppbar",accountTitle)
            accountFragment.arguments = bundle
            return accountFragment
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty title when the fragment has no arguments or the key is missing.
        accountTitle = arguments?.getString("mainAppbar") ?: ""
        // Both init methods use requireView(), so they must run here, after the view exists, and
        // not before.
        initView()
        initData()
    }

    private fun initView() {
        requireView().findViewById<AccountView>(R.id.productView).setOnClickListener(this)
        requireView().findViewById<AccountView>(R.id.helpView).setOnClickListener(this)
        requireView().findViewById<AccountView>(R.id.aboutView).setOnClickListener(this)
        requireView().findViewById<AccountView>(R.id.feedbackView).setOnClickListener(this)
        requireView().findViewById<AccountView>(R.id.settingView).setOnClickListener(this)
    }

    private fun initData() {
        requireView().findViewById<AppToolbar>(R.id.accountAppbar).title = accountTitle
        val userName = Settings.userName
        // Chooses between "Guest" and the stored name by whether that name is blank. A guest login
        // stores an empty name, so it shows "Guest".
        userName.isBlank() isWithData { requireView().findViewById<TextView>(R.id.account).text = "Guest" } otherwise { requireView().findViewById<TextView>(R.id.account).text = userName }
    }

    /**
     * Each of the five rows wired in initView maps to one activity. A click from any other view id
     * does nothing.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.productView -> {
               requireActivity().startActivity<ProductActivity>()
            }
            R.id.helpView -> {
              requireActivity().startActivity<HelpActivity>()
            }
            R.id.aboutView -> {
              requireActivity().startActivity<AboutActivity>()
            }
            R.id.feedbackView -> {
              requireActivity().startActivity<FeedbackActivity>()
            }
            R.id.settingView -> {
              requireActivity().startActivity<SettingActivity>()
            }
        }
    }
}
