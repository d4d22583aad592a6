/*
 * Process-wide application object: it installs MultiDex as the base context attaches, stores the
 * application context and starts the Branch instance in onCreate, and hands out shared statics
 * such as the log tag, lazily created Roboto typefaces and a visibility flag. The analytics
 * tracker is built on first request and reused.
 */
package com.jalnono;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.branch.referral.Branch;

public class MyApplication extends Application 
{ 
    /**
     * Returns null until onCreate has stored the context.
     */
    public static Context getAppContext() {
        return MyApplication.appContext;
    }
    
	private static Context appContext;
	private static Typeface robotoRegular;
	private static Typeface robotoLight;
    public static String logTag = "Kampus";
    private static boolean visible;
    
    /**
     * Each typeface is loaded from assets on first use and cached; it needs appContext, so it
     * works only after onCreate.
     */
    public static Typeface getRobotoRegular(){
  	   if(robotoRegular == null){
  		 robotoRegular = Typeface.createFromAsset(appContext.getAssets(), "fonts/Roboto-Regular.ttf");
  	   }
  	   return robotoRegular;
  	}
	
    public static Typeface getRobotoLight(){
     	   if(robotoLight == null){
     		 robotoLight = Typeface.createFromAsset(appContext.getAssets(), "fonts/Roboto-Light.ttf");
     	   }
     	   return robotoLight;
     	}
 	
    public static boolean isVisible() { return visible; }
    public static void show() { visible = true; }
    public static void hide() { visible = false; }
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
	
	@Override
	public void onCreate(){
	   super.onCreate();
       appContext = getApplicationContext();
       Branch.getAutoInstance(this);
	}

	/**
	 * Synchronized so concurrent first calls create a single tracker; later calls return the
	 * cached one.
	 */
	public synchronized Tracker getTracker() {
	    if (tracker == null) {
	        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	        tracker = analytics.newTracker(R.xml.global_tracker);
	        tracker.b(false);
	    }
	    return tracker;
	}
	
	private Tracker tracker;
}
