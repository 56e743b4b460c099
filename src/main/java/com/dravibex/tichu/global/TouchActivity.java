/*
 * Sets up a shared screen of a green gradient background, a loading overlay and a root layout,
 * then hands the rest of setup to subclass hooks. onCreateCore runs on the UI thread during
 * onCreate, onCreatePending runs on a worker thread about 100 ms later, and the overlay is hidden
 * about 200 ms after that. The class also provides common dialogs, an optional top-right ad
 * banner, and a try-lock that onActivityResult releases. An idle timer thread opens a menu through
 * requestMenu and the onMenuOpen/onMenuClose hooks. Each creation publishes the activity as
 * global_v.context and clears the shared audio cache.
 */
package com.dravibex.tichu.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dravibex.tichu.R;

public class TouchActivity extends Activity {
	
	/**
	 * Self-reference for use where `this` would name an anonymous inner class.
	 */
	public TouchActivity mThis;
	/**
	 * Set only when checkMemory rejects creation; onDestroy then skips onDestroyCore, because
	 * onCreateCore never ran.
	 */
	boolean isForcedFinish=false;
		
	///////////// graphics ////////////////
	public boolean initialized=false;
	/**
	 * showNotice and setAdHeader attach views to this, so they need onCreate to have got past the
	 * lookup.
	 */
	public RelativeLayout mMain=null;
	public GradView mMainBG=null;
	public LoadingLayout mMainFG=null;
	/**
	 * Created while the activity is constructed, so it is bound to the UI thread and everything
	 * posted through it runs there.
	 */
	public Handler mUI=new Handler();
	public NoticeView mNotice=null;
	
	/**
	 * Boxed flag that is read and written only inside lockActivity's synchronized block.
	 */
	public Boolean mActivityLock=false;
	public boolean mMenuOpened=false;
	/**
	 * mMenuSuspended stops the idle thread once onPause sets it; mMenuPended records that
	 * requestMenu was called since the thread's last tick, which holds off the countdown.
	 */
	boolean mMenuSuspended=false,
			mMenuPended=false;
	/**
	 * Passed to onMenuOpen and onMenuClose as their msec argument.
	 */
	int mMenuAnimTime=3000;
	/**
	 * The idle thread counts this in one-second ticks, not milliseconds.
	 */
	int mMenuWaitTime=3000;
	Thread mMenuThread=null;
		
	public AlertDialog mNetworkDialog=null;
	
	/////////////// override /////////////////
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    	// field
    	mThis = this;
    	// The global_util file and audio helpers resolve through this context, and each newly
    	// created activity replaces it.
    	global_v.context = this;
    	// The cached players were made against an earlier context, so the cache is emptied and
    	// playAudio rebuilds entries on demand.
    	global_v.audioMap.clear();
    	
    	// debug
    	global_util.printf(" create. "+ this.toString());
    	// A false result ends the activity before any views exist; checkMemory receives the bundle
    	// into which onSaveInstanceState writes "saved".
    	if(checkMemory(savedInstanceState)==false) {
    		global_util.printf("force finish. "+ this.toString());
    		isForcedFinish = true;
    		finish();
    		return;
    	}
    	mNotice = new NoticeView(this);

    	// graphics
    	global_util.hideStatusbar(this, true);
    	// The hardware volume keys adjust the music stream while this activity is in front.
    	this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	setContentView(R.layout.activity_default);
    	
    	// background
    	mMain = (RelativeLayout)findViewById(R.id.main);
    	
    	RelativeLayout back = (RelativeLayout)findViewById(R.id.main_background);
    	mMainBG = new GradView(this);
    	mMainBG.setColor(define_v.COLOR_GREEN);
    	back.addView(mMainBG,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

    	RelativeLayout fore = (RelativeLayout)findViewById(R.id.main_foreground);
    	mMainFG = new LoadingLayout(this);
    	fore.addView(mMainFG,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

    	// Subclass setup runs after the shared background and overlay exist but before the ad
    	// banner is added.
    	onCreateCore();

    	// mMain is looked up again after onCreateCore, so it reflects whatever view with this id
    	// the subclass left in place.
    	mMain = (RelativeLayout)findViewById(R.id.main);
    	if(define_v.MODE_AD && licence_v.fullgame == false) {
    		setAdHeader();
    		mMain.bringToFront();
    	}
    	// Startup thread: it waits 100 ms, runs onCreatePending off the UI thread, waits 200 ms
    	// more, then posts the overlay hide through mUI; an interrupt during either wait is only
    	// logged.
    	Thread t = new Thread() {
    		public void run() {
    	    	try {
    	    		sleep(100);
    	    	} catch (InterruptedException e) {
    	    		e.printStackTrace();
    	    	}
    			// Runs on this worker thread, so overrides must post any view work, as the default
    			// does through mUI.
    			onCreatePending();
    			try {
    				sleep(200);
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
    			mUI.post(new Runnable() {
    				public void run() {
    			    	mMainFG.hide();
    				}
    			});
    		}
    	};
    	t.start();

    }
    
	@Override
	protected void onStart() {
		// Set before super.onStart, and never cleared in this class.
		initialized = true;
		super.onStart();
	}
    
	@Override
	protected void onSaveInstanceState(Bundle outState) {
    	global_util.printf("saved. "+ this.toString());
		outState.putBoolean("saved", true);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Always true here; an override that returns false makes onCreate finish at once and set
	 * isForcedFinish.
	 */
	boolean checkMemory(Bundle savedInstanceState) {
		return true;
	}
	
	protected void onCreateCore() {
	}
	
	protected void onCreatePending() {
		// The invalidate is posted to the UI thread, with a 300 ms delay, because this hook is
		// called from the startup worker thread.
		mUI.postDelayed(new Runnable() {
			public void run() {
				mMain.invalidate();
			}
		},300);
	}
    
	@Override
    protected void onDestroy() {
    	global_util.printf(" destroy "+ this.toString());

    	if(isForcedFinish==false) {
			onDestroyCore();
    	}
    	
    	super.onDestroy();
    	
    	System.gc();
    }
       
    protected void onDestroyCore() {
    	
    }
    
    ///////////////////// menu //////////////////////
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item 1 opens the credits; item 2 is titled with licence_v.user_winoff and has no case in
		// onOptionsItemSelected.
		menu.add(Menu.FIRST, 1, 0, R.string.dialog_credits);
		menu.add(Menu.FIRST, 2, 0, ""+licence_v.user_winoff);

		return true;
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item){

	   	int menuid = item.getItemId();
	   	switch(menuid) {
	   	case 1:
	   		showCreditsDialog();
	   		break;
	   		
	   	}
	   	// Returns true for every item, including ids with no case.
	   	return true;
    }
    
    ////////////////// connection /////////////////////
    
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);

		// Any result from a launched activity releases the lock taken through lockActivity(true).
		lockActivity(false);
    }

    //////////////// common dialog =================================
    // credits
    protected boolean showCreditsDialog() {
 		
    	// write alert
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle(R.string.dialog_credits)
    	.setMessage(R.string.dialog_credits_content)
    	.setPositiveButton(
    			R.string.confirm, 
    		    new DialogInterface.OnClickListener() {
	    	           // The empty listener means the button only dismisses the dialog.
	    	           public void onClick(DialogInterface dialog, int id) {
	    	        }
    			});
    	builder.show();    	
    	
    	return true;
    }
    
	/////////////////////// ad //////////////////////

    protected void setAdHeader() {
    	RelativeLayout adView = new RelativeLayout(this);
    	setAdFooter(adView,R.string.admob_title);
		RelativeLayout.LayoutParams params =
			    new RelativeLayout.LayoutParams(
			            RelativeLayout.LayoutParams.WRAP_CONTENT,
			            RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mMain.addView(adView, params);
    }
    
    protected void setAdFooter(RelativeLayout footer,int ad_id) {

    	AdView adView = new AdView(this);
    	// ad_id names a string resource that holds the ad unit id; setAdHeader passes
    	// R.string.admob_title.
    	adView.setAdUnitId(getResources().getString(ad_id));
    	adView.setAdSize(AdSize.BANNER);

    	footer.addView(adView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
    	AdRequest adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adRequest);
    }
    
    protected void setBackgroundColor(int color) {
    	mMainBG.setColor(color);
    }
    
    
    /////////// exit lobby ==================
    
    protected boolean showExitDialog() {
		
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle(R.string.dialog_exit)
    	.setMessage(R.string.dialog_exit_content)
    	.setPositiveButton(
    			R.string.confirm, 
    		    new DialogInterface.OnClickListener() {
    	           // Confirm returns RESULT_OK with an empty intent, calls the saveFile hook, then
    	           // finishes.
    	           public void onClick(DialogInterface dialog, int id) {
        			Intent ret = new Intent();
        			setResult(Activity.RESULT_OK,ret);
        			saveFile();
        			finish();
    	        }
    			})
    	.setNegativeButton(
    			R.string.cancel, 
    		    new DialogInterface.OnClickListener() {
	    	           public void onClick(DialogInterface dialog, int id) {
	    	        }
    			});
    	builder.show();    	
    	
    	return true;
    }

    /**
     * Empty hook that the exit dialog calls just before finish.
     */
    protected void saveFile() {
    	
    }
    
    protected void loadFile() {
    	
    }

    ///////////////////// lifecycle /////////////////////
    
    protected void onResume() {
    	super.onResume();
    	// Clears the suspend flag only; an idle thread that already exited is not restarted, so
    	// enableMenuView must be called again.
    	mMenuSuspended = false;
    }
    
    protected void onPause() {
    	super.onPause();
    	// The idle thread checks this flag after each one-second sleep and exits, so it can run up
    	// to a second past the pause.
    	mMenuSuspended = true;
    }
    
    protected void enableMenuView(int animTime, int waitTime) {
    	mMenuAnimTime = animTime;
    	mMenuWaitTime = waitTime;
    	// Each second the thread exits if suspended. While the menu is open, or a request arrived
    	// during the last tick, it resets mCnt to the wait time; otherwise it counts down and, on
    	// reaching 0, asks the UI thread to open the menu. With waitTime 3 and no activity, the
    	// menu opens after about three seconds.
    	mMenuThread = new Thread() {
    		int mCnt = mMenuWaitTime;
    		public void run() {
    			while(true) {
    				global_util.printf("thread on..."+mCnt+"/"+mMenuWaitTime);
    		    	try {
    		    		sleep(1000);
    		    	} catch (InterruptedException e) {
    		    		e.printStackTrace();
    		    		// An interrupt ends the thread.
    		    		return;
    		    	}
    		    	if(mMenuSuspended)
    		    		return;
    		    	if(mMenuOpened || mMenuPended) {
    		    		mCnt = mMenuWaitTime;
    		    	} else {
    		    		mCnt --;
    		    		// The trigger fires only at exactly 0; once the menu is open, mMenuOpened
    		    		// resets the counter on later ticks.
    		    		if(mCnt == 0)
    		    			runOnUiThread(new Runnable() {
    							public void run() {
    			    				requestMenu(true,false);
    							}
    		    			});
    		    	}
		    		// Cleared on each tick, so one request holds off the countdown for only one
		    		// tick.
		    		mMenuPended = false;
    			}
    		}
    	};
    	mMenuThread.start();
    }
    
    /**
     * Always marks a request. Unless forced, asking for the current state does nothing, whereas
     * forced reruns the hook even when the state is unchanged; for example, with the menu open,
     * requestMenu(true,true) calls onMenuOpen again.
     */
    public void requestMenu(boolean enable,boolean forced) {
    	mMenuPended=true;
    	if(forced) {
    	}
    	else if(mMenuOpened==enable)
    		return;
		mMenuOpened = enable;
    	if(mMenuOpened) {
    		onMenuOpen(mMenuAnimTime);
    	} else {
    		onMenuClose(mMenuAnimTime);
    	}
    }
    
    protected void onMenuOpen(final int msec) {
    }
    protected void onMenuClose(final int msec) {
    }
    
    /////////// network dialog ================
    
    public void showNetworkDialog(DialogInterface.OnClickListener cancel) {
   	 	// Any dialog already shown is cancelled first, so only one network dialog is tracked at a
   	 	// time.
   	 	if(mNetworkDialog!=null) mNetworkDialog.cancel();
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
   	 	
    	builder.setTitle(R.string.dialog_net)
    	.setMessage(R.string.dialog_net_content)
    	.setPositiveButton(
    			R.string.disconnect, 
    		    cancel);
    	
    	mNetworkDialog = builder.create(); 
        // Touching outside cancels the dialog without calling the disconnect listener.
        mNetworkDialog.setCanceledOnTouchOutside(true);
        mNetworkDialog.show();
    }
    
    public void hideNetworkDialog() {
    	if(mNetworkDialog!=null) mNetworkDialog.cancel();
    	mNetworkDialog = null;
    }
    
    //////////////////// util ====================
    
    public boolean showExitDialog(DialogInterface.OnClickListener confirmed,DialogInterface.OnClickListener canceled) {
		
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle(R.string.dialog_exit)
    	.setPositiveButton(
    			R.string.confirm,
    			confirmed)
    	.setNegativeButton(
    			R.string.cancel,
    			canceled);
    	builder.show();    	
    	
    	return true;
    }
    
    public void exitWith(String mark) {
    	// The mark is stored in the global notice field before finishing, so it outlives this
    	// activity.
    	global_v.mNotice = mark;
    	finish();
    }
	
	public void showNotice(final String text) {
		// Posted to the UI thread so that worker threads may call it; mMain must already exist.
		runOnUiThread(new Runnable() {
			public void run() {
				mNotice.show(mMain,text);
			}
		});
	}
	

    public void showNotice(final int resource) {
		runOnUiThread(new Runnable() {
			public void run() {
				mNotice.show(mMain,getResources().getString(resource));
			}
		});
	}
	

    /**
     * Try-lock: lock=true returns false if the lock is already held and true when it takes it;
     * lock=false always releases and returns true. Synchronizing on the activity makes the check
     * and the set atomic.
     */
    public boolean lockActivity(boolean lock) {
    	synchronized (this) {
    		if(lock) {
    			if(mActivityLock) return false;
    			else {
    				mActivityLock = true;
    				return true;
    			}
    		}
    		else {
    			mActivityLock = false;
    			return true;
    		}
    	}
    }

}
