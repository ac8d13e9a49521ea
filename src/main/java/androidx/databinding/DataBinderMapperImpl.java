package androidx.databinding;

/**
 * The app's mapper, loaded by name by DataBindingUtil: the app module's mapper and, through its
 * collectDependencies, those of every module.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lorranor.ai.DataBinderMapperImpl());
  }
}
