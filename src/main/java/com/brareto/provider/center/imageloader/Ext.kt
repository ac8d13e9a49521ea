/*
 * Routes every image request through one ImageLoaderProvider. ImageView.load overloads start a
 * display, suspend loadBitmap/loadDrawable and toBitmap/toDrawable return decoded results, and
 * BindingAdapter functions expose the same paths to layout XML. Each call fetches the provider
 * through getLoader. No function here checks its arguments: nulls, sizes and scale types pass
 * straight to the provider.
 */
package com.brareto.provider.center.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Size
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.brareto.architecture.provider.ModuleProviderLazy
import java.io.File

/**
 * Shared by every function here; getLoader reads its value on each call instead of keeping a local
 * copy.
 */
private val loader = ModuleProviderLazy(ImageLoaderProvider::class.java)

/**
 * Null is passed through unchanged, so what a missing source does depends on the provider's
 * matching load.
 */
fun ImageView.load(url: String?) {
    getLoader().load(this, url)
}

fun ImageView.load(resId: Int?) {
    getLoader().load(this, resId)
}

fun ImageView.load(uri: Uri?) {
    getLoader().load(this, uri)
}

fun ImageView.load(file: File?) {
    getLoader().load(this, file)
}

fun ImageView.load(bitmap: Bitmap?) {
    getLoader().load(this, bitmap)
}

/**
 * Suspends, so it needs a coroutine; targetSize and scaleType default here and are always passed
 * on explicitly, so the interface's own defaults never apply.
 */
suspend fun loadBitmap(
    url: String?,
    targetSize: Size? = null,
    scaleType: ImageView.ScaleType? = null
): Bitmap {
    return getLoader().get(url, targetSize, scaleType)
}

suspend fun loadBitmap(
    resId: Int?,
    targetSize: Size? = null,
    scaleType: ImageView.ScaleType? = null
): Bitmap {
    return getLoader().get(resId, targetSize, scaleType)
}

suspend fun loadBitmap(
    uri: Uri?,
    targetSize: Size? = null,
    scaleType: ImageView.ScaleType? = null
): Bitmap {
    return getLoader().get(uri, targetSize, scaleType)
}

suspend fun loadBitmap(
    file: File?,
    targetSize: Size? = null,
    scaleType: ImageView.ScaleType? = null
): Bitmap {
    return getLoader().get(file, targetSize, scaleType)
}

/**
 * Same request as loadBitmap, but declared Bitmap? even though get returns a non-null Bitmap.
 */
suspend fun String?.toBitmap(
    targetSize: Size? = null,
    scaleType: ImageView.ScaleType? = null
): Bitmap? {
    return getLoader().get(this, targetSize, scaleType)
}

/**
 * The receiver is a non-null Int, unlike the other receivers, so a null resource id can only go
 * through loadBitmap(resId).
 */
suspend fun Int.toBitmap(
    targetSize: Size? = null,
    scaleType: ImageView.ScaleType? = null
): Bitmap? {
    return getLoader().get(this, targetSize, scaleType)
}

suspend fun Uri?.toBitmap(
    targetSize: Size? = null,
    scaleType: ImageView.ScaleType? = null
): Bitmap? {
    return getLoader().get(this, targetSize, scaleType)
}

suspend fun File?.toBitmap(
    targetSize: Size? = null,
    scaleType: ImageView.ScaleType? = null
): Bitmap? {
    return getLoader().get(this, targetSize, scaleType)
}

suspend fun loadDrawable(
    url: String?,
    targetSize: Size? = null,
    scaleType: ImageView.ScaleType? = null
): Drawable {
    return getLoader().getDrawable(url, targetSize, scaleType)
}

suspend fun loadDrawable(
    resId: Int?,
    targetSize: Size? = null,
    scaleType: ImageView.ScaleType? = null
): Drawable {
    return getLoader().getDrawable(resId, targetSize, scaleType)
}

suspend fun loadDrawable(
    uri: Uri?,
    targetSize: Size? = null,
    scaleType: ImageView.ScaleType? = null
): Drawable {
    return getLoader().getDrawable(uri, targetSize, scaleType)
}

suspend fun loadDrawable(
    file: File?,
    targetSize: Size? = null,
    scaleType: ImageView.ScaleType? = null
): Drawable {
    return getLoader().getDrawable(file, targetSize, scaleType)
}

suspend fun String?.toDrawable(targetSize: Size? = null, scaleType: ImageView.ScaleType? = null): Drawable? {
    return getLoader().getDrawable(this, targetSize, scaleType)
}

suspend fun Int.toDrawable(targetSize: Size? = null, scaleType: ImageView.ScaleType? = null): Drawable? {
    return getLoader().getDrawable(this, targetSize, scaleType)
}

suspend fun Uri?.toDrawable(targetSize: Size? = null, scaleType: ImageView.ScaleType? = null): Drawable? {
    return getLoader().getDrawable(this, targetSize, scaleType)
}

suspend fun File?.toDrawable(targetSize: Size? = null, scaleType: ImageView.ScaleType? = null): Drawable? {
    return getLoader().getDrawable(this, targetSize, scaleType)
}

private fun getLoader(): ImageLoaderProvider {
    return loader.value
}

/**
 * Data binding picks an adapter by attribute name, so these four share one function name and
 * differ only in parameter type.
 */
@BindingAdapter("imageUrl")
fun loadImageUrl(view: ImageView, url: String? = null) {
    view.load(url)
}

@BindingAdapter("imageResId")
fun loadImageUrl(view: ImageView, resId: Int? = null) {
    view.load(resId)
}

@BindingAdapter("imageUri")
fun loadImageUrl(view: ImageView, uri: Uri? = null) {
    view.load(uri)
}

@BindingAdapter("imageFile")
fun loadImageUrl(view: ImageView, file: File? = null) {
    view.load(file)
}

/**
 * Unlike the other adapters, this sets the bitmap directly rather than calling the provider's
 * load(view, bitmap).
 */
@BindingAdapter("imageBitmap")
fun loadImageBitmap(view: ImageView, bitmap: Bitmap? = null) {
    view.setImageBitmap(bitmap)
}
