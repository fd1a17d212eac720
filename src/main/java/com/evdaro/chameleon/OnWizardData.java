/*
 * Plain holder for a setup-wizard entry of a package: a screen, a location and a setup activity
 * name, each defaulting to empty. PackagesData keeps a list of them.
 */
package com.evdaro.chameleon;

public class OnWizardData {
    private static final String EMPTY_STRING = "";
    private  String mScreen = EMPTY_STRING;
    private  String mLocation = EMPTY_STRING;
    private  String mSetupActivity = EMPTY_STRING;

    public  String getScreen() { return mScreen;   }
    public  String getLocation()  { return mLocation;   }
    public  String getSetupActivity()  { return mSetupActivity;   }
    public  void setScreen(String screen)  { this.mScreen = screen;   }
    public  void setLocation(String location)  { this.mLocation = location;   }
    public  void setSetupActivity(String setupActivity)  { this.mSetupActivity = setupActivity;   }

}
