/*
 * Wraps one private SharedPreferences file, named by Constants.SP_NAME, for primitives, strings,
 * and lists, maps and objects serialized with Gson or JSON. Two access paths reach the same file:
 * methods taking a Context open it on each call, while the others use the static handle set by
 * initialize. initialize must run first, or those static-handle methods throw
 * NullPointerException; saveMap and loadMap skip their work instead. Writes go through apply,
 * which updates memory at once and writes to disk in the background, except saveMap, which ends
 * with a synchronous commit.
 */
package com.cyrelor.hsb.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * class to store the user preferences
 */
public class Preferences {

	/**
	 * Held for the whole process and shared by every method without a Context parameter; a later
	 * initialize call replaces it.
	 */
	private static SharedPreferences mSharedpreferences;

	/**
	 * Any Context works, since the named file resolves to the same preferences for the whole app;
	 * one call covers every static-handle method.
	 */
	public static void initialize(Context mContext) {
		mSharedpreferences = mContext.getSharedPreferences(Constants.SP_NAME,
				Context.MODE_PRIVATE);
	}

	public static SharedPreferences getSharedPreferences() {
		return mSharedpreferences;
	}

	public static String getNonContextString(String key) {
		// A missing key reads as "0", unlike getPrefString, which returns "".
		return mSharedpreferences.getString(key, "0");
	}

	public static void setPrefString(@NonNull String key,
									 @Nullable String value, @NonNull Context mContext) {

		SharedPreferences sharedPrefrence = mContext.getSharedPreferences(
				Constants.SP_NAME, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPrefrence.edit();

		// A null value removes the key, so a later getPrefString returns "".
		editor.putString(key, value);

		editor.apply();

	}

	/**
	 * method to retrieve the string value
	 */
	public static String getPrefString(@NonNull String key,
									   @NonNull Context mContext) {

		SharedPreferences sharedPrefrence = mContext.getSharedPreferences(
				Constants.SP_NAME, Context.MODE_PRIVATE);

		String value = sharedPrefrence.getString(key, "");

		return value;
	}

	/**
	 * method to store the boolean values
	 */
	public static void setPrefBoolean(@NonNull String key, boolean value,
									  @NonNull Context mContext) {

		SharedPreferences sharedPrefrence = mContext.getSharedPreferences(
				Constants.SP_NAME, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPrefrence.edit();

		editor.putBoolean(key, value);

		editor.apply();
	}

	/**
	 * method to retrieve the boolean values
	 */
	public static boolean getPrefBoolean(String key, @NonNull Context mContext) {

		SharedPreferences sharedPrefrence = mContext.getSharedPreferences(
				Constants.SP_NAME, Context.MODE_PRIVATE);

		// A missing key reads as false, so callers cannot tell an unset flag from one stored as
		// false.
		boolean value = sharedPrefrence.getBoolean(key, false);

		return value;
	}

	/**
	 * method to store the integer values
	 */
	public static void setPrefInteger(@NonNull String key, int value,
									  @NonNull Context mContext) {

		SharedPreferences sharedPrefrence = mContext.getSharedPreferences(
				Constants.SP_NAME, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPrefrence.edit();

		editor.putInt(key, value);

		editor.apply();
	}

	/**
	 * method to retrieve the integer values
	 */
	public static int getPrefInteger(@NonNull String key,
									 @NonNull Context mContext) {

		SharedPreferences sharedPrefrence = mContext.getSharedPreferences(
				Constants.SP_NAME, Context.MODE_PRIVATE);

		int value = sharedPrefrence.getInt(key, 0);

		return value;
	}

	/**
	 * method to store the array list
	 */
	public static void setArrayPrefs(String key, ArrayList<String> values) {
		SharedPreferences.Editor editor = mSharedpreferences.edit();

		Gson gson = new Gson();
		// The list is copied and then stored as a JSON array string such as ["a","b"], which
		// getArrayPrefs reads back.
		ArrayList<String> textList = new ArrayList<String>(values);

		String jsonString = gson.toJson(textList);

		editor.putString(key, jsonString);
		editor.apply();
	}

	public static ArrayList<String> getArrayPrefs(String key) {

		Gson gson = new Gson();

		String jsonText = mSharedpreferences.getString(key, null);

		// Create a type variable
		Type type = new TypeToken<ArrayList<String>>() {
		}.getType();

		// An absent key yields a null string, which Gson turns into null rather than an empty
		// list.
		ArrayList<String> targetList = gson.fromJson(jsonText, type);

		return targetList;
	}

	/**
	 * method to store the list of objects
	 */
	public static <T> void setObjectList(String key, ArrayList<T> values) {
		SharedPreferences.Editor editor = mSharedpreferences.edit();
		String json = new Gson().toJson(values);
		editor.putString(key, json);
		editor.apply();

	}

	/**
	 * method to get the objects from the list
	 */
	public static <T> ArrayList<T> getObjectList(String key,
												 Class<T> mClass) {
		ArrayList<T> objects = null;
		// The list type is built at runtime from mClass, so Gson creates real T instances from the
		// JSON array that setObjectList wrote. An absent key returns null.
		Type type = TypeToken.getParameterized(List.class, mClass).getType();
		Gson gson = new Gson();

		String jsonText = mSharedpreferences.getString(key, null);
		objects = gson.fromJson(jsonText, type);
		return objects;
	}

	/**
	 * method to store the object in the preference
	 */
	public static void saveObjectToSharedPreference(
			@NonNull Context mContext, String serializedObjectKey,
			Object object) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				Constants.SP_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences
				.edit();
		final Gson gson = new Gson();
		String serializedObject = gson.toJson(object);
		sharedPreferencesEditor.putString(serializedObjectKey,
				serializedObject);
		sharedPreferencesEditor.apply();
	}

	/**
	 * method to get the objects from the preference
	 */
	public static <GenericClass> GenericClass getSavedObjectFromPreference(
			@NonNull Context mContext,
			String key, Class<GenericClass> classType) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				Constants.SP_NAME, Context.MODE_PRIVATE);
		// Returns null when the key has never been written; a stored value that is not valid JSON
		// for classType makes fromJson throw.
		if (sharedPreferences.contains(key)) {
			final Gson gson = new Gson();
			String json = sharedPreferences.getString(key, "");
			return gson.fromJson(json, classType);
		} else {
			return null;
		}
	}

	/**
	 * method to retrieve the string value
	 */
	public static String getPrefObject(@NonNull String key,
									   @NonNull Context mContext) {

		SharedPreferences sharedPrefrence = mContext.getSharedPreferences(
				Constants.SP_NAME, Context.MODE_PRIVATE);

		// Returns the raw stored text, or "" when the key is absent; callers deserialize it
		// themselves.
		String objectString = sharedPrefrence.getString(key, "");

		return objectString;
	}

	/**
	 * method to add hashmap with list
	 */
	public static void setHashWithList(String key,
									   HashMap<String, List<String>> hashWithList) {
		Gson gson = new Gson();
		String json = gson.toJson(hashWithList);
		SharedPreferences.Editor editor = mSharedpreferences.edit();
		editor.putString(key, json);
		editor.apply();
	}

	/**
	 * method to retrieve hashmap with list
	 */
	public static HashMap<String, List<String>> getHashWithList(String key) {
		Type type;
		Gson gson;
		HashMap<String, List<String>> hashWithList;
		hashWithList = new HashMap<String, List<String>>();
		// declare the gson
		gson = new Gson();
		// get the default value as empty hash map
		String response = gson.toJson(hashWithList);

		// get the sharedPref
		String sharedPref = mSharedpreferences.getString(key, response);

		// convert to the hash map
		TypeToken<HashMap<String, List<String>>> hashWithMap = new TypeToken<HashMap<String, List<String>>>() {
		};
		hashWithList = gson.fromJson(sharedPref, hashWithMap.getType());
		return hashWithList;
	}

	// Save the key and values to shared preferences

	public static <T> void saveMap(@NonNull String key,
								   @NonNull Map<String, T> inputMap) {
		if (mSharedpreferences != null) {
			JSONObject jsonObject = new JSONObject(inputMap);
			String jsonString = jsonObject.toString();
			SharedPreferences.Editor editor = mSharedpreferences.edit();
			// The removal is applied at once. The same editor then puts the new string, and commit
			// writes it synchronously, so the key holds the new JSON once saveMap returns.
			editor.remove(key).apply();
			editor.putString(key, jsonString);
			editor.commit();
		}
	}

	public static <T> HashMap<String, T> loadMap(String key, Class<T> t) {

		HashMap<String, T> outputMap = new HashMap<String, T>();
		Type type = TypeToken.getParameterized(Map.class, t).getType();

		try {
			if (mSharedpreferences != null) {
				String jsonString = mSharedpreferences.getString(key,
						(new JSONObject()).toString());
				JSONObject jsonObject = new JSONObject(jsonString);
				Iterator<String> keysItr = jsonObject.keys();
				while (keysItr.hasNext()) {
					String k = keysItr.next();
					// The cast is unchecked, and values come back as org.json produces them
					// (Integer, Long, Double, String, Boolean, JSONObject or JSONArray) whatever T
					// is. A wrong T therefore surfaces only where the caller uses the value.
					T value = (T) jsonObject.get(k);
					outputMap.put(k, value);
				}
			}
		} catch (Exception e) {
			// Stored text that is not a JSON object ends up here, and the empty map is returned; a
			// null static handle also yields an empty map.
			e.printStackTrace();
		}
		return outputMap;
	}

	public static void setHashPrefs(String key, HashMap values) {
		SharedPreferences.Editor editor = mSharedpreferences.edit();
		Gson gson = new Gson();

		// The raw map is serialized from its runtime contents; getPrefObject returns the stored
		// JSON text.
		String jsonString = gson.toJson(values);

		editor.putString(key, jsonString);
		editor.apply();

	}

	public static void clearPrefs(@NonNull Context mContext) {

		SharedPreferences sharedPrefrence = mContext.getSharedPreferences(
				Constants.SP_NAME, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPrefrence.edit();
		// clear removes every key in the file, including values written through the static handle,
		// because both access paths share the file.
		editor.clear();
		editor.apply();
	}
}
