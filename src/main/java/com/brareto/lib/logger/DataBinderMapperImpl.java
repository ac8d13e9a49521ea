package com.brareto.lib.logger;

/**
 * This module has no binding layouts, so its mapper maps nothing.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
