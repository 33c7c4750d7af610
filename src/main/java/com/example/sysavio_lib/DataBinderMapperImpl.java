/*
 * Resolves the single layout hand_activity_result to its generated binding class. getDataBinder
 * first turns the resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks the root view's tag and constructs HandActivityResultBindingImpl. TagLayoutHolder keeps
 * the reverse table, from tag string to resource id, for getLayoutId. collectDependencies returns
 * four further mappers from other modules.
 */
package com.example.sysavio_lib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import x.sysavio.ui.HandActivityResultBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean the layout does not belong to this mapper.
   */
  private static final int LAYOUT_HANDACTIVITYRESULT = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hand_activity_result, LAYOUT_HANDACTIVITYRESULT);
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
    // An id that was never put in the lookup gives 0, which skips the switch and ends in the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Once the layout is recognised, a view without a tag is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_HANDACTIVITYRESULT: {
          // The tag must equal this exact string, with its _0 suffix; any other tag for this
          // layout throws instead of falling through to null.
          if ("layout/hand_activity_result_0".equals(tag)) {
            return new HandActivityResultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for hand_activity_result is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  // Creates the binding for several root views (merge layouts); none here.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The array is checked before views[0] is read, so an empty or null array returns null instead
    // of throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a recognised id with a tagged first view returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This build has no BR class to name the variable ids.
    return null;
  }

  // Layout id for a binding tag, 0 if unknown.
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map returns null for an unknown tag, which the next line turns into 0 rather than
    // unboxing it.
    Integer tmpVal = TagLayoutHolder.TAG_TO_LAYOUT_ID.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class TagLayoutHolder {
    public static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<String, Integer>(1);

    static {
      TAG_TO_LAYOUT_ID.put("layout/hand_activity_result_0", R.layout.hand_activity_result);
    }
  }
}
