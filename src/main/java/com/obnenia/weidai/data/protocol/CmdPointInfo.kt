/*
 * Mutable position point whose fields all default to zero, so it can be built without arguments.
 */
package com.obnenia.weidai.data.protocol

data class CmdPointInfo (
   var  heading:Int =0,
    var  lon:Double =0.0,
    var  battery:Int =0,
    var  positionType:Int =0,
    var  lat:Double =0.0,
    var  speed:Int =0,
    var  timestamp:Long =0
)
