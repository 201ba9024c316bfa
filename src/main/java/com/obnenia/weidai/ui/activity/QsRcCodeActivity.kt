/*
 * Scans a QR code with the camera, then opens SearchActivity in its tree-search mode with the
 * scanned text; it also offers a flashlight toggle. The camera starts in onStart and stops in
 * onStop, so it runs only while the screen is visible. The scanner view is released in onDestroy.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle
import android.widget.Toast

import cn.bingoogolapple.qrcode.core.QRCodeView

import com.obnenia.weidai.R
import com.obnenia.weidai.base.ui.activity.BaseActivity
import com.obnenia.weidai.common.Constant
import kotlinx.android.synthetic.main.activity_qs_rc_code.*

import org.jetbrains.anko.startActivity

class QsRcCodeActivity : BaseActivity(){
    private var isOpen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qs_rc_code)
        initView()
    }

    private fun initView() {
        zXingView.setDelegate(object : QRCodeView.Delegate{
            override fun onScanQRCodeSuccess(result: String?) {
                // A null result becomes an empty string, and every "S/N:" is removed, so
                // "S/N:12345" is passed on as "12345". Search tag 4 selects SearchTreeFragment in
                // SearchActivity.
                val res = result ?: ""
                startActivity<SearchActivity>("search" to Constant.SEARCH_RC, "rcResult" to res.replace("S/N:",""))
                // Closes the scanner so that going back from the search does not return to it.
                finish()
            }

            override fun onScanQRCodeOpenCameraError() {
                Toast.makeText(this@QsRcCodeActivity,"打开相机出错", Toast.LENGTH_SHORT).show()
            }

        })
        cardFlash.setSwitchEvent {
            when (it) {
                // A true switch event turns the flashlight off and shows the plain icon; any other
                // value turns it on and shows the blue icon.
                true -> {
                    zXingView.closeFlashlight()
                    cardFlash.setContentIcon(R.drawable.qs_ic_flashlight)
                }
                else -> {
                    zXingView.openFlashlight()
                    cardFlash.setContentIcon(R.drawable.qs_ic_flashlight_bule)
                }

            }
        }
    }

    override fun onStart() {
        super.onStart()
        zXingView.startCamera()
        zXingView.showScanRect()
        zXingView.startSpot()
    }

    override fun onStop() {
        zXingView.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        zXingView.onDestroy()
        super.onDestroy()
    }
}
