/*
 * Abstract adapter that draws prize rows. items holds the data and layoutRes the row layout, and
 * getView reuses each row's ViewHolder through the view tag. getView assumes this adapter is a
 * PrizeAdapter and each item a PrizeEntity. It parses the rule id into a PrizeType, picks the icon
 * and background from the type and prize status, and fills in the title and expiry date.
 */
package app.base.prize;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pay.prize.PrizeAdapter;
import app.pay.prize.PrizeEntity;
import app.pay.prize.PrizeType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oms.mmc.R;

public abstract class PrizeListAdapter<T> extends BaseAdapter
{
	public Context context;
	public List<T> items;
	public int layoutRes;

	public PrizeListAdapter(Context context, int layoutId) {
		super();
		this.context = context;
		LayoutInflater.from(context);
		items = new ArrayList<T>();
		this.layoutRes = layoutId;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when items move.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		Context context = this.context;
		ViewHolder holder;
		// New rows inflate their layout; recycled rows take their holder back from the view tag
		// and only update its position.
		if (convertView == null) {
			holder = new ViewHolder(context, parent, layoutRes, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
		T item = items.get(position);
		PrizeAdapter adapter = (PrizeAdapter) this;
		PrizeEntity entity = (PrizeEntity) item;
		
		PrizeType t = null;
		String tag = entity.prizeRuleId;
		// The rule id must be exactly seven digits, or a default type is used. Otherwise digits
		// 0-1, 2-3 and 4-6 become bigType, smallType and specific, so "0203015" gives 2, 3 and 15.
		if (TextUtils.isEmpty(tag) || tag.length() != 7 ||
				!tag.matches("^[0-9]*$")) {
			t = new PrizeType("0601001", 6, 1, 1);
		} else {
			t = new PrizeType();
			t.prizeRuleId = tag;
			t.bigType = Integer.parseInt(tag.subSequence(0, 2).toString());
			t.smallType = Integer.parseInt(tag.subSequence(2, 4).toString());
			t.specific = Integer.parseInt(tag.subSequence(4, 7).toString());
		}
		
		int resourcesRule = R.drawable.oms_mmc_prize_item_no_use_nor;
		int resourcesIcon = R.drawable.oms_mmc_prize_gift_app;
		// bigType 1 and bigTypes 2 and 3 get the active background with their own icons. Other
		// types, including the default's 6, keep the default drawables.
		switch ( t.bigType ) {
		case 1:
			resourcesRule = R.drawable.oms_mmc_prize_item_no_use_act;
			resourcesIcon = R.drawable.oms_mmc_prize_gift_wap;
			break;
		case 2:
		case 3:
			resourcesRule = R.drawable.oms_mmc_prize_item_no_use_act;
			resourcesIcon = R.drawable.oms_mmc_prize_gift_shop;
			break;
		default:
			break;
		}
		
		ImageView iconView = (ImageView) holder.findView(R.id.lingji_prize_listview_item_icon);
		iconView.setImageResource(resourcesIcon);
		
		LinearLayout containerView = (LinearLayout) holder.findView(R.id.lingji_prize_listview_item_container);
		TextView textView = (TextView) holder.findView(R.id.lingji_prize_listview_item_use);
		
		// 奖品状态：0可用，1已使用，2使用中，3已过期，4待激活
		int type = entity.prizeStatus;
		// Statuses 1 and 3 replace the background chosen from the type with the used drawable.
		// Statuses 0, 2 and 4 only set the label, and values outside 0-4 set no label.
		if (type == 0) {
			textView.setText(R.string.oms_mmc_prize_text_use);
		} else if (type == 1) {
			resourcesRule = R.drawable.oms_mmc_prize_item_used;
			textView.setText(R.string.oms_mmc_prize_text_used);
		} else if (type == 2) {
			textView.setText(R.string.oms_mmc_prize_text_using);
		} else if (type == 3) {
			resourcesRule = R.drawable.oms_mmc_prize_item_used;
			textView.setText(R.string.oms_mmc_prize_text_over_time);
		} else if (type == 4) {
			textView.setText(R.string.oms_mmc_prize_text_wait_active);
		}
		
		containerView.setBackgroundResource(resourcesRule);
		
		// The cast truncates num, so 2.5 becomes 2. Type "1" with a nonzero result shows the name,
		// that integer and the time-coupon text.
		int ifEjiaoOrDazhe = (int) entity.num;
		if ( "1".equals(entity.type) && ifEjiaoOrDazhe != 0 ) {
			// type为1且num不为0时为时长奖品，取num的整数部分拼上时长券
			holder.setText2(R.id.lingji_prize_listview_item_title, entity.prizeName + ifEjiaoOrDazhe + adapter.context.getString(R.string.com_velviria_pay_act_time_coupon));
		} else {
			//礼品名称+折扣
			String junZi = PrizeEntity.formatNumber(entity.num);
			// If formatNumber returns an empty string only the name is shown; otherwise the number
			// is followed by a fixed suffix.
			if (TextUtils.isEmpty(junZi)) {
				holder.setText2(R.id.lingji_prize_listview_item_title, entity.prizeName);
			} else {
				holder.setText2(R.id.lingji_prize_listview_item_title, entity.prizeName + junZi + "\u6298");
			}
		}
		
		// 时间
		long overTime = 1000l * Long.parseLong(entity.overTime);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		String str = adapter.context.getString(R.string.oms_mmc_prize_text_limit_time) + sdf.format(new Date(overTime));
		holder.setText2(R.id.lingji_prize_listview_item_date, str);
		return holder.itemView;
	}

}
