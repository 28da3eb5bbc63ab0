package com.torlania.java.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout_bottom_sheet: the sheet itself is its root. */
public class LayoutBottomSheetBinding extends ViewDataBinding {

    public final View bottomSheet;

    public LayoutBottomSheetBinding(View root) {
        super(root);
        bottomSheet = root;
    }
}
