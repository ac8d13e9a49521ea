/*
 * Drives the image-loader extension functions with an 8x6 transparent PNG that is served three
 * ways: as a cache file, as a file Uri and as a MockWebServer URL. The binding adapters load into
 * ImageViews, and the test polls the main looper until a drawable appears. The direct loaders run
 * through startOnMain, and the returned value is invoked to get the result. Failures surface as
 * exceptions, which runCatching catches.
 */
package com.brareto.lib.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Size
import android.view.ViewGroup
import android.widget.ImageView
import com.brareto.provider.center.imageloader.loadBitmap
import com.brareto.provider.center.imageloader.loadDrawable
import com.brareto.provider.center.imageloader.toBitmap
import com.lorranor.ai.common.ext.loadImageBitmap
import com.lorranor.ai.waitUntil
import com.lorranor.ai.common.ext.loadImageUrl
import com.lorranor.ai.common.utils.startOnMain
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ImagerLoaderProviderImplTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Encodes an empty 8x6 ARGB image to PNG bytes with the JVM's ImageIO, so the expected width
     * and height are known.
     */
    private val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_ARGB), "png", it) }.toByteArray()
    private val file = File(app.cacheDir, "p.png").apply { writeBytes(png) }
    private val server = MockWebServer().apply { start() }
    /**
     * Every read of this property queues one response, so each use has its own body to serve; the
     * URL must be read once per request.
     */
    private val url get() = server.url("/p.png").toString().also { server.enqueue(MockResponse().setBody(Buffer().write(png))) }

    @After
    fun stop() = server.shutdown()

    /**
     * Waits for the asynchronous load to set a drawable, which waitUntil allows at most five
     * seconds.
     */
    private fun ImageView.shown(): Bitmap {
        waitUntil { drawable != null }
        return (drawable as BitmapDrawable).bitmap
    }

    /**
     * The 8x6 layout size matches the image, so the bound bitmap keeps its full dimensions.
     */
    private fun view() = ImageView(app).apply { layoutParams = ViewGroup.LayoutParams(8, 6) }

    @Test
    fun bindingAdaptersLoadIntoImageViews() {
        assertEquals(8, view().apply { loadImageUrl(url) }.shown().width)
        assertEquals(6, view().apply { loadImageUrl(file) }.shown().height)
        assertEquals(8, view().apply { loadImageUrl(Uri.fromFile(file)) }.shown().width)
        val bitmap = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888)
        // A bitmap passed in directly is expected to be shown as the same instance, not as a copy.
        assertSame(bitmap, view().apply { loadImageBitmap(bitmap) }.shown())
    }

    @Test
    fun getsBitmapsAndDrawablesOrThrows() {
        val full = startOnMain { loadBitmap(url) }()
        assertEquals(8 to 6, full.width to full.height)
        // Asking for Size(4, 3) scales the 8x6 image down to width 4.
        assertEquals(4, startOnMain { file.toBitmap(Size(4, 3)) }()!!.width)
        assertTrue(startOnMain { loadDrawable(Uri.fromFile(file)) }() is BitmapDrawable)
        // The 404 is queued by hand because this request uses its own path instead of the url
        // property, and loadBitmap must fail on it.
        server.enqueue(MockResponse().setResponseCode(404))
        assertTrue(runCatching { startOnMain { loadBitmap(server.url("/none.png").toString()) }() }.isFailure)
        // A null source is expected to make loadDrawable fail instead of returning nothing.
        assertTrue(runCatching { startOnMain { loadDrawable(null as String?) }() }.isFailure)
    }
}
