// Stand-in for the data binding mapper of the library io.flutter.plugins.pathprovider: it has no binding layouts, so it maps nothing.
package io.flutter.plugins.pathprovider;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
