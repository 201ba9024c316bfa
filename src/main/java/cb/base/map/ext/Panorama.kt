/*
 * Extends PanoramaView with a lookup, through the app-wide PanoramaRequest, of whether a
 * coordinate has street panorama data.
 */
package cb.base.map.ext

import com.baidu.lbsapi.panoramaview.PanoramaRequest
import com.baidu.lbsapi.panoramaview.PanoramaView
import com.obnenia.weidai.base.common.AppContext

/**
 * 判断指定位置是否有全景数据(即是否支持全景)。
 */
fun PanoramaView.hasStree(latitude: Double, longitude: Double): Boolean {
    // A zero latitude or longitude counts as unset and skips the lookup.
    if (latitude == 0.0 || longitude == 0.0) {
        return false
    }
    return PanoramaRequest.getInstance(AppContext).getPanoramaInfoByLatLon(latitude, longitude).hasStreetPano()

}
