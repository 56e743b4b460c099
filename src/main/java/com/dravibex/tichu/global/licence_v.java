/*
 * Holds app-wide purchase flags and player profile values in static fields and keeps them in JSON
 * files: "conf" for licences and push settings, and "user" for the profile. loadOffline restores
 * flags from the stored conf file. loadOnline asks a GoogleBinder for owned items, turns matching
 * item ids into flags through setLicence, then writes the conf file back; openLicence does the
 * same for a single key. setLicence only ever switches flags on, and netpass is raised whenever
 * fullgame is. The profile is read and written on its own by loadProfile and saveProfile, and
 * resetFiles deletes the report, conf and user files without touching the fields in memory.
 */
package com.dravibex.tichu.global;

import android.os.RemoteException;
import android.provider.Settings;

import com.dravibex.tichu.shop.ShopItem;

import java.util.ArrayList;

import org.json.JSONObject;

public class licence_v{
	// test mode
	public static boolean test = false;	
	
	// google licence check
	private static GoogleBinder mBinder = null;
	public static boolean onlineChecked = false;

	// set together with fullgame
	public static boolean netpass = false;

	// purchased items
	public static boolean fullgame = false;
	public static boolean ai_extend1 = false;
	public static boolean ai_extend2 = false;
	public static boolean ai_extend_dlc_1 = false;

	// purchase round
	public static boolean autopass = false;
	public static boolean autoplay = false;
	public static boolean smartpass = false;
	public static boolean smartplay = false;        
	
	// purchase rule
	public static boolean rule_point = false;
	public static boolean rule_skill = false;
	public static boolean rule_round1 = false;
	public static boolean rule_round3 = false;
	public static boolean rule_round5 = false;
	
	// push message
	public static String push_id = "";
	/**
	 * push_id and push_mode are saved and loaded with the licence flags in the conf file, not with
	 * the profile.
	 */
	public static int push_mode = 0;
        
	// profile parameter
	public static String user_name = "player";
	public static int user_type = 0;
	/**
	 * -1 matches the value resetProfile writes for a fresh profile.
	 */
	public static int user_auto_type = -1;
	public static int user_tichu = 0;
	public static int user_large_tichu = 0;
	public static int user_winoff = 0;
	public static int user_winon = 0;
	/**
	 * Replaced in loadProfile by part of the device ANDROID_ID when that id is longer than 8
	 * characters.
	 */
	public static String id = "someone";
	public static int ver = 0;
	
	// load conf file, if no file => create and save
	public static boolean loadOffline()
	{
		// Returns true even when nothing could be read: an empty or unparsable conf file is
		// overwritten with the current in-memory values, which are the defaults on a first run.
		boolean bSuc = loadConfFile();
		if(bSuc == false)
			saveConfFile();
		return true;
	}
	
	public static boolean loadOnline()
	{
		// On a failed connect, initBinder has already set mBinder back to null, so the
		// unboundBinder call returns at once.
		boolean bSuc = initBinder();
		if(bSuc == false)
		{
			unboundBinder();
			return false;
		}
		
		try {
			// Waits 100 ms after connecting before querying; an interrupt is only logged, and the
			// query still runs.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}		

                ArrayList<ShopItem> ownItems = loadOwnItem();
                
        	if(setLicence(ownItems) == false)
        		return false;
        	// Flags from setLicence are added to whatever was already in memory, so the saved file
        	// keeps flags loaded earlier as well as newly owned ones.
        	unboundBinder();
        	saveConfFile();
        	return true;
	}
	
	public static void openLicence(String key)
	{		
		// Wraps the single key as a ShopItem with an empty second field so it goes through the
		// same matching as online items; an unknown key sets nothing, but the file is still
		// rewritten.
		ArrayList<ShopItem> items = new ArrayList<ShopItem>();
		items.add(new ShopItem(key,""));
		setLicence(items);
        	saveConfFile();
		return;
	}
	
	
	/**
	 * Each flag is set only when its exact id appears in ownItems and is never cleared here, so
	 * calling this with an empty list leaves every flag as it was.
	 */
	public static boolean setLicence(ArrayList<ShopItem> ownItems)
	{
        	if(queryGoogle(ownItems, "fullgame"))
        	{
        		fullgame = true;
        		netpass = true;
        	}
        	if(queryGoogle(ownItems, "ai_extend1"))
        		ai_extend1 = true;
        	if(queryGoogle(ownItems, "ai_extend2"))
        		ai_extend2 = true;
        	if(queryGoogle(ownItems, "ai_extend_dlc_1"))
        		ai_extend_dlc_1 = true;
        	if(queryGoogle(ownItems, "autopass"))
        		autopass = true;
        	if(queryGoogle(ownItems, "autoplay"))
        		autoplay = true;
        	if(queryGoogle(ownItems, "smartpass"))
        		smartpass = true;
        	if(queryGoogle(ownItems, "smartplay"))
        		smartplay = true;
        	if(queryGoogle(ownItems, "rule_point"))
        		rule_point = true;
        	if(queryGoogle(ownItems, "rule_skill"))
        		rule_skill = true;
        	if(queryGoogle(ownItems, "rule_round1"))
        		rule_round1 = true;
        	if(queryGoogle(ownItems, "rule_round3"))
        		rule_round3 = true;
        	if(queryGoogle(ownItems, "rule_round5"))
        		rule_round5 = true;
        	return true;
        }


	private static boolean initBinder()
	{
        	// An existing binder is reused without reconnecting; only a new binder is connected.
        	if(mBinder == null)
        	{
        		mBinder = new GoogleBinder();
        		if(mBinder.connect() == false)
        		{
        			// Cleared on a failed connect so that the next initBinder call builds and
        			// connects a fresh binder.
        			mBinder = null;
        			return false;
        		}
        	}
        	return true;
        }
	
	public static boolean unboundBinder()
	{
		// Returns false in every case; callers cannot learn from the result whether a disconnect
		// happened.
		if(mBinder == null)
			return false;
		try{
			mBinder.disconnect();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
        private static ArrayList<ShopItem> loadOwnItem()
        {
        	ArrayList<ShopItem> ownItems = null;
        	
        	try
        	{
        		ownItems = mBinder.query(); // may throw RemoteException
        	}catch(RemoteException e)
        	{
        		e.printStackTrace();
        		// A RemoteException yields an empty list, so setLicence then grants nothing.
        		ownItems = new ArrayList<ShopItem>();
        	}
        	return ownItems;
        }        
		
        private static boolean queryGoogle(ArrayList<ShopItem> ownItems, String key)
        {
        	// Linear scan; compareTo(...) == 0 means an exact, case-sensitive id match.
        	for(ShopItem d : ownItems)
        	{
        		if(d.id.compareTo(key) == 0)
                                return true;
                }
        	return false;
       	}
        
        public static boolean saveConfFile()
        {
        	// Only the licence flags and push settings are stored: netpass is derived from
        	// fullgame, and the profile goes to the separate "user" file.
        	JSONObject objs = new JSONObject();
        	try{        		
        		objs.put("fullgame", fullgame);
        		objs.put("ai_extend1", ai_extend1);
        		objs.put("ai_extend2", ai_extend2);
        		objs.put("ai_extend_dlc_1", ai_extend_dlc_1);
        		objs.put("autoplay", autoplay);
        		objs.put("autopass", autopass);
        		objs.put("smartplay", smartplay);
        		objs.put("smartpass", smartpass);
        		objs.put("rule_point", rule_point);
        		objs.put("rule_skill", rule_skill);
        		objs.put("rule_round1", rule_round1);
        		objs.put("rule_round3", rule_round3);
        		objs.put("rule_round5", rule_round5);
        		objs.put("push_mode", push_mode);
        		objs.put("push_id", push_id);
        	}catch(Exception e){
			e.printStackTrace();
			return false;
		}
        	
        	// The result is whatever the file write reports, so a failed write returns false even
        	// though the JSON was built.
        	return global_util.writeFile("conf", objs.toString());
        }
        
        private static boolean loadConfFile()
        {
        	String conf = global_util.readFile("conf");
         	// An empty read returns false without changing any field, which makes loadOffline
         	// write a fresh file.
         	if(conf.length() > 0)
        	{
        		JSONObject objs;
   			try {
   				objs = new JSONObject(conf);

        			// Each lookup uses the current field as its default, so a key missing from the
        			// file keeps its in-memory value instead of reverting to false or 0.
        			fullgame = objs.optBoolean("fullgame", fullgame);
        			ai_extend1 = objs.optBoolean("ai_extend1", ai_extend1);
        			ai_extend2 = objs.optBoolean("ai_extend2", ai_extend2);
        			ai_extend_dlc_1 = objs.optBoolean("ai_extend_dlc_1", ai_extend_dlc_1);
        			autopass = objs.optBoolean("autopass", autopass);
        			autoplay = objs.optBoolean("autoplay", autoplay);
        			smartpass = objs.optBoolean("smartpass", smartpass);
        			smartplay = objs.optBoolean("smartplay", smartplay);
        			rule_point = objs.optBoolean("rule_point", rule_point);
        			rule_skill = objs.optBoolean("rule_skill", rule_skill);
        			rule_round1 = objs.optBoolean("rule_round1", rule_round1);
        			rule_round3 = objs.optBoolean("rule_round3", rule_round3);
        			rule_round5 = objs.optBoolean("rule_round5", rule_round5);
        			push_mode = objs.optInt("push_mode", push_mode);
        			push_id = objs.optString("push_id", push_id);

   			} catch (Exception e) {
   				// Only the JSONObject constructor can fail here, before any field is assigned, so
   				// a malformed file leaves all flags unchanged.
   				e.printStackTrace();
   				return false;
   			}	
   			
   			// Unlike setLicence, this applies the stored fullgame flag to netpass, so netpass is
   			// never read from the file.
   			if(fullgame)
   				netpass = true;
   			return true;   				
        	}   				
   			return false;
        }
        
        // init player profile, return true if ok, false if error
        public static boolean resetProfile()
        {
        	// Keeps the current name and type but writes -1 and zero counters to the file only;
        	// the in-memory counters keep their values until loadProfile reads the file again.
        	JSONObject objs = new JSONObject();
        	try{
			objs.put("user_name", user_name);
			objs.put("user_type", user_type);
			objs.put("user_auto_type", -1);
        		objs.put("user_tichu", 0);
			objs.put("user_large_tichu", 0);
			objs.put("user_winoff", 0);
			objs.put("user_winon", 0);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
				
        	return global_util.writeFile("user", objs.toString());
        }
        
        public static boolean saveProfile()
        {
        	JSONObject objs = new JSONObject();
        	try{
			objs.put("user_name", user_name);
			objs.put("user_type", user_type);
			objs.put("user_auto_type", user_auto_type);
			objs.put("user_tichu", user_tichu);
			objs.put("user_large_tichu", user_large_tichu);
			objs.put("user_winoff", user_winoff);
			objs.put("user_winon", user_winon);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
				
        	return global_util.writeFile("user", objs.toString());
        }
        
  
        public static boolean loadProfile()
        {
              	// ANDROID_ID is looked up through the shared global_v.context, so that context
              	// must be set before this runs.
              	String android_id = Settings.Secure.getString(global_v.context.getContentResolver(),
                    Settings.Secure.ANDROID_ID); 
              	// With a 16-character id, substring(8) keeps its last 8 characters; an id of 8
              	// characters or fewer leaves id at its current value.
              	if(android_id.length() > 8)
              	{
              		id = android_id.substring(8);
              	}
              	
              	// ver is set on every call, whether or not the profile file exists.
              	ver = 5;
              	
        	String conf = global_util.readFile("user");
        	if(conf.length() > 0)
        	{
        		JSONObject objs;
   			try {
   				objs = new JSONObject(conf);
   				
   				// Missing keys fall back to the current field values, as in loadConfFile.
   				user_name = objs.optString("user_name", user_name);
   				user_type = objs.optInt("user_type", user_type);
   				user_auto_type = objs.optInt("user_auto_type", user_auto_type);
   				user_tichu = objs.optInt("user_tichu", user_tichu);
   				user_large_tichu = objs.optInt("user_large_tichu", user_large_tichu);
   				user_winoff = objs.optInt("user_winoff", user_winoff);
   				user_winon = objs.optInt("user_winon", user_winon);
   				
   			} catch (Exception e) {
   				e.printStackTrace();
   				// A parse failure returns false with no profile field changed.
   				return false;
   			}	
   			return true;   				
        	}
        	return false;
        }          
        
        public static String loadReportFile()
        {
        	return global_util.readFile("report");
        }

        public static boolean saveReportFile(String data)
        {
        	return global_util.writeFile("report", data);
        }
        
        
        
        /**
         * Only the files are removed; the static fields keep their values, so a later save writes
         * them back.
         */
        public static void resetFiles()
        {
        	global_util.removeFile("report");
        	global_util.removeFile("conf");
        	global_util.removeFile("user");
        }
}
