/*
 * Binds the main daily-fortune card from a MainItem. The title is always set, and when a
 * FortuneSimple is present the binder fills in its lucky colour, constellation, food, fortune
 * title, content, tag, planets and a day-progress bar. The tag text picks the tag background and
 * the progress colour by matching it against three localized strings. A tap on the planet row goes
 * to a MainClickListener, which passes the item's FortuneSimple to the constructor's callback.
 * With a null FortuneSimple only the title is bound, and no click listener is attached.
 */
package app.constellation.fortune.binder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivirel.liba_arouter_service.bean.FortuneSimple;

import app.constellation.ConstellationUtil;
import app.constellation2.ConstellationApp;
import app.support2.AppHelpers;
import ui.recycler.adapter.RainViewHolder;

import java.util.List;

import omg.xingzuo.liba_base.widget.ProgressHorizontalAndNumberView;
import omg.xingzuo.liba_core.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import com.drakeet.multitype.ItemViewBinder;

public final class FortuneMainAdapter extends ItemViewBinder<FortuneMainAdapter.MainItem, RecyclerView.ViewHolder> {
	/**
	 * Invoked with 0 and the bound item's FortuneSimple when the planet row is tapped; see
	 * MainClickListener.
	 */
	public final Function2<Integer, FortuneSimple, Unit> clickCallBack;

	public FortuneMainAdapter(Function2<? super Integer, ? super FortuneSimple, Unit> clickCallBack) {
		Intrinsics.checkNotNullParameter(clickCallBack, "clickCallBack");
		this.clickCallBack = (Function2<Integer, FortuneSimple, Unit>) clickCallBack;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
		Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
		return new RainViewHolder(layoutInflater.inflate(R.layout.constellation_binder_day_fortune_main, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, MainItem mainItem) {
		final RainViewHolder rainViewHolder = (RainViewHolder) viewHolder;
		Intrinsics.checkNotNullParameter(rainViewHolder, "holder");
		Intrinsics.checkNotNullParameter(mainItem, "item");
		View view = rainViewHolder.itemView;
		Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
		Context context = view.getContext();
		// A non-Activity context leaves activity null, and the progress text below then becomes
		// null.
		if (!(context instanceof Activity)) {
			context = null;
		}
		final Activity activity = (Activity) context;
		TextView textView = (TextView) rainViewHolder.findChildView(R.id.vTvFocusTitle);
		// The title view is null-checked here, unlike the child views bound below.
		if (textView != null) {
			textView.setText(mainItem.title);
		}
		FortuneSimple fortuneSimple = mainItem.fortuneSimple;
		if (fortuneSimple != null) {
			// Color.parseColor throws IllegalArgumentException for a string it can't parse.
			// Catching that here lets the rest of the card bind while the icon keeps its previous
			// filter.
			try {
				((ImageView) rainViewHolder.findChildView(R.id.vIvMainColorLucy)).setColorFilter(Color.parseColor(fortuneSimple.getColor_value()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			View colorView = rainViewHolder.findChildView(R.id.vTvMainColor);
			Intrinsics.checkNotNullExpressionValue(colorView, "holder.getView<TextView>(R.id.vTvMainColor)");
			TextView colorText = (TextView) colorView;
			// Fills the lucky colour name into a format string resource and sets the result on the
			// colour view.
			AppHelpers.setFormattedText(ConstellationApp.getInstance(), R.string.constellation_format_lucky_color, new Object[]{fortuneSimple.getColor()}, "ConstellationBaseApplica\u2026getString(stringID, args)", colorText);
			View constellationView = rainViewHolder.findChildView(R.id.vTvMainConstellationLucy);
			Intrinsics.checkNotNullExpressionValue(constellationView, "holder.getView<TextView>\u2026vTvMainConstellationLucy)");
			TextView constellationText = (TextView) constellationView;
			String constellationLabel = ConstellationApp.getInstance().getString(R.string.constellation_format_constellation_zuo, new Object[]{ConstellationUtil.getConstellationName(fortuneSimple.getConstellation())});
			Intrinsics.checkNotNullExpressionValue(constellationLabel, "ConstellationBaseApplica\u2026getString(stringID, args)");
			constellationText.setText(constellationLabel);
			// Only the first food is shown; an empty list leaves the view's previous text.
			if (!fortuneSimple.getFood().isEmpty()) {
				((TextView) rainViewHolder.findChildView(R.id.vTvMainFoodLucy)).setText((CharSequence) fortuneSimple.getFood().get(0));
			}
			((TextView) rainViewHolder.findChildView(R.id.vTvMainTitle)).setText(fortuneSimple.getYs_title());
			((TextView) rainViewHolder.findChildView(R.id.vTvMainContent)).setText(fortuneSimple.getYs_content());
			((TextView) rainViewHolder.findChildView(R.id.vTvMainTag)).setText(fortuneSimple.getYs_tag());
			((TextView) rainViewHolder.findChildView(R.id.vTvMainAffect)).setText(fortuneSimple.getPlanets());
			List<String> planet_icon = fortuneSimple.getPlanet_icon();
			// The two planet icons are shown only when at least two names are given, and names
			// beyond the second are ignored. With fewer than two names, both icons are hidden.
			if (planet_icon.size() >= 2) {
				((ImageView) rainViewHolder.findChildView(R.id.vIvMainPlanetOne)).setImageResource(ConstellationUtil.getPlanetIconRes(planet_icon.get(0)));
				((ImageView) rainViewHolder.findChildView(R.id.vIvMainPlanetTwo)).setImageResource(ConstellationUtil.getPlanetIconRes(planet_icon.get(1)));
				View planetOneView = rainViewHolder.findChildView(R.id.vIvMainPlanetOne);
				Intrinsics.checkNotNullExpressionValue(planetOneView, "holder.getView<ImageView>(R.id.vIvMainPlanetOne)");
				((ImageView) planetOneView).setVisibility(View.VISIBLE);
				View planetTwoView = rainViewHolder.findChildView(R.id.vIvMainPlanetTwo);
				Intrinsics.checkNotNullExpressionValue(planetTwoView, "holder.getView<ImageView>(R.id.vIvMainPlanetTwo)");
				((ImageView) planetTwoView).setVisibility(View.VISIBLE);
			} else {
				View planetOneView = rainViewHolder.findChildView(R.id.vIvMainPlanetOne);
				Intrinsics.checkNotNullExpressionValue(planetOneView, "holder.getView<ImageView>(R.id.vIvMainPlanetOne)");
				((ImageView) planetOneView).setVisibility(View.GONE);
				View planetTwoView = rainViewHolder.findChildView(R.id.vIvMainPlanetTwo);
				Intrinsics.checkNotNullExpressionValue(planetTwoView, "holder.getView<ImageView>(R.id.vIvMainPlanetTwo)");
				((ImageView) planetTwoView).setVisibility(View.GONE);
			}
			// The progress text has two formats. With no days left it shows elapsed and total
			// days; otherwise it also shows the remaining days. Example: total 30 and surplus 12
			// give elapsed 18, so the three-argument format gets 18, 30, 12.
			if (fortuneSimple.getYs_surplus_day() == 0) {
				View progressView = rainViewHolder.findChildView(R.id.vTvMainProgress);
				Intrinsics.checkNotNullExpressionValue(progressView, "holder.getView<TextView>(R.id.vTvMainProgress)");
				TextView progressTextView = (TextView) progressView;
				String progressText;
				if (activity != null) {
					progressText = activity.getString(R.string.constellation_format_fortune_day_no, String.valueOf(fortuneSimple.getYs_total_day() - fortuneSimple.getYs_surplus_day()), String.valueOf(fortuneSimple.getYs_total_day()));
				} else {
					progressText = null;
				}
				progressTextView.setText(progressText);
			} else {
				View progressView = rainViewHolder.findChildView(R.id.vTvMainProgress);
				Intrinsics.checkNotNullExpressionValue(progressView, "holder.getView<TextView>(R.id.vTvMainProgress)");
				TextView progressTextView = (TextView) progressView;
				String progressText;
				if (activity != null) {
					progressText = activity.getString(R.string.constellation_format_fortune_day, String.valueOf(fortuneSimple.getYs_total_day() - fortuneSimple.getYs_surplus_day()), String.valueOf(fortuneSimple.getYs_total_day()), String.valueOf(fortuneSimple.getYs_surplus_day()));
				} else {
					progressText = null;
				}
				progressTextView.setText(progressText);
			}
			// After the tag styling, the bar is set to elapsed days as a truncated percentage.
			// Example: total 30 and surplus 12 give 18 / 30 * 100 = 60, and total 7 with surplus 4
			// gives 42.857, which is set as 42. A total of 0 with surplus 0 gives NaN, which the
			// cast turns into 0.
			String ys_tag = fortuneSimple.getYs_tag();
			// The tag is compared with three string resources in turn. A match sets the tag
			// background and the progress finish colour, and all three cases use the same
			// background colour. A tag that matches none of them leaves both unchanged.
			if (AppHelpers.resourceEquals(R.string.constellation_tag_lianghao, "ConstellationBaseApplica\u2026esources.getString(resId)", ys_tag)) {
				((TextView) rainViewHolder.findChildView(R.id.vTvMainTag)).setBackgroundResource(R.drawable.shape_tag_langhao);
				((ProgressHorizontalAndNumberView) rainViewHolder.findChildView(R.id.vProgressHorizontalAndNumberViewMain)).setFinishColor("#50E3C2");
				((ProgressHorizontalAndNumberView) rainViewHolder.findChildView(R.id.vProgressHorizontalAndNumberViewMain)).setBgColor("#87d8d8d8");
			} else {
				if (AppHelpers.resourceEquals(R.string.constellation_tag_tiaozhan, "ConstellationBaseApplica\u2026esources.getString(resId)", ys_tag)) {
					((TextView) rainViewHolder.findChildView(R.id.vTvMainTag)).setBackgroundResource(R.drawable.shape_tag_tianzhan);
					((ProgressHorizontalAndNumberView) rainViewHolder.findChildView(R.id.vProgressHorizontalAndNumberViewMain)).setFinishColor("#FF9292");
					((ProgressHorizontalAndNumberView) rainViewHolder.findChildView(R.id.vProgressHorizontalAndNumberViewMain)).setBgColor("#87d8d8d8");
				} else if (AppHelpers.resourceEquals(R.string.constellation_tag_pingwen, "ConstellationBaseApplica\u2026esources.getString(resId)", ys_tag)) {
					((TextView) rainViewHolder.findChildView(R.id.vTvMainTag)).setBackgroundResource(R.drawable.shape_tag_chart);
					((ProgressHorizontalAndNumberView) rainViewHolder.findChildView(R.id.vProgressHorizontalAndNumberViewMain)).setFinishColor("#F6D684");
					((ProgressHorizontalAndNumberView) rainViewHolder.findChildView(R.id.vProgressHorizontalAndNumberViewMain)).setBgColor("#87d8d8d8");
				}
			}
			((ProgressHorizontalAndNumberView) rainViewHolder.findChildView(R.id.vProgressHorizontalAndNumberViewMain)).setProgress((int) (((double) (fortuneSimple.getYs_total_day() - fortuneSimple.getYs_surplus_day())) / ((double) fortuneSimple.getYs_total_day()) * 100.0d), true);
			// The listener sits on the planet row and captures this item, replacing the listener
			// set on an earlier bind of the holder.
			rainViewHolder.findChildView(R.id.vLlMainPlanet).setOnClickListener(new MainClickListener(this, rainViewHolder, activity, mainItem));
		}
	}

	/**
	 * Holder for the main card: a non-null title, plus a FortuneSimple that may be null, in which
	 * case the card shows only the title.
	 */
	public static final class MainItem {
		public FortuneSimple fortuneSimple;
		public String title;

		public MainItem(String title, FortuneSimple fortuneSimple) {
			Intrinsics.checkNotNullParameter(title, "title");
			this.title = title;
			this.fortuneSimple = fortuneSimple;
		}

		/**
		 * Two items are equal when both title and fortuneSimple are equal, compared null-safely.
		 */
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (!(obj instanceof MainItem)) {
				return false;
			}
			MainItem mainItem = (MainItem) obj;
			return Intrinsics.areEqual(title, mainItem.title) && Intrinsics.areEqual(fortuneSimple, mainItem.fortuneSimple);
		}

		public int hashCode() {
			// Combines the two hashes as title * 31 + fortuneSimple, with nulls counting as 0,
			// which keeps the hash consistent with equals.
			int hashCode = title != null ? title.hashCode() : 0;
			int result = hashCode * 31;
			return result + (fortuneSimple == null ? 0 : fortuneSimple.hashCode());
		}

		public String toString() {
			// Produces text such as Item(title=..., fortuneSimple=...).
			StringBuilder builder = AppHelpers.startBuilder("Item(title=");
			builder.append(title);
			builder.append(", fortuneSimple=");
			builder.append(fortuneSimple);
			builder.append(")");
			return builder.toString();
		}
	}
}
