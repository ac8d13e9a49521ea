// Stand-in for the data binding mapper of the library com.arthenica.ffmpegkit.flutter: it has no binding layouts, so it maps nothing.
package com.arthenica.ffmpegkit.flutter;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
