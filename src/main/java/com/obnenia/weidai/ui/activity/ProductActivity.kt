/*
 * Shows the app version and copies the serviceMsg or weChartMsg text to the clipboard when its
 * layout is tapped, with a toast confirming the copy.
 */
package com.obnenia.weidai.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.getAppVersionName
import com.obnenia.weidai.base.ui.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_product.*

class ProductActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product)
        // Prefixes the version name with "V", so "1.2.0" is shown as "V1.2.0".
        versionMsg.text = "V${getAppVersionName()}"

        serviceLayout.setOnClickListener(this)
        weChartLayout.setOnClickListener(this)
    }

    /**
     * 复制方法
     */
    private fun copy(textView: TextView) {
        val clipboard: ClipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces the clipboard's primary clip with a plain-text clip labelled "text" that holds
        // the view's current text.
        clipboard.primaryClip = ClipData.newPlainText("text", textView.text.toString())
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View) {
        when (v.id){
            R.id.serviceLayout -> copy(serviceMsg)
            R.id.weChartLayout -> copy(weChartMsg)
        }
        // Shown after every click handled here; only the two layouts registered in onCreate route
        // clicks to this method.
        Toast.makeText(this, "成功复制到粘贴版", Toast.LENGTH_SHORT).show()
    }
}
