// Stand-in for the data binding mapper of the library prilatia.flutter.net.file.flutter_file_net_plugin: it has no binding layouts, so it maps nothing.
package prilatia.flutter.net.file.flutter_file_net_plugin;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
