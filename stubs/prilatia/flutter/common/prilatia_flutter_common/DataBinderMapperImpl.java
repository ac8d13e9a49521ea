// Stand-in for the data binding mapper of the library prilatia.flutter.common.prilatia_flutter_common: it has no binding layouts, so it maps nothing.
package prilatia.flutter.common.prilatia_flutter_common;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
