/*
 * Shows the about screen; tapping the phone row opens the system dialer prefilled with the number
 * currently shown in phoneMsg.
 */
package com.obnenia.weidai.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ui.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        initView()

    }

    private fun initView() {
        phoneLayout.clickWithTrigger {

            // Builds a tel: URI from the displayed text; ACTION_DIAL only fills in the dialer, so
            // the user still places the call.
            val uri = Uri.parse("tel:" + phoneMsg.text.toString())
            val intent = Intent(Intent.ACTION_DIAL, uri) //系统会根据URI跳转到对应的Activity
            startActivity(intent)
        }
    }
}
