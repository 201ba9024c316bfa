/*
 * Login screen that holds an account fragment and an IMEI fragment in one container and switches
 * them with a radio group. At start the stored login type decides which radio is checked. Checking
 * it fires onCheckedChanged, which shows the chosen fragment and hides the other, adding it to
 * containerLayout the first time. showPassWord is a public helper that switches a password field
 * and its icon between visible and hidden. The loading dialog is created in initView and dismissed
 * in onDestroy if still showing.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.focusControl
import com.obnenia.weidai.base.ui.activity.BaseActivity
import com.obnenia.weidai.base.widgets.LoadingDialog
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.ui.fragment.AccountUserFragment
import com.obnenia.weidai.ui.fragment.ImeiUserFragment
import kotlinx.android.synthetic.main.activity_login.*

/**
 * @Description: 登录页
 */
class LoginActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {
    private var isImeiLogin = false
    lateinit var loadingDialog: LoadingDialog
    // Index 0 is the account fragment and index 1 the IMEI fragment; switchFragment positions and
    // the radio ids rely on this order.
    private val fragments = mutableListOf<Fragment>(AccountUserFragment(), ImeiUserFragment())
    var userAccount=Settings.userName
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        isImeiLogin = Settings.loginType
        // Recreated, the fragment manager has restored the fragments already; they take the new
        // ones' places, so nothing is added twice.
        supportFragmentManager.fragments.forEach { if (it is AccountUserFragment) fragments[0] = it else if (it is ImeiUserFragment) fragments[1] = it }
        initView()
    }

    private fun initView() {
        loadingDialog = LoadingDialog.create(this)
        loginGroup.setOnCheckedChangeListener(this)
        // Setting isChecked fires the listener registered just above, which shows the first
        // fragment; with the listener set after this, nothing would be shown at start.
        if (isImeiLogin) {
            imeiLogin.isChecked = true
        } else {
            accountLogin.isChecked = true
        }
    }


    private fun switchFragment(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Fragments are hidden rather than removed, so an added fragment keeps its views and input
        // when the user switches back.
        fragments.forEachIndexed { index, fragment ->
            if (index == position) {
                // A fragment is added only once; adding it again would fail, so later switches
                // only show it.
                if (fragment.isAdded) {
                    transaction.show(fragment)
                } else {
                    transaction.add(R.id.containerLayout, fragment)
                }
            } else {
                if (fragment.isAdded)
                    transaction.hide(fragment)
            }
        }
        transaction.commit()
    }

    fun showPassWord(isShowPsd: Boolean, editText: EditText, imageView: ImageView) {
        if (isShowPsd) {
            imageView.setImageResource(R.drawable.icon_login_assword_display)
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            imageView.setImageResource(R.drawable.icon_login_assword_hide)
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Runs in both branches, so focus handling follows each switch.
        editText.focusControl()
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {

        when (checkedId) {
            R.id.accountLogin -> {
                switchFragment(0)

            }
            R.id.imeiLogin -> {
                switchFragment(1)
            }
            else -> {

            }
        }
    }

    override fun onDestroy() {
        // Safe to read here because initView always sets the lateinit dialog during onCreate.
        if (loadingDialog.isShowing)
            loadingDialog.dismiss()
        super.onDestroy()
    }
}
