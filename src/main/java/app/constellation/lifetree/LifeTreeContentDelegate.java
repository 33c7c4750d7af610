/*
 * Renders the life tree screen as a list of section cards, each holding its own nested list.
 * onBindViewHolder turns a section bean into a LifeTreeItemAdapter: a CongenitalCharacter is
 * passed through whole, while romance, career and yearly fortune beans are flattened into
 * ToolsLifeTreeBean rows of title and joined text. The nested adapter's bindItem then draws either
 * row kind. After the content is set, cards past the second position are locked unless MMKV
 * records the user as VIP. The lock's button calls back through VipClickListener into the clickVip
 * function given to the constructor.
 */
package app.constellation.lifetree;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.tools_lib.R;
import com.velviria.tools_lib.bean.CareerDevelop;
import com.velviria.tools_lib.bean.CareerFortune;
import com.velviria.tools_lib.bean.CongenitalCharacter;
import com.velviria.tools_lib.bean.Fortune;
import com.velviria.tools_lib.bean.HealthFortune;
import com.velviria.tools_lib.bean.InterestingMates;
import com.velviria.tools_lib.bean.KaiYunShuiJin;
import com.velviria.tools_lib.bean.KeyWords;
import com.velviria.tools_lib.bean.Negative;
import com.velviria.tools_lib.bean.Personal;
import com.velviria.tools_lib.bean.PersonalCharacter;
import com.velviria.tools_lib.bean.Positive;
import com.velviria.tools_lib.bean.RomanceDevelop;
import com.velviria.tools_lib.bean.RomanceFortune;
import com.velviria.tools_lib.bean.SexMode;
import com.velviria.tools_lib.bean.SuitCareer;
import com.velviria.tools_lib.bean.Theme;
import com.velviria.tools_lib.bean.ThisYearFortune;
import com.velviria.tools_lib.bean.ToolsLifeTreeBean;
import com.velviria.tools_lib.bean.TravelFortune;
import com.velviria.tools_lib.bean.TreatRomance;
import com.velviria.tools_lib.bean.WealthFortune;
import com.velviria.tools_lib.bean.WealthQuotient;
import com.tencent.mmkv.MMKV;
import com.velviria.textview.SuperTextView;

import java.util.ArrayList;
import java.util.List;

import omg.xingzuo.liba_base.adapter.BaseRvAdapter;

import app.constellation.databinding.ConstellationItemBinding;

import app.support2.AppHelpers;

import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LifeTreeContentDelegate extends ItemAdapter {
    /**
     * Invoked when a locked card's VIP button is tapped; VipClickListener reads this field at
     * click time, not at bind time.
     */
    public Function0<Unit> clickVip;

    public LifeTreeContentDelegate(Activity mActivity, Function0<Unit> clickVip) {
        this.clickVip = clickVip;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tools_item_holder_life_tree_content;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        // The cast assumes an ItemViewHolder. The item is tested against each section type in
        // turn, and a bean of none of them gets only the lock styling below.
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // Stays null for KaiYunShuiJin and any other type. KaiYunShuiJin clears the nested list's
        // adapter; for any other type it is left as it was.
        LifeTreeItemAdapter lifeTreeItemAdapter = null;
        // A character section is wrapped as a single-item list holding the bean itself, so the
        // nested adapter's bindItem takes its CongenitalCharacter branch and builds every
        // paragraph from it.
        if (item instanceof CongenitalCharacter) {
            holder.setText3(R.id.vTvTitle, ((CongenitalCharacter) item).getTitle());
            ArrayList characterList = new ArrayList();
            characterList.add(item);
            LifeTreeItemAdapter characterAdapter = new LifeTreeItemAdapter();
            characterAdapter.addItems(characterList, -1, false);
            lifeTreeItemAdapter = characterAdapter;
        } else if (item instanceof RomanceDevelop) {
            RomanceDevelop topRomance = (RomanceDevelop) item;
            holder.setText3(R.id.vTvTitle, topRomance.getTitle());
            ArrayList romanceList = new ArrayList();
            InterestingMates interestingMates = topRomance.getInterestingMates();
            String matesTitle;
            // A missing sub-section or title becomes an empty title, but missing contents leave
            // the row's data null rather than empty. The row is still added, so this branch always
            // yields three rows.
            if (interestingMates == null || (matesTitle = interestingMates.getTitle()) == null) {
                matesTitle = "";
            }
            InterestingMates interestingMates2 = topRomance.getInterestingMates();
            List<String> matesContents;
            // Contents are joined with no separator, so ["ab", "cd"] becomes "abcd"; each entry
            // must carry its own spacing or punctuation.
            String matesText = interestingMates2 != null && (matesContents = interestingMates2.getContents()) != null ? String.join("", matesContents) : null;
            romanceList.add(new ToolsLifeTreeBean(matesTitle, matesText));
            SexMode sexMode = topRomance.getSexMode();
            String sexTitle;
            if (sexMode == null || (sexTitle = sexMode.getTitle()) == null) {
                sexTitle = "";
            }
            SexMode sexMode2 = topRomance.getSexMode();
            List<String> sexContents;
            String sexText = sexMode2 != null && (sexContents = sexMode2.getContents()) != null ? String.join("", sexContents) : null;
            romanceList.add(new ToolsLifeTreeBean(sexTitle, sexText));
            TreatRomance treatRomance = topRomance.getTreatRomance();
            String treatTitle;
            if (treatRomance == null || (treatTitle = treatRomance.getTitle()) == null) {
                treatTitle = "";
            }
            TreatRomance treatRomance2 = topRomance.getTreatRomance();
            List<String> treatContents;
            romanceList.add(new ToolsLifeTreeBean(treatTitle, treatRomance2 != null && (treatContents = treatRomance2.getContents()) != null ? String.join("", treatContents) : null));
            LifeTreeItemAdapter romanceAdapter = new LifeTreeItemAdapter();
            romanceAdapter.addItems(romanceList, -1, false);
            lifeTreeItemAdapter = romanceAdapter;
        } else if (item instanceof CareerDevelop) {
            CareerDevelop topWealth = (CareerDevelop) item;
            holder.setText3(R.id.vTvTitle, topWealth.getTitle());
            holder.setText3(R.id.vTvTitle, topWealth.getTitle());
            ArrayList careerList = new ArrayList();
            WealthFortune wealthFortune = topWealth.getWealthFortune();
            String wealthTitle;
            if (wealthFortune == null || (wealthTitle = wealthFortune.getTitle()) == null) {
                wealthTitle = "";
            }
            WealthFortune wealthFortune2 = topWealth.getWealthFortune();
            List<String> wealthContents;
            String wealthText = wealthFortune2 != null && (wealthContents = wealthFortune2.getContents()) != null ? String.join("", wealthContents) : null;
            careerList.add(new ToolsLifeTreeBean(wealthTitle, wealthText));
            WealthQuotient wealthQuotient = topWealth.getWealthQuotient();
            String quotientTitle;
            if (wealthQuotient == null || (quotientTitle = wealthQuotient.getTitle()) == null) {
                quotientTitle = "";
            }
            WealthQuotient wealthQuotient2 = topWealth.getWealthQuotient();
            List<String> quotientContents;
            String quotientText = wealthQuotient2 != null && (quotientContents = wealthQuotient2.getContents()) != null ? String.join("", quotientContents) : null;
            careerList.add(new ToolsLifeTreeBean(quotientTitle, quotientText));
            SuitCareer suitCareer = topWealth.getSuitCareer();
            String suitTitle;
            if (suitCareer == null || (suitTitle = suitCareer.getTitle()) == null) {
                suitTitle = "";
            }
            SuitCareer suitCareer2 = topWealth.getSuitCareer();
            List<String> suitContents;
            careerList.add(new ToolsLifeTreeBean(suitTitle, suitCareer2 != null && (suitContents = suitCareer2.getContents()) != null ? String.join("", suitContents) : null));
            LifeTreeItemAdapter careerAdapter = new LifeTreeItemAdapter();
            careerAdapter.addItems(careerList, -1, false);
            lifeTreeItemAdapter = careerAdapter;
        } else if (item instanceof ThisYearFortune) {
            ThisYearFortune fortune = (ThisYearFortune) item;
            holder.setText3(R.id.vTvTitle, fortune.getTitle());
            ArrayList fortuneList = new ArrayList();
            Theme theme = fortune.getTheme();
            String themeTitle;
            if (theme == null || (themeTitle = theme.getTitle()) == null) {
                themeTitle = "";
            }
            Theme theme2 = fortune.getTheme();
            List<String> themeContents;
            fortuneList.add(new ToolsLifeTreeBean(themeTitle, theme2 != null && (themeContents = theme2.getContents()) != null ? String.join("", themeContents) : null));
            Fortune fortune2 = fortune.getFortune();
            String fortuneTitle;
            if (fortune2 == null || (fortuneTitle = fortune2.getTitle()) == null) {
                fortuneTitle = "";
            }
            Fortune fortune3 = fortune.getFortune();
            List<String> fortuneContents;
            fortuneList.add(new ToolsLifeTreeBean(fortuneTitle, fortune3 != null && (fortuneContents = fortune3.getContents()) != null ? String.join("", fortuneContents) : null));
            CareerFortune careerFortune = fortune.getCareerFortune();
            String careerTitle;
            if (careerFortune == null || (careerTitle = careerFortune.getTitle()) == null) {
                careerTitle = "";
            }
            CareerFortune careerFortune2 = fortune.getCareerFortune();
            List<String> careerContents;
            String careerText = careerFortune2 != null && (careerContents = careerFortune2.getContents()) != null ? String.join("", careerContents) : null;
            fortuneList.add(new ToolsLifeTreeBean(careerTitle, careerText));
            RomanceFortune romanceFortune = fortune.getRomanceFortune();
            String romanceTitle;
            if (romanceFortune == null || (romanceTitle = romanceFortune.getTitle()) == null) {
                romanceTitle = "";
            }
            RomanceFortune romanceFortune2 = fortune.getRomanceFortune();
            List<String> romanceContents;
            String romanceText = romanceFortune2 != null && (romanceContents = romanceFortune2.getContents()) != null ? String.join("", romanceContents) : null;
            fortuneList.add(new ToolsLifeTreeBean(romanceTitle, romanceText));
            HealthFortune healthFortune = fortune.getHealthFortune();
            String healthTitle;
            if (healthFortune == null || (healthTitle = healthFortune.getTitle()) == null) {
                healthTitle = "";
            }
            HealthFortune healthFortune2 = fortune.getHealthFortune();
            List<String> healthContents;
            String healthText = healthFortune2 != null && (healthContents = healthFortune2.getContents()) != null ? String.join("", healthContents) : null;
            fortuneList.add(new ToolsLifeTreeBean(healthTitle, healthText));
            TravelFortune travelFortune = fortune.getTravelFortune();
            String travelTitle;
            if (travelFortune == null || (travelTitle = travelFortune.getTitle()) == null) {
                travelTitle = "";
            }
            TravelFortune travelFortune2 = fortune.getTravelFortune();
            List<String> travelContents;
            String travelText = travelFortune2 != null && (travelContents = travelFortune2.getContents()) != null ? String.join("", travelContents) : null;
            fortuneList.add(new ToolsLifeTreeBean(travelTitle, travelText));
            LifeTreeItemAdapter fortuneAdapter = new LifeTreeItemAdapter();
            fortuneAdapter.addItems(fortuneList, -1, false);
            lifeTreeItemAdapter = fortuneAdapter;
        } else if (item instanceof KaiYunShuiJin) {
            holder.setText3(R.id.vTvTitle, ((KaiYunShuiJin) item).getTitle());
            ((RecyclerView) holder.findView(R.id.vRvLifeThreeContent)).setAdapter(null);
        }
        // Only sections with sub-items get a nested adapter
        if (lifeTreeItemAdapter != null) {
            // A new nested adapter is made on every bind, so a card scrolled back into view
            // rebuilds its rows from the bean.
            View view = holder.findView(R.id.vRvLifeThreeContent);
            ((RecyclerView) view).setAdapter(lifeTreeItemAdapter);
        }
        // Positions 0 and 1 are never locked. From position 2 on, a card locks only if the manager
        // check passes and the VIP flag is not true. For example, at position 3 with
        // kv_base_is_vip false the card locks, while the same user sees position 1 open.
        if (getPosition(holder) > 1 && AppHelpers.checkManagerReady("LoginMsgHandler.getMsgHandler()")) {
            // The default MMKV store is read on every bind, so a change to the VIP flag shows the
            // next time a card is rebound.
            MMKV mmkv = MMKV.defaultMMKV();
            // A missing MMKV instance counts as not VIP
            if (mmkv == null || !mmkv.decodeBool("kv_base_is_vip", false)) {
                // Locked card: blurred background, nested list gone, and lock box shown
                // with the VIP prompt.
                AppHelpers.setViewAlpha(holder, R.id.vClContentBox, "holder.getView<Constrain…yout>(R.id.vClContentBox)", 15.0f);
                // The blur background replaces the checked background that an earlier unlocked
                // bind may have left on this reused holder.
                View view3 = holder.findView(R.id.vClContentBox);
                ((ConstraintLayout) view3).setBackgroundResource(R.drawable.tarot_blur_bg);
                View view4 = holder.findView(R.id.vRvLifeThreeContent);
                ((RecyclerView) view4).setVisibility(View.GONE);
                View view5 = holder.findView(R.id.vLlLockBox);
                ((LinearLayout) view5).setVisibility(View.VISIBLE);
                View view6 = holder.findView(R.id.vTvTipContent);
                AppHelpers.setTextRes(R.string.base_vip_open_all_number, "ConstellationBaseApplica\u2026esources.getString(resId)", (TextView) view6);
                ((TextView) holder.findView(R.id.tv_go_vip)).setOnClickListener(new VipClickListener(this));
                // Returning here keeps the unlocked styling below from undoing the lock just
                // applied. The VipClickListener set just above holds this delegate, so a tap
                // reaches whatever clickVip holds at that moment.
                return;
            }
        }
        // Reached by every unlocked card. All three views are reset because a reused holder may
        // still carry an earlier card's locked state.
        View view7 = holder.findView(R.id.vClContentBox);
        ((ConstraintLayout) view7).setBackgroundResource(R.drawable.tools_shape_card_check_bg);
        View view8 = holder.findView(R.id.vRvLifeThreeContent);
        ((RecyclerView) view8).setVisibility(View.VISIBLE);
        View view9 = holder.findView(R.id.vLlLockBox);
        ((LinearLayout) view9).setVisibility(View.GONE);
    }

    /**
     * Nested adapter for one card's rows. It accepts CongenitalCharacter items and
     * ToolsLifeTreeBean rows, and bindItem leaves the row untouched for any other type.
     */
    public static final class LifeTreeItemAdapter extends BaseRvAdapter {
        @Override
        public ViewBinding createBinding(ViewGroup parent) {
            // The row is inflated with attachToRoot false so the list places it. Its root must be
            // a LinearLayout for the binding cast below to succeed.
            View view = LayoutInflater.from(context).inflate(R.layout.tools_item_life_three_content, parent, false);
            // viewId is updated before each lookup, so a missing view is reported by exactly its
            // own id. For example, if the subtitle is absent the message names vTvSubtitle's
            // resource.
            int viewId = R.id.vStvContent;
            SuperTextView superTextView = (SuperTextView) view.findViewById(viewId);
            if (superTextView != null) {
                viewId = R.id.vTvSubtitle;
                TextView textView = (TextView) view.findViewById(viewId);
                if (textView != null) {
                    viewId = R.id.vVLifeThreeLine;
                    View lineView = view.findViewById(viewId);
                    if (lineView != null) {
                        ConstellationItemBinding bind = new ConstellationItemBinding((LinearLayout) view, superTextView, textView, lineView);
                        return bind;
                    }
                }
            }
            // Reached only when one of the three lookups returned null. A layout lacking a
            // required view therefore fails when the row is created, not later during binding.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        }

        @Override
        public void bindItem(BaseRvAdapter.ViewBindingHolder holder, int position, Object item, ViewBinding binding) {
            String keywordTitle;
            String keywordText;
            String personalText;
            String positiveTitle;
            String positiveText;
            String negativeTitle;
            ConstellationItemBinding viewBind = (ConstellationItemBinding) binding;
            // A character bean fills the row with a title, a keyword line, the personal
            // paragraphs, then a positive and a negative trait line, and hides the divider.
            if (item instanceof CongenitalCharacter) {
                TextView textView = viewBind.textView;
                textView.setText(((CongenitalCharacter) item).getTitle());
                TextView subtitleView = viewBind.textView;
                String negativeText = null;
                StringBuilder keywordLine = AppHelpers.newBuilder(subtitleView, "vTvSubtitle");
                // Each part reads PersonalCharacter again and tolerates null at every level, so a
                // bean without it still renders the keyword and trait lines with empty titles and
                // texts.
                PersonalCharacter personalCharacter = ((CongenitalCharacter) item).getPersonalCharacter();
                if (personalCharacter == null) {
                    keywordTitle = null;
                } else {
                    KeyWords keyWords = personalCharacter.getKeyWords();
                    if (keyWords == null) {
                        keywordTitle = null;
                    } else {
                        keywordTitle = keyWords.getTitle();
                    }
                }
                // A missing keyword title becomes empty, but the separator character is still
                // appended before the keywords.
                keywordLine.append(keywordTitle == null ? "" : keywordTitle).append('\uff1a');
                PersonalCharacter personalCharacter2 = ((CongenitalCharacter) item).getPersonalCharacter();
                if (personalCharacter2 == null) {
                    keywordText = null;
                } else {
                    KeyWords keyWords2 = personalCharacter2.getKeyWords();
                    List<String> keywordContents;
                    if (keyWords2 == null || (keywordContents = keyWords2.getContents()) == null) {
                        keywordText = null;
                    } else {
                        // Keywords, positive traits and negative traits are joined with the list
                        // separator, so ["calm", "kind"] becomes "calm、kind". The personal
                        // paragraphs below use a blank line instead.
                        keywordText = String.join("、", keywordContents);
                    }
                }
                if (keywordText == null) {
                    keywordText = "";
                }
                AppHelpers.setBuilderText(keywordLine, keywordText, subtitleView);
                TextView contentView = viewBind.superTextView;
                contentView.setText("");
                TextView personalView = viewBind.superTextView;
                PersonalCharacter personalCharacter3 = ((CongenitalCharacter) item).getPersonalCharacter();
                if (personalCharacter3 == null) {
                    personalText = null;
                } else {
                    Personal personal = personalCharacter3.getPersonal();
                    List<String> personalContents;
                    if (personal == null || (personalContents = personal.getContents()) == null) {
                        personalText = null;
                    } else {
                        // Paragraphs are separated by a blank line, so ["p1", "p2"] shows p1, an
                        // empty line, then p2.
                        personalText = String.join("\n\n", personalContents);
                    }
                }
                // setText replaces earlier text, and the two append calls below add the trait
                // lines after these paragraphs. A null personalText leaves the paragraph part
                // empty.
                personalView.setText(personalText);
                TextView positiveView = viewBind.superTextView;
                // The builder is created from a line break character before the title, the
                // separator and the joined traits are appended to it.
                StringBuilder positiveLine = AppHelpers.charBuilder('\n');
                PersonalCharacter personalCharacter4 = ((CongenitalCharacter) item).getPersonalCharacter();
                if (personalCharacter4 == null) {
                    positiveTitle = null;
                } else {
                    Positive positive = personalCharacter4.getPositive();
                    if (positive == null) {
                        positiveTitle = null;
                    } else {
                        positiveTitle = positive.getTitle();
                    }
                }
                positiveLine.append(positiveTitle == null ? "" : positiveTitle).append('\uff1a');
                PersonalCharacter personalCharacter5 = ((CongenitalCharacter) item).getPersonalCharacter();
                if (personalCharacter5 == null) {
                    positiveText = null;
                } else {
                    Positive positive2 = personalCharacter5.getPositive();
                    List<String> positiveContents;
                    if (positive2 == null || (positiveContents = positive2.getContents()) == null) {
                        positiveText = null;
                    } else {
                        positiveText = String.join("、", positiveContents);
                    }
                }
                // For a Positive titled "Pros" with ["calm", "kind"], the text appended after the
                // builder's start is Pros, the separator, then calm、kind. With no Positive, only
                // the separator follows the start.
                positiveView.append(positiveLine.append(positiveText == null ? "" : positiveText).toString());
                TextView negativeView = viewBind.superTextView;
                StringBuilder negativeLine = AppHelpers.charBuilder('\n');
                PersonalCharacter personalCharacter6 = ((CongenitalCharacter) item).getPersonalCharacter();
                if (personalCharacter6 == null) {
                    negativeTitle = null;
                } else {
                    Negative negative = personalCharacter6.getNegative();
                    if (negative == null) {
                        negativeTitle = null;
                    } else {
                        negativeTitle = negative.getTitle();
                    }
                }
                negativeLine.append(negativeTitle == null ? "" : negativeTitle).append('\uff1a');
                PersonalCharacter personalCharacter7 = ((CongenitalCharacter) item).getPersonalCharacter();
                if (personalCharacter7 != null) {
                    Negative negative2 = personalCharacter7.getNegative();
                    if (negative2 != null) {
                        List<String> negativeContents = negative2.getContents();
                        if (negativeContents != null) {
                            negativeText = String.join("、", negativeContents);
                        }
                    }
                }
                negativeView.append(negativeLine.append(negativeText == null ? "" : negativeText).toString());
                View view = viewBind.divider;
                view.setVisibility(View.GONE);
            } else if (item instanceof ToolsLifeTreeBean) {
                TextView subtitleView = viewBind.textView;
                subtitleView.setText(((ToolsLifeTreeBean) item).getName());
                TextView dataView = viewBind.superTextView;
                dataView.setText(((ToolsLifeTreeBean) item).getData());
            }
        }
    }
}
