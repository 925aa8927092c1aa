/*
 * Binds each view that DetilsActivity marks with @InjectView to the view in its inflated layout
 * with the matching id, and attaches click forwarding for the ids listed in its @OnClick
 * annotation. inject looks every id up through the ButterKnife finder, casts the result to the
 * field's declared type and stores it on the target; clickable views also get a listener that
 * calls target.onClick. reset clears the same fields so the activity stops holding the views.
 * inject must run after the layout is set, as DetilsActivity.onCreate does by calling
 * ButterKnife.inject after setContentView.
 */
package com.zalvilia.xiakexing;

import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.utils.SampleCoverVideo;
import com.zalvilia.xiakexing.view.MyListView;
import com.zalvilia.xiakexing.view.SmartScrollView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds only static methods, matched to DetilsActivity by its class name so that
 * ButterKnife.inject(this) in the activity can find it.
 */
public class DetilsActivity$$ViewInjector {

    /**
     * source is the object the views are looked up in, here the activity itself. Every lookup uses
     * findRequiredView, so a missing id stops injection with an error that quotes the description
     * string, and any field after that point stays unset.
     */
    public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.DetilsActivity target, Object source) {

        // Each cast must agree with the widget class in the layout; a mismatch throws
        // ClassCastException here rather than later, when the field is first used.
        target.webView = (WebView) finder.findRequiredView(source, R.id.web_view, "field 'webView'");

        View view;
        
        // Views that are both fields and click targets go through the local view variable, so one
        // lookup serves both the cast and the listener.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) view;
        // Every listener in this method forwards to the single target.onClick, which tells the
        // source apart by view id; a new clickable view also needs a case there.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        target.mTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
        target.titleRoot = (LinearLayout) finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");

        target.memberAvatar = (RoundedImageView) finder.findRequiredView(source, R.id.member_avatar, "field 'memberAvatar'");
        target.memberNickname = (TextView) finder.findRequiredView(source, R.id.member_nickname, "field 'memberNickname'");
        target.memberLocation = (TextView) finder.findRequiredView(source, R.id.member_location, "field 'memberLocation'");
        target.offerPublishTime = (TextView) finder.findRequiredView(source, R.id.offer_publish_time, "field 'offerPublishTime'");
        target.layout = (LinearLayout) finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.offerContent = (TextView) finder.findRequiredView(source, R.id.offer_content, "field 'offerContent'");

        // Cast to GifImageView; the activity shows the single image or GIF of a post in this view
        // and opens a viewer when it is tapped.
        view = finder.findRequiredView(source, R.id.my_gridView, "field 'myGridView' and method 'onClick'");
        target.myGridView = (GifImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });

        target.myListview = (MyListView) finder.findRequiredView(source, R.id.my_listview, "field 'myListview'");

        // The send button and the comment box at edit_mess are separate lookups; onClick reads
        // editMess when send is tapped, so both must be in the layout.
        view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
        target.send = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });

        target.editMess = (EditText) finder.findRequiredView(source, R.id.edit_mess, "field 'editMess'");
        target.cardView = (CardView) finder.findRequiredView(source, R.id.cardView, "field 'cardView'");

        // The like count text is itself the tap target for liking a post.
        view = finder.findRequiredView(source, R.id.offer_like_count, "field 'offerLikeCount' and method 'onClick'");
        target.offerLikeCount = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });

        target.commentLeng = (TextView) finder.findRequiredView(source, R.id.comment_leng, "field 'commentLeng'");
        target.idTvTextView = (TextView) finder.findRequiredView(source, R.id.id_tv_textView, "field 'idTvTextView'");
        target.tvDetails = (TextView) finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails'");

        // Tapping forwardText opens the activity's share dialog.
        view = finder.findRequiredView(source, R.id.forward_text, "field 'forwardText' and method 'onClick'");
        target.forwardText = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });

        // The video player and the scroll view get no listener here; the activity adds its own
        // full-screen and scroll listeners after injection.
        target.jiecaoPlayer = (SampleCoverVideo) finder.findRequiredView(source, R.id.jiecao_Player, "field 'jiecaoPlayer'");
        target.scrollView = (SmartScrollView) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");

        // The two-image and three-image thumbnails all forward to onClick, which maps them to
        // picture positions 0, 1 and 2.
        view = finder.findRequiredView(source, R.id.two_image_one, "field 'twoImageOne' and method 'onClick'");
        target.twoImageOne = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.two_image_two, "field 'twoImageTwo' and method 'onClick'");
        target.twoImageTwo = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });

        // The row containers are bound without listeners because the activity only toggles their
        // visibility.
        target.twoImageLayout = (LinearLayout) finder.findRequiredView(source, R.id.two_image_layout, "field 'twoImageLayout'");

        view = finder.findRequiredView(source, R.id.three_image_one, "field 'threeImageOne' and method 'onClick'");
        target.threeImageOne = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.three_image_two, "field 'threeImageTwo' and method 'onClick'");
        target.threeImageTwo = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.three_image_three, "field 'threeImageThree' and method 'onClick'");
        target.threeImageThree = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });

        target.threeImageLayout = (LinearLayout) finder.findRequiredView(source, R.id.three_image_layout, "field 'threeImageLayout'");

    }

    /**
     * Nulls the same 29 fields that inject assigns. The click listeners are not removed; they stay
     * attached to the views themselves.
     */
    public static void reset(com.zalvilia.xiakexing.DetilsActivity target) {

        target.webView = null;
        target.ivBack = null;
        target.mTitle = null;
        target.titleRoot = null;
        target.memberAvatar = null;
        target.memberNickname = null;
        target.memberLocation = null;
        target.offerPublishTime = null;
        target.layout = null;
        target.offerContent = null;
        target.myGridView = null;
        target.myListview = null;
        target.send = null;
        target.editMess = null;
        target.cardView = null;
        target.offerLikeCount = null;
        target.commentLeng = null;
        target.idTvTextView = null;
        target.tvDetails = null;
        target.forwardText = null;
        target.jiecaoPlayer = null;
        target.scrollView = null;
        target.twoImageOne = null;
        target.twoImageTwo = null;
        target.twoImageLayout = null;
        target.threeImageOne = null;
        target.threeImageTwo = null;
        target.threeImageThree = null;
        target.threeImageLayout = null;

    }

}
