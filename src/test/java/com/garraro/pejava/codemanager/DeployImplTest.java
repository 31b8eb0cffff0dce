/*
 * Runs the stub server as a child process, waits until it is up, then deploys twice and expects
 * job ids 1 and then 2 from its counter.
 */
package com.garraro.pejava.codemanager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DeployImplTest {

    @Test
    public void deploysAndWaits() throws Exception {
        // The server's own key store doubles as the trust store, so the client accepts its
        // certificate.
        System.setProperty("javax.net.ssl.trustStore", "stubs/server.p12");
        Process server = new ProcessBuilder("java", "stubs/DeployServer.java").start();
        try {
            // Blocks until the server prints its first byte, which it does only after both ports
            // are listening.
            server.getInputStream().read();
            Deploy deploy = new DeployImpl();
            String[] environments = {"production", "test"};
            assertEquals("1", deploy.deployCode("localhost", "admin", "secret", environments));
            assertEquals("2", deploy.deployCode("localhost", "admin", "secret", environments, true));
        } finally {
            server.destroy();
        }
    }
}
