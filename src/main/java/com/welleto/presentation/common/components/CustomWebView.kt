/*
 * Shows a URL in a Compose-hosted WebView and answers the page's file-upload requests with either
 * a camera photo or a picked file. PDF links are sent through a pdf.js viewer. When the page asks
 * for a file, the WebChromeClient stores the callback and its params in remembered state and opens
 * UploadFileDialog. The dialog and launcher callbacks then pass a result or null to that callback
 * through consumeFilePathAndReset. Taking a photo waits for the CAMERA permission when it is not
 * yet granted, and back presses follow the WebView's history.
 */
package com.welleto.presentation.common.components

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.welleto.R
import com.welleto.presentation.util.AppConstants
import com.welleto.presentation.util.CustomWebViewClient
import com.welleto.presentation.util.createImageFile
import com.welleto.presentation.util.getUri
import com.welleto.presentation.util.isPdfLink
import java.io.File

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun CustomWebView(modifier: Modifier = Modifier, url: String) {
    val context: Context = LocalContext.current
    // PDF links are opened through the pdf.js web viewer
    val viewUrl: String = if (isPdfLink(url)) AppConstants.PDF_JS_BASE_URL + Uri.encode(url) else url

    // Pending upload callback from onShowFileChooser. It stays set while a request is open and is
    // cleared once it has been answered.
    var filePath: ValueCallback<Array<Uri>?>? by remember { mutableStateOf(null) }
    var fileParams: FileChooserParams? by remember { mutableStateOf(null) }
    var webView: WebView? by remember { mutableStateOf(null) }
    var showDialog by remember { mutableStateOf(false) }
    // Target of the current photo; imageUri starts as Uri.EMPTY and afterwards keeps the last Uri
    // prepared in onPhotoCameraClick.
    var imageFile: File? by remember { mutableStateOf(null) }
    var imageUri: Uri by remember { mutableStateOf(Uri.EMPTY) }

    fun resetState() {
        filePath = null; fileParams = null
    }

    // A null array tells the page nothing was chosen. Clearing both fields afterwards means a
    // later launcher result finds filePath null and delivers nothing a second time.
    fun consumeFilePathAndReset(uris: Array<Uri>?) {
        filePath?.onReceiveValue(uris); resetState()
    }

    val chooserLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult: ActivityResult ->
        when {
            // A cancel always answers null, while an OK result with a pending callback is turned
            // into Uris by parseResult. Any other result code leaves the callback untouched.
            activityResult.resultCode == Activity.RESULT_CANCELED -> consumeFilePathAndReset(null)
            activityResult.resultCode == Activity.RESULT_OK && filePath != null -> {
                consumeFilePathAndReset(
                    FileChooserParams.parseResult(
                        activityResult.resultCode, activityResult.data
                    )
                )
            }
        }
    }

    // TakePicture writes into imageUri, which onPhotoCameraClick sets before launching; an empty Uri
    // is reported as no file.
    val takePictureLauncher: ManagedActivityResultLauncher<Uri, Boolean> =
        rememberLauncherForActivityResult(
            ActivityResultContracts.TakePicture()
        ) { success: Boolean ->
            if (success) consumeFilePathAndReset(
                if (imageUri != Uri.EMPTY) arrayOf(imageUri) else null
            ) else consumeFilePathAndReset(null)
        }

    val permissionLauncher: ManagedActivityResultLauncher<String, Boolean> =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted: Boolean ->
            if (granted) {
                // Reuses the Uri prepared in onPhotoCameraClick, since the camera request waits for
                // the permission result.
                takePictureLauncher.launch(imageUri)
            } else {
                // A refused permission answers null, so the page's upload request still gets a
                // reply.
                consumeFilePathAndReset(null)
            }
        }

    // Drives BackHandler below and is only updated from onProgressChanged. For example, once a
    // second page starts loading it turns true and back presses go to the first page.
    var canGoBack by remember { mutableStateOf(false) }

    // System back moves through the WebView's page history while there is any, and otherwise leaves the screen.
    BackHandler(enabled = canGoBack) {
        webView?.goBack()
    }

    // The factory runs only once and there is no update block, so later changes to url do not
    // reload the view.
    AndroidView(factory = {
        ScrollableWebView(it).apply {
            this.settings.javaScriptEnabled = true
            this.settings.useWideViewPort = true
            this.settings.loadWithOverviewMode = true
            this.settings.loadsImagesAutomatically = true
            this.settings.allowFileAccess = true
            this.settings.domStorageEnabled = true
            this.settings.allowContentAccess = true
            this.settings.builtInZoomControls = true
            this.settings.displayZoomControls = false

            this.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            this.isScrollbarFadingEnabled = false

            this.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            this.webViewClient = CustomWebViewClient(context)
            this.webChromeClient = object : WebChromeClient() {
                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>?>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // Returning true tells WebView the app will answer the callback itself. The
                    // answer is deferred to the dialog branches through the stored filePath.
                    filePath = filePathCallback
                    fileParams = fileChooserParams
                    showDialog = true

                    return true
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // Checked on every progress tick because navigation changes the history while
                    // a page loads.
                    canGoBack = view?.canGoBack() == true
                }
            }
            this.loadUrl(viewUrl)
            // Kept so the BackHandler can call goBack on this instance.
            webView = this
        }
    }, modifier = modifier)

    if (showDialog) {
        // The camera branch creates an image file and its Uri before launching, so both launchers
        // can reuse imageUri. It then either takes the picture at once or first asks for CAMERA
        // when it is not granted. The gallery branch builds the intent from the page's
        // FileChooserParams.
        UploadFileDialog(
            dialogTitle = stringResource(R.string.lesson_upload_image_popup_title),
            onDismiss = {
                consumeFilePathAndReset(null)
                showDialog = false
            },
            onPhotoCameraClick = {
                imageFile = context.createImageFile()
                imageUri = imageFile?.let { file -> file.getUri(context) }!!
                showDialog = false

                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePictureLauncher.launch(imageUri)
                } else {
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }
            },
            onPhotoGalleryClick = {
                showDialog = false

                fileParams?.createIntent()?.let {
                    // The chooser result comes back through chooserLauncher, where parseResult
                    // extracts the chosen Uris.
                    chooserLauncher.launch(it)
                }
            }
        )
    }
}
