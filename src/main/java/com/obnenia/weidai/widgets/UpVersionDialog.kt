/*
 * Shows an app-update prompt built from an UpVersionInfo passed in the fragment arguments by
 * newInstance. onCreateDialog inflates the layout and wires the next button, which opens the login
 * or main screen depending on the stored token and finishes the host activity. Only when
 * UpUtil.updateApp returns true for the installed and offered version names does upApp fill in the
 * texts and wire the update button, which starts DownLoadService. onStart then sizes the window
 * and makes the dialog non-cancelable, so back presses and outside taps do not close it.
 */
package com.obnenia.weidai.widgets

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.obnenia.weidai.R
import com.obnenia.weidai.base.common.AppContext
import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ext.getAppVersionName
import com.obnenia.weidai.base.ext.visibilities
import com.obnenia.weidai.data.protocol.UpVersionInfo
import com.obnenia.weidai.ui.activity.LoginActivity
import com.obnenia.weidai.ui.activity.MainActivity
import com.obnenia.weidai.up.DownLoadService
import com.obnenia.weidai.utils.UpUtil
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startService

class UpVersionDialog : DialogFragment() {
    var versionName = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background leaves only the inflated layout visible instead of the
        // default dialog frame.
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_up_date, null)
        // Requires arguments set by newInstance, because a null result makes the non-null cast
        // throw.
        val upDateInfo = arguments?.getSerializable("upInfo") as UpVersionInfo
        versionName = upDateInfo.version
        view.find<FrameLayout>(R.id.nextLayout).clickWithTrigger {
            startAct()
            dismiss()
        }
        // When this is false, only the next button is wired and the texts keep their layout
        // defaults.
        if (UpUtil.updateApp(AppContext.getAppVersionName(), versionName)) {
            upApp(view, upDateInfo)
        }
        return AlertDialog.Builder(activity).setView(view).create()
    }

    private fun upApp(view: View, upDateInfo: UpVersionInfo) {
        val forcedUp = upDateInfo.status
        // Turns literal backslash-n pairs from the description into real line breaks.
        view.find<TextView>(R.id.upMsgText).text = upDateInfo.description.replace("\\n", "\n")
        view.find<TextView>(R.id.versionText).text = versionName
        // Status 1 hides the next button, so the user cannot skip the update.
        if (forcedUp == 1) {
            view.find<FrameLayout>(R.id.nextLayout).visibilities(false)
        }
        view.find<FrameLayout>(R.id.updateLayout).clickWithTrigger {
            // The download URL goes to the service as the "upUrl" extra.
            activity.startService<DownLoadService>("upUrl" to upDateInfo.downloadUrl)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog.window
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The horizontal margin is a fraction of the screen width.
        layoutParams.horizontalMargin = 0.2f
        layoutParams.gravity = Gravity.CENTER
        dialog.window.attributes = layoutParams
        this.isCancelable = false
    }

    private fun startAct() {
        if (BaseSp.token.isNullOrBlank())
            activity.startActivity<LoginActivity>()
        else
            activity.startActivity<MainActivity>()
        // Finishing the host activity keeps the user from returning to the screen that showed this
        // prompt.
        activity.finish()
    }

    companion object {
        fun newInstance(upDateInfo: UpVersionInfo): UpVersionDialog {
            val upVersionDialog = UpVersionDialog()
            val bundle = Bundle()
            bundle.putSerializable("upInfo", upDateInfo)
            upVersionDialog.arguments = bundle
            return upVersionDialog
        }
    }
}
