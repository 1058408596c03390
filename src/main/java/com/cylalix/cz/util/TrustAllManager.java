package com.cylalix.cz.util;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

    /**
     *
     * 接受所有证书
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
        public void checkServerTrusted(X509Certificate[] chain, String authType) {

            // Accept anything!
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {

            return null;

        }

    }
