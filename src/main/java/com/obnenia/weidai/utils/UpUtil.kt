/*
 * Compares two dot-separated version strings part by part as integers. If the new version has more
 * parts, the local string is first padded with ".0".
 */
package com.obnenia.weidai.utils

object UpUtil {
    /**
     * Returns true when [newVersion] is higher than [localVersion] (dot-separated numbers).
     */
    fun updateApp(localVersion: String, newVersion: String): Boolean {
        var localVersion = localVersion
        var isNewer = false
        val vers1 = newVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        var vers2: Array<String> =
            localVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        if (vers2.size < vers1.size) {
            val num = vers1.size - vers2.size
            for (i in 0 until num)
                localVersion += ".0"
            vers2 = localVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        }
        // A part that is not a number throws NumberFormatException, which is caught here. Because
        // the loop breaks as soon as isNewer turns true, a throw always leaves the result false.
        try {
            for (i in vers1.indices) {
                if (Integer.parseInt(vers1[i]) > Integer.parseInt(vers2[i])) {
                    isNewer = true
                    break
                }
                // The first lower part means the new version is older, so the loop stops with
                // false.
                if (Integer.parseInt(vers1[i]) < Integer.parseInt(vers2[i])) {
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return isNewer
    }
}
