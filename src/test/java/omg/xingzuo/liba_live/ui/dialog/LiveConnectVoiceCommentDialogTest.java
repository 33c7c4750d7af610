/*
 * Builds LiveConnectVoiceCommentDialog three times on one activity and records every submission as
 * "stars:labelId" in one shared list, so the last assertion checks the order of the submissions as
 * well as their content. The first dialog is submitted untouched. The second gets a tapped label
 * and a three-star rating. The third gets only three labels and a four-star rating.
 */
package omg.xingzuo.liba_live.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.RatingBar;

import com.zhy.view.flowlayout.TagFlowLayout;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveApiCustomMessageCommentData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After a mic call the user rates it: the stars and the chosen label's id are submitted (the fifth label is preset). */
@RunWith(RobolectricTestRunner.class)
public class LiveConnectVoiceCommentDialogTest {

    @Test
    public void submitsStarsAndChosenLabel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<LiveApiCustomMessageCommentData> labels = new ArrayList<>();
        // Six labels, c0 to c5; with the fifth one (c4) preset, an untouched submit gives "5:c4",
        // which shows that the rating bar starts at five stars.
        for (int i = 0; i < 6; i++) {
            labels.add(new LiveApiCustomMessageCommentData("c" + i, "label " + i));
        }
        List<String> submitted = new ArrayList<>();
        // The callbacks return Unit.INSTANCE because the dialog takes a Kotlin function type.
        LiveConnectVoiceCommentDialog preset = new LiveConnectVoiceCommentDialog(activity, labels, (stars, id) -> {
            submitted.add(stars + ":" + id);
            return Unit.INSTANCE;
        });
        preset.show();
        preset.findViewById(R.id.vTvSubmit).performClick();
        // Submitting also closes the dialog.
        assertFalse(preset.isShowing());

        LiveConnectVoiceCommentDialog chosen = new LiveConnectVoiceCommentDialog(activity, labels, (stars, id) -> {
            submitted.add(stars + ":" + id);
            return Unit.INSTANCE;
        });
        chosen.show();
        TagFlowLayout tags = chosen.findViewById(R.id.vTagFlowLayout);
        // Clicking the second tag view selects c1, which replaces the preset c4, as the expected
        // "3:c1" shows.
        tags.getChildAt(1).performClick();
        ((RatingBar) chosen.findViewById(R.id.vRatingBar)).setRating(3f);
        chosen.findViewById(R.id.vTvSubmit).performClick();


        // with fewer than five labels none is preset, so an untouched submit sends no label
        LiveConnectVoiceCommentDialog few = new LiveConnectVoiceCommentDialog(activity, labels.subList(0, 3), (stars, id) -> {
            submitted.add(stars + ":" + id);
            return Unit.INSTANCE;
        });
        few.show();
        ((RatingBar) few.findViewById(R.id.vRatingBar)).setRating(4f);
        few.findViewById(R.id.vTvSubmit).performClick();

        // The id is concatenated as-is, so "4:" means the callback received an empty id rather
        // than null, which would print as "null".
        assertEquals(List.of("5:c4", "3:c1", "4:"), submitted);
    }
}
