/*
 * Maps data-binding layout resources to their generated binding classes for this module, and lists
 * the mappers of other modules that the binding framework also consults. getDataBinder turns a
 * resource id into a local constant through layoutIds, then checks the view's tag. Only for the
 * one registered layout with the exact expected tag does it build a ScrollContentBindingImpl.
 * getLayoutId works the other way, from tag to resource id, through LayoutTagHolder. Static
 * initializers fill both tables when their classes load, before any lookup.
 */
package omg.xingzuo.liba_core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ScrollContentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   private static final int LAYOUT_CONSTELLATIONFRAGMENTNESTWEBVIEW = 1;
   /**
    * SparseIntArray.get returns 0 for a missing key, so any layout not put here maps to 0, which
    * getDataBinder treats as not handled by this mapper.
    */
   public static final SparseIntArray layoutIds = new SparseIntArray(1);

   static {
      layoutIds.put(R.layout.constellation_fragment_nest_webview, LAYOUT_CONSTELLATIONFRAGMENTNESTWEBVIEW);
   }

   @Override
   public List<DataBinderMapper> collectDependencies() {
      // The capacity of 7 matches the seven mappers added below; a new dependency only needs
      // another add, since the list grows as needed.
      ArrayList<DataBinderMapper> mappers = new ArrayList<>(7);
      mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      mappers.add(new com.example.sysavio_lib.DataBinderMapperImpl());
      mappers.add(new com.example.tarot_lib.DataBinderMapperImpl());
      mappers.add(new com.example.tools_lib.DataBinderMapperImpl());
      mappers.add(new omg.xingzuo.liba_base.DataBinderMapperImpl());
      mappers.add(new oms.mmc.fast.DataBinderMapperImpl());
      mappers.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
      return mappers;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // The parameter is reused for the local constant:
      // R.layout.constellation_fragment_nest_webview becomes 1, and any other id becomes 0 and
      // falls through to return null.
      layoutId = layoutIds.get(layoutId);
      if (layoutId > 0) {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }

         if (layoutId != LAYOUT_CONSTELLATIONFRAGMENTNESTWEBVIEW) {
            return null;
         }

         // The tag must equal this string exactly, the same key LayoutTagHolder maps. Any other
         // non-null tag fails with the received tag in the message.
         if (!"layout/constellation_fragment_nest_webview_0".equals(tag)) {
            StringBuilder message = new StringBuilder();
            message.append("The tag for constellation_fragment_nest_webview is invalid. Received: ");
            message.append(tag);
            throw new IllegalArgumentException(message.toString());
         }

         return new ScrollContentBindingImpl(component, view);
      } else {
         return null;
      }
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // The multi-view form never builds a binding. It throws only when the first view of a
      // registered layout has no tag, and returns null for a null or empty array and for
      // unregistered layouts.
      if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
         throw new RuntimeException("view must have a tag");
      } else {
         return null;
      }
   }

   @Override
   public String convertBrIdToString(int localId) {
      // This build has no BR class to name the variable ids.
      return null;
   }

   @Override
   public int getLayoutId(String tag) {
      // A null tag gets 0, the same value as an unknown tag, so callers treat 0 as no layout.
      if (tag == null) {
         return 0;
      } else {
         Integer layoutId = LayoutTagHolder.tagToLayoutId.get(tag);
         return layoutId != null ? layoutId : 0;
      }
   }

   // Maps a layout tag to its layout resource id.
   public static class LayoutTagHolder {
      /**
       * Keys are layout tags such as the one checked in getDataBinder; values are layout resource
       * ids; getLayoutId reads it and never writes it.
       */
      public static final HashMap<String, Integer> tagToLayoutId;

      static {
         HashMap<String, Integer> map = new HashMap<>(1);
         tagToLayoutId = map;
         map.put("layout/constellation_fragment_nest_webview_0", R.layout.constellation_fragment_nest_webview);
      }
   }
}
