/*
 * Static helpers for string preferences, keyboard and dialog handling, timestamp text, e-mail
 * checks, device and version names, and ASCII folding of Turkish text. Every preference method
 * uses the default SharedPreferences of MyApplication.getAppContext() and commits synchronously,
 * so values written by putPreference or saveMyLocation are read back by getPreference and wiped by
 * clearPreferences. Both timestamp methods parse a UTC string in yyyy-MM-dd HH:mm:ss form, take
 * its absolute distance from now and split it into days, hours, minutes and seconds before
 * choosing the text.
 */
package com.jalnono.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.jalnono.MyApplication;
import com.jalnono.R;
import com.jalnono.model.GeoPoint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
	
	/**
	 * Returns the stored string for the key, or an empty string when the key is absent; the editor
	 * holds no changes, so its commit writes nothing.
	 */
	public static String getPreference(String key){
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
        SharedPreferences.Editor editor = shared.edit();
        String preference = shared.getString(key, "");
        editor.commit();
		return preference;
	}
	
	/**
	 * Removes every key from the default preferences, including the stored location, and commits
	 * at once.
	 */
	public static void clearPreferences(){
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
        SharedPreferences.Editor editor = shared.edit();
        editor.clear();
        editor.commit();
	}
	
	/**
	 * Does nothing when no view has focus; otherwise hides the soft keyboard through that view's
	 * window token.
	 */
	public static void hideKeyboard(Activity activity) { 
		if(activity.getCurrentFocus()!=null){
	        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
	        inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	} 
	
	/**
	 * Shows a dialog whose only button cancels it; empty text shows nothing, and a null text or a
	 * failing build is caught and printed rather than thrown.
	 */
	public static void showAlertDialog(Activity activity, String text){
		try{
			if(text.length()>0){
			   	AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom));
			   	builder.setTitle(activity.getResources().getString(R.string.kampus_team));
			   	builder.setMessage(text);
			   	builder.setPositiveButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			            }
			    });
			  	builder.show();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Stores both coordinates as strings under the keys latitude and longitude; a null field is
	 * stored as the text null, and a null point is caught and logged.
	 */
	public static void saveMyLocation(GeoPoint gp){
		try {
			SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
			SharedPreferences.Editor editor = shared.edit();
			editor.putString("latitude", String.valueOf(gp.latitude));
			editor.putString("longitude", String.valueOf(gp.longitude));
			editor.commit();
		} catch (Exception e) {
			Log.e(MyApplication.logTag, "PreferencesDao - setMyLocation() : "+e.toString());
		}
	}
	
	/**
	 * Commits synchronously, so a getPreference call straight after sees the value.
	 */
	public static void putPreference(String key, String value){
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(key, value);
        editor.commit();
	}
	
	// Keeps the soft keyboard hidden when the window gets focus
	public static void setKeyboardAlwaysHidden(Activity activity){
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String timeToLeftText(Activity activity, String timestamp){
		String text = "";
		try{
			Date now;
			Date timestampDate;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			// Formatting now and parsing it back drops the milliseconds, so the difference counts
			// whole seconds, as the parsed timestamp does.
			now = format.parse(format.format(new Date()));
			
			timestampDate = format.parse(timestamp);
			long diff = timestampDate.getTime() - now.getTime();
			
			if(diff<0){
				diff = diff * -1;
			}
			
			long diffSeconds = 1000;
			long diffMinutes = 1000 * 60;
			long diffHours = 1000 * 60 * 60;
			long diffDays = 1000 * 60 * 60 * 24;
			
			// Example: a diff of 93,784,000 ms splits into 1 day, 2 hours, 3 minutes and 4
			// seconds, and only the day count is shown.
			long days = diff / diffDays;
			long hours = (diff - days * diffDays) / diffHours; 
			long minutes = (diff - (days * diffDays + hours * diffHours)) / diffMinutes;
			long seconds = (diff - (days * diffDays + hours * diffHours + minutes * diffMinutes)) / diffSeconds;
			
			days = Math.abs(days); 
			hours = Math.abs(hours);
			minutes = Math.abs(minutes);
			seconds = Math.abs(seconds);
			
		    if(days > 0){
		    	text = days + activity.getResources().getString(R.string.day);
		    }else{
		    	if(hours > 0){
		    		text = hours + activity.getResources().getString(R.string.hour);
		    	}else{
		    		if(minutes > 0){
		    			text = minutes + activity.getResources().getString(R.string.minute);
		    		}else{
		    			if(seconds > 0){
		    				text = seconds + activity.getResources().getString(R.string.second);
		    			}else{
		    				// Reached when the timestamp falls in the current second.
		    				text = "0" + activity.getResources().getString(R.string.second);
		    			} 
		    		} 
		    	} 
		    } 
		    
		}catch(Exception ex){
			ex.printStackTrace();
			Log.e(MyApplication.logTag, "timeToLeft err : "+ex.toString());
		}
		return text;
	}
	
	public static boolean isValidEmail(String email) {
	    Pattern pattern;
	    Matcher matcher;
	    String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	    pattern = Pattern.compile(EMAIL_PATTERN);
	    matcher = pattern.matcher(email);
	    return matcher.matches();
	}
	
	/**
	 * When the model begins with the manufacturer name (case-sensitive check), returns the model
	 * alone, capitalised; otherwise returns the capitalised manufacturer, a space and the model,
	 * e.g. abc and X1 give Abc X1. Any exception yields an empty string.
	 */
	public static String getDeviceName() {
		String deviceName = "";
		try {
			 String manufacturer = Build.MANUFACTURER;
			 String model = Build.MODEL;
			 
			 if (model.startsWith(manufacturer)) {
			 	deviceName = capitalize(model);
			 } else {
			    deviceName = capitalize(manufacturer) + " " + model;
			 }
		} catch (Exception e) {
		}
		return deviceName;
	}
	
	/**
	 * Upper-cases only the first character; null or empty input returns an empty string.
	 */
	private static String capitalize(String s) {
		String name = "";
		try{
			if (s == null || s.length() == 0) {	
			    name = "";
			}else{
				char first = s.charAt(0);
				if (Character.isUpperCase(first)) {				   
					name = s;
				} else {
					name = Character.toUpperCase(first) + s.substring(1);
				}
			}
		}catch(Exception ex){
			name = "";
		}
		return name;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String formatDateTime(String timestamp){
		String text = "";
		try{
			Date now;
			Date timestampDate;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			now = format.parse(format.format(new Date()));
			
			timestampDate = format.parse(timestamp);
			long diff = timestampDate.getTime() - now.getTime();
			
			if(diff<0){
				diff = diff * -1;
			}
			
			long diffSeconds = 1000;
			long diffMinutes = 1000 * 60;
			long diffHours = 1000 * 60 * 60;
			long diffDays = 1000 * 60 * 60 * 24;
			
			long days = diff / diffDays;
			long hours = (diff - days * diffDays) / diffHours; 
			long minutes = (diff - (days * diffDays + hours * diffHours)) / diffMinutes;
			long seconds = (diff - (days * diffDays + hours * diffHours + minutes * diffMinutes)) / diffSeconds;
			
			days = Math.abs(days); 
			hours = Math.abs(hours);
			minutes = Math.abs(minutes);
			seconds = Math.abs(seconds);
			
			// The output formatters use the device time zone while parsing stays in UTC, so the
			// shown time is converted to local time.
			SimpleDateFormat dayMonthTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
			SimpleDateFormat timeOnly = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
			dayMonthTime.setTimeZone(TimeZone.getDefault());
			timeOnly.setTimeZone(TimeZone.getDefault());
			
		    if(days > 0){
		    	text =  dayMonthTime.format(timestampDate);
		    }else{
		    	// Hours, minutes and seconds all lead to the same time-only text; e.g. a timestamp
		    	// 90 minutes ago gives hours 1 and shows its local HH:mm.
		    	if(hours > 0){
		    		text = timeOnly.format(timestampDate);
		    	}else{
		    		if(minutes > 0){
		    			text = timeOnly.format(timestampDate);
		    		}else{
		    			if(seconds > 0){
		    				text = timeOnly.format(timestampDate);
		    			}else{
		    				text = "\u015fimdi";
		    			} 
		    		} 
		    	} 
		    } 
		    
		}catch(Exception ex){
			ex.printStackTrace();
			Log.e(MyApplication.logTag, "timeToLeft err : "+ex.toString());
		}
		return text;
	}
	
	// Replaces Turkish letters with ASCII ones and lower-cases the result
	@SuppressLint("DefaultLocale")
	public static String toAsciiLowerCase(String input){
    	return 	input.replaceAll("\u00fc", "u").replaceAll("\u0131", "i").replaceAll("\u00f6", "o").replaceAll("\u00fc", "u").replaceAll("\u015f", "s").replaceAll("\u011f", "g").replaceAll("\u00e7", "c").replaceAll("\u00dc", "u").replaceAll("U", "u").replaceAll("\u0130", "i").replaceAll("I", "i").replaceAll("O", "o").replaceAll("\u00d6", "o").replaceAll("\u00dc", "U").replaceAll("\u015e", "s").replaceAll("S", "s").replaceAll("\u011e", "g").replaceAll("G", "g").replaceAll("\u00c7", "c").replaceAll("C", "c").toLowerCase();
	}
	
	/**
	 * Returns an empty string when the package lookup fails.
	 */
	public static String getVersionName() {
		String versionName = "";
		try {
			versionName = MyApplication.getAppContext().getPackageManager().getPackageInfo(MyApplication.getAppContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException ex) {
			Log.e(MyApplication.logTag,"VersionName - error : " + ex.toString());
		}
		return versionName;
	}
}
