/*
 * Opens the passbook from the home tile and reads a user's tier badge, categorization, total
 * points and monthly sales rows. openPassbook sets the shared `screen` field once the fragment's
 * view shows a total, and text, sales, show and badge all read from it. show picks a month and
 * year in the two spinners, and each test waits for the list and the total to match that period.
 * The first test also checks that contact details carried in the sales rows never reach the log.
 */
package com.cyrelor.hsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrelor.hsb.home.ui.HomeActivity;
import com.cyrelor.hsb.passbook.PassbookFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The passbook of a user's tier, points and sales. */
@RunWith(RobolectricTestRunner.class)
public class PassbookTest extends TestApp {

    /**
     * Assigned inside openPassbook's wait condition, and null until the PassbookFragment's view
     * exists.
     */
    private View screen;

    private void openPassbook(String mobile) throws Exception {
        logIn(mobile);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.passbookLayout).performClick();
        waitFor("the passbook", () -> {
            // The fragment is looked up on each check, because it may be added only after the
            // click has been handled.
            PassbookFragment passbook = (PassbookFragment) home.getSupportFragmentManager().findFragmentByTag("PassbookFragment");
            screen = passbook == null ? null : passbook.getView();
            // A non-empty total is taken as the sign that the first load has finished.
            return screen != null && text(R.id.textView_totalPoint).length() > 0;
        });
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private RecyclerView sales() {
        return screen.findViewById(R.id.recyclerView_passbookData);
    }

    /**
     * Month is set before year, and the main looper is idled after each selection so the screen
     * reacts to each one. A value that is not offered is skipped without any error.
     */
    private void show(String month, String year) {
        for (int id : new int[] {R.id.spinner_month, R.id.spinner_year}) {
            Spinner spinner = screen.findViewById(id);
            String wanted = id == R.id.spinner_month ? month : year;
            for (int i = 0; i < spinner.getCount(); i++) {
                if (spinner.getItemAtPosition(i).equals(wanted)) {
                    spinner.setSelection(i);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
    }

    /**
     * The drawable resource the badge ImageView was created from, read through its Robolectric
     * shadow.
     */
    private int badge() {
        return shadowOf(((ImageView) screen.findViewById(R.id.userType)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void passbookShowsTierPointsAndTheChosenMonthsSales() throws Exception {
        openPassbook("9876543210");
        assertEquals(R.drawable.gold, badge());
        assertEquals("Gold", text(R.id.categorization));
        // The year spinner starts on the current year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
                ((Spinner) screen.findViewById(R.id.spinner_year)).getSelectedItem());
        show("December", "2022");
        // December 2022 has 2 sales totalling 100.5 points.
        waitFor("December 2022", () -> sales().getAdapter().getItemCount() == 2 && text(R.id.textView_totalPoint).equals("100.5"));
        View first = row(sales(), 0);
        assertEquals("SB-200", ((TextView) first.findViewById(R.id.textView_sku)).getText().toString());
        assertEquals("50.0", ((TextView) first.findViewById(R.id.textView_points)).getText().toString());
        assertEquals("Approved", ((TextView) first.findViewById(R.id.textView_status)).getText().toString());
        assertEquals("2500.0", ((TextView) first.findViewById(R.id.textView_value)).getText().toString());
        assertEquals("Tnx Id: INV-22-1205", ((TextView) first.findViewById(R.id.textView_tnxId)).getText().toString());
        assertEquals("2022-12-05", ((TextView) first.findViewById(R.id.textView_time)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.textView_quantity)).getText().toString());
        // The achievement reads as a count over a target of 20, for example "3/20"; the message
        // prints the actual text if it does not match.
        assertTrue(text(R.id.textView_achievementTarget), text(R.id.textView_achievementTarget).matches("\\d+/20"));
        first.performClick();
        // The row click toasts "Clicked:" followed by the row's value, here "NA".
        assertEquals("Clicked:NA", ShadowToast.getTextOfLatestToast());
        // The contact details that the sales rows carry stay out of the device log.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse(line.msg, line.msg != null && (line.msg.contains("9811100000") || line.msg.contains("vikram.desai")));
        }

        show("December", "2021");
        // A month with no sales shows an empty list and a total of "0".
        waitFor("no sales in December 2021", () -> sales().getAdapter().getItemCount() == 0 && text(R.id.textView_totalPoint).equals("0"));
        show("March", "2021");
        waitFor("March 2021", () -> sales().getAdapter().getItemCount() == 1 && text(R.id.textView_totalPoint).equals("50"));
        assertEquals("HP-T110", rowText(sales(), 0, R.id.textView_sku));
    }

    @Test
    public void badgeFollowsTheCategorization() throws Exception {
        // Each user's expected categorization, paired by index with the drawable in badges.
        String[][] users = {{"9876500001", "Silver"}, {"9876500002", "Diamond"}, {"9876500003", "Platinum"}};
        // Platinum is expected to show the bronze drawable.
        int[] badges = {R.drawable.silver, R.drawable.diamond, R.drawable.bronze};
        for (int i = 0; i < users.length; i++) {
            openPassbook(users[i][0]);
            // The categorization is the assertion message, so a failure names the tier whose badge
            // differed.
            assertEquals(users[i][1], badges[i], badge());
            assertEquals(users[i][1], text(R.id.categorization));
        }
    }
}
