// Stand-in for Umeng share (com.umeng.socialize): hands title, text and link to Android's share chooser.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text = "";
    private String title = "";
    private String targetUrl = "";
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        // This stub keeps the image but never puts it into the intent built in share(), so the
        // image is not shared; Umeng attaches it to the share.
        this.media = media;
        return this;
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text + "\n" + targetUrl);
        Throwable failure = null;
        try {
            activity.startActivity(Intent.createChooser(send, title));
        } catch (RuntimeException e) { // no app can share text
            failure = e;
        }
        final Throwable error = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error == null) {
                    // In this stub the result is reported as soon as the chooser opens, before the
                    // user picks an app, and onCancel is never called; Umeng reports the
                    // platform's own outcome.
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, error);
                }
            }
        });
    }
}
