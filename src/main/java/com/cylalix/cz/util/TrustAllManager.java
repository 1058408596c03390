/*
 * Trust manager that accepts any client certificate chain but passes server chains to the
 * platform's default X509 trust manager.
 */
package com.cylalix.cz.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

    /**
     *
     * 接受所有客户端证书；服务器证书由系统信任的证书校验
     *
     */

    class TrustAllManager implements X509TrustManager {

        final TrustAllSocketFactory factory;

        TrustAllManager(TrustAllSocketFactory factory) {

            this.factory = factory;

        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {

            // Accept anything!
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

            // The platform's trusted certificates decide
            TrustManagerFactory trustFactory;
            // A new factory is built on every server check, and only its first trust manager is
            // used.
            try {
                // Initialising with a null KeyStore loads the platform's default trusted
                // certificates. Setup errors become CertificateException, so the handshake fails
                // rather than passing.
                trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustFactory.init((KeyStore) null);
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            ((X509TrustManager) trustFactory.getTrustManagers()[0]).checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {

            return null;

        }

    }
