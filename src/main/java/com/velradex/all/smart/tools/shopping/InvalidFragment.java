/*
 * Fragment that only inflates the fragment_invalid layout into its container, without attaching
 * it; ShoppingActivity shows it when no list exists at the chosen position.
 */
package com.velradex.all.smart.tools.shopping;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velradex.all.smart.tools.R;

public class InvalidFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_invalid, container, false);
    }
}
