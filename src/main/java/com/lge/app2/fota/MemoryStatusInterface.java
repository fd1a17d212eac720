/*
 * Lets the web page ask StorageUtility about EPK files and free space, after turning the size text
 * it sends into a long.
 */
package com.lge.app2.fota;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.lge.app2.util.StorageUtility;

public class MemoryStatusInterface {

    Context context;
    protected static String TAG = "MemoryStatusInterface";

    public MemoryStatusInterface(Context context){

        this.context = context;
    }

    @JavascriptInterface
    public boolean isEPKFilePresent(String epkName, String epkSize){

        long fileSize = 0;

        // A null or empty size reads as no file present.
        if(epkSize==null || epkSize.equals("")){

            return  false;
        }
        // Size text that is not a number throws NumberFormatException back to the JavaScript
        // caller.
        fileSize = Long.parseLong(epkSize);
        return  StorageUtility.getInstance(context).isEPKExists(epkName, fileSize);


    }

    @JavascriptInterface
    public boolean isMemoryAvailable(String storageLocation, String epkSize){

        long fileSize = 0;

        if(epkSize==null || epkSize.equals("")){

            // An unknown size is treated as fitting, so the check passes.
            return  true;
        }
        fileSize = Long.parseLong(epkSize);
        return StorageUtility.getInstance(context).hasSufficientMemory(storageLocation, fileSize);

    }

    @JavascriptInterface
    public String getStorageInfo(String storageLocation, String epkSize){

        // There is no empty check here, so "" or null throws NumberFormatException.
        long fileSize = Long.parseLong(epkSize);
        return  StorageUtility.getInstance(context).getStorageDetails(storageLocation, fileSize);

    }

    @JavascriptInterface
    public String getEPKsInfo(){

        return  StorageUtility.getInstance(context).getEPKsInfo();

    }

    @JavascriptInterface
    public String getEPKsInfoNew(){

        // Returns the same data as getEPKsInfo and also writes it to the verbose log.
        String epksDetails = StorageUtility.getInstance(context).getEPKsInfo();
        Log.v(TAG,"epksDetails : "+epksDetails);
        return  epksDetails;
    }
}
