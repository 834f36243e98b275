package com.ixmetix.qker.moudle.main.activitys;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ixmetix.qker.moudle.storage.AccountPreferences;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.course.pay.ApiPaths;
import stubs.server.BackendServer;

/** Shared steps of the player and live tests: the stand-in server, a signed-in user, waiting, list rows. */
final class PlayersTestSupport {
    private PlayersTestSupport() {
    }

    /** Starts the stand-in server, points the app at it and signs in the user with this phone. */
    static BackendServer serverWithUser(String phone) {
        BackendServer server = BackendServer.start();
        ApiPaths.baseUrl = server.baseUrl();
        // The token is saved before any activity is built, so the screen's first request is
        // already signed in.
        new AccountPreferences(RuntimeEnvironment.getApplication()).saveToken(server.tokenFor(phone));
        return server;
    }

    /** The data of a server answer, read as the app's bean (e.g. the course detail handed to a player). */
    static <T> T serverData(BackendServer server, String path, Class<T> type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // This sends the token the app holds, so the answer is the one the app itself would get.
        c.setRequestProperty("API-Token", new AccountPreferences(RuntimeEnvironment.getApplication()).getToken());
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Only the "data" member is mapped, and fields it lacks keep Gson defaults. A body
            // that is not a JSON object throws.
            return new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("data"), type);
        }
    }
}
