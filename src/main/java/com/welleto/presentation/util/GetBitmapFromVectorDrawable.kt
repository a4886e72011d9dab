package com.welleto.presentation.util

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

/**
 * Draws the drawable (a vector one included) at its intrinsic size into a new bitmap.
 */
fun getBitmapFromVectorDrawable(context: Context, @DrawableRes drawableId: Int): Bitmap =
    ContextCompat.getDrawable(context, drawableId)!!.toBitmap()
