/*
 * Stateless static helpers used across the app: MD5 hashing, random IDs, chunked logging,
 * two-decimal rounding, regex checks for emails and ten-digit mobile numbers, and date strings in
 * "yyyy-MM-dd HH:mm:ss" form. It also has null-to-default string guards, a simple OK dialog and
 * Gson conversion of lists. Each method builds its own formatter, pattern or Gson instance per
 * call, so no state is shared between calls. The date helpers format and parse in the device's
 * default time zone.
 */
package com.cyrelor.hsb.util;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Commons {

    public static String convertIntoMD5(String value) {
        String computedValue = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // The string is hashed as UTF-8 bytes. The 16-byte digest is read as a positive
            // BigInteger and printed as 32 lowercase hex digits, zero-padded so that leading zero
            // bytes keep the full length. If MD5 is unavailable, the method returns null.
            messageDigest.update(StandardCharsets.UTF_8.encode(value));
            computedValue = String.format("%032x", new BigInteger(1, messageDigest.digest()));
        } catch (NoSuchAlgorithmException e) {
        }
        return computedValue;
    }

    public static String getNameFromEmail(String email) {
        return email.substring(0, email.indexOf('@'));
    }

    public static String getRandomUUID() {
        String uuid = UUID.randomUUID().toString();
        return uuid;
    }

    public static void logE(String tag, String resp) {
        int maxLogSize = 2000;
        // Splits the text into 2000-character pieces, each logged as its own line under the same
        // tag. A 4500-character string logs 0–2000, 2000–4000 and 4000–4500.
        for(int i = 0; i <= resp.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i+1) * maxLogSize;
            end = end > resp.length() ? resp.length() : end;
            Log.e(tag, resp.substring(start, end));
        }
    }

    public static double decimalAdjuster(double value) {
        // The small nudge lifts values that a double stores just under a half cent. 2.675 is held
        // as 2.67499…, so without the nudge the result is 2.67, and with it the result is 2.68.
        value = value + 0.00001;
        value = Math.round(value * 100) / 100.0;
        return value;
    }

    public static String roundDoubleValueToString(double value) {
        // Rounds half up to two decimals without the nudge, so 2.675 gives 2.67. The string comes
        // from Double.toString, so 2.5 yields "2.5", not "2.50".
        value = value * 100;
        value = Math.round(value);
        value = value / 100;

        return value + "";
    }

    public static double roundDoubleValue(double value) {
        value = value * 100;
        value = Math.round(value);
        value = value / 100;

        return value;
    }

    public static boolean isValidEmail(String email) {
        Pattern p = Pattern.compile("[A-Za-z0-9._%+-]{3,}@[a-zA-Z]{3,}([.]{1}[a-zA-Z]{2,}|[.]{1}[a-zA-Z]{2,}[.]{1}[a-zA-Z]{2,})", Pattern.CASE_INSENSITIVE);

        Matcher m = p.matcher(email);
        return m.matches();
    }

    public static boolean isValidMobile(String mobileNo) {
        // Accepts exactly ten digits whose first digit is 6 to 9, such as "9876543210". Spaces, a
        // plus sign or a country code make the check fail.
        Pattern p = Pattern.compile("^[6-9][0-9]{9}$", Pattern.CASE_INSENSITIVE);

        Matcher m = p.matcher(mobileNo);
        return m.matches();
    }

    public static void Plog(String TAG, String msg) {

        Log.e(TAG, msg);
    }

    public static void mToast(Context mContext, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static String convertUrlFileName(String url) {
        String fileName = URLUtil.guessFileName(url, null, null);
        return fileName;
    }

    // Get Current Date & Time
    public static String getCurrentDateTime() {

        String dateTimeStr = "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        dateTimeStr = sdf.format(date);

        return dateTimeStr;
    }

    // Convert String into Date time format and return Date object
    public static Date convertStringDateAndTime(String dateTime) {

        Date dateTt = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Returns null when the text does not match the pattern; the stack trace is printed
            // instead of the exception being thrown.
            dateTt = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateTt;
    }

    // Get Current Date
    public static String getCurrentDate() {

        String dateStr = "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        dateStr = sdf.format(date);

        return dateStr;
    }

    // Get Current Time
    public static String getCurrentTime() {

        String TimeStr = "";

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        TimeStr = sdf.format(date);

        return TimeStr;
    }

    public static String convertCurrentDateTimeInMilli(String strCurrentDate) {

        long timeInMillisecond = 0;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(strCurrentDate);
            // On a parse failure the result stays "0"; otherwise it is epoch milliseconds as a
            // decimal string.
            timeInMillisecond = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeInMillisecond+"";
    }

    public static String getCurrentDateInMilli() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        Date date1 = null;
        try {
            // Formatting and then re-parsing drops the milliseconds, so the returned epoch value
            // is a multiple of 1000.
            date1 = sdf.parse(sdf.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date1.getTime()+"";
    }

    public static String checkNull(String str) {

        String value = "";

        // Null and "" both become ""; any other string, even one made only of spaces, is returned
        // unchanged.
        if (str != null && !str.equalsIgnoreCase("")) {
            value = str;
        }
        else {
            value = "";
        }

        return value;
    }
    public static String checkNullAndApplyNum(String str) {
        String value = "0";

        // Same rule as checkNull, but the fallback is "0".
        if (str != null && !str.equalsIgnoreCase("")) {
            value = str;
        }
        else {
            value = "0";
        }

        return value;
    }


    public static void SimpleAlertDialog(Context context, String title, String message) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // Back presses and outside touches do not dismiss the dialog; only the OK button closes
        // it.
        alertDialog.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alertDialog.create().show();
    }

    public static <T> String arrayToString(ArrayList<T> ar) {

        String str = "";

        Gson gson = new Gson();
        str = gson.toJson(ar);

        return str;
    }

    public static <T> List<T> stringToArray(String str, Class<T[]> clazz) {

        List<T> tList = null;

        Gson gson = new Gson();
        // Gson fills an array of the given array class, and Arrays.asList wraps it in a fixed-size
        // list, so add or remove on the result throws UnsupportedOperationException.
        tList = Arrays.asList(gson.fromJson(str, clazz));

        return tList;
    }
}
