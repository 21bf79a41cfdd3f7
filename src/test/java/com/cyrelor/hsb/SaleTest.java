/*
 * Tests entering a sale from the home tile. openSaleScreen sets the shared `home` and `screen`
 * fields. attachInvoice then walks the permission request through Dexter's activity, opens
 * SimpleCameraActivity and adds a photo with addPhoto, either through CameraActivity's capture
 * intent or through a gallery pick. It uploads the photo and feeds the camera screen's result back
 * to home. The tests check the stored upload, the totals and points computed from the model's
 * price, the date limits, the order of the submit checks, and the sale as the server records it.
 * They also check that a refused upload keeps the camera screen open.
 */
package com.cyrelor.hsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyrelor.hsb.camera.CameraActivity;
import com.cyrelor.hsb.camera.SimpleCameraActivity;
import com.cyrelor.hsb.earn.EnterSaleFragment;
import com.cyrelor.hsb.home.ui.HomeActivity;
import com.cyrelor.hsb.otp.data.LoginUser;
import com.cyrelor.hsb.util.Preferences;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Calendar;
import java.util.Locale;

/** Entering a sale and attaching its invoice photo. */
@RunWith(RobolectricTestRunner.class)
public class SaleTest extends TestApp {

    /**
     * Both are set by openSaleScreen and read by every helper, so openSaleScreen must run first.
     */
    private HomeActivity home;
    private View screen;

    private void openSaleScreen(String mobile) throws Exception {
        logIn(mobile);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.enterSaleLayout).performClick();
        // Waits until the EnterSaleFragment's view exists and its category spinner has items,
        // which means the products have loaded.
        waitFor("the sale products", () -> {
            EnterSaleFragment sale = (EnterSaleFragment) home.getSupportFragmentManager().findFragmentByTag("EnterSaleFragment");
            screen = sale == null ? null : sale.getView();
            return screen != null && spinner(R.id.searchableSpinner_category).getCount() > 0;
        });
    }

    private Spinner spinner(int id) {
        return screen.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Selects the first matching item and idles the main looper so the selection listeners run.
     * Unlike a silent skip, it throws an AssertionError when the item is not offered.
     */
    private void choose(int spinnerId, String item) {
        Spinner spinner = spinner(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    /** Add Photo, then the device's camera or the picker answers with a picture. */
    private void addPhoto(SimpleCameraActivity camera, boolean fromGallery) throws Exception {
        camera.findViewById(R.id.btn_click).performClick();
        // Dialog item 0 is the camera and item 1 is the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(fromGallery ? 1 : 0);
        // A solid-colour 800 by 600 bitmap is the picture returned by either path.
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF336699);
        if (fromGallery) {
            // The gallery path answers the ACTION_GET_CONTENT request with a file URI to a PNG
            // written into the cache directory.
            Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            File picked = new File(camera.getCacheDir(), "picked.png");
            try (FileOutputStream out = new FileOutputStream(picked)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        } else {
            // The camera path goes through CameraActivity, which fires ACTION_IMAGE_CAPTURE, gets
            // the bitmap back in the "data" extra and finishes. Its result code is passed on to
            // SimpleCameraActivity with no data intent.
            Intent take = shadowOf(camera).getNextStartedActivityForResult().intent;
            assertEquals(CameraActivity.class.getName(), take.getComponent().getClassName());
            CameraActivity device = Robolectric.buildActivity(CameraActivity.class, take).setup().get();
            Intent capture = shadowOf(device).getNextStartedActivityForResult().intent;
            assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            shadowOf(device).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", picture));
            assertTrue(device.isFinishing());
            shadowOf(camera).receiveResult(take, shadowOf(device).getResultCode(), null);
        }
        // Either path must end with the preview filled and both Upload and Re-attach visible.
        assertNotNull(((ImageView) camera.findViewById(R.id.iv_storeImageFromCamera)).getDrawable());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.btn_upload).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.btn_reAttach).getVisibility());
    }

    /** Attaches the invoice photo as the user does: the upload tile, the camera, then Upload. */
    private Intent attachInvoice(boolean fromGallery) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        screen.findViewById(R.id.linearLayout_uploadInvoice).performClick();
        // Dexter starts its permission activity from the application, so the intent is read from
        // the application's shadow, not from home's.
        Intent dexter = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        DexterActivity asking = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // Camera and external-storage write are requested together, in that order.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        // The permissions are granted in the shadow application and the result is delivered to
        // Dexter's activity. Idling then lets home start SimpleCameraActivity for a result.
        shadowOf(home.getApplication()).grantPermissions(request.requestedPermissions);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        Intent cameraScreen = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SimpleCameraActivity.class.getName(), cameraScreen.getComponent().getClassName());
        SimpleCameraActivity camera = Robolectric.buildActivity(SimpleCameraActivity.class, cameraScreen).setup().get();
        assertEquals("Attach Image", ((TextView) camera.findViewById(R.id.tv_captureImageTitle)).getText().toString());

        addPhoto(camera, fromGallery);
        camera.findViewById(R.id.btn_upload).performClick();
        // The camera screen finishes only after a successful upload. Its result (DocID and
        // IMAGE_CAPTURED) is then handed to home with the same result code, and idling lets the
        // sale screen show the image and the toast.
        waitFor("the upload", camera::isFinishing);
        Intent result = shadowOf(camera).getResultIntent();
        shadowOf(home).receiveResult(cameraScreen, shadowOf(camera).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void invoicePhotoIsTakenUploadedAndShown() throws Exception {
        openSaleScreen("9876500003");
        Intent result = attachInvoice(false);
        String docId = result.getStringExtra("DocID");
        // The DocID ends with an underscore and the uploader's mobile number, and the stored
        // upload records that number as UploadedBy with DocType Sale.
        assertTrue(docId, docId.endsWith("_9876500003"));
        assertTrue(result.getStringExtra("IMAGE_CAPTURED").endsWith("IMG_123456.png"));
        String stored = SERVER.upload(docId);
        assertTrue(stored, stored.contains("\"UploadedBy\":\"9876500003\"") && stored.contains("\"DocType\":\"Sale\""));
        // The toast text begins with a space.
        assertEquals(" image is attached", ShadowToast.getTextOfLatestToast());
        assertNotNull(((ImageView) screen.findViewById(R.id.front_image_imageview)).getDrawable());
    }

    @Test
    public void galleryPictureIsUploadedTheSameWayAndASeriesModelAtADecimalPriceIsSold() throws Exception {
        openSaleScreen("9876500003");
        Intent result = attachInvoice(true);
        String stored = SERVER.upload(result.getStringExtra("DocID"));
        assertTrue(stored, stored.contains("\"DocType\":\"Sale\""));
        assertEquals(" image is attached", ShadowToast.getTextOfLatestToast());

        Spinner series = spinner(R.id.spinner_series);
        // The series spinner offers these four series in this order.
        assertEquals(Arrays.asList("Flip Series", "Go Series", "SB Series", "T Series"), Arrays.asList(series.getItemAtPosition(0),
                series.getItemAtPosition(1), series.getItemAtPosition(2), series.getItemAtPosition(3)));
        choose(R.id.spinner_series, "Go Series");
        assertEquals(1, spinner(R.id.spinner_modelName).getCount());
        choose(R.id.spinner_modelName, "Speaker Go 3");
        // Speaker Go 3's MOP is 2999.5, so a quantity of 2 gives a total of 5999.00 (2 × 2999.5),
        // shown with two decimals.
        assertEquals("2999.5", text(R.id.editText_mop));
        ((EditText) screen.findViewById(R.id.editText_quantity)).setText("2");
        assertEquals("5999.00", text(R.id.TextView_totalAmount));
        screen.findViewById(R.id.textView_datePicker).performClick();
        ((DatePickerDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.editText_invoiceNumber)).setText("INV-GO-2");
        screen.findViewById(R.id.button_submit).performClick();
        waitFor("the sale to close", () -> home.getSupportFragmentManager().findFragmentByTag("EnterSaleFragment") == null);
        assertEquals("Sale Submitted Successfully!", ShadowToast.getTextOfLatestToast());
        Calendar today = Calendar.getInstance();
        // The sale is recorded under today's month (Calendar months count from 0, hence the +1)
        // and read back through GetSalesBtwDate.
        String sales = get("GetSalesBtwDate?username=9876500003&month=" + (today.get(Calendar.MONTH) + 1) + "&year=" + today.get(Calendar.YEAR));
        assertTrue(sales, sales.contains("\"SKU\":\"SP-GO3\",\"Qty\":2") && sales.contains("\"Value\":5999.00"));
    }

    @Test
    public void saleIsCheckedSubmittedAndCounted() throws Exception {
        openSaleScreen("9876500004");
        Spinner category = spinner(R.id.searchableSpinner_category);
        assertEquals(Arrays.asList("Headphones", "Portable Speakers", "Soundbars"),
                Arrays.asList(category.getItemAtPosition(0), category.getItemAtPosition(1), category.getItemAtPosition(2)));
        choose(R.id.searchableSpinner_category, "Soundbars");
        Spinner model = spinner(R.id.spinner_modelName);
        // Soundbars offers 2 models, with SB350 second.
        assertEquals(2, model.getCount());
        assertEquals("Soundbar SB350", model.getItemAtPosition(1));
        choose(R.id.spinner_modelName, "Soundbar SB200");
        // SB200 has a MOP of 1250 and 25 points, so a quantity of 3 gives 3750.00 (3 × 1250) and
        // 75.00 points (3 × 25).
        assertEquals("1250", text(R.id.editText_mop));
        assertEquals("25", text(R.id.editText_points));
        EditText quantity = screen.findViewById(R.id.editText_quantity);
        quantity.setText("3");
        assertEquals("3750.00", text(R.id.TextView_totalAmount));
        assertEquals("75.00", text(R.id.textView_points));

        screen.findViewById(R.id.textView_datePicker).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDatePicker().getDayOfMonth());
        // The maximum date is within an hour of now and the minimum date is about two days
        // earlier, so only today and the two days before it can be picked.
        long day = 24L * 60 * 60 * 1000;
        assertTrue(Math.abs(picker.getDatePicker().getMaxDate() - today.getTimeInMillis()) < day / 24);
        assertTrue(Math.abs(today.getTimeInMillis() - picker.getDatePicker().getMinDate() - 2 * day) < day / 24);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen date is shown as yyyy-MM-dd, and the same string is later matched in the
        // saved sale.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(today.getTime());
        assertEquals(date, text(R.id.textView_datePicker));

        // Submit checks in a fixed order: first a missing image, then a quantity of 0, then an
        // empty invoice number. Each toast is asserted at once, with no wait.
        screen.findViewById(R.id.button_submit).performClick();
        assertEquals("Please Upload Image..", ShadowToast.getTextOfLatestToast());
        String docId = attachInvoice(false).getStringExtra("DocID");
        quantity.setText("0");
        screen.findViewById(R.id.button_submit).performClick();
        assertEquals("Quantity hasn't a valid value!", ShadowToast.getTextOfLatestToast());
        quantity.setText("3");
        screen.findViewById(R.id.button_submit).performClick();
        assertEquals("Invoice Number hasn't any values!", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.editText_invoiceNumber)).setText("INV-NR-001");
        screen.findViewById(R.id.button_submit).performClick();
        waitFor("the sale to close", () -> home.getSupportFragmentManager().findFragmentByTag("EnterSaleFragment") == null);
        assertEquals("Sale Submitted Successfully!", ShadowToast.getTextOfLatestToast());
        String sales = get("GetSalesBtwDate?username=9876500004&month=" + (today.get(Calendar.MONTH) + 1)
                + "&year=" + today.get(Calendar.YEAR));
        // The saved sale carries the SKU, quantity, invoice number, date, value and the DocID of
        // the uploaded invoice.
        assertTrue(sales, sales.contains("\"SKU\":\"SB-200\",\"Qty\":3") && sales.contains("\"InvoiceNo\":\"INV-NR-001\"")
                && sales.contains("\"Date\":\"" + date + "\"") && sales.contains("\"Value\":3750.00")
                && sales.contains("\"DocIDs\":\"" + docId + "\""));

        // The screen shows this month's points until a model is chosen, which the spinner does by
        // itself once the products arrive: every text the points view is given is recorded.
        List<String> shownPoints = new ArrayList<>();
        // The callback is registered before the screen is reopened, so the watcher is added as
        // soon as the new view is created and records every text set on the points view. false
        // means fragments nested in other fragments are not watched.
        home.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                ((TextView) v.findViewById(R.id.textView_points)).addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence t, int a, int b, int c) { }
                    public void onTextChanged(CharSequence t, int a, int b, int c) { }
                    public void afterTextChanged(Editable text) {
                        shownPoints.add(text.toString());
                    }
                });
            }
        }, false);
        home.findViewById(R.id.enterSaleLayout).performClick();
        // After this month's single sale of 75 points, the reopened screen shows "75".
        waitFor("this month's points", () -> shownPoints.contains("75"));
    }

    @Test
    public void refusedUploadKeepsTheCameraScreen() throws Exception {
        // The saved profile's Pmobile1 is replaced with 9000000001 before the camera screen is
        // opened; with that profile the upload is refused.
        LoginUser user = logIn("9876500003");
        user.setPmobile1("9000000001");
        Preferences.saveObjectToSharedPreference(context(), "user_profile", user);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The camera screen is started directly with DocType "Sale", without going through home.
        SimpleCameraActivity camera = Robolectric.buildActivity(SimpleCameraActivity.class,
                new Intent(context(), SimpleCameraActivity.class).putExtra("DocType", "Sale")).setup().get();
        addPhoto(camera, false);
        camera.findViewById(R.id.btn_upload).performClick();
        // After the refusal, the activity stays open and Upload is still shown, so the user can
        // try again.
        waitFor("the refusal", () -> ShadowToast.showedToast("Unable to upload file!"));
        assertFalse(camera.isFinishing());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.btn_upload).getVisibility());
    }
}
