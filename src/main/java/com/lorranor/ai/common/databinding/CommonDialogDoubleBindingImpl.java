/*
 * Looks up the dialog's four text views by id and tracks whether a binding pass is pending. The
 * layout has no variables, so a pass only clears that flag.
 */
package com.lorranor.ai.common.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lorranor.ai.common.R;

public class CommonDialogDoubleBindingImpl extends CommonDialogDoubleBinding {
  private long mDirtyFlags = -1;

  public CommonDialogDoubleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        (TextView) root.findViewById(R.id.tv_content),
        (TextView) root.findViewById(R.id.tv_end),
        (TextView) root.findViewById(R.id.tv_ok),
        (TextView) root.findViewById(R.id.tv_title));
    // Marks the binding dirty at creation so that one rebind pass runs.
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
    // The layout declares no variables, so every id is refused.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to copy into the views; clearing the flag ends the pending state.
      mDirtyFlags = 0;
    }
  }
}
