/*
 * Loads one language from Realm in initViews and detaches it. onContentReady then picks the
 * earned-certificate fragment or the preview fragment by its progress, so initViews must run
 * first. Both unlock callbacks open the same lifetime offer screen and differ only in the type
 * extra.
 */
package com.torlania.java.modules.certificate;

import android.app.Activity;
import android.content.Intent;

import c.programming.R;

import com.torlania.java.base.BaseActivity;
import com.torlania.java.models.language.ModelLanguage;
import com.torlania.java.modules.pro.LifetimeOfferActivity;

import app.certificate.CertificateFragment;
import app.certificate.CertificatePreviewFragment;
import io.realm.Realm;

/**
 * The certificate of a language, started with "languageId" and "isFromShowCertificate". A
 * completed language (progress 100) shows the earned certificate; any other shows the locked
 * sample, whose unlock leads to the lifetime offer.
 */
public class CertificateActivity extends BaseActivity implements CertificateUnlocker {

    public ModelLanguage language;
    public boolean isFromShowCertificate;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_certificate);
        isFromShowCertificate = getIntent().getBooleanExtra("isFromShowCertificate", false);
        Realm realm = Realm.getInstance(Realm.getDefaultConfiguration());
        // copyFromRealm detaches the object so it stays readable after the Realm is closed below.
        // If no language has the id (0 when the extra is missing), findFirst yields null.
        language = realm.copyFromRealm(realm.where(ModelLanguage.class)
                .equalTo("languageId", getIntent().getIntExtra("languageId", 0)).findFirst());
        realm.close();
    }

    @Override
    public void onContentReady() {
        // Only exactly 100 shows the earned certificate; 99, or any value above 100, falls through
        // to the locked preview.
        if (language.getProgress() == 100) {
            CertificateFragment fragment = CertificateFragment.newInstance(language.getLanguageId(), language.getName(), "");
            fragment.isFromShowCertificate = isFromShowCertificate;
            replaceFragment(R.id.frameContainer, fragment);
        } else {
            replaceFragment(R.id.frameContainer,
                    CertificatePreviewFragment.newInstance(language.getLanguageId(), language.getName(), false));
        }
    }

    @Override
    public void unlockQuizCertificate() {
        openLifetimeOffer(this, "Quiz", language.getName());
    }

    @Override
    public void unlockCourseCertificate() {
        openLifetimeOffer(this, "Course", language.getName());
    }

    /** The lifetime offer screen, with the tracking extras it reads. */
    public static void openLifetimeOffer(Activity activity, String type, String language) {
        Intent intent = new Intent(activity, LifetimeOfferActivity.class);
        // The source is always Certificate, while type records which unlock was tapped, Quiz or
        // Course.
        intent.putExtra("source", "Certificate");
        intent.putExtra("type", type);
        intent.putExtra("language", language);
        activity.startActivity(intent);
    }
}
