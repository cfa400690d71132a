package com.telvoria.app;

import com.telvoria.filemanager.FileIconMap;
import com.telvoria.preferences.AppPreferences;
import com.telvoria.share.WifiShareServer;

public class SharingApp extends BaseApp {
	private WifiShareServer shareManager = null;

	/**
	 * Stops the server (stopSharing(true) forces HttpServer.stop) only when background running is
	 * off. It does nothing while no server exists.
	 */
	public void stopSharingUnlessBackground(){ 
		if(!AppPreferences.isRunBackground())
			stopSharing(true);
	} 
	public WifiShareServer getShareManager(){ 
		return shareManager;
	} 
	@Override
	public boolean stopSharing(boolean force){ 		
		// Returns false when no server has been created yet.
		return ((shareManager==null)?false:shareManager.stopServer(force));
	}
	public boolean isShareAllowed(){
		return false;
	}


	@Override
	public void onFirstAcquire() {
		// isShareAllowed is false here, so auto start only happens in subclasses that override it.
		if(isShareAllowed() && AppPreferences.isAutoRun()){
			startSharing();
		}
	}
	@Override
	public void onLastRelease() {
		stopSharingUnlessBackground();
	}
	/**
	 * The first call creates the server. Later calls reuse it and refresh its root folder before
	 * starting it again.
	 */
	@Override
	public void startSharing() {

		if(null==shareManager)
			shareManager = new WifiShareServer();
		else
			shareManager.refreshRootDir();
		shareManager.startServer();
	}	
	@Override
	public void onCreate() {
		super.onCreate();
		FileIconMap.populateIconMap();
	}	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}	
}
