/*
 * Provides a change-password screen where three text fields feed one submit button, and a tap
 * checks the entries before asking the presenter to change the password. The presenter answers
 * through upPwdResult, which navigates to a success destination, and it drives the shared loading
 * dialog through showLoading and hideLoading. injectComponent wires the presenter and attaches
 * this fragment as its view. Hiding the fragment clears all three fields.
 */
package com.obnenia.weidai.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.navigation.Navigation
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ext.enable
import com.obnenia.weidai.base.ext.yes
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment
import com.obnenia.weidai.base.widgets.LoadingDialog
import com.obnenia.weidai.injection.component.DaggerUserComponent
import com.obnenia.weidai.injection.module.UserModule
import com.obnenia.weidai.presenter.UserPresenter
import com.obnenia.weidai.presenter.view.UserView
import kotlinx.android.synthetic.main.fragment_up_password.*

/**
 * 修改密码
 */
class UpPassWordFragment : BaseMvpFragment<UserPresenter>(),UserView {
    lateinit var loadingDialog: LoadingDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        loadingDialog= LoadingDialog.create(activity)
        upPwdBar.navClickEvent = {
            Navigation.findNavController(view!!).popBackStack()

        }
        // The same check is registered for each of the three fields, and it reads all of them, not
        // only the field passed in.
        commitBtn.enable(oldPwdEt){
            isBtnEnable()
        }
        commitBtn.enable(newPwdEt){
            isBtnEnable()
        }
        commitBtn.enable(surePwdEt){
            isBtnEnable()
        }
        commitBtn.clickWithTrigger {
            val oldPwd=oldPwdEt.text.toString()
            val newPwd=newPwdEt.text.toString()
            val surePwd=surePwdEt.text.toString()
            if (isCanUp(oldPwd,newPwd,surePwd)){
                // Only the old password and the confirmation are sent, because isCanUp has already
                // made sure the new password equals the confirmation.
                mPresenter.upPwd(oldPwd,surePwd)
            }
        }

    }
    // Returns true only when all three fields are non-empty, the new password differs from the old
    // one, and the confirmation matches. For example, old "a", new "b" and confirm "c" shows the
    // mismatch toast and returns false. Empty input returns false with no toast, and the text is
    // not trimmed here.
    private fun isCanUp(oldPwd: String, newPwd: String, surePwd: String):Boolean {
        if (oldPwd.isNotEmpty()&&newPwd.isNotEmpty()&&surePwd.isNotEmpty()){
            if (oldPwd==newPwd){
                Toast.makeText(activity, "新密码与原密码一致", Toast.LENGTH_SHORT).show()
            }else{
                if (newPwd==surePwd){
                    return true
                }else{
                    Toast.makeText(activity, "两次密码输入不一致", Toast.LENGTH_SHORT).show()
                }

            }

        }
        return false

    }

    // Clearing on hide means the form starts empty the next time it is shown.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden){
            oldPwdEt.setText("")
            newPwdEt.setText("")
            surePwdEt.setText("")
        }
    }

    // A false result does nothing here.
    override fun upPwdResult(t: Boolean) {
        t.yes{
            Navigation.findNavController(view!!).navigate(R.id.in_success_pwd_action)
        }
    }

    // Trims the text first, so a field holding only spaces counts as empty.
    private fun isBtnEnable():Boolean {
          val oldPwd=oldPwdEt.text.toString().trim()
          val newPwd=newPwdEt.text.toString().trim()
          val surePwd=surePwdEt.text.toString().trim()
         return !(oldPwd.isEmpty()||newPwd.isEmpty()||surePwd.isEmpty())
    }

    override fun showLoading() {
        loadingDialog.showLoading()

    }

    override fun hideLoading() {
        loadingDialog.hideLoading()
    }

    // The view is attached after inject so the presenter can call back into this fragment.
    override fun injectComponent() {
        DaggerUserComponent.builder().activityComponent(mActivityComponent)
                .userModule(UserModule()).build().inject(this)
                mPresenter.mView = this
    }

    override fun layoutContent(): Int = R.layout.fragment_up_password
}
