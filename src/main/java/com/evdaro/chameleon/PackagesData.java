/*
 * Describes one package entry: its name and status, as filled from an app-list row, plus default
 * message and home values and lists of wizard and preferred-activity entries. The two list setters
 * append instead of replacing, and the getters return the live lists.
 */
package com.evdaro.chameleon;

import java.util.ArrayList;

public class PackagesData  {

    private static final String EMPTY_STRING = "";
    private String mName = EMPTY_STRING;
    private String mStatus = EMPTY_STRING;
    private String mDefMsg = EMPTY_STRING;
    private String mDefHome = EMPTY_STRING;
    private ArrayList<OnWizardData> mOnWizard = new ArrayList<OnWizardData>();
    private ArrayList<PrfActivityData> mPrfActivity = new ArrayList<PrfActivityData>();

    public  String getName() { return mName;   }
    public  String getStatus()  { return mStatus;   }
    public  String getDefMsg()  { return mDefMsg;   }
    public  String getDefHome() { return mDefHome;   }
    public  ArrayList<OnWizardData> getOnWizard() { return mOnWizard;   }
    public  ArrayList<PrfActivityData> getPrfActivityData() { return mPrfActivity;   }

    public  void setName(String name)  { this.mName = name;   }
    public  void setStatus(String status)  { this.mStatus = status;   }
    public  void setDefMsg(String defMsg)  { this.mDefMsg = defMsg;   }
    public  void setDefHome(String defHome)  { this.mDefHome = defHome;   }
    public  void setOnWizardData(OnWizardData onWizard) { mOnWizard.add(onWizard);   }
    public  void setPrfActivityData(PrfActivityData prfActivity) { mPrfActivity.add(prfActivity);   }

    @Override
    public String toString()
    {
        // Gives only name and status, e.g. "name:com.x, status=Y", the two fields that AppListInfo
        // fills.
        return "name:" + this.getName() + ", status=" + this.getStatus();
    }
}
