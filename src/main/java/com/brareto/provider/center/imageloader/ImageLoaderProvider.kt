/*
 * Contract for an image loader. load starts showing a url, resource id, Uri, File or Bitmap in an
 * ImageView and returns nothing. The suspend get and getDrawable overloads return the decoded
 * Bitmap or Drawable for the first four source kinds.
 */
package com.brareto.provider.center.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Size
import android.widget.ImageView
import com.brareto.architecture.provider.ModuleProvider
import java.io.File

interface ImageLoaderProvider : ModuleProvider {
    fun load(view: ImageView, url: String?)
    fun load(view: ImageView, resId: Int?)
    fun load(view: ImageView, uri: Uri?)
    fun load(view: ImageView, file: File?)
    fun load(view: ImageView, bitmap: Bitmap?)

    /**
     * Defaults are declared here, so implementations inherit them and Kotlin forbids redeclaring
     * them in an override. The non-null return type means a failed load cannot be reported by
     * returning null.
     */
    suspend fun get(url: String?, targetSize: Size? = null, scaleType: ImageView.ScaleType? = null): Bitmap
    suspend fun get(resId: Int?, targetSize: Size? = null, scaleType: ImageView.ScaleType? = null): Bitmap
    suspend fun get(uri: Uri?, targetSize: Size? = null, scaleType: ImageView.ScaleType? = null): Bitmap
    suspend fun get(file: File?, targetSize: Size? = null, scaleType: ImageView.ScaleType? = null): Bitmap

    suspend fun getDrawable(url: String?, targetSize: Size? = null, scaleType: ImageView.ScaleType? = null): Drawable
    suspend fun getDrawable(resId: Int?, targetSize: Size? = null, scaleType: ImageView.ScaleType? = null): Drawable
    suspend fun getDrawable(uri: Uri?, targetSize: Size? = null, scaleType: ImageView.ScaleType? = null): Drawable
    suspend fun getDrawable(file: File?, targetSize: Size? = null, scaleType: ImageView.ScaleType? = null): Drawable
}
