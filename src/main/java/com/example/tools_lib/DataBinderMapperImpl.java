/*
 * Maps Android layout resource ids to data binding objects for five layouts of this module. A
 * layout id is first turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The
 * root view's tag is then checked against the expected "layout/<name>_0" string before the
 * matching binding is built. getLayoutId goes the other way, from a tag string to a resource id,
 * through LayoutTagMap. collectDependencies lists the mappers of other modules, so a caller can
 * ask them about layouts this one does not know.
 */
package com.example.tools_lib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.constellation.databinding.ConstellationBindingImpl;
import app.constellation.databinding.ConstellationResultBindingImpl;
import app.constellation.databinding.FigureDetailBinding;
import app.constellation.databinding.MagicalBallAnswerBindingImpl;
import app.constellation.databinding.MagicalBallBindingImpl;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so getDataBinder
   * can treat 0 as "not a layout of this module".
   */
  private static final int LAYOUT_TOOLSACTIVITYCONSTELLATION = 1;

  private static final int LAYOUT_TOOLSACTIVITYMAGICALBALLANSWER = 2;

  private static final int LAYOUT_TOOLSACTIVITYMEGICALBALL = 3;

  private static final int LAYOUT_TOOLSACTIVITYTOOLSCONSTELLATIONRESULT = 4;

  private static final int LAYOUT_TOOLSITEMHOLDERLIFETREEHEAD = 5;

  /**
   * Keyed by R.layout resource id, with one of the local constants above as the value, and sized
   * for the five entries put in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tools_activity_constellation, LAYOUT_TOOLSACTIVITYCONSTELLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tools_activity_magical_ball_answer, LAYOUT_TOOLSACTIVITYMAGICALBALLANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tools_activity_megical_ball, LAYOUT_TOOLSACTIVITYMEGICALBALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tools_activity_tools_constellation_result, LAYOUT_TOOLSACTIVITYTOOLSCONSTELLATIONRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tools_item_holder_life_tree_head, LAYOUT_TOOLSITEMHOLDERLIFETREEHEAD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id that was never put here gives 0, which skips the switch and returns
    // null, leaving the layout to another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag confirms the view is the expected layout variant; a missing tag throws instead of
      // being treated as a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TOOLSACTIVITYCONSTELLATION: {
          // Only the "_0" tag is accepted, so a view with the same layout id and any other tag
          // fails with an IllegalArgumentException that names the received tag.
          if ("layout/tools_activity_constellation_0".equals(tag)) {
            return new ConstellationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tools_activity_constellation is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLSACTIVITYMAGICALBALLANSWER: {
          if ("layout/tools_activity_magical_ball_answer_0".equals(tag)) {
            return new MagicalBallAnswerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tools_activity_magical_ball_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLSACTIVITYMEGICALBALL: {
          if ("layout/tools_activity_megical_ball_0".equals(tag)) {
            return new MagicalBallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tools_activity_megical_ball is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLSACTIVITYTOOLSCONSTELLATIONRESULT: {
          if ("layout/tools_activity_tools_constellation_result_0".equals(tag)) {
            return new ConstellationResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tools_activity_tools_constellation_result is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLSITEMHOLDERLIFETREEHEAD: {
          if ("layout/tools_item_holder_life_tree_head_0".equals(tag)) {
            // This layout's binding class is FigureDetailBinding rather than a class ending in
            // BindingImpl like the other four.
            return new FigureDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tools_item_holder_life_tree_head is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag raises the same error as in the
      // single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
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
    // A null tag maps to 0, the same value an unknown tag returns, so callers only need to test
    // for 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutIdByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below, and a new list is built on each
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new omg.xingzuo.liba_base.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    return result;
  }

  public static class LayoutTagMap {
    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string; each key is also the only tag
     * getDataBinder accepts for that layout.
     */
    public static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(5);

    static {
      layoutIdByTag.put("layout/tools_activity_constellation_0", R.layout.tools_activity_constellation);
      layoutIdByTag.put("layout/tools_activity_magical_ball_answer_0", R.layout.tools_activity_magical_ball_answer);
      layoutIdByTag.put("layout/tools_activity_megical_ball_0", R.layout.tools_activity_megical_ball);
      layoutIdByTag.put("layout/tools_activity_tools_constellation_result_0", R.layout.tools_activity_tools_constellation_result);
      layoutIdByTag.put("layout/tools_item_holder_life_tree_head_0", R.layout.tools_item_holder_life_tree_head);
    }
  }
}
