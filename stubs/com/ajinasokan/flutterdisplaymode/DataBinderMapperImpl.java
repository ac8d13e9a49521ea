// Stand-in for the data binding mapper of the library com.ajinasokan.flutterdisplaymode: it has no binding layouts, so it maps nothing.
package com.ajinasokan.flutterdisplaymode;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
