// Stand-in for the data binding mapper of the library com.aboutyou.dart_packages.sign_in_with_apple: it has no binding layouts, so it maps nothing.
package com.aboutyou.dart_packages.sign_in_with_apple;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
