/*
 * Declares the server endpoints as suspend Retrofit calls, each answered in a BaseResponse; the
 * secure phone, privacy password and feedback posts send a string map as the JSON body.
 */
package com.gm.step.shencai.api

import com.gm.step.shencai.bean.UpdateRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiService {

    @GET("api/security")
    suspend fun getQuerySecurity(): BaseResponse<SecurityBean>

    @POST("api/config")
    suspend fun getUpdate(@Body request: UpdateRequest): BaseResponse<ConfigBean>

    @POST("api/security/mobile")
    suspend fun setSecureMobile(@Body body: Map<String, String>): BaseResponse<Any>

    @POST("api/security/password")
    suspend fun setPrivacyPassword(@Body body: Map<String, String>): BaseResponse<Any>

    @POST("api/feedback")
    suspend fun feedback(@Body body: Map<String, String>): BaseResponse<Any>
}
