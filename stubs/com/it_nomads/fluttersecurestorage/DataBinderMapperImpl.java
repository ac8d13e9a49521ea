// Stand-in for the data binding mapper of the library com.it_nomads.fluttersecurestorage: it has no binding layouts, so it maps nothing.
package com.it_nomads.fluttersecurestorage;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
