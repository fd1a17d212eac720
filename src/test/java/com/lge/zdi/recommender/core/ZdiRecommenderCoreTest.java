/*
 * Checks ZdiRecommenderCore's global and per-app app rankings on a three-app link matrix. Packages
 * are mapped to matrix indices and to ResolveInfo entries. The names helper reduces the ranked
 * results to package names so they can be compared as lists.
 */
package com.lge.zdi.recommender.core;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.lge.zdi.recommender.common.RankedApp;

import org.apache.mahout.math.DenseMatrix;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZdiRecommenderCoreTest {

    private static List<String> names(List<RankedApp> apps) {
        List<String> out = new ArrayList<>();
        for (RankedApp app : apps) {
            out.add(app.getPackageName());
        }
        return out;
    }

    @Test
    public void appsAreRankedByTheirLinks() throws Exception {
        // Column j holds where app j leads: music -> video, camera -> video, video -> music.
        String[] pkgs = {"com.example.music", "com.example.video", "com.example.camera"};
        // The index maps each package to its matrix row and column, and apps gives each package a
        // ResolveInfo holding only its package name.
        HashMap<String, Integer> index = new HashMap<>();
        HashMap<String, ResolveInfo> apps = new HashMap<>();
        for (int i = 0; i < pkgs.length; i++) {
            index.put(pkgs[i], i);
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkgs[i];
            apps.put(pkgs[i], info);
        }
        // Entry (i, j) is 1 when app j leads to app i. Row 2 is all zeros, so no app leads to
        // camera.
        DenseMatrix m = new DenseMatrix(new double[][] {
                {0, 1, 0},
                {1, 0, 1},
                {0, 0, 0}});

        ZdiRecommenderCore core = new ZdiRecommenderCore();
        // The cardinality matches the matrix's three rows and columns.
        core.setCardinality(3);
        // Video is reached from two apps, music from one and camera from none, and the expected
        // top two follow that count. The per-app ranking from camera asks for 5 but expects only
        // two apps.
        assertEquals(List.of("com.example.video", "com.example.music"),
                names(core.getGlobalRecApp(null, 2, m, apps, index)));
        // The individual ranking leaves out the app it starts from.
        assertEquals(List.of("com.example.video", "com.example.music"),
                names(core.internalIndividualRecommendApp("com.example.camera", 5, index, apps, m)));
    }
}
