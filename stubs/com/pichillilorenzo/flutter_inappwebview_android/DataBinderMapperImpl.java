// Stand-in for the data binding mapper of the library com.pichillilorenzo.flutter_inappwebview_android: it has no binding layouts, so it maps nothing.
package com.pichillilorenzo.flutter_inappwebview_android;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
