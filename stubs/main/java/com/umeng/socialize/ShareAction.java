/*
 * Stand-in for com.umeng.socialize.ShareAction (Umeng share SDK, can't run here): share() or open()
 * records what is shared (stubdata.StubRecord) and answers onStart then onResult to the callback on
 * the main looper. open() shares to the first platform of the display list, as if picked there.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import stubdata.StubRecord;

public class ShareAction {

    private String text;
    private String subject;
    private UMWeb web;
    private UMImage extra;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList;
    private UMShareListener listener;

    /**
     * The activity is ignored, where Umeng's ShareAction uses it to open the share panel and the
     * target app.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withExtra(UMImage image) {
        this.extra = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        send(platform);
    }

    public void open() {
        send(displayList != null && displayList.length > 0 ? displayList[0] : platform);
    }

    private void send(final SHARE_MEDIA to) {
        StubRecord.add("share " + to + " " + web + (text != null ? " text=" + text : "")
                + (subject != null ? " subject=" + subject : "") + (extra != null ? " extra=" + extra : ""));
        final UMShareListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // onError and onCancel never come here; the library sends them on failure or when
                // the user backs out.
                l.onStart(to);
                l.onResult(to);
            }
        });
    }
}
