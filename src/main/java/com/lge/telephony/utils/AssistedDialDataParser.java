/*
 * Turns the assisted-dial XML files into data: the operator element of the patterns file, the
 * ordered search/format pattern pairs for a phone state, the area-code map and the SID range
 * table. The constructor hands the SID table to the AssistedDialPhoneStateManager and registers
 * for its reload notice. getPatternMap descends from the operator element by radio tech, roaming
 * status, assist-dial property and dialing point, then fills placeholders from the state manager.
 * It caches the list until one of those four values changes or a reload notice arrives.
 */
package com.lge.telephony.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.Rlog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AssistedDialDataParser {  
            
	/**
	 * Initial capacity for pattern lists, also used by AssistedDialNumberParser.
	 */
	static final int  mMinCapacity = 10;
	
	private AssistedDialPhoneStateManager mStateManager;
    
    /**
     * Set by the handler when the state manager signals a reload. It forces getPatternMap to
     * rebuild even when the four state values are unchanged, and is cleared after the rebuild.
     */
    private boolean mIsReloadNecessary = false;
    private static final int EVENT_RELOAD_NECESSARY = 1;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the parser must
     * be built on a thread that has one, and the flag is set on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case EVENT_RELOAD_NECESSARY:
                    mIsReloadNecessary = true;
                    break;
            }
            
        }
    };
    
    /**
     * State the cached pattern list was built for, compared by checkStateChanged and overwritten
     * by backupCurrentState after each rebuild.
     */
    private String mLastRadioTech = "";
    private String mLastRoamingStatus = "";
    private String mLastDialingPoint = "";
    private String mLastAssistDialProperty = "";
    /**
     * One list object for the parser's lifetime: getPatternMapFor clears and refills it in place,
     * so a reference handed out earlier changes on the next rebuild.
     */
    private ArrayList<PatternPair> maPatternList;
    
    
    public  AssistedDialDataParser(Context context, ArrayList<SIDRangeType> sidTable) {
    
        mStateManager = AssistedDialPhoneStateManager.getInstance(context);
        
        mStateManager.setSIDTable(sidTable);
        this.maPatternList = new ArrayList<>();
        this.maPatternList.ensureCapacity(mMinCapacity); 
        mStateManager.registerForReloadNecessary(this.mHandler, EVENT_RELOAD_NECESSARY, null);
    }
    
    public void setContext(Context context) {
        mStateManager.setContext(context);
    }

    public Node parsePatternsXml(String path) {
        
        Node operatorNode = null;
        
        Rlog.d("AssistedDial", "try to parseXml : " + path);
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(new File(path));
            Element documentElement = document.getDocumentElement();
            NodeList operatorList = documentElement.getElementsByTagName("operator");
            // Stops at the first operator element whose operator attribute equals the state
            // manager's operator name. If none matches, the loop ends holding the last element,
            // which is returned instead.
            for (int i = 0; i < operatorList.getLength(); i++) {
                operatorNode = operatorList.item(i);
                if (mStateManager.getOperatorName()
                    .equals(((Element) operatorNode).getAttribute("operator"))) {
                    break;
                }
            }
        } catch (Exception e) {
            // Any parse or I/O error yields null, and so does a null operator name, because its
            // equals call throws.
            Rlog.d("AssistedDial", "Exception "+e+"Has occured!!");
            e.printStackTrace();
            return null;
        }
        // Null here only when the file has no operator elements.
        if (operatorNode == null) {
            Rlog.e("AssistedDial", "Failed to load xml!! Something WRONG!!");
        }
        else {
            Rlog.d("AssistedDial", "xml has been parsed");
        }
        return operatorNode;
    }

    /**
     * Short-circuits at the first value the state manager reports as changed; the stored values
     * come from the last rebuild and are empty before the first one.
     */
    boolean checkStateChanged() {
        return mStateManager.isRadioTechChanged(mLastRadioTech)
               || mStateManager.isRoamingStatusChanged(mLastRoamingStatus)
               || mStateManager.isDialingPointChanged(mLastDialingPoint)
               || mStateManager.isAssistDialPropertyChanged(mLastAssistDialProperty);
    }

    private void backupCurrentState(String tech, String roam, String point, String property) {
        mLastRadioTech = tech;
        mLastRoamingStatus = roam;
        mLastDialingPoint = point;
        mLastAssistDialProperty = property;
    }

    /**
     * String.replace swaps literal text, not regexes. Example: with an OTA IDD prefix of 011 and a
     * reference country code of 1, _OTA_IDD_REF_CC becomes 011_REF_CC and then 0111.
     */
    private String preParsePattern(String pattern) {
        Rlog.d("AssistedDial", "preParsePattern start for " + pattern);
        pattern = pattern.replace("_OTA_IDD", mStateManager.getOtaIDDPrefix());
        pattern = pattern.replace("_OTA_NDD", mStateManager.getOtaNDDPrefix());
        pattern = pattern.replace("_OTA_CC", mStateManager.getOtaCountryCode());
        pattern = pattern.replace("_REF_IDD", mStateManager.getRefIDDPrefix());
        pattern = pattern.replace("_REF_NDD", mStateManager.getRefNDDPrefix());
        pattern = pattern.replace("_REF_CC", mStateManager.getRefCountryCode());
        pattern = pattern.replace("_REF_NUMLEN", mStateManager.getRefNumLength().toString());
        pattern = pattern.replace("_REF_PNLEN", mStateManager.getRefPNLength().toString());
        pattern = pattern.replace("_REF_AC", mStateManager.getRefAreaCode());
        return pattern;
    }

     ArrayList<PatternPair> getPatternMap(Node mainNode) {
        String tech, roam, point, curProp;
        
        // Returns null without touching the cache when there is no operator node or the state
        // manager lacks an OTA or reference country; callers treat null as no patterns.
        if (null == mainNode || mStateManager.getOtaCountry() == null
                || mStateManager.getRefCountry() == null) {
            return null;
        }

        tech = mStateManager.getCurrentRadioTech();
        roam = mStateManager.getCurrentRoamingStatus();
        point = mStateManager.getCurrentDialingPoint();
        curProp = mStateManager.getCurrentAssistDialProperty();

        Rlog.d("AssistedDial", "tech : " 
                                  + tech + ", roam : " 
                                  + roam + ", point : " 
                                  + point + ", curProp : " 
                                  + curProp);

        // Rebuilds only on a state change or a pending reload; otherwise the previous list is
        // returned as is.
        if (true == checkStateChanged() || mIsReloadNecessary) {
            this.maPatternList = getPatternMapFor(mainNode, this.maPatternList, tech, roam, curProp, point);
            // Recorded after the rebuild so that the next call compares against the state this
            // list was built from.
            backupCurrentState(tech, roam, point, curProp);
            mIsReloadNecessary = false;
        }
        return this.maPatternList;
    }

    ArrayList<PatternPair> getPatternMapFor(Node mainNode, ArrayList<PatternPair>conditionedPatternList, String tech, String roam, String prop, String point) {
        NodeList patternElementList;
        Element element;
        
        // getElementsByTagName searches all descendants, so each level takes the first element of
        // that name anywhere below the previous one, e.g. cdma, then roaming, then assist_on, then
        // contact. Every level must exist: a missing one makes item(0) null and the next call
        // throws.
        Element techNode = (Element)((Element) mainNode).getElementsByTagName(tech).item(0);
        Element roamNode = (Element)techNode.getElementsByTagName(roam).item(0);
        Element propNode = (Element)roamNode.getElementsByTagName(prop).item(0);
        Element pointNode = (Element)propNode.getElementsByTagName(point).item(0);
        patternElementList = pointNode.getElementsByTagName("pattern");

        // The caller's list is cleared, refilled and returned as the same object. Document order
        // is kept, and the number parser tries patterns in that order.
        conditionedPatternList.clear();
        for (int i = 0; i < patternElementList.getLength(); i++) {
            element = (Element)patternElementList.item(i);
            String search = element.getAttribute("search");
            String format = element.getAttribute("format");
            conditionedPatternList.add(new PatternPair(preParsePattern(search), preParsePattern(format)));
        }
        return conditionedPatternList;
    }
    
    /**
     * Maps each area element's number attribute to its city attribute. A repeated number keeps the
     * last city, and an absent attribute gives a null key or value. A missing file or bad XML
     * returns the entries read so far, possibly none, but never null.
     */
    public static HashMap<String, String> getAreaCodeMap(String path) {
        
        HashMap<String, String> tAreaCodeMap = new HashMap<String,String>();
        FileReader reader = null;
        
        Rlog.d("AssistedDial", "try to parseXml : " + path);
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            String codeKey;
            String codeValue;

            reader = new FileReader(path);
            parser.setInput(reader);
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                         Rlog.d("AssistedDial", "Start AreaCode.xml doc");
                        break;
                    case XmlPullParser.START_TAG:
                            if ("area".equals(parser.getName())) {
                                codeKey = parser.getAttributeValue(null, "number");
                                codeValue = parser.getAttributeValue(null, "city");
                                tAreaCodeMap.put(codeKey, codeValue);
                            }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // keep whatever was read before the failure
        } catch (IOException e) {
            // keep whatever was read before the failure
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
        return tAreaCodeMap;
    }
    
    /**
     * Builds one SIDRangeType per sidrange element, in file order, from its integer index,
     * countryIndex, start and end attributes. Integer.valueOf throws NumberFormatException on a
     * missing or non-numeric attribute, and nothing here catches it. A missing file is logged and
     * gives an empty list; other errors return what was read.
     */
    public static ArrayList<SIDRangeType> getSIDTable(String path) {
        ArrayList<SIDRangeType> tSIDTable = new ArrayList<SIDRangeType>();
        FileReader reader = null;
        Rlog.d("AssistedDial", "try to parseXml : " + path);
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            int sidIndex;
            int countryIndex;
            int start;
            int end;

            reader = new FileReader(path);
            parser.setInput(reader);
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                         Rlog.d("AssistedDial", "Start AreaCode.xml doc");
                        break;
                    case XmlPullParser.START_TAG:
                            if ("sidrange".equals(parser.getName())) {
                                sidIndex =  Integer.valueOf(parser.getAttributeValue(null, "index"));
                                countryIndex =  Integer.valueOf(parser.getAttributeValue(null, "countryIndex"));
                                start =  Integer.valueOf(parser.getAttributeValue(null, "start"));
                                end =  Integer.valueOf(parser.getAttributeValue(null, "end"));
                                tSIDTable.add(new SIDRangeType(sidIndex, countryIndex, start, end));
                            }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // keep whatever was read before the failure
        } catch (FileNotFoundException e) {
            // This catch must precede the IOException one because FileNotFoundException is its
            // subclass; it is the only failure that gets logged.
            Rlog.e("AssistedDial", "Failed to open " + path);
        } catch (IOException e) {
            // keep whatever was read before the failure
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
        return tSIDTable;
    }
}
