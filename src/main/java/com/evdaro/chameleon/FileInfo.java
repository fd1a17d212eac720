/*
 * Holds what a file's header declared (row and column counts, file and format version) plus a
 * validity flag that parsing clears on any error. AppListInfo keeps one instance per file and
 * checks lines read against these counts.
 */
package com.evdaro.chameleon;

import java.util.ArrayList;

public class FileInfo {

	private int mFileVersion = -1;
	private int mFormatVersion;
	private int mRows = 0;
	private int mCols = 0;
	private ArrayList<String> mCid = new ArrayList<String>();
    private boolean mVaild = true;

    public  int     getFileVersion() { return mFileVersion;   }
	public  int     getFormatVersion() { return mFormatVersion;   }
	public  int     getRows() { return mRows;   }
	public  int     getCols() { return mCols;   }
	public  ArrayList<String> getCid()  { return mCid;   }
	public  boolean getVaild()  { return mVaild;   }

	public  void    setFileVersion(int fileVersion) { this.mFileVersion = fileVersion;   }
	public  void    setFormatVersion(int formatVersion) { this.mFormatVersion = formatVersion;   }
	public  void    setRows(int rows) { this.mRows = rows;   }
	public  void    setCols(int cols) { this.mCols = cols;   }
	/**
	 * Appends rather than replaces.
	 */
	public  void    setCid(String cid)  { this.mCid.add(cid);   }
	public  void    setVaild(boolean vaild)  { this.mVaild = vaild;   }

}
