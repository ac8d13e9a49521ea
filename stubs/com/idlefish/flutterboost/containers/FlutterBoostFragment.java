// Stand-in for FlutterBoost's FlutterBoostFragment: a FlutterFragment on the cached boost engine, with
// the page url and params in its arguments ("url", "url_param").
package com.idlefish.flutterboost.containers;

import android.os.Bundle;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.android.FlutterFragment;

import java.util.HashMap;
import java.util.Map;

public class FlutterBoostFragment extends FlutterFragment {
    public static final String ARG_URL = "url";
    public static final String ARG_URL_PARAM = "url_param";

    public static class CachedEngineFragmentBuilder {
        private String url;
        private Map<String, Object> urlParams;

        public CachedEngineFragmentBuilder url(String url) { this.url = url; return this; }
        public CachedEngineFragmentBuilder urlParams(Map<String, Object> params) { urlParams = params; return this; }

        /**
         * Only the engine id, url and params go into the arguments; the library's builder also
         * offers a unique id and a destroy-with-fragment option.
         */
        public FlutterBoostFragment build() {
            Bundle args = new Bundle();
            args.putString(ARG_CACHED_ENGINE_ID, FlutterBoost.ENGINE_ID);
            args.putString(ARG_URL, url);
            if (urlParams != null) args.putSerializable(ARG_URL_PARAM, new HashMap<>(urlParams));
            FlutterBoostFragment fragment = new FlutterBoostFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
