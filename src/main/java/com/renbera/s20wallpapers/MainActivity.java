/*
 * Downloads the wallpaper feed on a new background thread, parses it into Blog items, and then
 * sets the grid's adapter on the main thread. The network read has to stay off the main thread.
 * The adapter is handed over through runOnUiThread because views may only be touched on the main
 * thread.
 */
package com.renbera.s20wallpapers;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Launcher: reads the wallpaper feed named by R.string.wallpapers_url off the main thread and
 * shows it in the grid.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView grid = findViewById(R.id.wallpaper_grid);
        String feedUrl = getString(R.string.wallpapers_url);

        // Until this thread finishes, the grid has no adapter. An IOException or JSONException is
        // only printed, so the grid stays empty.
        new Thread(() -> {
            try {
                List<Blog> blogs = readFeed(feedUrl);
                runOnUiThread(() -> grid.setAdapter(new json_wall_Adapter_full(this, blogs)));
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * The feed is a JSON array of objects, each with an "image" URL.
     */
    private static List<Blog> readFeed(String feedUrl) throws IOException, JSONException {
        try (InputStream in = new URL(feedUrl).openStream()) {
            // The \A delimiter matches only the start of the input, so next() returns the whole
            // response as one string for JSONArray to parse.
            JSONArray items = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            List<Blog> blogs = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                // getString throws JSONException when an item has no "image" key, which drops the
                // whole feed rather than just that item.
                blogs.add(new Blog(items.getJSONObject(i).getString("image")));
            }
            return blogs;
        }
    }
}
