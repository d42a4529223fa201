/*
 * Shows the combos of the PhoneCombo passed in the fragment arguments as an expandable list, with
 * group clicks and the next button handled by listeners that receive this fragment. Everything is
 * rebuilt in onResume from the arguments "EXTRA_COMBO" and "EXTRA_NUMBER", so the fragment must be
 * created with both set.
 */
package com.sollanex.lian.client.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.sollanex.lian.client.R;
import com.sollanex.lian.client.beans.PhoneCombo;

@SuppressLint("NewApi")
public class MobilePickComboFragment extends Fragment {

    private ExpandableListView listView;
    ComboExpandableAdapter adapter;

    String phoneNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mobile_pick_combo, container, false);
    }

    /**
     * Works only while the fragment has a view: getView() returns null before onCreateView has run
     * or after the view is destroyed.
     */
    final View findView(int id) {
        return getView().findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is built on every resume, replacing the one from the previous resume.
        PhoneCombo combo = getArguments().getParcelable("EXTRA_COMBO");
        listView = (ExpandableListView) findView(R.id.listview);
        adapter = new ComboExpandableAdapter(this, getActivity(), combo.combos);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ComboGroupClickListener(this));
        phoneNumber = getArguments().getString("EXTRA_NUMBER");
        View next = findView(R.id.next);
        next.setOnClickListener(new ComboNextClickListener(this));
        // Next starts disabled unless the fresh adapter already reports a checked combo.
        next.setEnabled(adapter.getCheckedCombo() != null);
    }

}
