/*
 * Connects data binding layouts, their root-view tags and binding-variable IDs, and recognises one
 * layout, activity_main. A layout ID is first turned into a local key through
 * INTERNAL_LAYOUT_ID_LOOKUP, and then the root view's tag decides whether a binding object is
 * built. getLayoutId goes the other way, from tag string to resource ID, and convertBrIdToString
 * turns BR's numbers back into names. All lookup tables are filled in static initialisers and only
 * read afterwards, and collectDependencies returns one mapper for each listed package.
 */
package com.lorranor.ai;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorranor.ai.databinding.ActivityMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local key must be non-zero, because SparseIntArray.get returns 0 for an absent key and
   * both getDataBinder methods treat 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorranor.ai.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
  }

  /**
   * Returns null for a layoutId that is not in the table. For activity_main the root tag must be
   * exactly layout/activity_main_0, or it throws. Example: R.layout.activity_main maps to 1, and a
   * matching tag builds an ActivityMainBindingImpl over component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is checked before the switch, so an untagged root of a known layout raises
      // RuntimeException rather than IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * No layout here is bound from several root views, so this always returns null. A known layout
   * whose first view has no tag still throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check. For example, layout/activity_main_0 gives R.layout.activity_main,
   * while a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Example: 2 gives title. IDs outside 0 to 2 give null, because SparseArray.get returns null for
   * absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call. The capacity of 46 equals the number of add calls below.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(46);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.aboutyou.dart_packages.sign_in_with_apple.DataBinderMapperImpl());
    result.add(new com.ajinasokan.flutterdisplaymode.DataBinderMapperImpl());
    result.add(new com.arthenica.ffmpegkit.flutter.DataBinderMapperImpl());
    result.add(new com.baseflow.permissionhandler.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.crazecoder.flutterbugly.DataBinderMapperImpl());
    result.add(new com.example.video_compress.DataBinderMapperImpl());
    result.add(new com.fluttercandies.photo_manager.DataBinderMapperImpl());
    result.add(new com.fluttercandies.flutter_image_compress.DataBinderMapperImpl());
    result.add(new com.it_nomads.fluttersecurestorage.DataBinderMapperImpl());
    result.add(new com.iyaffle.launchreview.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.lib.imageLoader.DataBinderMapperImpl());
    result.add(new com.brareto.lib.logger.DataBinderMapperImpl());
    result.add(new com.brareto.lib.toast.DataBinderMapperImpl());
    result.add(new com.lorranor.ai.bdConvert.DataBinderMapperImpl());
    result.add(new com.lorranor.ai.boost.DataBinderMapperImpl());
    result.add(new com.lorranor.ai.center.DataBinderMapperImpl());
    result.add(new com.lorranor.ai.common.DataBinderMapperImpl());
    result.add(new com.lorranor.ai.flutter.DataBinderMapperImpl());
    result.add(new com.lorranor.ai.flutter.code.DataBinderMapperImpl());
    result.add(new com.lorranor.ai.metadata.DataBinderMapperImpl());
    result.add(new com.lorranor.ai.saver.DataBinderMapperImpl());
    result.add(new com.lorranor.ai.thumbnail.DataBinderMapperImpl());
    result.add(new com.lorranor.ai.videoEdit.DataBinderMapperImpl());
    result.add(new com.lorranor.ai.wake.DataBinderMapperImpl());
    result.add(new com.lorranor.ai.web.DataBinderMapperImpl());
    result.add(new com.pichillilorenzo.flutter_inappwebview_android.DataBinderMapperImpl());
    result.add(new com.ryanheise.audio_session.DataBinderMapperImpl());
    result.add(new com.ryanheise.just_audio.DataBinderMapperImpl());
    result.add(new com.tekartik.sqflite.DataBinderMapperImpl());
    result.add(new com.umeng.message.flutter.DataBinderMapperImpl());
    result.add(new com.umeng.umeng_common_sdk.DataBinderMapperImpl());
    result.add(new com.prilatia.prilatia_wechat_flutter.DataBinderMapperImpl());
    result.add(new dev.fluttercommunity.plus.packageinfo.DataBinderMapperImpl());
    result.add(new io.flutter.plugins.flutter_plugin_android_lifecycle.DataBinderMapperImpl());
    result.add(new io.flutter.plugins.imagepicker.DataBinderMapperImpl());
    result.add(new io.flutter.plugins.inapppurchase.DataBinderMapperImpl());
    result.add(new io.flutter.plugins.pathprovider.DataBinderMapperImpl());
    result.add(new io.flutter.plugins.sharedpreferences.DataBinderMapperImpl());
    result.add(new io.flutter.plugins.urllauncher.DataBinderMapperImpl());
    result.add(new io.flutter.plugins.videoplayer.DataBinderMapperImpl());
    result.add(new io.flutter.plugins.webviewflutter.DataBinderMapperImpl());
    result.add(new prilatia.flutter.common.prilatia_flutter_common.DataBinderMapperImpl());
    result.add(new prilatia.flutter.net.file.flutter_file_net_plugin.DataBinderMapperImpl());
    return result;
  }

  /**
   * The keys must match the constants in BR, so the two have to be changed together.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "rightBtnText");
      sKeys.put(2, "title");
    }
  }

  /**
   * This key must equal the literal that getDataBinder compares the tag against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_main_0", com.lorranor.ai.R.layout.activity_main);
    }
  }
}
