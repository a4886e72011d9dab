/*
 * Application class that turns on Hilt dependency injection for the app.
 */
package com.welleto.app.android

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class MyApplication : Hilt_MyApplication()
