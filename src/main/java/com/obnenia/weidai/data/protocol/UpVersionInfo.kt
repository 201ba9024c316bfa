package com.obnenia.weidai.data.protocol

import java.io.Serializable

//升级状态
data class UpVersionInfo(var downloadUrl:String, //下载地址
                         var description: String,//升级描述
                         var version: String,//版本号
                         var status:Int):Serializable//状态
