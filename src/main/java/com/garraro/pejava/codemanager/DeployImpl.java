/*
 * Starts a code deploy over HTTPS in two steps. It first trades the login and password for a token
 * on port 4433, then posts the environment list with that token on port 8170. post sends a JSON
 * body and returns the first capture of a regex found in the reply.
 */
package com.garraro.pejava.codemanager;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

/** The JVM's trust store must hold the server's CA. */
public class DeployImpl implements Deploy {

    @Override
    public String deployCode(String deployServer, String username, String password,
                             String[] environments, boolean wait) throws IOException {
        String token = post("https://" + deployServer + ":4433/rbac-api/v1/auth/token", null,
                "{\"login\":\"" + username + "\",\"password\":\"" + password + "\"}",
                "\"token\"\\s*:\\s*\"([^\"]*)\"");
        // For environments {"production", "test"} and wait true, the body is
        // {"environments":["production","test"],"wait":true}, and the result is the digits of the
        // first "id" in the reply.
        return post("https://" + deployServer + ":8170/code-manager/v1/deploys", token,
                "{\"environments\":[\"" + String.join("\",\"", environments)
                        + "\"],\"wait\":" + wait + "}",
                "\"id\"\\s*:\\s*(\\d+)");
    }

    private String post(String url, String token, String body, String pattern) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        // The token call passes null, so only the deploy call sends X-Authentication.
        if (token != null) {
            connection.setRequestProperty("X-Authentication", token);
        }
        connection.getOutputStream().write(body.getBytes());
        Scanner scanner = new Scanner(connection.getInputStream());
        // A horizon of 0 searches the whole stream. If the pattern never matches, match() throws
        // IllegalStateException.
        scanner.findWithinHorizon(pattern, 0);
        return scanner.match().group(1);
    }
}
