/*
 * Fetches images through Glide in two ways. The load overloads hand a source straight to an
 * ImageView, while the suspend get and getDrawable overloads decode a Bitmap or Drawable and
 * return it to the caller. The suspend paths share the context stored by init, so init must run
 * before any of them. Each suspend path blocks on a Glide future on the IO dispatcher and rethrows
 * any failure. A target size is applied only when both of its sides are positive.
 */
package com.brareto.lib.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Size
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.brareto.provider.center.imageloader.ImageLoaderProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImagerLoaderProviderImpl : ImageLoaderProvider {

    /**
     * Only init assigns this. If a get or getDrawable call comes first, reading it throws inside
     * runCatching and that call throws it on.
     */
    private lateinit var context: Context

    /**
     * Calls the interface's init before storing the context; every suspend get and getDrawable
     * call later reads the stored value.
     */
    override fun init(context: Context) {
        super.init(context)
        this.context = context
    }

    override fun load(view: ImageView, url: String?) {
        // Glide.with(view) ties the request to the view and its host's lifecycle. Nothing is
        // returned, so a failed load is not reported to the caller.
        Glide.with(view).load(url).into(view)
    }

    /**
     * Same view binding as the url overload, with a resource id as the source.
     */
    override fun load(view: ImageView, resId: Int?) {
        Glide.with(view).load(resId).into(view)
    }

    override fun load(view: ImageView, uri: Uri?) {
        Glide.with(view).load(uri).into(view)
    }

    /**
     * Same view binding, with a File as the source.
     */
    override fun load(view: ImageView, file: File?) {
        Glide.with(view).load(file).into(view)
    }

    override fun load(view: ImageView, bitmap: Bitmap?) {
        Glide.with(view).load(bitmap).into(view)
    }

    /**
     * The future's get() blocks its thread until decoding ends, so the work runs on Dispatchers.IO
     * rather than on the caller's dispatcher.
     */
    override suspend fun get(
        url: String?,
        targetSize: Size?,
        scaleType: ImageView.ScaleType?
    ): Bitmap = withContext(Dispatchers.IO) {
        // Any failure while loading or decoding, including a bad or null source, is thrown to the
        // caller, as the non-null return of ImageLoaderProvider requires.
        runCatching {
            Glide.with(context)
                .asBitmap()
                .load(url)
                .run {
                    // Both sides must be positive. Size(200, 100) calls submit(200, 100), while
                    // null, Size(0, 100) or Size(200, -1) falls back to submit(), which asks Glide
                    // for the image at its original size.
                    if (targetSize != null && targetSize.height > 0 && targetSize.width > 0) {
                        submit(targetSize.width, targetSize.height)
                    } else {
                        submit()
                    }
                }.get()
        }.getOrThrow()
    }

    /**
     * Same sizing rule and rethrow of failures as the url overload, loading by resource id.
     */
    override suspend fun get(
        resId: Int?,
        targetSize: Size?,
        scaleType: ImageView.ScaleType?
    ): Bitmap = withContext(Dispatchers.IO) {
        runCatching {
            Glide.with(context)
                .asBitmap()
                .load(resId)
                .run {
                    if (targetSize != null && targetSize.height > 0 && targetSize.width > 0) {
                        submit(targetSize.width, targetSize.height)
                    } else {
                        submit()
                    }
                }.get()
        }.getOrThrow()
    }

    /**
     * Same path with a Uri source.
     */
    override suspend fun get(
        uri: Uri?,
        targetSize: Size?,
        scaleType: ImageView.ScaleType?
    ): Bitmap = withContext(Dispatchers.IO) {
        runCatching {
            Glide.with(context)
                .asBitmap()
                .load(uri)
                .run {
                    if (targetSize != null && targetSize.height > 0 && targetSize.width > 0) {
                        submit(targetSize.width, targetSize.height)
                    } else {
                        submit()
                    }
                }.get()
        }.getOrThrow()
    }

    /**
     * Same path with a File source; the Bitmap is returned as Glide decoded it.
     */
    override suspend fun get(
        file: File?,
        targetSize: Size?,
        scaleType: ImageView.ScaleType?
    ): Bitmap = withContext(Dispatchers.IO) {
        runCatching {
            Glide.with(context)
                .asBitmap()
                .load(file)
                .run {
                    if (targetSize != null && targetSize.height > 0 && targetSize.width > 0) {
                        submit(targetSize.width, targetSize.height)
                    } else {
                        submit()
                    }
                }.get()
        }.getOrThrow()
    }

    /**
     * Drawable variant: asDrawable makes the future yield a Drawable instead of a Bitmap, with the
     * same size rule and rethrow of failures.
     */
    override suspend fun getDrawable(
        url: String?,
        targetSize: Size?,
        scaleType: ImageView.ScaleType?
    ): Drawable = withContext(Dispatchers.IO) {
        runCatching {
            Glide.with(context)
                .asDrawable()
                .load(url)
                .run {
                    // A non-positive side, as in Size(0, 0), skips the explicit size, so the
                    // drawable is requested at its original size.
                    if (targetSize != null && targetSize.height > 0 && targetSize.width > 0) {
                        submit(targetSize.width, targetSize.height)
                    } else {
                        submit()
                    }
                }.get()

        }.getOrThrow()
    }

    /**
     * Drawable by resource id; context must already be set by init, as for every suspend path.
     */
    override suspend fun getDrawable(
        resId: Int?,
        targetSize: Size?,
        scaleType: ImageView.ScaleType?
    ): Drawable = withContext(Dispatchers.IO) {
        runCatching {
            Glide.with(context)
                .asDrawable()
                .load(resId)
                .run {
                    if (targetSize != null && targetSize.height > 0 && targetSize.width > 0) {
                        submit(targetSize.width, targetSize.height)
                    } else {
                        submit()
                    }
                }.get()
        }.getOrThrow()
    }

    /**
     * Drawable from a Uri, following the same sizing and failure path.
     */
    override suspend fun getDrawable(
        uri: Uri?,
        targetSize: Size?,
        scaleType: ImageView.ScaleType?
    ): Drawable = withContext(Dispatchers.IO) {
        runCatching {
            Glide.with(context)
                .asDrawable()
                .load(uri)
                .run {
                    if (targetSize != null && targetSize.height > 0 && targetSize.width > 0) {
                        submit(targetSize.width, targetSize.height)
                    } else {
                        submit()
                    }
                }.get()
        }.getOrThrow()
    }

    /**
     * Drawable from a File, following the same sizing and failure path.
     */
    override suspend fun getDrawable(
        file: File?,
        targetSize: Size?,
        scaleType: ImageView.ScaleType?
    ): Drawable = withContext(Dispatchers.IO) {
        runCatching {
            Glide.with(context)
                .asDrawable()
                .load(file)
                .run {
                    if (targetSize != null && targetSize.height > 0 && targetSize.width > 0) {
                        submit(targetSize.width, targetSize.height)
                    } else {
                        submit()
                    }
                }.get()
        }.getOrThrow()
    }
}
