package com.evdaro.chameleon;

/**
 * One preferred-activity entry of a package row. The app list files read here carry no such
 * entries, so it holds no fields yet.
 */
public class PrfActivityData {
}
