/*
 * Opens an editing screen for either a device's name or its remark. onCreate reads a tag and a
 * DetailInfo from the intent. initFragment then picks the matching fragment, sets the title bar's
 * title and right-hand text, and adds the fragment to the container. Taps on the bar's right-hand
 * text are forwarded to upClick, but only once other code has assigned it.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ui.activity.BaseActivity
import com.obnenia.weidai.common.Constant
import com.obnenia.weidai.data.protocol.DetailInfo
import com.obnenia.weidai.ui.fragment.UpDeviceNameFragment
import com.obnenia.weidai.ui.fragment.UpDeviceRemarkFragment
import kotlinx.android.synthetic.main.activity_up_device.*

class UpDeviceActivity : BaseActivity() {

    private lateinit var mCurrentFragment: Fragment
    private var upDeviceTag: Int = -1
    private lateinit var detailInfo: DetailInfo
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_up_device)
        upDeviceTag = intent.getIntExtra("upDeviceTag", -1)
        // The intent must carry a DetailInfo under this key; it is passed to whichever fragment is
        // created.
        detailInfo = intent.getSerializableExtra("detailInfo") as DetailInfo
        initFragment()
    }

    private fun initFragment() {
        // Tag 0 edits the name and tag 1 the remark; any other value, including the missing-extra
        // default of -1, throws.
        mCurrentFragment = when (upDeviceTag) {
            Constant.UP_NAME_CODE -> {
                setUpBar("修改设备名称", "完成")
                UpDeviceNameFragment.newInstance(detailInfo)
            }
            Constant.UP_REMARK_CODE -> {
                setUpBar("修改备注", "完成")
                UpDeviceRemarkFragment.newInstance(detailInfo)
            }
            else -> throw Exception("can't find upDeviceTag,please checked")
        }
        val transaction = supportFragmentManager.beginTransaction()
        // The fragment is added once and never replaced, and commit runs asynchronously, so it
        // attaches after onCreate returns. Recreated, the screen keeps the fragment that the
        // fragment manager has restored.
        if (supportFragmentManager.findFragmentById(R.id.layCount) == null) transaction.add(R.id.layCount, mCurrentFragment).commit()
    }

    lateinit var upClick: () -> Unit
    private fun setUpBar(titleMsg: String, rightMsg: String) {
        upDeviceBar.apply {
            title = titleMsg
            rightText = rightMsg
            rightTextClick = {
                // The click handler is only forwarded once a fragment has assigned it
                if (this@UpDeviceActivity::upClick.isInitialized) {
                    upClick.invoke()
                }
            }
        }
    }
}
