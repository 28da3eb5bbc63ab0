/*
 * Shows a language's name and description in a dialog. newInstance packs the arguments, and
 * onCreateView reads them back: it applies cancelable, shows the name, then loads the language
 * through a LanguageViewModel scoped to the host activity. Because of that scope, this load
 * overwrites modelLanguage for every other user of the same activity's view model.
 */
package com.torlania.java.feature.language;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import c.programming.R;

import com.torlania.java.base.BaseDialog;
import com.torlania.java.databinding.DialogCourseDescriptionBinding;

/**
 * Shows a language's name and its stored description. Its arguments: the language id and name,
 * whether the dialog may be cancelled, and the source that opened it.
 */
public class CourseDescriptionDialog extends BaseDialog {

    public DialogCourseDescriptionBinding binding;

    public static CourseDescriptionDialog newInstance(int languageId, String name, boolean cancelable,
                                                      String source) {
        Bundle args = new Bundle();
        args.putInt("languageId", languageId);
        args.putString("name", name);
        args.putBoolean("cancelable", cancelable);
        args.putString("source", source);
        CourseDescriptionDialog dialog = new CourseDescriptionDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Applied before the view is built; a missing "cancelable" argument reads as false, so
        // back presses and outside taps will not dismiss the dialog.
        setCancelable(args.getBoolean("cancelable"));
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_course_description, container, false);
        binding.textName.setText(args.getString("name"));
        // requireActivity scopes the view model to the host, so it is shared with that activity's
        // other fragments rather than owned by this dialog.
        LanguageViewModel viewModel = new ViewModelProvider(requireActivity()).get(LanguageViewModel.class);
        viewModel.loadLanguage(args.getInt("languageId"));
        // When the language is not stored, modelLanguage is null and the layout's own description
        // text stays.
        if (viewModel.modelLanguage != null) {
            binding.textDescription.setText(viewModel.modelLanguage.getDescription());
        }
        return binding.getRoot();
    }
}
