/*
 * Maps layout resource ids and root-view tags to generated data-binding classes for this module's
 * single bindable layout, base_data_binding_layout, which FrameBinding binds. The static layoutIds
 * table turns a resource id into a local constant that the getDataBinder switches dispatch on,
 * while LayoutTagMap turns a root tag back into the resource id for getLayoutId. Lookups that miss
 * return null or 0. collectDependencies lists the mappers of dependent modules, which the data
 * binding library consults for layouts this mapper does not know.
 */
package oms.mmc.fast;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.FrameBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local switch key; it must be positive because SparseIntArray.get yields 0 for an absent id,
   * and both getDataBinder methods treat 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_BASEDATABINDINGLAYOUT = 1;

  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.base_data_binding_layout, LAYOUT_BASEDATABINDINGLAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASEDATABINDINGLAYOUT: {
          // The root tag must match exactly; a known layout with any other tag is treated as an
          // error and throws, rather than returning null like an unknown layout.
          if("layout/base_data_binding_layout_0".equals(tag)) {
            return new FrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for base_data_binding_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      // The switch has no cases, so after the tag check every id falls through to null.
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

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same result as a null tag.
    Integer tmpVal = LayoutTagMap.tagToLayout.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class LayoutTagMap {

    public static final HashMap<String, Integer> tagToLayout = new HashMap<String, Integer>(1);

    static {
      tagToLayout.put("layout/base_data_binding_layout_0", R.layout.base_data_binding_layout);
    }
  }
}
