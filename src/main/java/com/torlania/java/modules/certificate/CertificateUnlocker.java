package com.torlania.java.modules.certificate;

/**
 * A screen that hosts the locked certificate preview and unlocks its certificate.
 */
public interface CertificateUnlocker {

    void unlockQuizCertificate();

    void unlockCourseCertificate();
}
