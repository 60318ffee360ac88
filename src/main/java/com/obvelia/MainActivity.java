/*
 * Hosts the game in a landscape activity that keeps the screen on, loads the native game library
 * and hands itself to NativeCallJava for native-to-Java calls. It sets up the Dorrevik SDK and
 * resumes, pauses, logs out and destroys it along with the activity's lifecycle. It also exposes
 * itself through the static STATIC_REF context and makes sure the database directory exists.
 */
package com.obvelia;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import cn.sharesdk.ShareSDKUtils;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.DorrevikError;
import com.dorrevik.util.Util;
import com.obvelia.jni.NativeCallJava;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity{
	
	public static final String PKG_NAME = "com.obvelia.";
	public static final String ACTION_TOAST = PKG_NAME + "ACTION_TOAST";
	
	////////// Dorrevik SDK 参数 //////////
	public static final String appId = "YOUR_APP_ID";//修改为自己申请的游戏ID
	public static final String merchantId = "YOUR_MERCHANT_ID";
	public static final String serverSeqNum = "1";//游戏服务器编号
	public static final String appKey = "YOUR_APP_KEY";//修改为自己申请到的游戏标识符
	//////////////////////////////
	
    private Dorrevik dorrevik;
    
	public static Context STATIC_REF=null;
	
	static {
		// The static block loads libgame once per process, before any onCreate runs, so the native
		// side is present for the JNI calls in both directions.
		System.loadLibrary("game");
	}
	
	public static Context getContext() {
		return STATIC_REF;
	}
	
	private int m_pageId;
	private int m_requestId;
	private int m_stampId;
	
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	// This is called before super.onCreate so that the static activity and the Handler exist
    	// before the engine starts calling into Java. The Handler is created here on the main
    	// thread.
    	NativeCallJava.init(this);
        
        Window win = getWindow();
        win.setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        super.onCreate(savedInstanceState);
        
		// 初始化
        dorrevik = Dorrevik.getInstance(this, merchantId, appId, serverSeqNum, appKey);
        dorrevik.showDorrevikIconAfterLogined(true);//登录后是否显示DJ图标
        dorrevik.setInitLocation(2);
		
		initCocos2dx();
		
		ShareSDKUtils.prepare();
		STATIC_REF = this;
		
		// Only the parent directory is created, and only if it is missing; the database file
		// itself is left to whoever opens it.
		File f = getDatabasePath("tpad.db3");
		File fp = f.getParentFile();
		if (!fp.exists()) {
			fp.mkdirs();
		}
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Log.i("===== bjsg", "MainActivity.onCreate ok, dbPath: " + f);
    }

	@Override
    protected void onResume(){
    	super.onResume();
		// The null check covers the field being cleared after onDestroy.
		if (dorrevik != null) {
			dorrevik.resume(this);
		}
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
		if (dorrevik != null) {
			dorrevik.pause();
		}
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Logout is issued before destroy, because the destroy step also sets the field to null.
		dorrevik.logout(this, new CallbackListener(){
			@Override
			public void onLogoutSuccess() {
				Util.alert(getBaseContext(), "logout ok");
			}

			@Override
			public void onLogoutError(DorrevikError error) {
			}
			
		    @Override
		    public void onError(Error error) {
		    }
		});
		
		if (dorrevik != null) {
			dorrevik.destroy();
			dorrevik = null;
		}
	}
}
