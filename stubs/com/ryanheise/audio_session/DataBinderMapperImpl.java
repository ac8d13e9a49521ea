// Stand-in for the data binding mapper of the library com.ryanheise.audio_session: it has no binding layouts, so it maps nothing.
package com.ryanheise.audio_session;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
