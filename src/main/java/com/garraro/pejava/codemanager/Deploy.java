package com.garraro.pejava.codemanager;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * Both overloads return a job ID. The four-argument form only starts the deploy, while the
 * five-argument form waits for the job to finish when wait is true. A single environment is still
 * passed as a one-element array. Callers must handle the keystore, certificate and key-management
 * exceptions as well as IOException, because both overloads declare them.
 */
public interface Deploy {

    /**
     * Initiate a code deploy.  Returns a job id to track.
     * To wait for completion, use {@link #deployCode(String, String,
     * String, String[], boolean)} with the last argument set to true
     *
     * @param deployServer hostname of deployment server
     * @param username login username
     * @param password login password
     * @param environments environments to deploy. To deploy only a single
     *                     environment set length of the array to 1 element
     * @return job ID
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws KeyStoreException
     * @throws KeyManagementException
     * @throws CertificateException
     */
    default String deployCode(String deployServer, String username, String password,
                      String[] environments)
            throws IOException, NoSuchAlgorithmException, KeyStoreException,
            KeyManagementException, CertificateException {
        return deployCode(deployServer, username, password, environments, false);
    }

    /**
     * Initiate code deploy and optionally wait for it to finish.
     *
     * @param deployServer hostname of deployment server
     * @param username     login username
     * @param password     login password
     * @param environments environments to deploy. To deploy only a single
     *                     environment set length of the array to 1 element
     * @param wait         true to wait for the deployment to finish
     * @return job ID
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws KeyStoreException
     * @throws KeyManagementException
     * @throws CertificateException
     */
    String deployCode(String deployServer, String username, String password,
                      String[] environments, boolean wait)
            throws IOException, NoSuchAlgorithmException, KeyStoreException,
            KeyManagementException, CertificateException;
}
