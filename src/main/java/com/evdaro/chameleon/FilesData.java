/*
 * Plain holder for a file entry: a name, a location, content and flags for new and delete,
 * defaulting to empty strings and false. AppListData collects these in a list through setFiles,
 * which appends.
 */
package com.evdaro.chameleon;

public class FilesData {

    private static final String EMPTY_STRING = "";
    private String mName = EMPTY_STRING;
    private String mLocation = EMPTY_STRING;	
    private boolean mNew = false;
    private String mContent = EMPTY_STRING;
    private boolean mDelete = false;

    public  String getName() { return mName;   }
    public  String getLocation()  { return mLocation;   }
    public  boolean isNew()   { return mNew;    }
    public  String getContent() {   return mContent;    }
    public  boolean isDelete() {   return mDelete;    }

    public  void setName(String name)  { this.mName = name;   }
    public  void setLocation(String location)  { this.mLocation = location;   }
    public  void setNew(boolean isNew)   { this.mNew = isNew;   }
    public  void setContent(String content)   { this.mContent = content;   }
    public  void setDelete(boolean delete)  { this.mDelete = delete;  }
}
