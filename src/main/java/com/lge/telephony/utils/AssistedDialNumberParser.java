/*
 * Rewrites a dialed number with the ordered search/format pattern pairs supplied by
 * AssistedDialDataManager. The first pair whose search regex matches the whole number decides the
 * result, and a number that no pair matches comes back unchanged. parseNumber uses the list cached
 * for the current phone state. parseNumberFor builds a list for state values the caller gives,
 * into the reusable mConditionedPattern.
 */
package com.lge.telephony.utils;

import android.content.Context;
import android.telephony.Rlog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AssistedDialNumberParser {

    protected AssistedDialDataManager mDataManager;
    ArrayList<PatternPair> convertPattern;
    ArrayList<PatternPair> mConditionedPattern;
    protected Context mContext;
    /**
     * Placeholder names indexed by capture group number; index 0 is unused, so a search pattern
     * may capture at most five groups.
     */
    final static String[] aGroupName = {"", "_G1", "_G2", "_G3", "_G4", "_G5"};
    
    public  AssistedDialNumberParser(Context context) {
        
        mContext = context;
        mDataManager = new AssistedDialDataManager(context);
         mConditionedPattern = new ArrayList<>();
         mConditionedPattern.ensureCapacity(AssistedDialDataParser.mMinCapacity); 
    }
   
    public void setContext(Context context) {
        mContext = context;
        mDataManager.setContext(mContext);
    }

     String parseNumber(String dialStr){
        String retStr = dialStr;
        
        Rlog.d("AssistedDial", "Entered parseNumber : dialStr " 
                + dialStr);
        
         // Null when the data manager has no operator node or no OTA or reference country; the
         // number is then returned unchanged.
         this.convertPattern = mDataManager.getPatternData();
         if (null == this.convertPattern) {
             return retStr;
         }
         
         retStr = parseNumberWithPatternData(dialStr, this.convertPattern);
         return retStr;
     }
     
     String parseNumberFor(String dialStr, String tech, String roam, String prop, String point) {
         Rlog.d("AssistedDial", "parseNumberFor : dialStr " 
                 + dialStr 
                 + ", tech : " + tech
                 + ", roaming : " + roam 
                 + ", prop : " + prop
                 + ", point : " + point);
           // The same list object comes back, cleared and refilled for these state values.
           mConditionedPattern = mDataManager.getPatternDataFor(mConditionedPattern, tech, roam, prop, point);
           return parseNumberWithPatternData(dialStr, mConditionedPattern);
     }

    private  String parseNumberWithPatternData(String dialStr, ArrayList<PatternPair> patternList) {
           
           for (int i = 0; i < patternList.size(); i++) {
               
               PatternPair currentPattern = patternList.get(i);
               Rlog.d("AssistedDial", "parseNumber : dialStr is " 
                       + dialStr 
                       + ", currentPattern is " + currentPattern.getPattern());
               
               String strPattern = currentPattern.getPattern();
                   
               // if Search Pattern Matched
               Matcher matcher; String matchedPattern;
               // String.matches needs the regex to cover the whole number, not just a part.
               if (true == dialStr.matches(strPattern)) {
                   
                   String strFormat = currentPattern.getFormat();
                     matchedPattern = strPattern;
                     
                     Rlog.d("AssistedDial", "dialStr : " + dialStr 
                                          + ", Matched Pattern : " +  strPattern);
                   
                   // A format of exactly ASIS returns the number untouched.
                   if (strFormat.equals("ASIS")) {// requires no translation of the number
                       return dialStr; 
                   }
               
                   // Otherwise each ASIS inside the format becomes the whole number, and _G1 to
                   // _G5 become the matching groups. Example: search 1(\d{3})(\d{7}) with format
                   // _G1-_G2 on 12125551234 yields 212-5551234.
                   String unGroupedStrFormat = strFormat.replaceAll("ASIS", dialStr);
                   String strGroupedFormat  = unGroupedStrFormat;
                   // find _G1, _G2 ... and replace them with the matched groups
                   Pattern groupPattern = Pattern.compile(matchedPattern);
                  
                   // Recompiled so the groups can be read; it matches, just as String.matches did
                   // with the same regex.
                   matcher = groupPattern.matcher(dialStr);
                   boolean matched=matcher.matches();
                   if(matched){
                        for (int idx = 1;idx<=matcher.groupCount(); idx++) {
                              strGroupedFormat = strGroupedFormat.replaceAll( aGroupName[idx], matcher.group(idx));
                        }
                   }
                  
                   return strGroupedFormat;
               }
           }
           return dialStr;
     }
       
}
