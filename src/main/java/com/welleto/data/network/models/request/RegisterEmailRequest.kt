/*
 * Carries registration fields; code defaults to null, so callers may leave it out.
 */
package com.welleto.data.network.models.request

data class RegisterEmailRequest(
    val applicationId:String,
    val name: String,
    val email: String,
    val hashedPassword: String,
    val userType:Int,
    val code:String? = null,
    )
