/*
 * Holds the four text views of the common_dialog_double layout and offers inflate and bind entry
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

public abstract class CommonDialogDoubleBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  protected CommonDialogDoubleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent,
      TextView tvEnd,
      TextView tvOk,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvEnd = tvEnd;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  /**
   * DataBindingUtil returns the binding class registered for this layout, which is why the result
   * can be typed as this class.
   */
  @NonNull
  public static CommonDialogDoubleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.common_dialog_double, root, attachToRoot);
  }

  @NonNull
  public static CommonDialogDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and the root's layout params are not applied; the
    // caller adds the root view itself.
    return inflate(inflater, null, false);
  }

  public static CommonDialogDoubleBinding bind(@NonNull View view) {
    // Expects the root view of an inflated common_dialog_double layout; null selects the default
    // binding component.
    return (CommonDialogDoubleBinding) bind(null, view, R.layout.common_dialog_double);
  }
}
