/*
 * Puts hand-written assisted-dial rules in front of the XML patterns, using reference countries
 * read from the assist-dial settings provider. parseNumber loads that list, rebuilding the
 * provider rows if it stays empty, and resets assist_dial_new_number_check to 0. It then tries
 * CDMA roaming rules, CDMA home rules and last the superclass patterns, with postParse picking
 * between _OR alternatives. The hand-written rules set the setting to 1 when they rewrite; the
 * pattern path sets it only when the assist-on and assist-off results differ.
 */
package com.lge.telephony.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;
import android.telephony.Rlog;
import android.text.TextUtils;

import com.lge.constants.SettingsConstants;
import com.lge.telephony.LGReferenceCountry;
import com.lge.telephony.SettingsForAssistDial;

import java.util.ArrayList;

public class AssistedDialNumberParserVZW extends AssistedDialNumberParser {

    private AssistedDialPhoneStateManager mStateMgr = null;
    /**
     * Reference countries in provider order; that order decides which country matches first in the
     * home rules.
     */
    private ArrayList<LGReferenceCountry> mRefCountryList = null;

    public AssistedDialNumberParserVZW(Context context) {
        super(context);
        Rlog.d("AssistedDial", "Current AssistDialNumberParser is " 
        			+ this.getClass().getName());
        this.mStateMgr = AssistedDialPhoneStateManager.getInstance(context);
        this.mRefCountryList = new ArrayList<>();
        this.mRefCountryList.ensureCapacity(230);
        loadAllCountryForAssistedDial();
    }
    
    /**
     * Deletes every assist-dial row, resets assist_dial_check to 0 and refills the table, passing
     * the stored area setting when there is one.
     */
    private void reCreateReferenceCountryList(Context context) {
        
        ContentResolver cr = context.getContentResolver();
        cr.delete(SettingsForAssistDial.AssistDial.CONTENT_URI, null, null);

        Settings.System.putInt(cr, "assist_dial_check", 0);

       String tempArea = Settings.System.getString(cr, "area");
        
        Rlog.d("AssistedDial", "reCreateReferenceCountryList - reCreate assist_dial DB");
           
        if (TextUtils.isEmpty(tempArea)) {
                SettingsForAssistDial.AssistDial.initAssistDialCountryDetailList(cr);
        } else {
                SettingsForAssistDial.AssistDial.initAssistDialCountryDetailList(cr, tempArea);
        }
    }
    
      @Override
      String parseNumber(String dialStr) {
          
          String newNumber = dialStr;
          
          Rlog.d("AssistedDial", "parseNumber in AssistDialNumberParserVZW" );
          
          // Loaded lazily; if a reload still finds no rows, the provider table is rebuilt and read
          // once more.
          if(this.mRefCountryList.size() == 0){
              loadAllCountryForAssistedDial();
              if (this.mRefCountryList.size() == 0) {
                  Rlog.d("AssistedDial", "Setting DB needs to be recreated!");
                  reCreateReferenceCountryList(mContext);
                  loadAllCountryForAssistedDial();
              }
          }
          
          ContentResolver cr = mContext.getContentResolver();
          int mainCheck;
          
          // Reset on each call so that the setting describes only this number.
          Settings.System.putInt(cr, "assist_dial_new_number_check", 0);         

          // Without an OTA or a reference country nothing can be assisted: the number is dialed
          // as entered.
          if (mStateMgr.getOtaCountry() == null || mStateMgr.getRefCountry() == null)
              return dialStr;

          // Roaming rules, used only for CDMA contact dialing with assist on.
          if (    "cdma"    .equals (mStateMgr.getCurrentRadioTech       ()) 
            && "roaming".equals (mStateMgr.getCurrentRoamingStatus  ()) 
            && "contact".equals (mStateMgr.getCurrentDialingPoint  ())
            && "assist_on".equals(mStateMgr.getCurrentAssistDialProperty    ())) {
            // Case 3: the number starts with the reference or OTA national prefix, and its length
            // is the reference number length plus the reference national prefix length, e.g.
            // 12125551234 with prefix 1 and length 10. Equal country codes keep it. Otherwise the
            // prefix becomes OTA IDD plus reference country code: with IDD 00 and code 1 it gives
            // 0012125551234.
            if ((dialStr.startsWith(mStateMgr.getRefNDDPrefix()) 
                   || dialStr.startsWith(mStateMgr.getOtaNDDPrefix()))
                && dialStr.length() 
                          == mStateMgr.getRefNumLength().intValue() 
                             + mStateMgr.getRefNDDPrefix().length()) {
                    if (mStateMgr.getRefCountryCode().equals(mStateMgr.getOtaCountryCode())) {
                        Rlog.d("AssistedDial", "Case 3-1" );
                        return dialStr;
                    } else {
					// The reference prefix is tried first, so it wins when both prefixes match.
					if (dialStr.startsWith(mStateMgr.getRefNDDPrefix())) {
                            Rlog.d("AssistedDial", "Case 3-2" );
                            newNumber = dialStr.replaceFirst(mStateMgr.getRefNDDPrefix(), 
                                                             mStateMgr.getOtaIDDPrefix() 
                                                              + mStateMgr.getRefCountryCode());
                        } else {
                            Rlog.d("AssistedDial", "Case 3-2" );
                            newNumber = dialStr.replaceFirst(mStateMgr.getOtaNDDPrefix(), 
                                                              mStateMgr.getOtaIDDPrefix() 
                                                               + mStateMgr.getRefCountryCode());
                        }

                        Settings.System.putInt(mContext.getContentResolver(), 
                                                    "assist_dial_new_number_check", 1);
                        return newNumber;
                    }
            }
                // Case 4: a bare number of the reference length, e.g. 2125551234 for length 10,
                // becomes OTA IDD plus reference country code plus the number, 0012125551234 with
                // IDD 00 and code 1. Case 5: a number shorter by the area code length, e.g.
                // 5551234 with area code 212, also gets the area code inserted. Both need
                // differing country codes; otherwise it falls through.
                if (dialStr.length() 
                           == mStateMgr.getRefNumLength().intValue() 
                              && !mStateMgr.getRefCountryCode().equals(mStateMgr.getOtaCountryCode())) {
                    // not regard area code
                    Rlog.d("AssistedDial", "Case 4");
                    mainCheck = 1;
                    Settings.System.putInt(mContext.getContentResolver(), 
                                                 "assist_dial_new_number_check", mainCheck);
                    return mStateMgr.getOtaIDDPrefix() 
                                      + mStateMgr.getRefCountryCode() 
                                      + dialStr;
                } else if (dialStr.length() 
                         == mStateMgr.getRefNumLength().intValue() 
                              - mStateMgr.getRefAreaCode().length() 
                                 && !mStateMgr.getRefCountryCode().equals(mStateMgr.getOtaCountryCode())) {
                    // regard area code without it
                    Rlog.d("AssistedDial", "Case 5");
                    mainCheck = 1;
                    Settings.System.putInt(mContext.getContentResolver(), 
                                                  "assist_dial_new_number_check", mainCheck);
                    return mStateMgr.getOtaIDDPrefix() 
                                   + mStateMgr.getRefCountryCode() 
                                    + mStateMgr.getRefAreaCode() 
                                     + dialStr;
                }
        }
          
        // Home rules, used only for CDMA contact dialing with assist on and for numbers longer
        // than 11 characters.
        if (    "cdma"    .equals(mStateMgr.getCurrentRadioTech       ()) 
            &&  "home"   .equals(mStateMgr.getCurrentRoamingStatus()) 
            && "contact".equals (mStateMgr.getCurrentDialingPoint  ()) 
            && "assist_on".equals(mStateMgr.getCurrentAssistDialProperty())             
            && dialStr.length() > 11){
            
            if(this.mRefCountryList.size() == 0){
                loadAllCountryForAssistedDial();
            }
            
            int i;
            // Already starting with the OTA IDD prefix: nothing to change.
            if(dialStr.startsWith(mStateMgr.getOtaIDDPrefix())){
                return dialStr;
            }else if(dialStr.startsWith(mStateMgr.getRefIDDPrefix())){
                // Strips the reference IDD prefix and puts the OTA one in its place when the
                // remainder starts with any listed non-empty country code; with no such code the
                // number falls through to the pattern rules.
                String tempNumber = dialStr.substring(mStateMgr.getRefIDDPrefix().length());
             
                for(i=0;i<mRefCountryList.size();i++){
                    LGReferenceCountry country = mRefCountryList.get(i);
                 
                    if(country.getCountryCode().length()>0
                       && tempNumber.startsWith(country.getCountryCode())){
                        mainCheck = 1;
                        Settings.System.putInt(mContext.getContentResolver(), 
                                                    "assist_dial_new_number_check", mainCheck);
                        return mStateMgr.getOtaIDDPrefix() + tempNumber;
                    }
                }
            }else {
             
                // Looks for any listed country's IDD prefix followed by any listed country code,
                // both in list order, and swaps that IDD prefix for the OTA one. Example:
                // 00441234567890, with one country whose IDD is 00 and another whose code is 44,
                // becomes the OTA IDD plus 441234567890.
                Rlog.d("AssistedDial", "exhaustive matching");
                
                for( i=0; i<mRefCountryList.size(); i++){
                    LGReferenceCountry country = mRefCountryList.get(i);
                 
                    if(country.getIddPrefix().length()>0
                       && dialStr.startsWith(country.getIddPrefix())){
                        String preNRemoveNumber = dialStr.substring(country.getIddPrefix().length());
                 
                        for(int j=0; j<mRefCountryList.size();j++){
                         
                            LGReferenceCountry country2 = mRefCountryList.get(j);
                            if(country2.getCountryCode().length()>0
                               && preNRemoveNumber.startsWith(country2.getCountryCode())){
                                mainCheck = 1;
                                Settings.System.putInt(mContext.getContentResolver(), 
                                                            "assist_dial_new_number_check", mainCheck);
                                return mStateMgr.getOtaIDDPrefix() + preNRemoveNumber;
                            }
                        }
                    }
                }
            }
        }
          
        if("assist_off" ==  mStateMgr.getCurrentAssistDialProperty()){    
            return postParse(super.parseNumber(dialStr));
        } else{
            // Runs the patterns for the current state and for the same state with assist off. A
            // difference means assisted dialing changed the number, so the setting becomes 1; the
            // assist-on result is returned.
            String onStr = postParse(super.parseNumber(dialStr));
            String offStr = postParse(super.parseNumberFor(dialStr,mStateMgr.getCurrentRadioTech(), mStateMgr.getCurrentRoamingStatus(), "assist_off", mStateMgr.getCurrentDialingPoint()));
                
            Rlog.d("AssistedDial", "onStr : "+onStr+", offStr : "+offStr);
                
            if(!onStr.equals(offStr)){
                mainCheck = 1;
                Settings.System.putInt(mContext.getContentResolver(),"assist_dial_new_number_check", mainCheck);
            }
            return onStr;
          }
      }
      
    /**
     * A result starting with _OR holds two alternatives: _ORA|B splits into an empty string, A and
     * B. The area code is the three characters starting ten from the end of A, so 212 for
     * 2125551234. A is returned when that code is in the area-code map, otherwise B. A must have
     * at least ten characters.
     */
    private String postParse(String dialStr) {
        if (dialStr.startsWith("_OR")) {
            String[] parsedNumberMultiTreated = dialStr.split("_OR|\\|");
            String areaCode = parsedNumberMultiTreated[1].substring(
                          parsedNumberMultiTreated[1].length() - 10, parsedNumberMultiTreated[1].length() - 7);
      
            if (mDataManager.getAreaCodeMap().containsKey(areaCode)) {
                    return parsedNumberMultiTreated[1];
            } else {
                return parsedNumberMultiTreated[2];
            }
        }
        return dialStr;
    }
      
    private void loadAllCountryForAssistedDial() {
          Cursor cursor =  mContext.getContentResolver().query(SettingsForAssistDial.AssistDial.CONTENT_URI,
                                                 SettingsConstants.AssistDial.PROJECTION, null, null, null);
          // A null cursor leaves the current list untouched; otherwise the list is cleared and
          // refilled with one country per row.
          if (cursor == null) {
                Rlog.e("AssisstedDial", "cursor is null");
                return;
          }
          this.mRefCountryList.clear();
          try {
                if (cursor.moveToFirst()) {
                     LGReferenceCountry country;
                    for (int i = 0; i < cursor.getCount(); i++) {
                        country = new LGReferenceCountry();
                        country.setIndex(cursor.getInt(cursor.getColumnIndex("countryindex")));
                        country.setCountryName(cursor.getString(cursor.getColumnIndex("countryname")));
                        country.setMccCode(cursor.getString(cursor.getColumnIndex("mcc")));
                        country.setCountryCode(cursor.getString(cursor.getColumnIndex("countrycode")));
                        country.setIddPrefix(cursor.getString(cursor.getColumnIndex("iddprefix")));
                        country.setNddPrefix(cursor.getString(cursor.getColumnIndex("nddprefix")));
                        country.setNanp(cursor.getString(cursor.getColumnIndex("nanp")));
                        country.setAreaCode(cursor.getString(cursor.getColumnIndex("area")));
                        country.setNumLength(cursor.getString(cursor.getColumnIndex("length")));
                        this.mRefCountryList.add(country);
                        cursor.moveToNext();
                    }
                }
          } catch (Exception ex){
                // A failure while reading keeps the rows added so far, and the cursor is closed in
                // every case.
                ex.printStackTrace();
          } finally {
              if(cursor != null) {
                  cursor.close();
              }
          }
    }

}
