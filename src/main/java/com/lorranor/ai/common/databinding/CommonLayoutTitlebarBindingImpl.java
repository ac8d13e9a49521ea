/*
 * Concrete title bar binding that tracks changes in a bit mask: 0x1 for title, 0x2 for
 * rightBtnText and 0x4 for a full invalidation. Each setter stores its value, sets its bit under
 * the lock and calls requestRebind. executeBindings then takes and clears the mask in one step and
 * pushes only the values whose bits are set, so several setter calls can be served by a single
 * pass.
 */
package com.lorranor.ai.common.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lorranor.ai.common.BR;
import com.lorranor.ai.common.R;

public class CommonLayoutTitlebarBindingImpl extends CommonLayoutTitlebarBinding {
  private long mDirtyFlags = -1;

  public CommonLayoutTitlebarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        (TextView) root.findViewById(R.id.btnHeadRightBtn),
        (TextView) root.findViewById(R.id.ivHeadBack),
        (LinearLayout) root,
        (TextView) root.findViewById(R.id.tvHeadTitle));
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
    // Any other id returns false, which tells the caller this layout has no such variable.
    if (BR.title == variableId) {
      setTitle((CharSequence) variable);
    } else if (BR.rightBtnText == variableId) {
      setRightBtnText((CharSequence) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setTitle(@Nullable CharSequence title) {
    this.mTitle = title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setRightBtnText(@Nullable CharSequence rightBtnText) {
    this.mRightBtnText = rightBtnText;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x4: everything (invalidateAll)
    if ((dirtyFlags & 0x5L) != 0) {
      tvHeadTitle.setText(mTitle);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      btnHeadRightBtn.setText(mRightBtnText);
    }
  }
}
