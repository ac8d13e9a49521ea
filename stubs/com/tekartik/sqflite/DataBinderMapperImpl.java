// Stand-in for the data binding mapper of the library com.tekartik.sqflite: it has no binding layouts, so it maps nothing.
package com.tekartik.sqflite;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
