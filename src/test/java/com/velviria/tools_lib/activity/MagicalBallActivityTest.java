package com.velviria.tools_lib.activity;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.constellation.databinding.MagicalBallBinding;
import backend.StandInBackend;
import backend.ToolsRoutes;

@RunWith(RobolectricTestRunner.class)
public class MagicalBallActivityTest {

    @BeforeClass
    public static void backend() {
        StandInBackend.start();
    }

    @Test
    public void asksTheBallAndShowsItsAnswerQuoted() throws Exception {
        ToolsRoutes routes = StandInBackend.start().area(ToolsRoutes.class);
        int asked = routes.questions.size();
        MagicalBallActivity activity = Robolectric.buildActivity(MagicalBallActivity.class).setup().get();
        MagicalBallBinding binding = activity.viewBinding;
        for (int i = 0; i < 300 && binding.answerText.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(asked + 1, routes.questions.size());
        String[] english = {"Yes", "Wait a little", "Don't hesitate", "The answer is within you", "Look at it another way"};
        int question = Integer.parseInt(routes.questions.get(asked));
        assertEquals("\"" + english[question % english.length] + "\"", binding.answerText.getText().toString());
    }
}
