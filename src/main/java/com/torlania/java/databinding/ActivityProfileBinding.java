/*
 * Finds the profile screen's views by id once when built: two lists, count and name texts, avatar,
 * certificate image, blur view and a progress bar. The close and edit icons are not kept as fields
 * and are looked up only when setActivity runs.
 */
package com.torlania.java.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torlania.java.modules.settings.profile.ProfileActivity;

import c.programming.R;
import eightbitlab.com.blurview.BlurView;

/** Binding of activity_profile; the activity variable handles the close and edit clicks. */
public class ActivityProfileBinding extends ViewDataBinding {

    public final RecyclerView recyclerLanguages;
    public final RecyclerView recyclerCompleted;
    public final TextView textCompletedCount;
    public final TextView textLanguageCount;
    public final TextView textName;
    public final ImageView imageAvatar;
    public final BlurView blurView;
    public final ProgressBar progressBar;
    public final ImageView imageCertificate;

    public ActivityProfileBinding(View root) {
        super(root);
        recyclerLanguages = root.findViewById(R.id.recyclerLanguages);
        recyclerCompleted = root.findViewById(R.id.recyclerCompleted);
        textCompletedCount = root.findViewById(R.id.textCompletedCount);
        textLanguageCount = root.findViewById(R.id.textLanguageCount);
        textName = root.findViewById(R.id.textName);
        imageAvatar = root.findViewById(R.id.imageAvatar);
        blurView = root.findViewById(R.id.blurView);
        progressBar = root.findViewById(R.id.progressBar);
        imageCertificate = root.findViewById(R.id.imageCertificate);
    }

    public void setActivity(ProfileActivity activity) {
        // The icons are found from the root on each call. Because setOnClickListener accepts the
        // activity, ProfileActivity is a View.OnClickListener, and a second call replaces both
        // listeners.
        getRoot().findViewById(R.id.imageClose).setOnClickListener(activity);
        getRoot().findViewById(R.id.icon_edit).setOnClickListener(activity);
    }
}
