// Stand-in for the data binding mapper of the library com.example.video_compress: it has no binding layouts, so it maps nothing.
package com.example.video_compress;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
