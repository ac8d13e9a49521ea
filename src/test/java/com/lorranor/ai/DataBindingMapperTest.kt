/*
 * Checks that data binding maps each listed layout from the app and the common module to its
 * generated binding class, and that each binding is attached to its root view. A layout with no
 * binding must inflate to null. The title bar binding must push its title variable into its
 * TextView once pending bindings are run. The app name resource is checked as well.
 */
package com.lorranor.ai

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.lorranor.ai.common.databinding.CommonDialogDoubleBinding
import com.lorranor.ai.common.databinding.CommonDialogProBinding
import com.lorranor.ai.common.databinding.CommonDialogReportBinding
import com.lorranor.ai.common.databinding.CommonLayoutTitlebarBinding
import com.lorranor.ai.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBindingMapperTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun everyCommittedLayoutIdInflatesItsBinding() {
        val inflater = LayoutInflater.from(context)
        // Maps layout ids from both modules' R classes to the binding class expected for each.
        val expected = mapOf(
            R.layout.activity_main to ActivityMainBinding::class.java,
            com.lorranor.ai.common.R.layout.common_dialog_double to CommonDialogDoubleBinding::class.java,
            com.lorranor.ai.common.R.layout.common_dialog_pro to CommonDialogProBinding::class.java,
            com.lorranor.ai.common.R.layout.common_dialog_report to CommonDialogReportBinding::class.java,
            com.lorranor.ai.common.R.layout.common_layout_titlebar to CommonLayoutTitlebarBinding::class.java,
        )
        expected.forEach { (layoutId, type) ->
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, null, false)
            // The message names the layout id and the actual class on failure; isInstance also
            // fails when the binding is null.
            assertTrue("$layoutId -> ${binding?.javaClass}", type.isInstance(binding))
            // Getting the binding back from its root view must give the same instance, so the
            // binding is tagged on that root.
            assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
        }
        // A layout without a binding is inflated without one.
        assertNull(DataBindingUtil.inflate<ViewDataBinding>(inflater, com.lorranor.ai.common.R.layout.common_floating_button, null, false))
        assertEquals("Motu", context.getString(R.string.app_name))
    }

    @Test
    fun titleBarBindingShowsItsVariables() {
        val binding = CommonLayoutTitlebarBinding.inflate(LayoutInflater.from(context))
        binding.title = "标题"
        // Bindings update views lazily; without this call the TextView would not yet hold the new
        // title.
        binding.executePendingBindings()
        assertEquals("标题", binding.tvHeadTitle.text.toString())
    }
}
