// Stand-in for the data binding mapper of the library com.crazecoder.flutterbugly: it has no binding layouts, so it maps nothing.
package com.crazecoder.flutterbugly;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
