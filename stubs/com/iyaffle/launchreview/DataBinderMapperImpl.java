// Stand-in for the data binding mapper of the library com.iyaffle.launchreview: it has no binding layouts, so it maps nothing.
package com.iyaffle.launchreview;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
