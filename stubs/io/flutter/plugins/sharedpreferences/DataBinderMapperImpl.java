// Stand-in for the data binding mapper of the library io.flutter.plugins.sharedpreferences: it has no binding layouts, so it maps nothing.
package io.flutter.plugins.sharedpreferences;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
