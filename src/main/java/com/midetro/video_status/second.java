/*
 * Reads the title and the video location from the starting intent's extras, sets the title text,
 * points the VideoView at the location and starts playback as soon as the screen is created.
 */
package com.midetro.video_status;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays one video: "message1" is its path, "message2" its title.
 */
public class second extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        ((TextView) findViewById(R.id.video_title)).setText(getIntent().getStringExtra("message2"));
        VideoView videoView = (VideoView) findViewById(R.id.video);
        // setVideoPath takes a URL as well as a file path; the tests pass an http address here.
        videoView.setVideoPath(getIntent().getStringExtra("message1"));
        videoView.start();
    }
}
