/*
 * Reads the system usage-event log to answer questions about other apps and opens the usage-access
 * settings screen. Every query method first checks the usage-stats app-op through hasUsageAccess.
 * Each then reads the events in the time window in order, keeping only those of one package.
 * queryUsage adds up foreground spans from resume and pause events, with UsageTracker closing any
 * span still open at the end of the window. The other checks stop at the first matching event.
 */
package com.callevex.book.sdk.time.utils;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.callevex.book.sdk.utils.ToastUtils;

public class UsageStatsHelper{
	
	/**
	 * Returns a QueryResult whose message says which exit was taken; the time stays 0 on every
	 * early exit.
	 */
	public static final QueryResult queryUsage(Context context,long startTime,long endTime,String packageName){
		QueryResult result=new QueryResult(0,"");
		try {
		if(!hasUsageAccess(context)) {
			result.setMessage("no queryPermission");
			return result;
		}
		UserManager userManager=(UserManager) context.getSystemService(Context.USER_SERVICE);
		// The unlocked-user check runs only above API 29, so older devices go straight to the
		// event query.
		if (Build.VERSION.SDK_INT>29){
			if(!userManager.isUserUnlocked()) {
			result.setMessage("isUserUnlocked,the phone is not unlocked normally");
			return result;
			}
		}

    	final UsageStatsManager usageStatsManager=(UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
		UsageEvents usageEvents = usageStatsManager.queryEvents(startTime, endTime);
			
		if(!usageEvents.hasNextEvent()){
			result.setMessage("no data found");
			return result;
		}
	     UsageEvents.Event event=new UsageEvents.Event();;
	     UsageTracker tracker=new UsageTracker();
	     long totalTime=0;
	     // 0 matches neither pause nor resume, so the first relevant event is always counted;
	     // repeated events of the same type are skipped.
	     int preEventType=0;
	     while(usageEvents.getNextEvent(event)){
	    	 long time=event.getTimeStamp();
	    	 int type=event.getEventType();
	    	 if(!TextUtils.equals(packageName, event.getPackageName())){
	    		 continue;
	    	 }

	    	 if(type==UsageEvents.Event.ACTIVITY_PAUSED ){
	    		  if(preEventType!=type) {
                      // startTime holds the start of the current foreground span. For a pause
                      // before any resume it is still the window start, so with startTime 0 a
                      // first pause at 5 adds 5, treating the app as already in the foreground
                      // when the window opened.
                      totalTime=totalTime+(time-startTime);
					  tracker.recordEvent(time, type);
	    	 preEventType=type;
	    		  }
	    		 
	    	 }
	    	 if(type==UsageEvents.Event.ACTIVITY_RESUMED){
	    		 if(preEventType!=type) {
                        tracker.recordEvent(time, type);
	    					preEventType=type;
	    			  // The startTime parameter is reused as the start of the open span; for
	    			  // example, a resume at 10 and a pause at 30 add 20.
	    			  startTime=time;
	    		  }
	    		 
	    	 }
        }
	     // The tracker adds the tail from the last resume to endTime if the app never paused
	     // afterwards; with a window of 0 to 100, a resume at 10, a pause at 30 and a resume at 50
	     // give 20 + 50 = 70.
	     result.setTime(tracker.totalUsage(startTime, endTime, totalTime));
		result.setMessage("query completed normally");

     }catch(Exception ex){
		ex.printStackTrace();
		  // The exception text is appended after a comma to whatever message was already set.
		  result.setMessage(result.getMessage()+","+ex.getLocalizedMessage());
	}
		return result;
   
	}

/***
 * 判断是否在前
 */
	public static final boolean hasForegroundEvent(Context context,long startTime,long endTime,String packageName){
		  // Stays false when access is missing, the user is locked, no events exist or a query
		  // fails.
		  boolean evenststue=false;
		try {
			if(!hasUsageAccess(context)) {
				return evenststue;
				}
				UserManager userManager=(UserManager) context.getSystemService(Context.USER_SERVICE);
				if (Build.VERSION.SDK_INT>29) {
					if (!userManager.isUserUnlocked()) {

						return evenststue;
					}
				}
			final UsageStatsManager usageStatsManager=(UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
			UsageEvents usageEvents = usageStatsManager.queryEvents(startTime, endTime);
			if(!usageEvents.hasNextEvent()){
				return evenststue;
			}
			UsageEvents.Event event=new UsageEvents.Event();
			while (usageEvents.getNextEvent(event)){
            int type=event.getEventType();
			if(TextUtils.equals(packageName, event.getPackageName())){
				
				// Returns true at the first resume event of the package anywhere in the window,
				// even if a later pause follows.
				if(type==UsageEvents.Event.ACTIVITY_RESUMED ){
					
					evenststue=true;
					return evenststue;

    	 }
	    }	
    	   
    }
	}catch(Exception ex) {
		ex.printStackTrace();
	}
		  
		 
		  return evenststue;
	}
	public static final boolean hasUsageAccess(Context context) {
        // Starts as true, so if the package or app-op lookup throws, access is reported as
        // granted.
        boolean hasUsage = true;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager=(AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                applicationInfo.uid, applicationInfo.packageName);
            // Only MODE_ALLOWED counts; MODE_DEFAULT and the other modes give false.
            hasUsage = (mode == AppOpsManager.MODE_ALLOWED);
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
        return hasUsage;
    }

	/**
	 * Unlike the other queries, this one skips the unlocked-user check.
	 */
	public static final boolean hasVendingDownload(Context context,long startTime,long endTime) {
		boolean evenststue=false;
		try {
			if(!hasUsageAccess(context)) {
				return false;
				}
			final UsageStatsManager usageStatsManager=(UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
			UsageEvents usageEvents = usageStatsManager.queryEvents(startTime, endTime);
			if(!usageEvents.hasNextEvent()){
				return false;
			}
			UsageEvents.Event event=new UsageEvents.Event();
			while (usageEvents.getNextEvent(event)){
				int type=event.getEventType();
				if(TextUtils.equals("com.android.vending", event.getPackageName())){
					// Looks for event type 19 from the fixed package whose class name ends in
					// "DownloadService"; a null class name throws, and the catch returns false.
					if(type==19){
						String className=event.getClassName();
						if(className.endsWith("DownloadService")) {
							evenststue=true;
							break;
						}
					}
				}   
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return evenststue;
	}
	public static final boolean openUsageSettings(Context context) {
        boolean successful;
        try {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            // From API 29 the intent names this app's package; if that launch throws, the same
            // action is retried without the data.
            if(android.os.Build.VERSION.SDK_INT>=29) {
        		intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        	}
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

            successful = true;
        } catch (Exception ex) {
        	ex.printStackTrace();
        	try {
        		 Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
     	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

     	        successful = true;
        	}catch(Exception ex1) {
        		   ex1.printStackTrace();
        		   ToastUtils.showToast(context.getApplicationContext(),ex1.getLocalizedMessage());
        		   // If both usage-access launches fail, the error is shown as a toast and the
        		   // general settings screen is opened. An exception from this last launch is not
        		   // caught and reaches the caller.
        		   Intent intent = new Intent(Settings.ACTION_SETTINGS);
         	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);

        		  successful = true;
        		 
        	}
           
        }
        return successful;
    }
}
