// Stand-in for the data binding mapper of the library com.fluttercandies.photo_manager: it has no binding layouts, so it maps nothing.
package com.fluttercandies.photo_manager;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
