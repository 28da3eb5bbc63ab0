/*
 * Finds the certificate fragment's views by id once, in the constructor: a progress bar, the
 * certificate image, the button row, and seven buttons for download, continue and five share
 * targets. setClickListener gives all seven buttons one listener.
 */
package com.torlania.java.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import c.programming.R;

/** Binding of fragment_certificate. */
public class FragmentCertificateBinding extends ViewDataBinding {

    public final ProgressBar progressBar;
    public final LinearLayout layoutButtons;
    public final ImageView imageCertificate;
    public final Button buttonDownload;
    public final Button buttonContinue;
    public final Button buttonLinkedShare;
    public final Button buttonInstagramShare;
    public final Button buttonWhatsappShare;
    public final Button buttonFbShare;
    public final Button buttonTwitterShare;

    public FragmentCertificateBinding(View root) {
        super(root);
        progressBar = root.findViewById(R.id.progressBar);
        layoutButtons = root.findViewById(R.id.layoutButtons);
        imageCertificate = root.findViewById(R.id.imageCertificate);
        buttonDownload = root.findViewById(R.id.button_download);
        buttonContinue = root.findViewById(R.id.button_continue);
        buttonLinkedShare = root.findViewById(R.id.button_linked_share);
        buttonInstagramShare = root.findViewById(R.id.button_instagram_share);
        buttonWhatsappShare = root.findViewById(R.id.button_whatsapp_share);
        buttonFbShare = root.findViewById(R.id.button_fb_share);
        buttonTwitterShare = root.findViewById(R.id.button_twitter_share);
    }

    public void setClickListener(View.OnClickListener listener) {
        // The array holds exactly these seven buttons, so the progress bar, image and button row
        // get no listener. The shared listener receives the clicked button as its View and tells
        // the buttons apart from that. A new button has to be added to this array to be wired.
        for (View view : new View[]{buttonDownload, buttonContinue, buttonLinkedShare, buttonInstagramShare,
                buttonWhatsappShare, buttonFbShare, buttonTwitterShare}) {
            view.setOnClickListener(listener);
        }
    }
}
