// Stand-in for the data binding mapper of the library io.flutter.plugins.imagepicker: it has no binding layouts, so it maps nothing.
package io.flutter.plugins.imagepicker;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
