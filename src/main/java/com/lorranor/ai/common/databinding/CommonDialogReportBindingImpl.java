/*
 * Concrete binding for the report dialog. The constructor looks up each view by id under the given
 * root, passes them to the abstract parent and then marks everything dirty. The layout declares no
 * variables, so setVariable rejects every id and executeBindings does nothing but clear the dirty
 * flag.
 */
package com.lorranor.ai.common.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.noober.background.view.BLEditText;

import com.lorranor.ai.common.R;

public class CommonDialogReportBindingImpl extends CommonDialogReportBinding {
  /**
   * Starts as -1, with every bit set, so the binding counts as pending even before invalidateAll
   * runs; after that only bit 0x1 is used.
   */
  private long mDirtyFlags = -1;

  public CommonDialogReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        (TextView) root.findViewById(R.id.closeButton),
        (BLEditText) root.findViewById(R.id.descriptionEditText),
        (RadioButton) root.findViewById(R.id.rb_type_1),
        (RadioButton) root.findViewById(R.id.rb_type_2),
        (RadioButton) root.findViewById(R.id.rb_type_3),
        (RadioButton) root.findViewById(R.id.rb_type_4),
        (RadioButton) root.findViewById(R.id.rb_type_5),
        (RadioButton) root.findViewById(R.id.rb_type_6),
        (RadioGroup) root.findViewById(R.id.reasonsGroup),
        (TextView) root.findViewById(R.id.submitButton),
        (TextView) root.findViewById(R.id.tvTitle));
    // Schedules the first rebind, which here only clears the flags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for any id, since there is nothing to bind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
