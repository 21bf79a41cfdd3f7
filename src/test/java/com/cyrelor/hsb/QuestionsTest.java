/*
 * Opens screens from home tiles and checks them: the incentive documents, and the PineLabs and
 * Bajaj Finance question lists. openFromHome logs in, taps a tile and builds the activity that
 * home started from its intent. answer fills every question row and taps Submit. A save sends the
 * answers to the server as a JSON array of Id and Answer pairs in question order, and the tests
 * read them back per mobile number. Validation is checked by making sure that nothing was saved
 * and that the activity stayed open.
 */
package com.cyrelor.hsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrelor.hsb.bjaj.BjajActivity;
import com.cyrelor.hsb.home.ui.HomeActivity;
import com.cyrelor.hsb.incentive.IncentiveActivity;
import com.cyrelor.hsb.pinelab.PineLabsActivity;
import com.cyrelor.hsb.util.DocViewerActivity;
import com.cyrelor.hsb.util.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The incentive documents and the PineLabs and Bajaj Finance questions. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest extends TestApp {

    /** Taps a home tile and starts the activity it asks for, as the system would. */
    private <T extends Activity> T openFromHome(String mobile, int tile, Class<T> screen) throws Exception {
        logIn(mobile);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(tile).performClick();
        // The started intent is checked for the expected class and then used to build that
        // activity, as the system would.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A list with no adapter yet counts as 0 rows.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void incentiveDocumentsOpenInTheViewerOrThePlayer() throws Exception {
        IncentiveActivity incentive = openFromHome("9876543210", R.id.incentiveLayout, IncentiveActivity.class);
        RecyclerView documents = incentive.findViewById(R.id.rv_inTraining);
        // Each document row shows its name and its full URL (the server base URL plus files/ and
        // the file name).
        waitFor("the documents", () -> count(documents) == 2);
        assertEquals("December incentive scheme", rowText(documents, 0, R.id.docName));
        assertEquals(SERVER.baseUrl() + "files/incentive_scheme.pdf", rowText(documents, 0, R.id.docUrl));

        // A .pdf opens DocViewerActivity under "DOC_URL", and an .mp3 opens VideoPlayerActivity
        // under "videoUrl".
        row(documents, 0).performClick();
        Intent viewer = shadowOf(incentive).getNextStartedActivity();
        assertEquals(DocViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(SERVER.baseUrl() + "files/incentive_scheme.pdf", viewer.getStringExtra("DOC_URL"));
        row(documents, 1).performClick();
        Intent player = shadowOf(incentive).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(SERVER.baseUrl() + "files/demo.mp3", player.getStringExtra("videoUrl"));

        // Back finishes the incentive activity rather than popping a fragment.
        incentive.findViewById(R.id.imageButton_back).performClick();
        assertTrue(incentive.isFinishing());
    }

    /** Types the answers into the rows and taps Submit, which only the last row shows. */
    private void answer(Activity screen, String... answers) {
        RecyclerView questions = screen.findViewById(R.id.faqlist);
        // Waits for exactly as many rows as answers, so callers must pass one answer per question.
        waitFor("the questions", () -> count(questions) == answers.length);
        for (int i = 0; i < answers.length; i++) {
            View row = row(questions, i);
            ((EditText) row.findViewById(R.id.et_answer)).setText(answers[i]);
            // Only the last row shows Submit; every other row keeps it GONE.
            assertEquals(i == answers.length - 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.button_submit).getVisibility());
        }
        row(questions, answers.length - 1).findViewById(R.id.button_submit).performClick();
    }

    @Test
    public void pineLabsAnswersAreSaved() throws Exception {
        PineLabsActivity pineLabs = openFromHome("9876500001", R.id.pinelab, PineLabsActivity.class);
        RecyclerView questions = pineLabs.findViewById(R.id.faqlist);
        waitFor("the questions", () -> count(questions) == 2);
        assertEquals("Q. How many PineLabs EMI sales did you close this week?", rowText(questions, 0, R.id.tv_title));
        answer(pineLabs, "4", "Visa");
        // The activity finishes only after a successful save, so this wait also means the server
        // accepted the answers.
        waitFor("the save", pineLabs::isFinishing);
        assertEquals("All Answers Save Successfully!", ShadowToast.getTextOfLatestToast());
        // Answers are stored in question order with the server's Ids, here 1 and 2.
        assertEquals("[{\"Id\":\"1\",\"Answer\":\"4\"},{\"Id\":\"2\",\"Answer\":\"Visa\"}]", SERVER.savedAnswers("9876500001"));
    }

    @Test
    public void anEmptyAnswerIsPointedOutOnceAndNothingIsSent() throws Exception {
        PineLabsActivity pineLabs = openFromHome("9876500002", R.id.pinelab, PineLabsActivity.class);
        // An empty first answer shows the "All Questions Are mandatory" toast.
        answer(pineLabs, "", "Visa");
        assertTrue(ShadowToast.showedToast("All Questions Are mandatory"));
        BjajActivity bajaj = openFromHome("9876500004", R.id.bjajlab, BjajActivity.class);
        ShadowToast.reset();
        answer(bajaj, "", "12 months", "");
        // With two empty answers out of three, only one toast is shown, so checking stops at the
        // first empty answer.
        assertEquals(1, ShadowToast.shownToastCount());
        // Waiting and idling gives any request that had been sent time to land before the server
        // is checked for an empty list "[]" for both users.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", SERVER.savedAnswers("9876500002"));
        assertEquals("[]", SERVER.savedAnswers("9876500004"));
        assertTrue(!pineLabs.isFinishing() && !bajaj.isFinishing());
    }

    @Test
    public void aRecycledRowShowsAndKeepsEachQuestionsOwnAnswer() throws Exception {
        PineLabsActivity pineLabs = openFromHome("9876543210", R.id.pinelab, PineLabsActivity.class);
        RecyclerView questions = pineLabs.findViewById(R.id.faqlist);
        waitFor("the questions", () -> count(questions) == 2);
        // One row view shows the second question, then the first, then the second again, as it
        // does when a long list is scrolled.
        RecyclerView.Adapter adapter = questions.getAdapter();
        // One view holder is bound by hand to position 1, then 0, then 1 again, as when a row is
        // recycled during scrolling. Each rebind must show the answer saved for that question.
        // Position 0 starts empty and hides Submit because it is not the last row.
        RecyclerView.ViewHolder row = adapter.createViewHolder(questions, 0);
        EditText field = row.itemView.findViewById(R.id.et_answer);
        adapter.bindViewHolder(row, 1);
        field.setText("Visa");
        adapter.bindViewHolder(row, 0);
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.button_submit).getVisibility());
        field.setText("4");
        adapter.bindViewHolder(row, 1);
        assertEquals("Visa", field.getText().toString());
        // Submit on the holder bound to the last question saves both answers, including the "4"
        // typed while it showed question 1.
        row.itemView.findViewById(R.id.button_submit).performClick();
        waitFor("the save", pineLabs::isFinishing);
        assertEquals("[{\"Id\":\"1\",\"Answer\":\"4\"},{\"Id\":\"2\",\"Answer\":\"Visa\"}]", SERVER.savedAnswers("9876543210"));
    }

    @Test
    public void bajajFinanceAnswersAreSaved() throws Exception {
        BjajActivity bajaj = openFromHome("9876500003", R.id.bjajlab, BjajActivity.class);
        answer(bajaj, "2", "12 months", "No");
        waitFor("the save", bajaj::isFinishing);
        assertEquals("All Answers Save Successfully!", ShadowToast.getTextOfLatestToast());
        // The Bajaj questions carry Ids 3, 4 and 5, and the answers are saved in that order.
        assertEquals("[{\"Id\":\"3\",\"Answer\":\"2\"},{\"Id\":\"4\",\"Answer\":\"12 months\"},{\"Id\":\"5\",\"Answer\":\"No\"}]",
                SERVER.savedAnswers("9876500003"));
    }
}
