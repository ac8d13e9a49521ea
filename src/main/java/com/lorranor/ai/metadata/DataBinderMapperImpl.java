package com.lorranor.ai.metadata;

/**
 * This module has no binding layouts, so its mapper maps nothing.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
