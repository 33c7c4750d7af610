/*
 * Checks that the magic ball screen asks the backend one question when it starts and shows the
 * reply in quotes. The expected reply is worked out from the question number the ToolsRoutes area
 * recorded: that number mod 5 picks an entry in a fixed English list. The second test points
 * BackendRedirect's system property at a port nobody listens on and expects empty answer text. It
 * calls StandInBackend.start() again in a finally block, so that call runs even when an assertion
 * fails.
 */
package com.velviria.tools_lib.activity;

import static org.junit.Assert.*;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.constellation.databinding.MagicalBallBinding;
import app.model.lifetree.SelectionViewModel;
import backend.BackendRedirect;
import backend.StandInBackend;
import backend.ToolsRoutes;

@RunWith(RobolectricTestRunner.class)
public class MagicalBallActivityTest {

    @BeforeClass
    public static void backend() {
        // Starts the backend once for the whole class, before any test builds the activity.
        StandInBackend.start();
    }

    @Test
    public void asksTheBallAndShowsItsAnswerQuoted() throws Exception {
        ToolsRoutes routes = StandInBackend.start().area(ToolsRoutes.class);
        // The count is taken before the activity starts, so the question it sends is the entry at
        // index asked.
        int asked = routes.questions.size();
        MagicalBallActivity activity = Robolectric.buildActivity(MagicalBallActivity.class).setup().get();
        MagicalBallBinding binding = activity.viewBinding;
        // Polls up to 300 rounds (about 3 s of real sleep) until the answer text is not empty.
        for (int i = 0; i < 300 && binding.answerText.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(asked + 1, routes.questions.size());
        String[] english = {"Yes", "Wait a little", "Don't hesitate", "The answer is within you", "Look at it another way"};
        // For example, a recorded question "7" gives 7 % 5 = 2, so the screen must show "Don't
        // hesitate" in double quotes.
        int question = Integer.parseInt(routes.questions.get(asked));
        assertEquals("\"" + english[question % english.length] + "\"", binding.answerText.getText().toString());
    }

    /** Without an answer, as when the network is down, the ball shows no text. */
    @Test
    public void aFailedAskShowsNoAnswer() throws Exception {
        int closedPort;
        // Binding to port 0 takes a free port. Closing the socket right away leaves nothing
        // listening there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The backend address is taken from this system property, so every request of the new
        // activity goes to the closed port.
        System.setProperty(BackendRedirect.SETTING, "http://127.0.0.1:" + closedPort);
        try {
            MagicalBallActivity activity = Robolectric.buildActivity(MagicalBallActivity.class).setup().get();
            // Reads the view model's LiveData as well, to tell when an answer has arrived.
            MutableLiveData<String> answer = new ViewModelProvider(activity).get(SelectionViewModel.class).text;
            // Polls up to 300 rounds while the LiveData still holds the empty string.
            for (int i = 0; i < 300 && "".equals(answer.getValue()); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // One more idle pass lets any posted update reach the view before the text is checked.
            ShadowLooper.idleMainLooper();
            assertEquals("", activity.viewBinding.answerText.getText().toString());
        } finally {
            StandInBackend.start();
        }
    }
}
