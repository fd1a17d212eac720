// Stands in for the TV and Connect SDK: the TV's pointer, driven from the phone's touch pad.
package com.connectsdk.service.capability;

public interface MouseControl {
    void connectMouse();

    void move(double dx, double dy);

    void scroll(double dx, double dy);

    void click();
}
