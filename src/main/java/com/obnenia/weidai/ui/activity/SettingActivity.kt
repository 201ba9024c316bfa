/*
 * Shows the activity_setting layout and can be set to ignore the back key.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ui.activity.BaseActivity

class SettingActivity : BaseActivity() {

    /**
     * When 1, onKeyDown consumes the back key so it does nothing; any other value passes it to the
     * default handling.
     */
    var interceptBackFlag = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (interceptBackFlag == 1) {
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
