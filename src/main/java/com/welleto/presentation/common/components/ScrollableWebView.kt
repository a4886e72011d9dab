package com.welleto.presentation.common.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class ScrollableWebView(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    // Keeps parent views from intercepting touch gestures meant for the web view
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Requested on every event because ViewGroup clears this flag whenever a gesture starts or
        // ends.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.onTouchEvent(ev)
    }
}
