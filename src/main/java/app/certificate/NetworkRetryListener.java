package app.certificate;

import android.content.DialogInterface;

/**
 * Retry button of the no-internet message on the earned certificate: asks the server for the
 * certificate again.
 */
public class NetworkRetryListener implements DialogInterface.OnClickListener {

    private final CertificateFragment fragment;

    public NetworkRetryListener(CertificateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.requestCertificate();
    }
}
