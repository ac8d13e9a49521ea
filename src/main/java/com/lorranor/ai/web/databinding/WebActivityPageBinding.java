/*
 * Base binding for web_activity_page. It exposes the page's IWebView as a final field and declares
 * no variables. The inflate overloads and bind go through DataBindingUtil with that layout id, and
 * the concrete class that this module's mapper creates fills the field.
 */
package com.lorranor.ai.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorranor.ai.web.IWebView;
import com.lorranor.ai.web.R;

public abstract class WebActivityPageBinding extends ViewDataBinding {
  @NonNull
  public final IWebView webView;

  protected WebActivityPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  @NonNull
  public static WebActivityPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.web_activity_page, root, attachToRoot);
  }

  @NonNull
  public static WebActivityPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebActivityPageBinding bind(@NonNull View view) {
    // The view must be the root of web_activity_page with its layout tag; otherwise the mapper
    // throws.
    return (WebActivityPageBinding) bind(null, view, R.layout.web_activity_page);
  }
}
