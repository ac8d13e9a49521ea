/*
 * Base binding for the activity_main layout. It declares no view fields and no variables, only the
 * root held by ViewDataBinding. The static inflate and bind helpers get the concrete class from
 * DataBindingUtil by that layout id.
 */
package com.lorranor.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorranor.ai.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return (ActivityMainBinding) bind(null, view, R.layout.activity_main);
  }
}
