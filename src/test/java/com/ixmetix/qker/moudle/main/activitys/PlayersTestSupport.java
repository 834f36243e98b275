package com.ixmetix.qker.moudle.main.activitys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ixmetix.qker.moudle.storage.AccountPreferences;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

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
        new AccountPreferences(RuntimeEnvironment.getApplication()).saveToken(server.tokenFor(phone));
        return server;
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(15);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The data of a server answer, read as the app's bean (e.g. the course detail handed to a player). */
    static <T> T serverData(BackendServer server, String path, Class<T> type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestProperty("API-Token", new AccountPreferences(RuntimeEnvironment.getApplication()).getGetToken());
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("data"), type);
        }
    }

    /** The row at this position, once the list is laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
