/*
 * Reads the SID range table, the area-code map and the patterns file once, at construction, and
 * serves pattern lists and area-code lookups from those cached results. The SID table is read
 * first because the AssistedDialDataParser built next hands it to the phone state manager. The
 * operator node chosen from the patterns file is then kept in mNode and passed with every pattern
 * request.
 */
package com.lge.telephony.utils;

import android.content.Context;
import android.telephony.Rlog;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Node;

public class AssistedDialDataManager {
    
    // The device's data files (not final: tests point them at their own files).
 	static String PATTERNPATH = "/etc/Patterns.xml";
    static String AREACODEPATH = "/etc/AreaCode.xml";
    static String SIDPATH = "/etc/SIDRange.xml";
    
    private HashMap<String, String> mAreaCodeMap = null;
    private ArrayList<SIDRangeType> mSIDTable = null;
    
    AssistedDialDataParser dataParser;
    Node mNode;
    
    
    public void setContext(Context context) {
        dataParser.setContext(context);
    }
	
    private void initSIDTable() {
    	if (null == mSIDTable) {
	         mSIDTable =  AssistedDialDataParser.getSIDTable(SIDPATH);
    	}
    }
    
    public AssistedDialDataManager(Context context) {
    	
        // Must run before the parser is built, or a null table would be passed on.
        initSIDTable();
        
        dataParser = new AssistedDialDataParser(context, mSIDTable);
        initAreaCodeInfo();
        mNode = dataParser.parsePatternsXml(PATTERNPATH);
        Rlog.d("AssistedDial", "parseXml returned " + mNode);
    }
    
    ArrayList<PatternPair>getPatternData(){
        return dataParser.getPatternMap(mNode);
    }
    
     ArrayList<PatternPair>getPatternDataFor(ArrayList<PatternPair>conditionedPatternList, String tech, String roam , String prop, String point){
         return dataParser.getPatternMapFor(mNode, conditionedPatternList, tech, roam, prop, point);
     }
     
     void initAreaCodeInfo() {
         if (mAreaCodeMap  == null) {
              mAreaCodeMap = AssistedDialDataParser.getAreaCodeMap(AREACODEPATH);
         }
     }
     HashMap<String, String>getAreaCodeMap() {
         // Returns a shallow copy so callers cannot change the cached map, which is never null
         // after construction because getAreaCodeMap always builds one.
         return (HashMap<String, String>)mAreaCodeMap.clone();
     }
}
