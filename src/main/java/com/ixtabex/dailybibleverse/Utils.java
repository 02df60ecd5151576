/*
 * Static helpers shared across the app: a network check, an installed-package check, a checked
 * list cast, a clamped two-digit hex conversion, date parsing and formatting, and a one-button
 * dialog. The only shared state is the constant HEX_RANGE, which toHex indexes into. toDate reads
 * timestamp strings in the shape SQLite stores, and Scripture.setCreatedOn relies on it.
 * showMeTheDeets collects window and display metrics and shows them through showDialogOk.
 */
package com.ixtabex.dailybibleverse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class Utils {
	
	public static boolean isOnline(Context context) {
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // A null NetworkInfo means there is no active network, so that case and a disconnected
	    // network both return false.
	    if (netInfo != null && netInfo.isConnectedOrConnecting())
	      return true;
	  
	    return false;
	}
	
	public static boolean isPackageInstalled(Context context, String package_name) {
		
		final PackageManager packageManager = context.getPackageManager();
		try {
			// The returned info is ignored; only whether the lookup throws matters, since
			// NameNotFoundException means the package is absent.
			packageManager.getPackageInfo(package_name, PackageManager.GET_META_DATA);
			return true;
		}
		catch (NameNotFoundException e) {
			return false;
		}
	}
	
	
	public static <T> ArrayList<T> castList(Class<? extends T> clazz, Collection<?> c) {
	    ArrayList<T> r = new ArrayList<T>(c.size());
	    for(Object o: c)
	      r.add(clazz.cast(o));
	    return r;
	}
	
	public static final String HEX_RANGE = "0123456789ABCDEF"; 
	
	public static String toHex(int n) {
		
		// Clamping keeps both digit indexes inside HEX_RANGE, so -5 gives "00" and 300 gives "FF";
		// for 171, (171 - 11) / 16 = 10 gives 'A' and 171 % 16 = 11 gives 'B', so the result is
		// "AB".
		int val = Math.min(255, Math.max(0, n)); 
		
		char a = HEX_RANGE.charAt((val - (val % 16)) / 16);
		char b = HEX_RANGE.charAt(val % 16);
		return a + "" + b;
	}
	
	/**
	 * Input must match yyyy-MM-dd HH:mm:ss exactly, or ParseException is thrown; Locale.US keeps
	 * the parsing independent of the device language.
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date toDate(String data) throws ParseException {
		
		// created_on datetime not null default CURRENT_TIMESTAMP
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		// SQLite writes CURRENT_TIMESTAMP in UTC, so the saved moment shows in the device's own day.
		formatter.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        Date date = formatter.parse(data);
        System.out.println("date : " + formatter.format(date));
        return date;
	}	
	
	public static String formatShortDate(Date data) {
		// The pattern comes from the English short style and is formatted in the device's default
		// time zone.
		DateFormat df = SimpleDateFormat.getDateInstance(DateFormat.SHORT, Locale.ENGLISH);
		return df.format(data);
	}
	
	public static void showDialogOk(Context context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		 // A null listener on the neutral button means tapping Ok only dismisses the dialog.
		 builder.setTitle(title)
		        .setMessage(message)
		        .setNeutralButton("Ok", null)
		        .show();
	}
	
	public static void showMeTheDeets(Activity para_act) {
		
		DisplayMetrics metrics = para_act.getResources().getDisplayMetrics();
		
		// The decor view reports 0 by 0 until the window has been laid out, so this is only
		// meaningful after the first layout.
		int width = para_act.getWindow().getDecorView().getWidth();
		int height = para_act.getWindow().getDecorView().getHeight();
		
		// Pixels divided by physical dpi gives inches, and times 160 gives dp; for example, 1080
		// px at 480 xdpi gives 360 dp.
		float dp_w = (metrics.widthPixels * DisplayMetrics.DENSITY_DEFAULT) / metrics.xdpi;
		float dp_h = (metrics.heightPixels * DisplayMetrics.DENSITY_DEFAULT) / metrics.ydpi;
		
		// Scales the density factor back to dpi, so a factor of 3.0 gives 480.
		int density = (int)(metrics.density * DisplayMetrics.DENSITY_DEFAULT);
		
		String resolution = "Screen Dimensions: w" + Integer.toString(width) + " x h" + Integer.toString(height);
		String density_info = "Density Pixels: w" + Float.toString(metrics.xdpi) + " x h" + Float.toString(metrics.ydpi);
		String density_dpi_info = "Density: "+ Integer.toString(density);
		// The int cast drops the fraction, and Float.toString then appends ".0", which shows as
		// "360.0dp".
		String dp_size_info = "Density 2: "+ Float.toString((int)dp_w) + "dp x "+Float.toString((int)dp_h) + "dp";
		
		Utils.showDialogOk(para_act, "The Deets", resolution + "\n" + density_info + "\n" + density_dpi_info + "\n" + dp_size_info);
	}
}
