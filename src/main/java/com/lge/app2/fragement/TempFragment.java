/*
 * Supplies no view of its own and passes its enable and disable hooks straight to the base
 * fragment.
 */
package com.lge.app2.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TempFragment extends BaseFragment {

    @Override
    public void enableButtons() {
        super.enableButtons();
    }

    @Override
    public void disableButtons() {
        super.disableButtons();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null gives the fragment no user interface.
        return null;
    }
}
