// Stand-in for the Flutter embedding's FlutterFragment: shows the cached engine named in its
// arguments ("cached_engine_id"); the engine draws nothing, so the view is a plain empty one.
package io.flutter.embedding.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterFragment extends Fragment {
    public static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String id = requireArguments().getString(ARG_CACHED_ENGINE_ID);
        if (!FlutterEngineCache.getInstance().contains(id)) {
            throw new IllegalStateException("The requested cached FlutterEngine did not exist: " + id);
        }
        return new FrameLayout(inflater.getContext());
    }
}
