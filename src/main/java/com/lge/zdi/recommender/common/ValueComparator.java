package com.lge.zdi.recommender.common;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders package names by their score in the given map, highest first. It never answers 0, so a
 * TreeMap built with it keeps packages whose scores tie.
 */
public class ValueComparator implements Comparator<String> {
    private final HashMap<String, Double> base;

    public ValueComparator(HashMap<String, Double> base) {
        this.base = base;
    }

    @Override
    public int compare(String a, String b) {
        if (base.get(a) >= base.get(b)) {
            return -1;
        } else {
            return 1;
        }
    }
}
