/*
 * Builds Baidu map overlays: markers, plain and textured polylines, and info windows. Each
 * companion function wraps the given map and bitmap in a short-lived factory instance and calls
 * the matching create method. For markers and polylines, that method adds the overlay to the map
 * at once and returns the live handle. Info windows are only constructed, not shown. The bitmap
 * passed in is the one image used by whatever that instance builds.
 */
package cb.base.map.factory

import android.support.v4.content.ContextCompat
import cb.base.map.R
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.obnenia.weidai.base.common.AppContext

/** Title: MapOverlayFactory.kt
 * Description: (百度地图工具类)
 * 
 */
class MapOverlayFactory private constructor(private val baiduMap: BaiduMap, val bitmapDescriptor: BitmapDescriptor?) {

    companion object {
        fun newMarker(baiduMap: BaiduMap, bitmapDescriptor: BitmapDescriptor, latLng: LatLng): Marker {
            return MapOverlayFactory(baiduMap, bitmapDescriptor).createMarker(latLng).apply {
                // Centers the icon on the point, the same anchor createMarker has already set.
                setAnchor(0.5f, 0.5f)
            }
        }

        /**
         * The defaults give a 20-pixel-wide line in the module's polyLine color, and the bitmap is
         * not used by plain polylines.
         */
        fun newPolyLine(baiduMap: BaiduMap, bitmapDescriptor: BitmapDescriptor? = null
                        , points: List<LatLng>, width: Int = 20, color: Int = ContextCompat.getColor(AppContext, R.color.polyLine)): Polyline {
            return MapOverlayFactory(baiduMap, bitmapDescriptor).createPolyLine(points, width, color)
        }

        fun newTexturePoLine(baiduMap: BaiduMap, bitmapDescriptor: BitmapDescriptor
                             , points: List<LatLng>, width: Int = 20): Polyline {
            return MapOverlayFactory(baiduMap, bitmapDescriptor).createrTexturePolyLine(points, width)
        }

        fun newInfoWindow(baiduMap: BaiduMap, bitmapDescriptor: BitmapDescriptor, latLng: LatLng, offset: Int = 0
                          , listener: InfoWindow.OnInfoWindowClickListener): InfoWindow {
            return MapOverlayFactory(baiduMap, bitmapDescriptor).createrInfoWindow(latLng, offset, listener)
        }
    }

    fun createMarker(latLng: LatLng): Marker {
        val option: OverlayOptions =
                MarkerOptions()
                        .position(latLng)
                        .icon(bitmapDescriptor)
        // The cast relies on MarkerOptions yielding a Marker overlay.
        val marker = baiduMap.addOverlay(option) as Marker
        marker.setAnchor(0.5f, 0.5f)
        return marker
    }

    fun createPolyLine(points: List<LatLng>, width: Int, color: Int): Polyline {
        val option: OverlayOptions = PolylineOptions().width(width).color(color).points(points)
        return baiduMap.addOverlay(option) as Polyline
    }

    fun createrTexturePolyLine(points: List<LatLng>, width: Int): Polyline {

        // one texture entry per point, each point indexing its own entry
        val textureList = ArrayList<BitmapDescriptor?>()
        val textureIndexList = ArrayList<Int>()
        for ((index, item) in points.withIndex()) {
            textureIndexList.add(index)
            textureList.add(bitmapDescriptor)
        }
        // With three points, the lists become three copies of the bitmap and the indexes 0, 1, 2,
        // so every segment shows the same texture.
        var option = PolylineOptions().width(width).points(points)
                .dottedLine(true)
                .customTextureList(textureList)
                .textureIndex(textureIndexList)
        return baiduMap.addOverlay(option) as Polyline
    }

    fun createrInfoWindow(latLng: LatLng, offset: Int, listener: InfoWindow.OnInfoWindowClickListener): InfoWindow {
        // The window is only constructed here, and showing it is left to the caller.
        return InfoWindow(bitmapDescriptor, latLng, offset, listener)
    }
}
