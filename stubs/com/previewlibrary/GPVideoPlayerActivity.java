// Stand-in for the ZoomPreviewPicture library (com.previewlibrary): full-screen video player.
package com.previewlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class GPVideoPlayerActivity extends Activity {

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, GPVideoPlayerActivity.class).putExtra("url", url);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        video.setMediaController(new MediaController(this));
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        setContentView(video);
        video.start();
    }
}
