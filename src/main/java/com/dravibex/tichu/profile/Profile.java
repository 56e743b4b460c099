/*
 * Holds one seat's player: its display name, its id and the GameEngine that plays for it, which is
 * either a NetworkEngine or an AI built here. getGameEngine creates a type-0 AI when no engine is
 * set, setId passes the id on to any current engine, and both engine setters link the engine back
 * to this profile.
 */
package com.dravibex.tichu.profile;

import com.dravibex.tichu.R;
import com.dravibex.tichu.board.engine.AIEngine;
import com.dravibex.tichu.board.engine.AIEngine_first;
import com.dravibex.tichu.board.engine.AIEngine_third;
import com.dravibex.tichu.board.engine.AIEngine_tichu;
import com.dravibex.tichu.board.engine.GameEngine;
import com.dravibex.tichu.board.engine.NetworkEngine;
import com.dravibex.tichu.global.global_v;

public class Profile {
	public String mName = "unknown";
	public GameEngine mEngine = null;
	public boolean isNetwork = false;
	public int mType = 0;
	public int mId = 0;
	
	public Profile(){
		mName = "empty";
	}
	
	public Profile(String name) {
		mName = name;
	}
	
	/**
	 * The engine keeps its own copy of the id, so it is updated here too; a name already built by
	 * setAIType keeps the old number.
	 */
	public void setId(int id) {
		mId = id;
		if(null != mEngine) mEngine.setId(mId);
	}
	
	public void setNetworkEngine(NetworkEngine eng) {
		mEngine = eng;
		mEngine.setProfile(this);
		mEngine.setId(mId);
		isNetwork = true;
	}
	public GameEngine getGameEngine() {
		if (null == mEngine) setAIType(0);
		return mEngine;
	}
	/**
	 * Needs global_v.context for the name strings. Types 0 to 4 each get their own name and any
	 * other value uses the type-0 name. Type 1 plays as AIEngine_third, type 4 as AIEngine_tichu,
	 * and everything else as AIEngine_first, so type 2 is named from profile_ai2 but plays as
	 * AIEngine_first. mType keeps the raw value even when it is out of range.
	 */
	public void setAIType(int type) {
		mType = type;
		switch(mType){
		case 0:
			mName = global_v.context.getResources().getString(R.string.profile_ai0) + " " +mId;
			break;
		case 1:
			mName = global_v.context.getResources().getString(R.string.profile_ai1) + " " +mId;
			break;
		case 2:
			mName = global_v.context.getResources().getString(R.string.profile_ai2) + " " +mId;
			break;
		case 3:
			mName = global_v.context.getResources().getString(R.string.profile_ai3) + " " +mId;
			break;
		case 4:
			mName = global_v.context.getResources().getString(R.string.profile_ai4) + " " +mId;
			break;
		default:
			mName = global_v.context.getResources().getString(R.string.profile_ai0) + " " +mId;
			break;
		}
		AIEngine eng;
		switch (mType) {
		case 0:
			eng = new AIEngine_first();
			break;
		case 1:
			eng = new AIEngine_third();
			break;
		case 4:
			eng = new AIEngine_tichu();
			break;
		default:
			eng = new AIEngine_first();
			break;
		}
		// Sets the engine's id directly, and the isNetwork reset below marks the seat as local
		// again.
		eng.mId = mId;
		eng.setProfile(this);
		mEngine = eng;
		isNetwork = false;
	}
}
