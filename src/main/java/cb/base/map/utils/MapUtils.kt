/*
 * Keeps a shared last-known position in lat and lng, both 0.0 until assigned, and offers helpers
 * that build LatLng values, animate a BaiduMap to centre on a point, and mirror a heading.
 */
package cb.base.map.utils

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng

object MapUtils {
    var lat  = 0.0
    var lng = 0.0

    fun getLocationLatLng():LatLng{
       return LatLng(lat,lng)
    }
    fun getLatLng(lat:Double,lng:Double) : LatLng{
      return LatLng(lat,lng)
    }
    fun setMapStatus(baiduMap:BaiduMap,latLng: LatLng){
        var builder = MapStatus.Builder()
        builder.target(latLng)
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))

    }

    /**
     * Example: heading 90 gives 270f, and heading 0 gives 360f rather than 0f.
     */
    fun antiHeading(heading:Int):Float{
        return 360f-heading
    }



}
