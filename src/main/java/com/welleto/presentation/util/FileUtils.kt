/*
 * Helpers for moving media between the camera, content URIs, app-private files and the shared
 * gallery. createImageFile and createVideoFile make capture targets, and getUri exposes them
 * through this app's FileProvider authority. Picked content is copied into cacheDir by
 * convertUriToFile through the private copy pair, and bitmaps are written there by
 * convertBitmapToFile. applyWatermark stamps a logo on a bitmap, saveImageToGallery publishes it,
 * and createVideoThumb grabs a preview frame. Each helper handles failure its own way: the file
 * writers print the exception and still return the File, while the thumbnail and gallery helpers
 * return null or false.
 */
package com.welleto.presentation.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.welleto.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * createTempFile puts random digits between the timestamp prefix and ".jpg", so two calls in the
 * same second still get distinct names; a null externalCacheDir makes it fall back to the default
 * temp directory.
 */
fun Context.createImageFile(): File {
    // Create an image file name
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    return File.createTempFile(
        "JPEG_${timeStamp}_", /* prefix */
        ".jpg", /* suffix */
        externalCacheDir /* directory */
    )
}

/**
 * Unlike images, videos go to the app-specific Movies directory rather than the cache.
 */
fun Context.createVideoFile(): File {
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val videoGalleryStorageDir: File? = getExternalFilesDir(Environment.DIRECTORY_MOVIES)
    return File.createTempFile("video_${timeStamp}_", ".mp4", videoGalleryStorageDir)
}

/**
 * Both checks must pass: camera hardware alone is not enough without an activity that answers
 * ACTION_IMAGE_CAPTURE.
 */
fun canCaptureImage(context: Context): Boolean {
    val pm: PackageManager = context.packageManager
    val hasCam = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    val hasCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(pm) != null
    return hasCam && hasCaptureIntent
}

/**
 * The authority is "<package>.fileprovider" and must match the provider declared for this app;
 * FileProvider throws IllegalArgumentException for a file outside its configured paths.
 */
fun File.getUri(context: Context): Uri? =
    FileProvider.getUriForFile(
        context,
        "${context.applicationContext.packageName}.$PROVIDER_SUFFIX",
        this
    )

/**
 * Null when the resolver reports no MIME type or MimeTypeMap knows no extension for it.
 */
private fun getFileExtension(context: Context, uri: Uri): String? =
    MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))

/**
 * The whole bitmap is compressed in memory at JPEG quality 100 before anything is written; a null
 * image yields an empty file.
 */
fun convertBitmapToFile(context: Context, fileName: String, image: Bitmap?): File {
    val file = File(context.cacheDir, fileName)
    file.createNewFile()
    val bos = ByteArrayOutputStream()
    image?.compress(Bitmap.CompressFormat.JPEG, 100, bos)
    val bitmapdata = bos.toByteArray()

    // If opening fails, fos stays null, every call below is skipped and the empty file is still
    // returned.
    var fos: FileOutputStream? = null
    try {
        fos = FileOutputStream(file)
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    }
    try {
        fos?.write(bitmapdata)
        fos?.flush()
        fos?.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }

    return file
}

fun convertUriToFile(context: Context, contentUri: Uri, name: String): File {
    val fileExtension = getFileExtension(context, contentUri)
    // For example, name "avatar" with type image/png gives "avatar.png"; an unknown type gives
    // plain "avatar".
    val fileName: String = name +
            ("${if (fileExtension != null) ".$fileExtension" else ""}")
    val file = File(context.cacheDir, fileName)
    file.createNewFile()
    // FileOutputStream truncates any existing file of that name, and a null input stream leaves it
    // empty.
    try {
        // getting file from uri
        FileOutputStream(file).use { outputStream ->
            context.contentResolver.openInputStream(contentUri)?.use { copy(it, outputStream) }
            outputStream.flush()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return file
}

@Throws(IOException::class)
private fun copy(source: InputStream, target: OutputStream) {
    copy(source, target, DEFAULT_BUFFER_SIZE)
}

@Throws(IOException::class)
private fun copy(source: InputStream, target: OutputStream, bufferSize: Int) {
    val buffer = ByteArray(bufferSize)
    var read = 0
    while (source.read(buffer).also { read = it } > 0) {
        target.write(buffer, 0, read)
    }
}

fun createVideoThumb(context: Context, uri: Uri): Bitmap? {
    return try {
        // release runs in finally even when setDataSource throws, and the outer catch then turns
        // the failure into null.
        MediaMetadataRetriever().run {
            try {
                setDataSource(context, uri)
                getFrameAtTime()
            } finally {
                release()
            }
        }
    } catch (e: Exception) {
        null
    }
}

private const val PROVIDER_SUFFIX = "fileprovider"

/**
 * Adds watermark to an image.
 *
 * @param margin the distance of the watermark from the bottom edge of the bitmap
 * @param alpha the transparency of the watermark
 * @return new bitmap with watermark, or this bitmap if no copy could be made
 */
fun Bitmap.applyWatermark(margin: Int = 124, alpha: Int = 255, context: Context): Bitmap {
    // A blank bitmap of the same size and config; when config is null no canvas exists, every draw
    // is skipped and the original is returned.
    val bitmap = this.config?.let { Bitmap.createBitmap(width, height, it) }
    val logo = BitmapFactory.decodeResource(context.resources, R.drawable.logo_default_small)

    val canvas = bitmap?.let { Canvas(it) }

    canvas?.drawBitmap(this, 0f, 0f, null)

    // For a 1000x800 bitmap, a 200x100 logo and margin 124: x = (1000-200)/2 = 400 and y =
    // 800-(100+124) = 576, so the logo's bottom edge sits 124 px above the bottom.
    val centreX = (this.width.minus(logo.width)).div(2)
    val centreY = (this.height - (logo.height + margin))

    // alpha runs 0 (invisible) to 255 (opaque).
    canvas?.drawBitmap(logo, centreX.toFloat(), centreY.toFloat(), Paint().apply {
        this.alpha = alpha
        isAntiAlias = true
    })
    return bitmap ?: this
}

fun saveImageToGallery(
    context: Context,
    bitmap: Bitmap,
    filename: String = "IMG_${System.currentTimeMillis()}.jpg"
): Boolean = try {
    // API level picks the storage model: a direct file write plus media scan below Android 10,
    // MediaStore insertion from 10 on.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        // Legacy path: before Android 10 (API 29) use public file path
        @Suppress("DEPRECATION")
        val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // Ensure directory exists
        if (!picturesDir.exists()) picturesDir.mkdirs()
        val imageFile = File(picturesDir, filename)
        val out = java.io.FileOutputStream(imageFile)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        out.flush()
        out.close()
        // Inform media scanner so gallery app picks it up
        android.media.MediaScannerConnection.scanFile(
            context,
            arrayOf(imageFile.absolutePath),
            arrayOf("image/jpeg"),
            null
        )
        true
    } else {
        // Android 10+ path: use MediaStore (scoped storage)
        val values = android.content.ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            // IS_PENDING 1 hides the row from other apps while the bytes are written.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        val resolver = context.contentResolver
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val uri = resolver.insert(collection, values)
            ?: return false
        resolver.openOutputStream(uri)?.use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
        }
        // Clearing IS_PENDING through update publishes the finished image.
        values.clear()
        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
        resolver.update(uri, values, null, null)
        true
    }
} catch (e: Exception) {
    // Any exception on either path, including a failed write or scan call, is reported as false.
    false
}
