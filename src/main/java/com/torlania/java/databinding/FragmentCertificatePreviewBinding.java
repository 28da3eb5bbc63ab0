/*
 * Finds the certificate preview's views by id once when built: download and share buttons, close
 * icon, title, progress bar and certificate image. The included unlock layout gets its own
 * binding, and this class sets no click listener.
 */
package com.torlania.java.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import c.programming.R;

/** Binding of fragment_certificate_preview. */
public class FragmentCertificatePreviewBinding extends ViewDataBinding {

    public final Button buttonDownload;
    public final Button buttonShare;
    public final ImageView ivClose;
    public final TextView textTitle;
    public final ProgressBar progressBar;
    public final ImageView imageCertificate;
    public final LayoutUnlockBinding layoutUnlock;

    public FragmentCertificatePreviewBinding(View root) {
        super(root);
        buttonDownload = root.findViewById(R.id.button_download);
        buttonShare = root.findViewById(R.id.button_share);
        ivClose = root.findViewById(R.id.ivClose);
        textTitle = root.findViewById(R.id.textTitle);
        progressBar = root.findViewById(R.id.progressBar);
        imageCertificate = root.findViewById(R.id.imageCertificate);
        // Rooting the nested binding at layoutUnlock means buttonUnlock is looked up only inside
        // that included layout.
        layoutUnlock = new LayoutUnlockBinding(root.findViewById(R.id.layoutUnlock));
    }
}
