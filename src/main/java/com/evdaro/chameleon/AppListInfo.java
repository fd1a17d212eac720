/*
 * Builds the list of preloaded packages for the device's carrier ID from two comma-separated
 * files: a system master file and an optional carrier asset file. getPreLoadPkgList drives
 * finalMakeAppList, which reads each file into a static list of per-column AppListData. The header
 * line is parsed by parseAppListFile and each later row by parseAppListLine. The asset list is
 * dropped when the master file version is higher, then the column matching the carrier ID is taken
 * from each list and merged into mFinalAppList, with asset entries winning. All state is static
 * and is rebuilt in place on every call.
 */
package com.evdaro.chameleon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemProperties;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class AppListInfo {

    /**
     * printLocalLog writes only on userdebug builds.
     */
    private final static boolean LOCAL_DBG = "userdebug".equals(Build.TYPE);
    private static final String TAG = "AppList";
    private static PackageManager mPm;

    /**
     * Resolves to /system/etc/MASTER_FILE; the asset path below resolves to
     * /carrier/cust/appcontrol/ASSET_FILE.
     */
    private static final String SYSTEM_MASTERFILE = File.separator + "system"
            + File.separator + "etc" + File.separator + "MASTER_FILE";
    private static final String CARRIER_ASSETFILE = File.separator + "carrier"
            + File.separator + "cust" + File.separator + "appcontrol"
            + File.separator + "ASSET_FILE";

    private final static int MASTER_FILE_TYPE = 0;
    private final static int ASSET_FILE_TYPE = 1;
    private final static boolean VAILD = true;
    private final static boolean INVAILD = false;

    /**
     * One AppListData per CID column of the matching file; readAppListFile clears and refills
     * them.
     */
    private static ArrayList<AppListData> mMasterAppList = new ArrayList<AppListData>();
    private static ArrayList<AppListData> mAssetAppList = new ArrayList<AppListData>();

    /**
     * Header-derived counts, versions and validity for each file; these objects persist across
     * calls, and parsing sets their fields and appends to their CID list.
     */
    private static FileInfo mMasterFileInfo = new FileInfo();
    private static FileInfo mAssetFileInfo = new FileInfo();
    /**
     * Result handed out by getPreLoadPkgList; its package list is cleared and refilled in place on
     * each run.
     */
    private static AppListData mFinalAppList = new AppListData();

    /**
     * Returns the first entry whose column index equals index, or null; parseAppListLine uses it
     * to route each cell to its CID column.
     */
    private static AppListData findAppListData(ArrayList<AppListData> list,
            int index) {
        AppListData temp = null;
        for (AppListData data : list) {
            if (data.getColIndex() == index) {
                temp = data;
                break;
            }
        }
        return temp;
    }

    /**
     * Parses a header such as "3x3_1_2,A,B": the text before the first underscore gives 3 rows and
     * 3 columns, the text after the last underscore gives file version 2, and A and B become
     * entries with column indexes 1 and 2. Any failure marks the file's FileInfo invalid and
     * returns false.
     */
    private static boolean parseAppListFile(ArrayList<AppListData> list,
            int type, String strLine) {

        String filename = null;
        FileInfo info = null;

        if (type == MASTER_FILE_TYPE) {
            filename = "MASTER_FILE";
            info = mMasterFileInfo;
        } else {
            filename = "ASSET_FILE";
            info = mAssetFileInfo;
        }

        String[] values = strLine.split(",");

        String header = values[0];

        int divIndex = header.indexOf('_');

        if (-1 == divIndex) {
            printLocalLog("invaild file : " + filename + " (header)");
            info.setVaild(INVAILD);
            return false;
        }

        String rowColume = header.substring(0, divIndex);

        int rowColumnIndex = rowColume.indexOf('x');
        if (-1 == rowColumnIndex) {
            printLocalLog("invaild file : " + filename + " (row and column)");
            info.setVaild(INVAILD);
            return false;
        }

        String rowStr = rowColume.substring(0, rowColumnIndex);
        String colStr = rowColume.substring(rowColumnIndex + 1);

        try {
            info.setRows(Integer.parseInt(rowStr));
            info.setCols(Integer.parseInt(colStr));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            info.setVaild(INVAILD);
            return false;
        }

        int versionIndex = header.lastIndexOf('_');

        if (-1 == versionIndex) {
            printLocalLog("invaild file : " + filename
                    + " (version information error");
            info.setVaild(INVAILD);
            return false;
        }

        String versionStr = header.substring(versionIndex + 1,
                header.length());
        String[] splitStr = header.split("_");

        try {
            info.setFileVersion(Integer.parseInt(versionStr));
            // With exactly three underscore parts, the format version comes from the third part,
            // the same text as the file version; "3x3_1_2" sets both to 2, while "3x3_5" sets only
            // the file version.
            if (splitStr.length == 3) {
                info.setFormatVersion(Integer.parseInt(splitStr[2]));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            info.setVaild(INVAILD);
            return false;
        }

        // The column count includes the header's own first field, so "3x3_..." requires exactly
        // two CID columns.
        if (values.length != info.getCols()) {
            printLocalLog("invaild file : " + filename
                    + " (mismatch header cols and count col");
            info.setVaild(INVAILD);
            return false;
        }

        // Column 0 holds row names, so CIDs start at index 1, matching the indexes
        // parseAppListLine looks up.
        for (int i = 1; i < values.length; i++) {
            info.setCid(values[i]);
            AppListData data = new AppListData();
            data.setCID(values[i]);
            data.setFileVersion(info.getFileVersion());
            data.setColIndex(i);
            list.add(data);
        }

        return true;
    }

    /**
     * Adds one package row to every CID column: for "com.x,Y,N", column 1 gets com.x with status Y
     * and column 2 gets com.x with status N. A row whose field count differs from the header's
     * column count marks the file invalid.
     */
    private static void parseAppListLine(ArrayList<AppListData> list,
            String strLine, int numberOfLines, FileInfo info) {

        if (numberOfLines == 0) {
            return;
        }

        // String.split drops trailing empty strings, so a row such as "com.x,Y," yields two values
        // and fails the column check.
        String[] values = strLine.split(",");

        if (info.getCols() != values.length) {
            printLocalLog("mismatch header column and strLine : " + strLine);
            info.setVaild(INVAILD);
            return;
        }

        String name = values[0];
        for (int i = 0 + 1; i < values.length; i++) {
            AppListData data = findAppListData(list, i);
            if (data != null) {
                PackagesData pkg = new PackagesData();
                pkg.setName(name);
                pkg.setStatus(values[i]);
                data.setPacakges(pkg);
            }
        }
    }

    /**
     * The total line count, header included, must equal the header's row count, or the list is
     * emptied; a "3x3" header therefore needs exactly two package rows. A missing file leaves the
     * just-cleared list empty.
     */
    private static void readAppListFile(int type) {

        BufferedReader br = null;
        FileReader fr = null;
        String strLine = null;
        int numberOfLines = 0;
        String fileName = null;
        boolean vaild = VAILD;

        FileInfo info = null;
        ArrayList<AppListData> list = null;

        if (type == MASTER_FILE_TYPE) {
            printLocalLog("========== readMasterFile ==========");
            fileName = SYSTEM_MASTERFILE;
            info = mMasterFileInfo;
            list = mMasterAppList;
            mMasterAppList.clear();
        } else {
            mAssetAppList.clear();
            printLocalLog("========== readAssetFile ==========");
            fileName = CARRIER_ASSETFILE;
            info = mAssetFileInfo;
            list = mAssetAppList;
        }
        printLocalLog("carrier "
                + (MASTER_FILE_TYPE == type ? "MasterFile" : "AssetFile") + " : "
                + fileName);

        File file = new File(fileName);
        if (file.exists() == false) {
            printLocalLog("File not exist. RETURN *****");
            return;
        }
        try {
            fr = new FileReader(fileName);
            br = new BufferedReader(fr);
            while ((strLine = br.readLine()) != null) {
                if (numberOfLines == 0) {
                    vaild = parseAppListFile(list, type, strLine);
                }

                // vaild is set only from the header, so a bad header skips every row;
                // info.getVaild() also stops rows after a mismatched row.
                if (vaild && info.getVaild()) {
                    parseAppListLine(list, strLine, numberOfLines, info);
                }

                numberOfLines++;
            }

            if (info.getRows() != numberOfLines || info.getVaild() == INVAILD) {
                info.setVaild(INVAILD);
                list.clear();
                printLocalLog("mismatch row count!!!");
            }

        } catch (IOException e) {
            // An I/O error keeps the rows parsed before it and skips the row-count check.
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Matches cid exactly. Only the master list falls back to the column whose CID is "MVNO"; when
     * neither exists the result is null.
     */
    private static AppListData getAppListData(String cid, int type) {
        AppListData temp = null;
        ArrayList<AppListData> list = null;

        if (type == MASTER_FILE_TYPE) {
            list = mMasterAppList;
        } else {
            list = mAssetAppList;
        }

        for (AppListData data : list) {
            if (data.getCID().equals(cid)) {
                temp = data;
                break;
            }
        }

        if ((temp == null) && (type == MASTER_FILE_TYPE)) { // find MVNO setting...
            for (AppListData data : list) {
                if (data.getCID().equals("MVNO")) {
                    temp = data;
                    break;
                }
            }
        }

        return temp;
    }

    /**
     * Linear name match; it keeps master packages out of the result when the asset file already
     * lists them.
     */
    private static boolean findPackage(ArrayList<PackagesData> list, String name) {
        boolean result = false;

        for (PackagesData data : list) {
            if (data.getName().equals(name)) {
                result = true;
                break;
            }
        }

        return result;
    }

    private static void finalMakeAppList() {
        // Defaults to "Chameleon". The value must equal a header CID, or the master file must have
        // an "MVNO" column, for packages to be found.
        String mycid = SystemProperties.get("ro.home.operator.carrierid",
                "Chameleon");
        ArrayList<PackagesData> mfileList = new ArrayList<PackagesData>();
        ArrayList<PackagesData> afileList = new ArrayList<PackagesData>();
        ArrayList<PackagesData> merge = new ArrayList<PackagesData>();

        readAppListFile(MASTER_FILE_TYPE);
        readAppListFile(ASSET_FILE_TYPE);
        // Runs after both reads; when it clears the asset list, the merge below takes the
        // master-only branch.
        parseFileChk();

        // Clears in place, which also empties any list a caller received from an earlier call.
        mFinalAppList.setClearPackageArray();

        AppListData mdata = getAppListData(mycid, MASTER_FILE_TYPE);
        if (mdata != null) { // common cid
            mfileList = mdata.getPacakges();
        }

        if (mAssetAppList.size() > 0) { // ASSET_FILE check

            AppListData adata = getAppListData(mycid, ASSET_FILE_TYPE);
            if (adata != null) {
                afileList = adata.getPacakges();
            }

            mFinalAppList.setCID(mycid); // carrier cid
            if (adata != null) {
                mFinalAppList.setFileVersion(adata.getFileVersion()); // carrier FileVersion
            }

            // Asset entries go in first, then master packages whose names are not yet present.
            // With asset A,B and master A,C the result is A, B, C, and A keeps its asset status.
            for (PackagesData data : afileList) { // put ASSET_FILE
                mFinalAppList.setPacakges(data);
            }

            // Collecting into merge before appending keeps these lookups against the asset entries
            // only.
            for (PackagesData data : mfileList) { // get Master_File
                if (!findPackage(mFinalAppList.getPacakges(), data.getName())) {
                    merge.add(data);
                }
            }

            for (PackagesData data : merge) { // merge Master_File's new packages
                mFinalAppList.setPacakges(data);
            }

        } else { // Only Master_File

            mFinalAppList.setCID(mycid);
            if (mdata != null) {
                mFinalAppList.setFileVersion(mdata.getFileVersion());
            }

            for (PackagesData data : mfileList) { // put Master_File
                mFinalAppList.setPacakges(data);
            }
        }
    }

    /**
     * Rebuilds everything from the files on each call and returns mFinalAppList's live package
     * list.
     */
    public static ArrayList<PackagesData> getPreLoadPkgList(Context context) {
        mPm = context.getPackageManager();
        finalMakeAppList();
        return mFinalAppList.getPacakges();
    }

    /**
     * An asset file that has never been parsed keeps version -1, so a master version of 0 or more
     * discards the asset list. Equal versions keep it.
     */
    private static void parseFileChk() {
        if (mMasterFileInfo.getFileVersion() > mAssetFileInfo.getFileVersion()) {
            mAssetAppList.clear(); // master and assetFile version compare
        }
    }

    private static void printLocalLog(String msg) {
        if (LOCAL_DBG)
            Log.v(TAG, msg);
    }
}
