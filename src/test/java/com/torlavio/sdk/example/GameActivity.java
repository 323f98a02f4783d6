/*
 * Reads game.properties from the classpath next to this class, starts the SDK with those settings,
 * and logs every result code and message under the tag Game.
 */
package com.torlavio.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Example host standing for the game: starts the SDK with the settings in game.properties and
 * logs each result.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Properties settings = new Properties();
        // A missing resource yields a null stream, which Properties.load rejects with
        // NullPointerException rather than IOException.
        try (InputStream in = getClass().getResourceAsStream("game.properties")) {
            settings.load(in);
        } catch (IOException e) {
            // The SDK cannot start without settings, so a read failure stops the activity.
            throw new IllegalStateException(e);
        }
        MARSDK.getInstance().init(this, new SDKParams(settings), new MARSDK.ResultListener() {
            @Override
            public void onResult(int code, String msg) {
                Log.i("Game", "result " + code + " " + msg);
            }
        });
    }
}
