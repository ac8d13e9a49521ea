// Stand-in for the data binding mapper of the library io.flutter.plugins.flutter_plugin_android_lifecycle: it has no binding layouts, so it maps nothing.
package io.flutter.plugins.flutter_plugin_android_lifecycle;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
