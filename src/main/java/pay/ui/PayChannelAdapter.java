/*
 * Adapts a list of payment channels into list rows showing an icon, a name, a description or tip
 * text, a recommendation label, a radio button and a price-adjustment note, and it tracks one
 * selected channel index. Each row's holder caches its child views through the view tag. Clicks
 * arrive with list positions one higher than channel indexes. A click updates the selection,
 * redraws the rows, and, when a listener is set, copies the selection into that listener's
 * fragment and logs an analytics event.
 */
package pay.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.support.AnalyticsHelper;
import app.support2.AppHelpers;
import media.image.ImageLoader;
import com.talvavan.pay.R;
import com.talvavan.pay.model.PayChannelModel;

import java.text.DecimalFormat;
import java.util.List;

public class PayChannelAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	public Context context;
	public List<PayChannelModel> channels;
	/**
	 * Index into channels of the checked row; it starts at the first channel and changes only in
	 * onItemClick.
	 */
	public int selectedPosition = 0;
	/**
	 * The pattern "0.##" keeps at most two decimals and drops trailing zeros, so 5.0 prints "5"
	 * and 3.456 prints "3.46".
	 */
	public DecimalFormat priceFormat; //钱数格式化

	public PayChannelAdapter(Context context, List<PayChannelModel> channels) {
		this.context = context;
		this.channels = channels;

		//初始化钱数格式化
		priceFormat = new DecimalFormat("0.##");
	}
	
	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayChannelAdapter.ViewHolder holder;
		// Rows are recycled, so views are inflated and looked up only for a new row; a reused row
		// gets its holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pay_list_item, parent, false);
			holder = new PayChannelAdapter.ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.pay_mode_icon_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.pay_mode_name);
			holder.descView = (TextView) convertView.findViewById(R.id.pay_mode_description);
			holder.recommendView = (TextView) convertView.findViewById(R.id.pay_mode_recommend);
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.pay_mode_rbtn);
			holder.discountView = (TextView) convertView.findViewById(R.id.pay_mode_discount);
			convertView.setTag(holder);
		} else {
			holder = (PayChannelAdapter.ViewHolder) convertView.getTag();
		}

		final PayChannelModel channel = channels.get(position);
		// The cast requires the context passed to the constructor to be an Activity.
		ImageLoader.Holder.INSTANCE.loadImage((Activity) context, channel.getIconUrl(), holder.icon, 0);
		holder.nameView.setText(channel.getName());

		holder.descView.setText(channel.getDescription());
		final PayChannelModel.Tip tip = channel.getPayTip();
		// Recycled rows keep their earlier state, so each branch sets the recommendation
		// visibility and the description text explicitly.
		if (tip != null) {
			String title = tip.getTitle();
			String info = tip.getInfo();
			if (!TextUtils.isEmpty(title)) {
				holder.recommendView.setVisibility(View.VISIBLE);
				holder.recommendView.setText(title);
			} else {
				holder.recommendView.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(info)) {
				holder.descView.setText(info);
			} else {
				holder.descView.setText(channel.getDescription());
			}
		} else {
			holder.recommendView.setVisibility(View.GONE);
		}

		// The radio button is set both ways because a recycled row may still be checked from
		// another position.
		if (selectedPosition == position) {
			holder.radioButton.setChecked(true);
		} else {
			holder.radioButton.setChecked(false);
		}

		//刷新折扣信息
		final PayChannelModel.PriceAdjustment adjustment = channel.getAdjustment();
		// The discount view is shown only when the adjustment exists and has a non-empty type.
		if(null != adjustment){
			final String type = adjustment.getType();
			if(!TextUtils.isEmpty(type)){
				holder.discountView.setVisibility(View.VISIBLE);
				final float amount = adjustment.getAmount();
				String text;
				if ("random".equals(type)) {
					text = convertView.getContext().getString(R.string.pay_coupon_dis_random);
				} else if ("discount".equals(type)) {
					//折扣
					final float amountDiv10 = amount > 0 ? (amount / 10) : 0;
					text = convertView.getContext().getString(R.string.pay_coupon_dis_sale,
							String.valueOf(amountDiv10));
				} else if ("save".equals(type)) {
					//直减 红包
					final String formatAmount = priceFormat.format(adjustment.getAmount());
					text = convertView.getContext().getString(R.string.pay_coupon_dis_hongbao, formatAmount);
				} else {
					// An unrecognized type returns early with the view still visible but its text
					// cleared.
					holder.discountView.setText("");
					return convertView;
				}
				holder.discountView.setText(text);
				return convertView;
			}
		}
		// Reached when there is no adjustment or its type is empty, which hides the view on a
		// recycled row.
		holder.discountView.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is ignored, and other positions are shifted down by one; a click on position
		// 3 selects channel index 2.
		if (position == 0)
			return;
		selectedPosition = position - 1;
		this.notifyDataSetChanged();
		if (listener != null) {
			// A non-null listener must be a PaySwitchListener, or this cast throws
			// ClassCastException.
			PaySwitchListener selectListener = (PaySwitchListener) listener;
			PayFragment fragment = selectListener.fragment;
			fragment.selectedChannel = selectedPosition;
			// The channel is looked up in the fragment's own payChannels list, not in this
			// adapter's channels.
			PayChannelModel channel = fragment.payChannels.get(selectedPosition);
			if (channel != null) {
				//上报所选支付方式
				String label = "\u652f\u4ed8\u65b9\u5f0f\uff1a" + channel.getName();
				AnalyticsHelper.logEventWithValue(fragment.getActivity(), "v1024_pay", label);
				AppHelpers.trackEvent("v1024_pay", label);
			}
		}
	}

	public static class ViewHolder {
		public ImageView icon;
		public TextView nameView;
		public TextView descView;
		public TextView recommendView;
		public RadioButton radioButton;
		public TextView discountView; //折扣
	}

	/**
	 * This interface declares no methods; it only types the listener field, which onItemClick
	 * casts.
	 */
	public static interface OnChannelSelectedListener {
	}

	public OnChannelSelectedListener listener;

}
