/*
 * Drives the home screen under Robolectric by logging in as a given mobile number, building
 * HomeActivity, and then tapping views and reading rows out of its RecyclerViews. openHome sets
 * the shared `home` field, and list, count, top and opened all read it, so each test must call
 * openHome before using them. The tests cover the dashboard's name, banners, notification strip
 * and materials list. They also cover marking notifications seen, opening each material by its
 * file type, the View More category screen, and the bell's list of seen notifications, including
 * pressing back before the server's reply arrives.
 */
package com.cyrelor.hsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrelor.hsb.document.DocumentFragment;
import com.cyrelor.hsb.home.ui.HomeActivity;
import com.cyrelor.hsb.notification.ui.NotificationFragment;
import com.cyrelor.hsb.util.DocViewerActivity;
import com.cyrelor.hsb.util.VideoPlayerActivity;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The home dashboard, its materials and notifications, and going back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends TestApp {

    /**
     * Set by openHome and read by every helper below, so a helper called before openHome throws a
     * NullPointerException.
     */
    private HomeActivity home;

    /**
     * Logs in first so that HomeActivity starts with a user, then returns only once the materials
     * list has at least one row, so callers can tap rows straight away.
     */
    private HomeActivity openHome(String mobile) throws Exception {
        logIn(mobile);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The materials list doubles as the signal that the first load is done; the notifications
        // and banners may still be loading, and the first test waits for them separately.
        waitFor("the materials", () -> count(R.id.recyclerView_bottomData) > 0);
        return home;
    }

    private RecyclerView list(int id) {
        return home.findViewById(id);
    }

    /**
     * A list that is not in the current layout, or has no adapter yet, counts as 0 rows, so
     * waitFor conditions can test it before the data arrives instead of throwing.
     */
    private int count(int id) {
        RecyclerView list = list(id);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * The fragment now in the nav host container; the tests use it to tell which screen is in
     * front and to reach that screen's own views.
     */
    private Fragment top() {
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    @Test
    public void dashboardShowsTheUsersNameBannersNotificationsAndMaterials() throws Exception {
        openHome("9876543210");
        // Both the strip and the slider are expected to hold exactly 2 items for this user before
        // anything is read.
        waitFor("notifications and banners", () -> count(R.id.recyclerView_notification) == 2
                && ((SliderView) home.findViewById(R.id.slider)).getChildCount() == 2);
        assertEquals("Asha Verma", ((TextView) home.findViewById(R.id.textView_userName)).getText().toString());
        assertEquals("New scheme: double points on soundbars this week",
                rowText(list(R.id.recyclerView_notification), 0, R.id.tv_title));

        SliderView slider = home.findViewById(R.id.slider);
        // At first only the first banner is visible; after the main looper is idled for 3 seconds
        // the second one is, so the slider moves on within that time.
        assertEquals(View.VISIBLE, slider.getChildAt(0).getVisibility());
        assertEquals(View.GONE, slider.getChildAt(1).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, slider.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, slider.getChildAt(1).getVisibility());

        assertEquals("SB200 demo", rowText(list(R.id.recyclerView_bottomData), 0, R.id.textView_productName));
        TextView catalogue = home.findViewById(R.id.textView_productCatalogue);
        // Tapping the catalogue tab reloads the same list, so its first row changes from the video
        // "SB200 demo" to "Soundbar SB200". The chosen tab is then drawn white and the other tab
        // black.
        catalogue.performClick();
        waitFor("the catalogue", () -> "Soundbar SB200".equals(rowText(list(R.id.recyclerView_bottomData), 0, R.id.textView_productName)));
        assertEquals(Color.WHITE, catalogue.getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) home.findViewById(R.id.textView_productVideo)).getCurrentTextColor());
    }

    @Test
    public void crossOrRowTapMarksTheNotificationSeen() throws Exception {
        // A different user from the other tests, whose two notifications both start unseen.
        openHome("9876500001");
        waitFor("notifications", () -> count(R.id.recyclerView_notification) == 2);
        // Crossing out the second row marks it seen: the strip reloads with one row, and the
        // crossed title then appears as the only entry in the bell's seen list.
        row(list(R.id.recyclerView_notification), 1).findViewById(R.id.cross).performClick();
        waitFor("the strip reloaded", () -> count(R.id.recyclerView_notification) == 1);
        assertEquals("Notification marked as seen", ShadowToast.getTextOfLatestToast());
        assertEquals("New scheme: double points on soundbars this week",
                rowText(list(R.id.recyclerView_notification), 0, R.id.tv_title));

        home.findViewById(R.id.imageButton_notificationBell).performClick();
        waitFor("the seen list", () -> count(R.id.recyclerView_notificationList) == 1);
        assertEquals("Product training on Friday at 11",
                rowText(list(R.id.recyclerView_notificationList), 0, R.id.tv_notification_text));

        top().getView().findViewById(R.id.imageButton_back).performClick();
        // The toast is cleared so that the next check sees only the toast from tapping the
        // remaining row, which empties the strip to 0.
        ShadowToast.reset();
        row(list(R.id.recyclerView_notification), 0).performClick();
        waitFor("the strip emptied", () -> count(R.id.recyclerView_notification) == 0);
        assertEquals("Notification marked as seen", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Takes the next started intent off the queue and fails if there is none, so each call uses up
     * one activity start.
     */
    private Intent opened() {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        return intent;
    }

    @Test
    public void materialsOpenByTheirFileType() throws Exception {
        openHome("9876543210");
        RecyclerView materials = list(R.id.recyclerView_bottomData);
        // The rows are opened by extension: row 0 is an .mp3 and goes to the player under
        // "videoUrl", and row 1 is a .pdf and goes to the viewer under "DOC_URL". Each URL is the
        // server's base URL plus files/ and the file name.
        row(materials, 0).performClick();
        Intent player = opened();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(SERVER.baseUrl() + "files/demo.mp3", player.getStringExtra("videoUrl"));
        row(materials, 1).performClick();
        Intent pdf = opened();
        assertEquals(DocViewerActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(SERVER.baseUrl() + "files/sb200_setup.pdf", pdf.getStringExtra("DOC_URL"));

        home.findViewById(R.id.textView_productCatalogue).performClick();
        waitFor("the catalogue", () -> "Soundbar SB200".equals(rowText(materials, 0, R.id.textView_productName)));
        row(materials, 0).performClick();
        // In the catalogue, tapping an image row shows a dialog whose tvSubmit button reads "Open
        // Spec Sheet" and sends the spec PDF to the viewer.
        Dialog image = ShadowDialog.getLatestDialog();
        TextView specSheet = image.findViewById(R.id.tvSubmit);
        assertEquals("Open Spec Sheet", specSheet.getText().toString());
        specSheet.performClick();
        assertEquals(SERVER.baseUrl() + "files/sb200_spec.pdf", opened().getStringExtra("DOC_URL"));

        // Catalogue rows 1 and 2 are types the screen does not open: each only toasts, and the
        // final null shows that nothing was started after the spec sheet.
        row(materials, 1).performClick();
        assertEquals("Document not supported!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        row(materials, 2).performClick();
        assertEquals("Document not supported!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void viewMoreListsEveryCategoryOfTheSelectedTab() throws Exception {
        openHome("9876543210");
        // View More opens DocumentFragment, titled after the selected tab. Its outer list has one
        // row per category (2 here), and each row holds its own inner grid that reuses the id
        // recyclerView.
        home.findViewById(R.id.textView_viewMore).performClick();
        waitFor("the categories", () -> top() instanceof DocumentFragment && count(R.id.recyclerView) == 2);
        View screen = top().getView();
        assertEquals("Product Video", ((TextView) screen.findViewById(R.id.textView_title)).getText().toString());
        RecyclerView headers = screen.findViewById(R.id.recyclerView);
        assertEquals("Portable Speakers", rowText(headers, 1, R.id.textView_categoryName));
        RecyclerView grid = row(headers, 0).findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("SB200 setup guide", rowText(grid, 1, R.id.textView_productName));
        // The click listener sits on linearLayout_mainLayout inside the grid row, not on the row
        // view itself.
        row(grid, 1).findViewById(R.id.linearLayout_mainLayout).performClick();
        assertEquals(SERVER.baseUrl() + "files/sb200_setup.pdf", opened().getStringExtra("DOC_URL"));

        screen.findViewById(R.id.imageButton_back).performClick();
        // Idling runs the pending back-stack change, so top() is HomeFragment again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof com.cyrelor.hsb.home.ui.HomeFragment);

        home.findViewById(R.id.textView_productCatalogue).performClick();
        // Selecting the catalogue tab first makes View More open the Product Catalogue categories
        // instead of the videos.
        home.findViewById(R.id.textView_viewMore).performClick();
        waitFor("the catalogue categories", () -> top() instanceof DocumentFragment && count(R.id.recyclerView) == 2);
        assertEquals("Product Catalogue", ((TextView) top().getView().findViewById(R.id.textView_title)).getText().toString());
        RecyclerView catalogue = row(top().getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.recyclerView);
        ShadowToast.reset();
        row(catalogue, 2).findViewById(R.id.linearLayout_mainLayout).performClick();
        assertEquals("Document not supported!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bellListsSeenNotifications() throws Exception {
        openHome("9876543210");
        home.findViewById(R.id.imageButton_notificationBell).performClick();
        waitFor("the seen list", () -> top() instanceof NotificationFragment && count(R.id.recyclerView_notificationList) == 1);
        RecyclerView seen = list(R.id.recyclerView_notificationList);
        // Tapping the text of a seen notification toasts "Clicked:" followed by its title.
        row(seen, 0).findViewById(R.id.tv_notification_text).performClick();
        assertEquals("Clicked:Welcome to HSB", ShadowToast.getTextOfLatestToast());

        top().getView().findViewById(R.id.imageButton_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof com.cyrelor.hsb.home.ui.HomeFragment);
    }

    @Test
    public void bellWithNothingSeenSaysSo() throws Exception {
        // This user has no seen notifications, and the bell's reply then shows "Something went
        // wrong!".
        openHome("9876500002");
        ShadowToast.reset();
        home.findViewById(R.id.imageButton_notificationBell).performClick();
        waitFor("the reply", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());

        // Back at once: the reply comes to a screen that is gone.
        top().getView().findViewById(R.id.imageButton_back).performClick();
        ShadowToast.reset();
        home.findViewById(R.id.imageButton_notificationBell).performClick();
        // Running the pending transaction makes the notification screen current at once, so back
        // can be pressed before the reply comes. The test then checks that the late reply still
        // toasts and that home stays in front.
        home.getSupportFragmentManager().executePendingTransactions();
        top().getView().findViewById(R.id.imageButton_back).performClick();
        waitFor("the reply", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof com.cyrelor.hsb.home.ui.HomeFragment);
    }
}
