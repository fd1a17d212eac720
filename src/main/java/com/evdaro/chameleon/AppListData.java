/*
 * Holds one column of a parsed app-list file: the column's CID, its position, the file version and
 * the packages listed under it. Entries are added through the set methods that append to lists,
 * and the getters hand out those live lists.
 */
package com.evdaro.chameleon;

import java.util.ArrayList;

public class AppListData {

	 private static final String EMPTY_STRING = "";
	 private int mColIndex = 0;
	 private int mfileVersion = -1;
	 private int mformatVersion = -1;
	 private String mCID = EMPTY_STRING;
	 /**
	  * One entry is appended per package row; setClearPackageArray empties this same list rather
	  * than replacing it.
	  */
	 private ArrayList<PackagesData> mPackages = new ArrayList<PackagesData>();
	 private ArrayList<FilesData> mFiles = new ArrayList<FilesData>();

	 public  int getFileVersion()  { return mfileVersion;   }
	 public  int getFormatVersion()  { return mformatVersion;   }
	 public  String getCID()  { return mCID;   }
	 public  ArrayList<PackagesData> getPacakges()  { return mPackages;   }
	 public  ArrayList<FilesData> getFiles()  { return mFiles;   }
	 public  int getColIndex()  { return mColIndex;   }

	 public  void setFileVersion(int fileVersion)  { this.mfileVersion = fileVersion;   }
	 public  void setFormatVersion(int formatVersion)  { this.mformatVersion = formatVersion;   }
	 public  void setCID(String cid)  { this.mCID = cid;   }
	 public  void setPacakges(PackagesData pacakges)  { this.mPackages.add(pacakges);   }
	 public  void setFiles(FilesData files)  { this.mFiles.add(files);   }
	 public  void setColIndex(int index)  { this.mColIndex = index;   }
	 public  void setClearPackageArray()  { this.mPackages.clear();;   }

}
