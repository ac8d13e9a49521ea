/*
 * Maps this module's four data-bound layouts to their binding classes. A layout resource id is
 * first turned into a local constant from 1 to 4 through INTERNAL_LAYOUT_ID_LOOKUP. The
 * single-view getDataBinder then checks that the root view's tag is "layout/<name>_0" before
 * building the matching binding. getLayoutId runs the reverse path, from such a tag back to the
 * layout id. convertBrIdToString turns property ids 0 to 2 into names, and collectDependencies
 * lists seven other mappers.
 */
package com.lorranor.ai.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorranor.ai.common.databinding.CommonDialogDoubleBindingImpl;
import com.lorranor.ai.common.databinding.CommonDialogProBindingImpl;
import com.lorranor.ai.common.databinding.CommonDialogReportBindingImpl;
import com.lorranor.ai.common.databinding.CommonLayoutTitlebarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an unknown key, and the code
   * below treats 0 as a layout it does not handle.
   */
  private static final int LAYOUT_COMMONDIALOGDOUBLE = 1;

  private static final int LAYOUT_COMMONDIALOGPRO = 2;

  private static final int LAYOUT_COMMONDIALOGREPORT = 3;

  private static final int LAYOUT_COMMONLAYOUTTITLEBAR = 4;

  /**
   * Filled once in the static block below. Its keys are layout resource ids and its values are the
   * local constants.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_double, LAYOUT_COMMONDIALOGDOUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_pro, LAYOUT_COMMONDIALOGPRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_report, LAYOUT_COMMONDIALOGREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_layout_titlebar, LAYOUT_COMMONLAYOUTTITLEBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, R.layout.common_dialog_pro gives 2 and reaches the second case. An id from
    // another module gives 0 and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view carries no tag is rejected here, before any tag string is
        // compared.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONDIALOGDOUBLE: {
          // Only the suffix _0 is accepted. Any other tag for this layout, such as
          // "layout/common_dialog_double_1", throws IllegalArgumentException below.
          if ("layout/common_dialog_double_0".equals(tag)) {
            return new CommonDialogDoubleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_double is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGPRO: {
          if ("layout/common_dialog_pro_0".equals(tag)) {
            return new CommonDialogProBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_pro is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGREPORT: {
          if ("layout/common_dialog_report_0".equals(tag)) {
            return new CommonDialogReportBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_report is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONLAYOUTTITLEBAR: {
          if ("layout/common_layout_titlebar_0".equals(tag)) {
            return new CommonLayoutTitlebarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_layout_titlebar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For known layouts, only the first view's tag is checked, and only for null. No case builds a
    // binding, so the result is null even then.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/common_layout_titlebar_0" returns R.layout.common_layout_titlebar. A
    // tag that is unknown or null returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0, 1 and 2 give "_all", "rightBtnText" and "title", matching this package's BR. Any
    // other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 equals the number of mappers added. A new instance of each is made on
    // every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.lib.imageLoader.DataBinderMapperImpl());
    result.add(new com.brareto.lib.logger.DataBinderMapperImpl());
    result.add(new com.brareto.lib.toast.DataBinderMapperImpl());
    result.add(new com.lorranor.ai.center.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "rightBtnText");
      sKeys.put(2, "title");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds the same four layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by the tag strings that
     * getDataBinder compares. When a layout is added, both tables and the switch must be updated
     * together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/common_dialog_double_0", com.lorranor.ai.common.R.layout.common_dialog_double);
      sKeys.put("layout/common_dialog_pro_0", com.lorranor.ai.common.R.layout.common_dialog_pro);
      sKeys.put("layout/common_dialog_report_0", com.lorranor.ai.common.R.layout.common_dialog_report);
      sKeys.put("layout/common_layout_titlebar_0", com.lorranor.ai.common.R.layout.common_layout_titlebar);
    }
  }
}
