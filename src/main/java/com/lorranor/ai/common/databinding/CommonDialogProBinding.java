/*
 * Holds the four text views of the common_dialog_pro layout and offers inflate and bind entry
 * points for it. The Impl subclass finds the views by id and keeps the binding state.
 */
package com.lorranor.ai.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorranor.ai.common.R;

public abstract class CommonDialogProBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvTitle;

  protected CommonDialogProBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAgree,
      TextView tvDesc,
      TextView tvDisagree,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAgree = tvAgree;
    this.tvDesc = tvDesc;
    this.tvDisagree = tvDisagree;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CommonDialogProBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil returns the binding class registered for this layout, which is why the
    // result can be typed as this class.
    return DataBindingUtil.inflate(inflater, R.layout.common_dialog_pro, root, attachToRoot);
  }

  @NonNull
  public static CommonDialogProBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and the root's layout params are not applied; the
    // caller adds the root view itself.
    return inflate(inflater, null, false);
  }

  public static CommonDialogProBinding bind(@NonNull View view) {
    // Expects the root view of an inflated common_dialog_pro layout; null selects the default
    // binding component.
    return (CommonDialogProBinding) bind(null, view, R.layout.common_dialog_pro);
  }
}
