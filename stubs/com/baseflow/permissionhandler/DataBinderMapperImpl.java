// Stand-in for the data binding mapper of the library com.baseflow.permissionhandler: it has no binding layouts, so it maps nothing.
package com.baseflow.permissionhandler;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
