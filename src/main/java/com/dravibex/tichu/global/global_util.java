/*
 * Static helpers used across screens: debug logging gated by licence_v.test, window flags, fitting
 * text to a box, a touch-blocking overlay, recursive asset copying, whole-file text I/O in the
 * app's files directory, and cached sound playback. The file and audio helpers resolve through
 * global_v.context, so an activity must have set it first.
 */
package com.dravibex.tichu.global;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class global_util {
	
	public static void printf(String str) {
	    if(licence_v.test) {
				// Stack frame 3 is taken as printf's caller, so the log line names the calling
				// class, method and line.
				String fullClassName = Thread.currentThread().getStackTrace()[3].getClassName();
                String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
                String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
                int lineNumber = Thread.currentThread().getStackTrace()[3].getLineNumber();
                Log.d("custom",className+"."+ methodName + "():" + lineNumber+":"+str);
	    }
	}
	
	public static void setKeepScreenOn(Activity activity,boolean keep) {
		if(keep) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	/**
	 * Searches for the largest text size whose bounds fit strictly inside 95% of the width and
	 * height. The start size and first step both equal an eighth of the screen width; each pass
	 * halves the step, measures, then grows or shrinks the size. A screen width of 800 gives a
	 * start of 100 and steps of 50, 25, 12, 6, 3, 1, 0, 0, so the result lies between 3 and 197.
	 * Empty text returns 0 before any measuring.
	 */
	public static int getTextSize(String s, int width, int height,Paint paint) {
		if(paint==null) paint = new Paint();
		int length = s.length();
		if(length == 0) return 0;
		int textSize = global_v.screenSize.x/8;
		int step = textSize;
		Rect rectOut = new Rect(0,0,0,0);
		Rect rectIn = new Rect(0,0,(int)(width*0.95),(int)(height*0.95));

		// approach the largest fitting size with halving steps
		for(int i = 0;i < 8;i ++){
			step /= 2;
			paint.setTextSize(textSize);
			paint.getTextBounds(s, 0, length, rectOut);
			if(rectIn.height() > rectOut.height() && rectIn.width() > rectOut.width()){
				textSize += step;
			}else{
				textSize -= step;
			}
		}
		
		return textSize;
	}
	
	public static void hideStatusbar(Activity act,boolean hide) {
		if(hide)
			act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	public static ImageView getBlindView(Context c) {
		ImageView blind = new ImageView(c);
		blind.setBackgroundColor(Color.GRAY);
		blind.setAlpha(0.7f);
		// Consumes every touch, so views underneath receive none while the blind is shown.
		blind.setOnTouchListener(new View.OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		return blind;
	}
	
	public static void copyAssetsDir(AssetManager manager, String sourceName, String destName) throws IOException {
        // list returns an empty array for a plain file, which is how files are told apart from
        // directories; a null result copies nothing.
        String[] files = manager.list(sourceName);
        if (files != null) {
            if (files.length == 0) { // file
                InputStream in = manager.open(sourceName);
                OutputStream out = new FileOutputStream(destName);
                global_util.copyFileCore(in, out);
                in.close();
                out.close();
            } else { // dir
            	File dst = new File(destName);
    	    	// Each destination directory is created before recursing into its entries.
    	    	dst.mkdirs();
                for (String filename : files) {
                    copyAssetsDir(manager, sourceName + "/" + filename, destName + "/" + filename);
                }
            }
        }
    }

    private static void copyFileCore(InputStream in, OutputStream out) throws IOException {
        int read;
        byte[] buffer = new byte[1024];
        // Only the bytes actually read are written, so a short final chunk is copied exactly.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
    
	public static boolean writeFile(String file,String str) {

		try {
			// The name is relative to the app's private files directory; any exception makes the
			// method return false.
			File save = new File(global_v.context.getFilesDir(), file);
			FileOutputStream fos = new FileOutputStream(save);
			// getBytes uses the platform default charset, the same one readFile decodes with.
			fos.write(str.getBytes());
			fos.close();
        } catch (Exception e) {
           e.printStackTrace();
           return false;
        }
        
        return true;

	}

	public static boolean removeFile(String file) {
		try {
			File remove = new File(global_v.context.getFilesDir(), file);
			// The boolean from delete is not checked, so true means only that no exception
			// occurred.
			remove.delete();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public static void playAudio(int id) {
    	try {
    		// One MediaPlayer is cached per resource id; a repeat play rewinds the cached player
    		// instead of creating another.
    		MediaPlayer mp = global_v.audioMap.get(id);
    		if(mp == null) {
    			mp = MediaPlayer.create(global_v.context,id);
    			global_v.audioMap.put(id, mp);
    		} else {
    			mp.seekTo(0);
    		}
    		mp.start();
    	} catch(Exception e) {
    		// Failures are logged and swallowed, so a sound that cannot play stays silent.
    		e.printStackTrace();
    	}
	}

	public static String readFile(String file) {

		String str = "";
		try {
			File read = new File(global_v.context.getFilesDir(), file);
			
			FileInputStream fis = new FileInputStream(read);
			// The buffer is sized to the file length and filled by one read call; a missing or
			// unreadable file falls through to the empty string.
			byte[] data = new byte[(int) read.length()];
			fis.read(data);
			fis.close();
			
			str = new String(data);
        } catch (Exception e) {
           
        }

		return str;

	}
}
