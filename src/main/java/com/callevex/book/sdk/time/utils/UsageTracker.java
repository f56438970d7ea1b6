/*
 * Records which of resume and pause events have been seen and the last one recorded, then turns a
 * running total into the final foreground time. queryUsage feeds it each resume or pause event in
 * order through recordEvent and calls totalUsage once at the end.
 */
package com.callevex.book.sdk.time.utils;

import android.app.usage.UsageEvents;

public class UsageTracker{
	  public boolean resumed;
	  public boolean paused;
	  public int lastEventType;
	  public long lastTimestamp;
	  public UsageTracker(){
	       this.resumed=false;
	       this.paused=false;
	       this.lastEventType=0;
	       this.lastTimestamp=0;
	    
	  }
	  public void recordEvent(long timeStamp,int Type){
		  if(Type==UsageEvents.Event.ACTIVITY_PAUSED){
			  this.paused=true;
		  } 
		  if(Type==UsageEvents.Event.ACTIVITY_RESUMED){
			  this.resumed=true;
		  } 
	       
	       this.lastEventType=Type;
	       this.lastTimestamp=timeStamp;
	      
	  }    
	  
	  // Adds the span from the last resume up to endTime when the app was still in the foreground
	  public long totalUsage(final long startTime,final long endTime,long intotalTime){
		 
		  long durtime=0l;
		  // Only resumes were seen, so the time from the last resume to endTime is added.
		  if(resumed && !paused){
			 durtime=(endTime-this.lastTimestamp)+intotalTime ;
		  }
		  // Only pauses were seen, so the running total is already complete.
		  if(!resumed && paused){
			  durtime=intotalTime;  
		  }
		  // When both were seen, the tail is added only if the last recorded event was a resume.
		  // When neither was seen, the result stays 0.
		  if(resumed && paused){
		      if(lastEventType!=UsageEvents.Event.ACTIVITY_PAUSED){
		         intotalTime+= endTime - this.lastTimestamp;
			  }
			  durtime=intotalTime;   
		  }
		  
		  return durtime;
	  }
	  
	  
}
