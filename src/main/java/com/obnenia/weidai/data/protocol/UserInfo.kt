/*
 * Carries a user's department ID, company, token and user type together.
 */
package com.obnenia.weidai.data.protocol

data class UserInfo(
    val departmentId: Int,
    val company: String,
    val token: String,
    val userType: String
)
