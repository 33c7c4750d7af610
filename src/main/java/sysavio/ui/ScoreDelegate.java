/*
 * Binds a score summary item: the overall score, tag and title go into text views. The model's
 * ScoreData entries go to an inner list, where each row shows a name beside a progress bar with a
 * numeric label. The inner ScoreItemAdapter is one instance held by the delegate and reused on
 * every bind. Each bind gives it that model's list through addItems and then sets it on
 * vRcScoreList.
 */
package sysavio.ui;

import android.app.Activity;
import kotlin.collections.CollectionsKt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.sysavio_lib.R;
import com.velviria.sysavio.bean.ScoreData;
import com.velviria.sysavio.bean.SummaryAnalysis;
import com.evnozo.tarot_lib.widget.ProgressHorizontallAndNumberView;

import java.util.ArrayList;

import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemViewHolder;
import x.sysavio.ui.ProgressItemBinding;
import omg.xingzuo.liba_base.adapter.BaseRvAdapter;

public final class ScoreDelegate extends ItemAdapter {
    /**
     * Shared by every holder this delegate binds, so the items it holds depend on what addItems
     * does with each new list.
     */
    public final ScoreItemAdapter scoreAdapter = new ScoreItemAdapter();

    public static final class ScoreItemAdapter extends BaseRvAdapter {
        public ScoreItemAdapter() {
        }
        /**
         * Inflates face_item_result_score and requires vProgressScore, then vTvProgressNameOne;
         * the exception names whichever lookup failed first.
         */
        @Override public ViewBinding createBinding(ViewGroup viewGroup) {
            View view = LayoutInflater.from(context).inflate(R.layout.face_item_result_score, viewGroup, false);
            // holds the id of the view looked up last, reported if it is missing
            int missingId = R.id.vProgressScore;
            ProgressHorizontallAndNumberView vProgressScore = (ProgressHorizontallAndNumberView) view.findViewById(missingId);
            if (vProgressScore != null) {
                missingId = R.id.vTvProgressNameOne;
                TextView vTvProgressNameOne = (TextView) view.findViewById(missingId);
                if (vTvProgressNameOne != null) {
                    return new ProgressItemBinding((LinearLayout) view, vProgressScore, vTvProgressNameOne);
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override public void bindItem(ViewBindingHolder viewBindingHolder, int position, Object data, ViewBinding viewBinding) {
            ScoreData item = (ScoreData) data;
            ProgressItemBinding binding = (ProgressItemBinding) viewBinding;

            TextView vTvName = binding.valueText;
            vTvName.setText(item!=null?item.getName():null);
            // A null item is drawn as a score of 0.
            ProgressHorizontallAndNumberView.setProgress(binding.progressView, item!=null?item.getScore():0, false, 2);
            ProgressHorizontallAndNumberView vProgressScore = binding.progressView;
            // The label is set after setProgress. For a null item, String.valueOf receives a null
            // Integer and the label reads "null", while a score of 72 reads "72".
            vProgressScore.progressText = String.valueOf(item!=null?Integer.valueOf(item.getScore()):null);
        }
    }

    /**
     * The activity argument is not stored.
     */
    public ScoreDelegate(Activity mActivity) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.face_holder_item_score;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        //步骤1:获取数据
        final SummaryAnalysis model = (SummaryAnalysis) item;
        //步骤2:绑定数据
        ScoreItemAdapter adapter = scoreAdapter;
        // A null score list is passed as an empty list; otherwise a mutable copy is handed over.
        adapter.addItems(model.getScoreData()!=null? CollectionsKt.toMutableList(model.getScoreData()):new ArrayList<>(), -1, false);
        RecyclerView rcScoreList = (RecyclerView) viewHolder.findView(R.id.vRcScoreList);
        rcScoreList.setAdapter(adapter);
        // The overall score goes through String.valueOf, so 87 appears as "87"; the tag and title
        // fall back to empty text when null.
        viewHolder.setText3(R.id.vTvScore, String.valueOf(model.getScore()));
        viewHolder.setText3(R.id.vTvGeneralStr, model.getTag() != null ? model.getTag() : "");
        viewHolder.setText3(R.id.vTvTitle, model.getTitle() != null ? model.getTitle() : "");

    }

}
