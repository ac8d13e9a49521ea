// Stand-in for the data binding mapper of the library com.umeng.message.flutter: it has no binding layouts, so it maps nothing.
package com.umeng.message.flutter;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
