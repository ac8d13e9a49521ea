/*
 * Concrete binding for the web page. It keeps the IWebView and binds the included title bar's root
 * to a binding of its own, so pending title bar changes are pushed whenever this binding executes.
 * It holds no dirty flags or variables of its own.
 */
package com.lorranor.ai.web.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorranor.ai.web.IWebView;
import com.lorranor.ai.web.R;

public class WebActivityPageBindingImpl extends WebActivityPageBinding {
  /**
   * The included title bar keeps its root id llHeadRoot, where BaseActivity.initHead looks for
   * its binding.
   */
  @Nullable
  private final ViewDataBinding titleBar;

  public WebActivityPageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0, (IWebView) root.findViewById(R.id.webView));
    // The title bar's binding class is found through the mappers, including the common module's
    // one listed in collectDependencies.
    titleBar = DataBindingUtil.bind(root.findViewById(R.id.llHeadRoot));
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
    if (titleBar != null) {
      // Runs any pending setTitle or setRightBtnText work together with this page's bindings.
      titleBar.executePendingBindings();
    }
  }
}
