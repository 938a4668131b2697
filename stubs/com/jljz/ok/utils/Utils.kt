// Stand-in for the com.jljz.ok.utils helper library, which no registry serves: holds the application for the others.
package com.jljz.ok.utils

import android.app.Application

object Utils {
    private var app: Application? = null

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun getApp(): Application = app ?: throw IllegalStateException("Utils.init was not called")
}
