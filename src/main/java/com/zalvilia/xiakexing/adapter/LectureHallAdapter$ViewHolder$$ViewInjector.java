/*
 * Binds the twelve view fields of the lecture hall row holder to the views in a row layout, and
 * clears them again. inject looks up each field by its resource id through the finder and casts
 * the view to the field's declared type. reset sets the same fields to null so the holder drops
 * its view references. Each lookup is required, so a layout missing any of these ids makes inject
 * fail rather than leave a null field, and the string argument names the field in that failure.
 */
package com.zalvilia.xiakexing.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.utils.SampleCoverVideo;

import pl.droidsonroids.gif.GifImageView;

public class LectureHallAdapter$ViewHolder$$ViewInjector {
  /**
   * ViewHolder's constructor reaches this through ButterKnife.inject, so every field is set before
   * getView uses the holder. A cast fails if the view with that id has another class.
   */
  public static void inject(ButterKnife.Finder finder, final LectureHallAdapter.ViewHolder target, Object source) {
    target.jiecaoPlayer = (SampleCoverVideo) finder.findRequiredView(source, R.id.jiecao_Player, "field 'jiecaoPlayer'");
    target.iamgone = (GifImageView) finder.findRequiredView(source, R.id.iamgone, "field 'iamgone'");
    target.twoImageOne = (ImageView) finder.findRequiredView(source, R.id.two_image_one, "field 'twoImageOne'");
    target.twoImageTwo = (ImageView) finder.findRequiredView(source, R.id.two_image_two, "field 'twoImageTwo'");
    target.twoImageLayout = (LinearLayout) finder.findRequiredView(source, R.id.two_image_layout, "field 'twoImageLayout'");
    target.threeImageOne = (ImageView) finder.findRequiredView(source, R.id.three_image_one, "field 'threeImageOne'");
    target.threeImageTwo = (ImageView) finder.findRequiredView(source, R.id.three_image_two, "field 'threeImageTwo'");
    target.threeImageThree = (ImageView) finder.findRequiredView(source, R.id.three_image_three, "field 'threeImageThree'");
    target.threeImageLayout = (LinearLayout) finder.findRequiredView(source, R.id.three_image_layout, "field 'threeImageLayout'");
    target.titleText = (TextView) finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.valueText = (TextView) finder.findRequiredView(source, R.id.value_text, "field 'valueText'");
    target.backLayout = (LinearLayout) finder.findRequiredView(source, R.id.back_layout, "field 'backLayout'");
  }

  /**
   * Undoes inject field by field. The holder has no views to bind until inject runs again.
   */
  public static void reset(LectureHallAdapter.ViewHolder target) {
    target.jiecaoPlayer = null;
    target.iamgone = null;
    target.twoImageOne = null;
    target.twoImageTwo = null;
    target.twoImageLayout = null;
    target.threeImageOne = null;
    target.threeImageTwo = null;
    target.threeImageThree = null;
    target.threeImageLayout = null;
    target.titleText = null;
    target.valueText = null;
    target.backLayout = null;
  }
}
