/*
 * A FrameLayout that inflates a sheet with a title and a ListView, sets a fixed title, and shows a
 * string array in the list. setItems installs a fresh CountryAdapter over the given array.
 * setItemClick passes the caller's listener straight to the list, so clicks report a row position
 * that indexes that same array.
 */
package com.velviria.talvavan.login.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.talvavan.login.R;

public class CountryListView extends FrameLayout {

  public String[] items;
  public ListView listView;
  public TextView titleView;

  public CountryListView(Context context) {
    super(context);

    inflate(getContext(), R.layout.talvavan_country_list_sheet_view, this);

    // 标题
    titleView = (TextView) findViewById(R.id.talvavan_country_list_title);
    // The title text is a literal string, not a resource.
    titleView.setText("所在地区");

    // listView
    listView = (ListView) findViewById(R.id.talvavan_country_list_view);
  }

  public void setItemClick(AdapterView.OnItemClickListener listener) {
    listView.setOnItemClickListener(listener);
  }

  public void setItems(String[] items) {
    this.items = items;
    // A new adapter is built on every call; a null array would make getCount throw
    // NullPointerException.
    listView.setAdapter(new CountryAdapter(getContext(), this.items));
  }

  public static class ViewHolder {
    public TextView textView;
  }


  /**
   * Each row's id equals its position, and getItem returns the string at that index.
   */
  public static class CountryAdapter extends BaseAdapter {

    public Context context;
    public String[] items;

    public CountryAdapter(Context context, String[] items) {
      this.context = context;
      this.items = items;
    }

    @Override
    public int getCount() {
      return items.length;
    }

    @Override
    public Object getItem(int position) {
      return items[position];
    }

    @Override public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder h;
      // Rows are recycled. A row is inflated only when there is none to reuse, and its TextView is
      // kept in the tag so reused rows skip findViewById.
      if (convertView == null) {
        h = new ViewHolder();
        // Inflating with a null parent drops the layout params declared on the item layout's root.
        convertView = LayoutInflater.from(context).inflate(R.layout.talvavan_country_sheet_list_item, null);
        h.textView = (TextView) convertView.findViewById(R.id.talvavan_login_country_item_tv);
        convertView.setTag(h);
      } else {
        h = (ViewHolder) convertView.getTag();
      }

      String s = items[position];
      h.textView.setText(s);

      return convertView;
    }

  }
}
