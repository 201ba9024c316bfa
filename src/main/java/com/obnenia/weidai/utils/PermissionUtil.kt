/*
 * Groups Android runtime permissions into named arrays and wraps the XXPermissions library to
 * request them, check them, or open the app's permission settings. Callers pass whole groups, and
 * each wrapper spreads them into the library's vararg parameters. The two request methods differ
 * only in whether constantRequest() is added to the chain. Results of a request reach the caller
 * through the OnPermission callback, not through a return value.
 */
package com.obnenia.weidai.utils

import android.Manifest
import android.app.Activity
import android.content.Context

import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions

object PermissionUtil {

    /**
     * Each array is one group that callers pass whole. For example, CAMERA and STORAGE together
     * make a two-element outer array.
     */
    val PHONE = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_CALL_LOG,
        Manifest.permission.ADD_VOICEMAIL,
        Manifest.permission.WRITE_CALL_LOG,
        Manifest.permission.USE_SIP,
        Manifest.permission.PROCESS_OUTGOING_CALLS
    )
    val CALENDAR = arrayOf(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR
    )
    val CAMERA = arrayOf(
        Manifest.permission.CAMERA
    )

    val CONTACTS = arrayOf(
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.GET_ACCOUNTS
    )
    val LOCATION = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    val MICRO_PHONE = arrayOf(
        Manifest.permission.RECORD_AUDIO
    )
    val SENSORS = arrayOf(
        Manifest.permission.BODY_SENSORS
    )
    val SMS = arrayOf(
        Manifest.permission.SEND_SMS,
        Manifest.permission.RECEIVE_SMS,
        Manifest.permission.READ_SMS,
        Manifest.permission.RECEIVE_WAP_PUSH,
        Manifest.permission.RECEIVE_MMS
    )
    val STORAGE = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * The spread operator hands each inner group array to permission() as its own vararg element.
     * Only this variant calls constantRequest() before request().
     */
    fun conRequestPermiss(activity: Activity, permission: Array<Array<String>>,call:OnPermission){
        XXPermissions.with(activity).constantRequest().permission(*permission).request(call)
    }

    fun requestPermiss(activity: Activity, permission: Array<Array<String>>,call:OnPermission){
        XXPermissions.with(activity).permission(*permission).request(call)
    }

    /**
     * Unlike the request methods, this one takes the groups as varargs, so a caller can write
     * hasPermission(ctx, CAMERA, STORAGE) without wrapping them in an outer array.
     */
    fun hasPermission(context: Context,vararg permission: Array<String>):Boolean{
        return XXPermissions.isHasPermission(context,*permission)
    }

    fun gotoPermissionSettings(activity: Activity){
        XXPermissions.gotoPermissionSettings(activity)
    }
}
