// Stand-in for the data binding mapper of the library com.umeng.umeng_common_sdk: it has no binding layouts, so it maps nothing.
package com.umeng.umeng_common_sdk;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
