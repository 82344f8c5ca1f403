/*
 * Shows a list of category rows built from maps, where each map's "img" entry holds a drawable
 * resource id as text and its "txt" entry holds the label. getView reuses rows through a view
 * holder kept in each row's tag, then fills the icon and label. Every row is painted grey except
 * the one at selectedPosition, which is painted white. setSelectedPosition only stores the index,
 * so the list must be redrawn before the new highlight appears.
 */
package com.brivatra.job.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivatra.job.R;

import java.util.List;
import java.util.Map;

public class ClassifyAdapter extends BaseAdapter {

  private Context context;
  private List<Map<String, Object>> items;
  /**
   * Reassigned on every getView call, so it only refers to the row currently being bound.
   */
  ClassifyViewHolder holder;
  /**
   * Starts at 0, so the first row is highlighted until a caller picks another.
   */
  private int selectedPosition = 0;
  private boolean showIcon = true;

  private static class ClassifyViewHolder {
    TextView titleView;
    ImageView iconView;
    LinearLayout layout;

    public ClassifyViewHolder(View rootView) {
      titleView = (TextView) rootView.findViewById(R.id.mainitem_txt);
      iconView = (ImageView) rootView.findViewById(R.id.mainitem_img);
      layout = (LinearLayout) rootView.findViewById(R.id.mainitem_layout);
    }
  }

  public ClassifyAdapter(Context context, List<Map<String, Object>> list, boolean showIcon) {
    this.context = context;//上下文
    this.items = list;//信息集合
    this.showIcon = showIcon;//true显示item图片，false隐藏
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.item_classify_mainlist, null);
      holder = new ClassifyViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ClassifyViewHolder) convertView.getTag();
    }

    // Integer.parseInt needs the "img" value to be all digits, such as "2131230822"; any other
    // text throws NumberFormatException while the row is drawn.
    if (showIcon) {
      //设置item中的图片
      holder.iconView.setImageResource(Integer.parseInt(
          items.get(position).get("img").toString()));//获取到的图片id是字符串类型的
    } else {//如果为隐藏类型
      holder.iconView.setVisibility(View.GONE);//隐藏掉
    }
    holder.titleView.setText(items.get(position).get("txt").toString());//设置item中的文字描写
    // Size and grey background are reset on every bind because a recycled row may still carry the
    // white highlight from another position.
    holder.titleView.setTextSize(12.0f);   //设置初始字体大小
    holder.layout.setBackgroundColor(0xffebebeb);//设置初始背景颜色
    if (position == selectedPosition) {       //判断点中的颜色
      holder.layout.setBackgroundColor(Color.WHITE);//改变颜色背景白色
    }
    return convertView;
  }

  public void setSelectedPosition(int position) {
    selectedPosition = position;
  }
}
