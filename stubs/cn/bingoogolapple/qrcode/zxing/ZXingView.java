/*
 * Plain stand-in for BGA QRCode's ZXingView (outside library, not the real one): the scanner view
 * that layouts hold; it behaves as the QRCodeView stand-in.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context) {
        super(context);
    }

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
