/*
 * Binds a QuestionItem into a titled vertical list of questions. A bind with a non-empty list
 * shows the title. It then sets a new LinearLayoutManager and a new QuestionListAdapter, both
 * built with the stored activity. An empty list hides the title and clears the adapter, and a null
 * list leaves the holder unchanged.
 */
package app.live.binder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ui.recycler.adapter.RainViewHolder;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveQuestionBeanItem;

public final class QuestionBinder extends com.drakeet.multitype.ItemViewBinder<QuestionBinder.QuestionItem, RecyclerView.ViewHolder> {

    /**
     * Context for the inner layout manager and for every QuestionListAdapter this binder creates.
     */
    public Activity activity;

    public QuestionBinder(Activity activity, Function1<? super String, Unit> clickListener) {
        super();
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, QuestionItem item) {
        // The cast holds because onCreateViewHolder always returns a RainViewHolder.
        RainViewHolder holder = (RainViewHolder) viewHolder;
        List<LiveQuestionBeanItem> list = item.list;
        RecyclerView recyclerView = (RecyclerView) holder.findChildView(R.id.recycleView);
        // A null list skips both branches, so the title and adapter keep whatever an earlier bind
        // of this holder set.
        if (list != null) {
            if (list.size() > 0) {
                holder.getTextView(R.id.tv_title).setVisibility(View.VISIBLE);
                // A new adapter is built on every bind rather than reused, so the inner list is
                // rebuilt from item.list each time.
                QuestionListAdapter adapter = new QuestionListAdapter(activity, list);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(adapter);
            } else {
                // The title is hidden and any adapter set by an earlier bind of this holder is
                // removed.
                holder.getTextView(R.id.tv_title).setVisibility(View.GONE);
                recyclerView.setAdapter(null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The view is inflated with attachToRoot false; RecyclerView adds it to parent.
        return new RainViewHolder(
                inflater.inflate(
                        R.layout.xz_live_binder_live_question,
                        parent,
                        false
                )
        );
    }

    /**
     * Row model holding the questions and a loading flag. Both fields take part in equality, but
     * onBindViewHolder reads only list.
     */
    public static final class QuestionItem {
        public List<LiveQuestionBeanItem> list;
        public boolean isFinishLoad;

        /**
         * Only the bit with value 2 of defaults is read. Example: defaults 2 forces isFinishLoad
         * to false, and defaults 0 keeps the value passed in.
         */
        public QuestionItem(List list, boolean isFinishLoad, int defaults) {
            // bit 2 of defaults: isFinishLoad falls back to false
            boolean finishLoad = (defaults & 2) != 0 ? false : isFinishLoad;
            this.list = list;
            this.isFinishLoad = finishLoad;
        }

        /**
         * A row that has not finished loading.
         */
        public QuestionItem(List<LiveQuestionBeanItem> list) {
            this(list, false, 2);
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof QuestionItem) {
                    QuestionItem other = (QuestionItem) o;
                    if (Objects.equals(list, other.list) && isFinishLoad == other.isFinishLoad) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: a list whose hashCode is 5 with isFinishLoad true gives 5 * 31 + 1 = 156.
            int result = (list != null ? list.hashCode() : 0) * 31;
            return result + (isFinishLoad ? 1 : 0);
        }

        @Override
        public String toString() {
            return "Item(list=" + list + ", isFinishLoad=" + isFinishLoad + ")";
        }
    }
}
