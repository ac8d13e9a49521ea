/*
 * Holds direct references to the views of the common_dialog_report layout: a close and a submit
 * text view, a title, a description edit box, a radio group and six reason radio buttons. It
 * declares no binding variables, so callers read and write these views directly. The static
 * inflate and bind methods hand the work to DataBindingUtil and the ViewDataBinding base class,
 * which create the concrete binding registered for that layout id.
 */
package com.lorranor.ai.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.noober.background.view.BLEditText;

import com.lorranor.ai.common.R;

public abstract class CommonDialogReportBinding extends ViewDataBinding {
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final BLEditText descriptionEditText;

  @NonNull
  public final RadioButton rbType1;

  @NonNull
  public final RadioButton rbType2;

  @NonNull
  public final RadioButton rbType3;

  @NonNull
  public final RadioButton rbType4;

  @NonNull
  public final RadioButton rbType5;

  @NonNull
  public final RadioButton rbType6;

  @NonNull
  public final RadioGroup reasonsGroup;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives views that the concrete subclass has already looked up; the fields are final, so they
   * keep pointing at the views of this one inflated root.
   */
  protected CommonDialogReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView closeButton,
      BLEditText descriptionEditText,
      RadioButton rbType1,
      RadioButton rbType2,
      RadioButton rbType3,
      RadioButton rbType4,
      RadioButton rbType5,
      RadioButton rbType6,
      RadioGroup reasonsGroup,
      TextView submitButton,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.descriptionEditText = descriptionEditText;
    this.rbType1 = rbType1;
    this.rbType2 = rbType2;
    this.rbType3 = rbType3;
    this.rbType4 = rbType4;
    this.rbType5 = rbType5;
    this.rbType6 = rbType6;
    this.reasonsGroup = reasonsGroup;
    this.submitButton = submitButton;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CommonDialogReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The layout id decides which binding class the mappers create; the result is cast to this
    // type.
    return DataBindingUtil.inflate(inflater, R.layout.common_dialog_report, root, attachToRoot);
  }

  @NonNull
  public static CommonDialogReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null root and attachToRoot false the view has no parent, so the caller must add it
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  public static CommonDialogReportBinding bind(@NonNull View view) {
    // Passes a null binding component; the cast assumes the view was inflated from
    // common_dialog_report.
    return (CommonDialogReportBinding) bind(null, view, R.layout.common_dialog_report);
  }
}
