/*
 * Resolves two layouts, tarot_fragment_ben_ming and tarot_item_holder_know_more, to generated
 * binding classes. getDataBinder maps the resource id to local constant 1 or 2 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It requires the root view's tag to equal that layout's "layout/..._0"
 * string, then builds TarotBenMingBindingImpl or FateAnalysisBindingImpl.
 * TagLayoutHolder.TAG_TO_LAYOUT_ID holds the same pairs in reverse for getLayoutId, so a new
 * layout needs an entry in both tables and a new switch case.
 */
package com.example.tarot_lib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import tarot.databinding.FateAnalysisBindingImpl;
import tarot.databinding.TarotBenMingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Values start at 1 because the SparseIntArray lookup returns 0 for a key it does not hold.
   */
  private static final int LAYOUT_TAROTFRAGMENTBENMING = 1;

  private static final int LAYOUT_TAROTITEMHOLDERKNOWMORE = 2;

  /**
   * Sized for the two entries put in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tarot_fragment_ben_ming, LAYOUT_TAROTFRAGMENTBENMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tarot_item_holder_know_more, LAYOUT_TAROTITEMHOLDERKNOWMORE);
  }

  // Mappers of the modules this one depends on.
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new omg.xingzuo.liba_base.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    return result;
  }

  // Creates the binding for a single root view.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For R.layout.tarot_item_holder_know_more this yields 2 and the second case runs; any
    // resource id not registered above yields 0 and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A recognised layout whose root view has no tag throws here rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TAROTFRAGMENTBENMING: {
          if ("layout/tarot_fragment_ben_ming_0".equals(tag)) {
            return new TarotBenMingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tarot_fragment_ben_ming is invalid. Received: " + tag);
        }
        case  LAYOUT_TAROTITEMHOLDERKNOWMORE: {
          if ("layout/tarot_item_holder_know_more_0".equals(tag)) {
            // This layout is bound by FateAnalysisBindingImpl, whose name differs from the
            // layout's.
            return new FateAnalysisBindingImpl(bindingComponent, view);
          }
          // A tag that does not match exactly throws, so a wrong tag is never silently treated as
          // an unknown layout.
          throw new IllegalArgumentException("The tag for tarot_item_holder_know_more is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  // Creates the binding for several root views (merge layouts); none here.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guards the read of views[0] below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No cases exist, so every call to this overload ends in null or the missing-tag exception.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  // Layout id for a binding tag, 0 if unknown.
  @Override
  public String convertBrIdToString(int localId) {
    // This build has no BR class to name the variable ids.
    return null;
  }

  /**
   * For "layout/tarot_fragment_ben_ming_0" this returns R.layout.tarot_fragment_ben_ming; a null
   * tag or any unregistered string returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = TagLayoutHolder.TAG_TO_LAYOUT_ID.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The nested class's static block fills the map when the class is first used, not when the outer
   * mapper is loaded.
   */
  public static class TagLayoutHolder {
    public static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<String, Integer>(2);

    static {
      TAG_TO_LAYOUT_ID.put("layout/tarot_fragment_ben_ming_0", R.layout.tarot_fragment_ben_ming);
      TAG_TO_LAYOUT_ID.put("layout/tarot_item_holder_know_more_0", R.layout.tarot_item_holder_know_more);
    }
  }
}
