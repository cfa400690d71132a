/*
 * Holds process-wide state for the app. onCreate stores the instance and context in static fields,
 * and the static helpers read those fields, so the helpers work only after onCreate has run. The
 * helpers look up strings by resource id or by reflection on StringId field names, read the
 * version name, and build a data directory tree under the storage root. acquire and release keep a
 * shared reference count and call hooks when the count reaches one and when it returns to zero.
 * Subclasses override those hooks and the sharing, feature and action methods, whose defaults here
 * return fixed values.
 */
package com.telvoria.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.app.resource.StringId;
import com.telvoria.file.FileUtils;
import com.telvoria.util.CacheCleaner;

import java.io.File;
import java.lang.reflect.Field;

public class BaseApp extends Application {
	
	/**
	 * Reference count changed by acquire and release; it is static and public, so it is shared
	 * across the process.
	 */
	public static long active =0;
	private static BaseApp instance;
	private static Context appContext;
	
	private DeviceInfo deviceInfo;
	
	public static String getVersionName(Context cx){ 
		String verName;
		try {
			verName = cx.getPackageManager().getPackageInfo(cx.getPackageName(), 0 ).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			verName = "na";
		} 
		return verName; 
	}
	
	/**
	 * Even with ensure false, getAppDataDir still creates the parent directories.
	 */
	public static File getTempDir(boolean ensure){
		File dir = new File(getAppDataDir(), "Temp");
		if (ensure && !dir.exists()) {
			FileUtils.createDirectory(dir);	
		}
		return dir;
	}	

	public static String getStringById(int id){
		return getContext().getString(id);
	}

	public static String getStringByName(String s){
		return getStringByName(s, true);
	}
	// Resolves a string resource by its field name; on failure keeps the name or returns "".
	public static String getStringByName(String s, boolean keepName){
		int id = 0;
		try {
			// getField finds only public fields. A missing field, a non-int field or a missing
			// resource all land in the catch.
			Field fv = StringId.class.getField(s);
			id = fv.getInt(new StringId());
			s = appContext.getString(id);
		} catch (Exception e) {			
			if(!keepName)
				s = "";
		}		
		return s;
	}
	
	public static BaseApp getInstance() {
		return instance;
	}
	public static Context getContext(){
		return appContext;
	}
	public static AssetManager getAppAssets(){
		return appContext.getAssets();
	}
	public static String getAppLabel(){
		int labelId = appContext.getApplicationInfo().labelRes;
		return appContext.getString(labelId);		
	}
	public static int getAppIcon(){
		return appContext.getApplicationInfo().icon;
	}
	
	/**
	 * Builds root/Android/Data/<package> one level at a time, creating each missing level before
	 * its child. For package a.b the result is root/Android/Data/a.b.
	 */
	public static File getAppDataDir(){
		File sds = FileUtils.getStorageRoot();
		File dir = FileUtils.resolveFile(sds,"Android");
		if (!dir.exists()) {
			FileUtils.createDirectory(dir);	
		}
		dir = FileUtils.resolveFile(dir,"Data");
		if (!dir.exists()) {
			FileUtils.createDirectory(dir);	
		}
		dir = FileUtils.resolveFile(dir,getContext().getPackageName());
		if (!dir.exists()) {
			FileUtils.createDirectory(dir);	
		}
		return dir;	 
	}
	
    /**
     * Only the change to exactly one or exactly zero fires a hook: two acquires and then two
     * releases call onFirstAcquire once and onLastRelease once.
     */
    public static void acquire() {   
    	active++;
    	if(1==active)
    		instance.onFirstAcquire();
    }
    public static void release() {  
    	active--;
		if(0==active)
			instance.onLastRelease();
    }
    
    public DeviceInfo getDeviceInfo(){
    	return deviceInfo;
    }
    
	public void onFirstAcquire(){}
	public void onLastRelease(){}
	
	public int getServerPort(){return 0xA213;}
	
	public String getVersionName(){ 
		String verName;
		try {
			verName = getPackageManager().getPackageInfo(getPackageName(), 0 ).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			verName = "na";
		} 
		return verName; 
	}
	public String getAdUnitId(){
		return "";
	}
	
	public void startSharing(){}
	public boolean stopSharing(boolean force){
		return false;
	}
	
	public boolean isDebugMode(){
		return false;
	}
	public boolean isFeatureEnabled(){
		return true;
	}

	public String getToggleAction(){
		return "com.telvoria.musicplayer.action.TOGGLE_PLAYBACK";
	}
	public String getPlayAction(){
		return "com.telvoria.musicplayer.action.PLAY";
	}
	public String getPauseAction(){
		return "com.telvoria.musicplayer.action.PAUSE";
	}
	public String getStopAction(){
		return "com.telvoria.musicplayer.action.STOP";
	}
	public String getSkipAction(){
		return "com.telvoria.musicplayer.action.SKIP";
	}   
	public String getRewindAction(){
		return "com.telvoria.musicplayer.action.REWIND";
	}        
	public String getUrlAction(){
		return "com.telvoria.musicplayer.action.URL";
	}   


	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// appContext is assigned after DeviceInfo is built, so getContext still returns its
		// earlier value (null on first creation) while that constructor runs.
		deviceInfo = new DeviceInfo(this);		

		appContext = this;
		
		// Started last, once instance and appContext are both set.
		CacheCleaner cc = new CacheCleaner();
		cc.start();
	}

}
