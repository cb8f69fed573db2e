package com.calvitia.ecar;

import com.calvitia.ecar.http.ApiAgent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import stubs.server.BackendServer;

/**
 * Starts program A's stand-in backend (stubs/server) on 127.0.0.1 with a fresh store, and points the app at it the
 * way login does with an account's server: ApiAgent.init(url) once the Application has started.
 */
public final class Backend {
    private Backend() {
    }

    public static BackendServer start() {
        try {
            File dir = Files.createTempDirectory("backend").toFile();
            BackendServer server = BackendServer.start(dir, new File("stubs/server/accounts.json"));
            ApiAgent.getInstance().init(server.url());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
