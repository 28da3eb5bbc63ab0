/*
 * Finds the unlock button by id within the included layout's root, once when built;
 * FragmentCertificatePreviewBinding creates this binding with that root.
 */
package com.torlania.java.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import c.programming.R;

/** Binding of layout_unlock, included in the certificate preview. */
public class LayoutUnlockBinding extends ViewDataBinding {

    public final Button buttonUnlock;

    public LayoutUnlockBinding(View root) {
        super(root);
        buttonUnlock = root.findViewById(R.id.button_unlock);
    }
}
