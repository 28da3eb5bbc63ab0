package app.certificate;

import android.content.DialogInterface;

/**
 * Retry button of the no-internet message on the certificate preview: asks the server for the
 * sample again.
 */
public class InternetRetryListener implements DialogInterface.OnClickListener {

    private final CertificatePreviewFragment fragment;

    public InternetRetryListener(CertificatePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.requestCertificate();
    }
}
