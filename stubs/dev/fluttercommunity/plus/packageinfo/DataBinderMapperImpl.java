// Stand-in for the data binding mapper of the library dev.fluttercommunity.plus.packageinfo: it has no binding layouts, so it maps nothing.
package dev.fluttercommunity.plus.packageinfo;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
