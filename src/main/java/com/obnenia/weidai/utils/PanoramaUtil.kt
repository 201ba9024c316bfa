/*
 * Controls the street-view panel beside the map. isShowLoadPanorama uses hasStree and the card's
 * switch state to decide whether to load a panorama and which icon the card shows. changePanorama
 * switches the container between full height and 160 dp, and setChangePanorama moves an already
 * visible panorama to a new point. setPanorama always receives longitude before latitude.
 */
package com.obnenia.weidai.utils

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import cb.base.map.ext.hasStree
import com.baidu.lbsapi.panoramaview.PanoramaView
import com.baidu.mapapi.model.LatLng
import com.obnenia.weidai.R
import com.obnenia.weidai.base.common.AppContext
import com.obnenia.weidai.widgets.CardIconView
import com.obnenia.weidai.widgets.UiTool

object PanoramaUtil {

    /**
     * 显示或者隐藏街景View
     * true：可以显示，false：无法显示
     */
    fun isShowLoadPanorama(latLng: LatLng,
                           panoramaView: PanoramaView?,
                           cardStreet: CardIconView): Boolean {

        // panoramaView must not be null here, since the !! throws otherwise. A false result from
        // hasStree shows the toast and returns false before the card is touched.
        if (!panoramaView?.hasStree(latLng.latitude, latLng.longitude)!!) {
            Toast.makeText(AppContext, "当前地点并无街景", Toast.LENGTH_SHORT).show()
            return false
        }

        if (cardStreet.isSwitch) {
            panoramaView.setPanorama(latLng.longitude, latLng.latitude)
            cardStreet.setContentIcon(R.drawable.map_streetscape_change)
        } else {
            cardStreet.setContentIcon(R.drawable.map_streetscape)
        }
        // The result follows the card switch, and the panorama loads only when the switch is on.
        return cardStreet.isSwitch
    }

    /**
     * 全屏或者恢复
     * @param isChange 是否全景
     * @param panoramaContainer  根布局
     * @param cardLayout  图例布局
     * @param imageView  icon按钮
     */
    fun changePanorama(isChange: Boolean, panoramaContainer: ViewGroup, cardLayout: ViewGroup, imageView: ImageView) {
        val layoutParams = panoramaContainer.layoutParams
        panoramaContainer.layoutParams = layoutParams


        when (isChange) {
            true -> {
                imageView.setImageResource(R.drawable.icon_stree_min)
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                // INVISIBLE hides the card but keeps its space in the layout.
                cardLayout.visibility = View.INVISIBLE
            }
            false -> {
                imageView.setImageResource(R.drawable.icon_stree_pls)
                layoutParams.height = UiTool.dip2px(160)
                cardLayout.visibility = View.VISIBLE
            }
        }
        // Assigning the params again is what makes the new height take effect through a fresh
        // layout pass.
        panoramaContainer.layoutParams = layoutParams
    }

    /**
     * 设置街景
     */
    fun setChangePanorama(latLng: LatLng,panoramaView: PanoramaView?,panoramaContainer: ViewGroup){
        // Nothing happens while the container is hidden or the view is absent.
        if (panoramaContainer.visibility == View.VISIBLE && panoramaView != null) {
            panoramaView.setPanorama(latLng.longitude, latLng.latitude)

        }
    }

}
