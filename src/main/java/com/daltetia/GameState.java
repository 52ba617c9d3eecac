/*
 * Keeps the game's level list and player progress in static fields that every method shares.
 * loadGame must run first, because these fields start null. It parses level definitions from the
 * game.xml asset and loads the per-user map stored under gameinfo. It then picks the entry for
 * userKey and merges the parsed definitions into that entry's saved level list. The index queries
 * and unlockNext read and change that saved list, saveGame writes the whole map back, and a
 * separate pair of methods adds an AdWhirl banner to the engine's root layout and toggles it.
 */
package com.daltetia;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlTargeting;
import com.velsavan.zengine2d.GameEngine;
import com.velsavan.zengine2d.storage.Storage;

import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public final class GameState {
	
	private static String userKey = "user1";
	private static LinkedList levels = null;
	/**
	 * Maps a user key to that user's SaveData; progress is the same object held in this map, so
	 * its changes reach storage only when saveGame writes the map.
	 */
	private static HashMap saveData = null;
	private static SaveData progress = null;
	private static AdWhirlLayout adLayout = null;
	
	/**
	 * Counts parsed definitions, not saved entries; after loadGame the saved list holds at least
	 * this many.
	 */
	public static int levelCount(){
		return levels.size();
	}
	
	public static void setCurrentLevel(int levelIndex){
		progress.setLevel(levelIndex);
	}
	
	/** Adds a hidden AdWhirl banner at the bottom of the screen. */
	public static void showAd(Activity activity, String publisherId){
		//	Test mode off
		AdWhirlTargeting.setTestMode(false);

		// Each call adds a new layout to the root; the field keeps only the latest, and that is
		// the one setAdVisible toggles.
		adLayout = new AdWhirlLayout(activity, publisherId);

		adLayout.setVisibility(View.INVISIBLE);
		//	Anchor view to the bottom of the screen using the Relative layout parent
		RelativeLayout root = GameEngine.getRootLayout();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		root.addView(adLayout, params);
	}
	
	public static void setAdVisible(boolean visible){
		// Before showAd has run, the field is null and this call does nothing.
		if(adLayout != null){
			if(visible)
				adLayout.setVisibility(View.VISIBLE);
			else
				adLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	public static int getCurrentLevel(){
		return progress.getLevel();
	}
	
	public static int getNextIndex(int level){
		LinkedList saved = progress.getLevels();
		
		// Returns -1 when level is the last saved index or out of range: with 5 saved levels, 3
		// gives 4 and 4 gives -1.
		if(level < 0 || level > saved.size()-2)
			return -1;
		
		return level+1;
	}
	
	public static Level getLevel(int level){
		LinkedList saved = progress.getLevels();
		
		if(level < 0 || level > saved.size()-1)
			return null;
		
		return (Level) saved.get(level);
	}

	public static void unlockNext(){
		LinkedList saved = progress.getLevels();
		int curLevel = progress.getLevel();
		
		// Does nothing when the current level is last or out of range; only a Locked next level
		// changes, so other states stay as they are.
		if(curLevel < 0 || curLevel > saved.size()-2)
			return;
		
		Level next = (Level) saved.get(curLevel+1);
		if(next.getState() == LevelState.Locked)
			next.setState(LevelState.Unlocked);
		
	}
	
	public static Level getCurrent(){
		return getLevel(progress.getLevel());
	}
	
	public static Level getLevelAfter(int index){
		LinkedList saved = progress.getLevels();
		
		// A negative index yields the first level, so -1 asks for the start of the list, while the
		// last index yields null.
		if(index < 0)
			return (Level) saved.getFirst();
		
		if(index > saved.size()-2)
			return null;
		
		return (Level) saved.get(index+1);
	}
	
	public static void saveGame(){
		ObjectOutputStream objectOut;
		OutputStream out = null;
		try {
			// Writes the whole per-user map, not only the current progress. A failure is told to
			// the player, and the file is closed either way.
			out = GameEngine.openOutputFile("gameinfo");
			objectOut = new ObjectOutputStream(out);
			objectOut.writeObject(saveData);
			objectOut.flush();
			objectOut.close();
			out.close();
		} catch (Exception e) {
			GameEngine.showToast("Save game failed!");
		} finally {
			try {
				if(out != null)
					out.close();
			} catch (Exception e) {
			}
		}
	}
	
	public static void loadGame(){		
		//	Read the levels
		SAXParserFactory spf = SAXParserFactory.newInstance();
		try {
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
        
			LevelParser parser = new LevelParser();
			xr.setContentHandler(parser);

			xr.parse(new InputSource(GameEngine.openAsset("game.xml")));
			levels = parser.getLevels();
		} catch (Exception e){
			//level list will be empty if an error occurs while parsing
			levels = new LinkedList();
		}
		
		//	Read the current state
		Object holder = Storage.load("gameinfo");
		// Stored data is kept only if its class is exactly HashMap; null or any other class starts
		// an empty map.
		if(holder==null)
			saveData = new HashMap();
		else if(holder.getClass().equals(HashMap.class))
			saveData = (HashMap) holder;
		else
			saveData = new HashMap();

		progress = (SaveData) saveData.get(GameState.userKey);
		if(progress == null){
			//	New user.  Initialize save data.
			progress = new SaveData();
			saveData.put(GameState.userKey, progress);
		}

		// Needs at least one saved level, because the closing step calls getFirst, which throws
		// NoSuchElementException on an empty list.
		LinkedList saved = progress.getLevels();
		int savedCount = saved.size();
		//	Update to have all of the levels
		for(int u=0; u<GameState.levels.size(); u++){
			// Saved entries keep their place and are refreshed from the definition; missing ones
			// are appended as new Level(0): 3 saved and 5 parsed update indices 0 to 2 and append
			// 3 and 4.
			if(u >= savedCount) {
				Level newLevel = new Level(0);
				newLevel.updateFrom((Level) levels.get(u));
				saved.addLast(newLevel);
			} else {
				((Level) saved.get(u)).updateFrom((Level) levels.get(u));
			}
		}

		//	Unlock the first level
		if(((Level) saved.getFirst()).getState() == LevelState.Locked)
			((Level) saved.getFirst()).setState(LevelState.Unlocked);
		
	}

}
