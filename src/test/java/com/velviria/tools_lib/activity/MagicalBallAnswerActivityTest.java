/*
 * Checks that the magic ball's answer page asks one question when it starts and shows the reply as
 * plain text, without the quotes the ball screen adds. The expected reply is the recorded question
 * number mod 5, used as an index into the same fixed English list.
 */
package com.velviria.tools_lib.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.StandInBackend;
import backend.ToolsRoutes;

/** The magic ball's answer page shows the ball's answer to the question it asked. */
@RunWith(RobolectricTestRunner.class)
public class MagicalBallAnswerActivityTest {

    @Test
    public void showsTheAnswerToItsQuestion() throws Exception {
        ToolsRoutes routes = StandInBackend.start().area(ToolsRoutes.class);
        // Counting before the page starts makes index asked the question this page sends.
        int asked = routes.questions.size();
        MagicalBallAnswerActivity page = Robolectric.buildActivity(MagicalBallAnswerActivity.class).setup().get();
        // The answer is taken to be the root's first child. A layout whose first child is not a
        // TextView makes this cast throw.
        TextView answer = (TextView) ((ViewGroup) page.viewBinding.getRoot()).getChildAt(0);
        for (int i = 0; i < 300 && answer.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(asked + 1, routes.questions.size());
        String[] english = {"Yes", "Wait a little", "Don't hesitate", "The answer is within you", "Look at it another way"};
        // For example, question "12" gives 12 % 5 = 2, so the page shows Don't hesitate with no
        // quotes.
        assertEquals(english[Integer.parseInt(routes.questions.get(asked)) % english.length], answer.getText().toString());
    }
}
