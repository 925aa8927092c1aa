/*
 * Renders posts from a JSONArray, one row each, filling the avatar, texts and counts from the
 * item's JSON keys and handing the item's image list to a nested grid through a PictureAdapter.
 * Rows are recycled through a ViewHolder kept in the view's tag, so each getView call must
 * overwrite every field the previous item set. The array is fixed at construction, and getCount
 * treats a null array as empty.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;
import com.zalvilia.xiakexing.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPresentPlanAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context mContext;
	/**
	 * The constructor always overwrites this initial empty array with its argument, which may be
	 * null.
	 */
	private JSONArray mData = new JSONArray();
	/**
	 * Scratch holder for the current item's offer_imgs array, overwritten on every getView call.
	 */
	private JSONArray refreshArray1 = new JSONArray();
	private List<String>mUnitList = new ArrayList<>();

	public MyPresentPlanAdapter(Context context, JSONArray data) {
		this.mData = data;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		if (mData != null) {
			return mData.length();
		} else return 0;

	}

	@Override
	public JSONObject getItem(int position) {
		try {
			return mData.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertview == null) {
			// Passing parent with attachToRoot false keeps the layout's root parameters without
			// adding the row; the list adds the returned view itself.
			convertview = inflater.inflate(R.layout.adapter_present_plan_layout1, parent, false);
			holder = new ViewHolder(convertview);

			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}
		// A missing key throws JSONException and skips the rest of this block, so the views after
		// the failing key keep whatever a recycled row showed before.
		try {
			JSONObject itemData = mData.getJSONObject(position);
			// offer_publish_time is read as a string and passed through Constant.timeLongConvert
			// before it is logged and shown.
			String time = Constant.timeLongConvert(itemData.getString("offer_publish_time"));
			L.i("hei=" + time);
			holder.offerPublishTime.setText(time);
			String memberAvatar = itemData.getString("member_avatar");
			ImageLoaderUtils.display(mContext, holder.memberAvatar, memberAvatar);
			holder.memberNickname.setText(itemData.getString("member_nickname"));
			holder.memberLocation.setText(itemData.getString("member_location"));
			holder.offerContent.setText(itemData.getString("offer_content"));
			// Each count is shown as a fixed prefix plus the raw string; for example, an
			// offer_comment_count of 5 displays as 留言5.
			holder.offerCommentCount.setText("留言" + itemData.getString("offer_comment_count"));
			holder.offerLikeCount.setText("点赞" + itemData.getString("offer_like_count"));
			// A new PictureAdapter is built on each bind from this item's array, so the grid gets
			// a fresh adapter instead of the previous item's.
			refreshArray1 = itemData.getJSONArray("offer_imgs");
			if (refreshArray1 .length()!=0){
				PictureAdapter adapter = new PictureAdapter(mContext, refreshArray1);
				holder.myGridView.setAdapter(adapter);
			} else {
				// a recycled row must not keep the previous item's pictures
				holder.myGridView.setAdapter(null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		return convertview;
	}

	/**
	 * Holds the row's child views, which ButterKnife fills from the row in the constructor.
	 */
	static class ViewHolder {
		@InjectView(R.id.member_avatar)
		RoundedImageView memberAvatar;
		@InjectView(R.id.member_nickname)
		TextView memberNickname;
		@InjectView(R.id.member_location)
		TextView memberLocation;
		@InjectView(R.id.offer_publish_time)
		TextView offerPublishTime;
		@InjectView(R.id.offer_content)
		TextView offerContent;
		@InjectView(R.id.my_gridView)
		MyGridView myGridView;
		@InjectView(R.id.offer_like_count)
		TextView offerLikeCount;
		@InjectView(R.id.offer_comment_count)
		TextView offerCommentCount;
		@InjectView(R.id.layout)
		LinearLayout layout;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
