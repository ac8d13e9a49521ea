/*
 * Base binding for the shared title bar layout: a root LinearLayout, with a back text view, a
 * title and a right-hand button found under it. The two nullable CharSequence variables, title and
 * rightBtnText, live in protected fields. The getters read those fields, and the abstract setters
 * are left to the concrete class, which records which value changed and requests a rebind. Inflate
 * and bind go through DataBindingUtil with the common_layout_titlebar layout id.
 */
package com.lorranor.ai.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorranor.ai.common.R;

public abstract class CommonLayoutTitlebarBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnHeadRightBtn;

  @NonNull
  public final TextView ivHeadBack;

  @NonNull
  public final LinearLayout llHeadRoot;

  @NonNull
  public final TextView tvHeadTitle;

  @Nullable
  protected CharSequence mTitle;

  @Nullable
  protected CharSequence mRightBtnText;

  protected CommonLayoutTitlebarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnHeadRightBtn,
      TextView ivHeadBack,
      LinearLayout llHeadRoot,
      TextView tvHeadTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHeadRightBtn = btnHeadRightBtn;
    this.ivHeadBack = ivHeadBack;
    this.llHeadRoot = llHeadRoot;
    this.tvHeadTitle = tvHeadTitle;
  }

  public abstract void setTitle(@Nullable CharSequence title);

  @Nullable
  public CharSequence getTitle() {
    // Returns the stored value at once, so it can differ from tvHeadTitle's shown text until the
    // next executeBindings.
    return mTitle;
  }

  public abstract void setRightBtnText(@Nullable CharSequence rightBtnText);

  @Nullable
  public CharSequence getRightBtnText() {
    return mRightBtnText;
  }

  @NonNull
  public static CommonLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.common_layout_titlebar, root, attachToRoot);
  }

  @NonNull
  public static CommonLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CommonLayoutTitlebarBinding bind(@NonNull View view) {
    return (CommonLayoutTitlebarBinding) bind(null, view, R.layout.common_layout_titlebar);
  }
}
