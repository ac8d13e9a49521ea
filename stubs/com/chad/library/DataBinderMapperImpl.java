// Stand-in for the data binding mapper of the library com.chad.library: it has no binding layouts, so it maps nothing.
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
