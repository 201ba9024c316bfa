/*
 * Implements every PanoramaViewListener callback as an empty body, so subclasses, such as the
 * error handler in BaseMapFragment, override only the callbacks they need.
 */
package cb.base.map.ui.adapter

import com.baidu.lbsapi.panoramaview.PanoramaViewListener

open class DefaultPanoramaAdapter : PanoramaViewListener {
    override fun onMessage(p0: String?, p1: Int) {}

    override fun onCustomMarkerClick(p0: String?) {}

    override fun onLoadPanoramaBegin() {}

    override fun onLoadPanoramaEnd(p0: String?) {}

    override fun onLoadPanoramaError(p0: String?) {}

    override fun onDescriptionLoadEnd(p0: String?) {}

    override fun onMoveEnd() {}

    override fun onMoveStart() {}
}
