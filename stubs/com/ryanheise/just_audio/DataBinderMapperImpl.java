// Stand-in for the data binding mapper of the library com.ryanheise.just_audio: it has no binding layouts, so it maps nothing.
package com.ryanheise.just_audio;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
