// Stand-in for the data binding mapper of the library com.fluttercandies.flutter_image_compress: it has no binding layouts, so it maps nothing.
package com.fluttercandies.flutter_image_compress;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
