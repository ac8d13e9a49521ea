// Stand-in for the data binding mapper of the library io.flutter.plugins.urllauncher: it has no binding layouts, so it maps nothing.
package io.flutter.plugins.urllauncher;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
