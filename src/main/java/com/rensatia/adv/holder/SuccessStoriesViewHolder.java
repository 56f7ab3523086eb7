/*
 * Binds one success-story row, showing an icon, a description and a selection checkbox. Each bind
 * builds a pre-signed S3 URL from the item's icon path and stores that URL back on the item. The
 * icon is then loaded from a local image store keyed by file name if it is there. Otherwise AQuery
 * downloads it, and the downloaded bitmap is saved to local storage for later binds.
 */
package com.rensatia.adv.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.rensatia.adv.model.sstories.SuccessStoriesConfigData;
import com.rensatia.adv.serviceprovider.S3Services;
import com.tchadv.ltddys.R;

import utils.CommonValidationsUtils;

public class SuccessStoriesViewHolder extends BaseViewHolder {

	public View view;

	public Context context;

	public RelativeLayout rlContainer;

	public CheckBox checkBox;
	public ImageView ivThumbnail;
	public TextView tvDescription;

	/**
	 * Supplies the bucket name, pre-signed URLs and the local bitmap store that loadPicture reads
	 * and writes.
	 */
	public S3Services s3Services;

	public SuccessStoriesViewHolder(View view, Context context, S3Services s3Services) {
		this.view = view;
		this.context = context;
		this.s3Services = s3Services;
		initComponents(view);
	}

	public void initComponents(View v) {
		rlContainer = v.findViewById(R.id.rl_itemContainer_itemSuccessStoriesGlobalList);
		checkBox = v.findViewById(R.id.cb_itemSuccessStoriesGlobalList);
		ivThumbnail = v.findViewById(R.id.iv_itemSuccessStoriesGlobalList);
		tvDescription = v.findViewById(R.id.tv_itemSuccessStoriesGlobalList);
	}

	public void updateUI(final SuccessStoriesConfigData obj) {

		// Resets the background on every bind so a recycled row does not keep a colour set
		// elsewhere.
		rlContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

		AQuery aq = new AQuery(view);

		// The object key is the postfix, a slash and the file name; for example "icons" and
		// "a.png" give "icons/a.png".
		String pictureUrl = s3Services.getS3PreSignedUrl(s3Services.getS3BucketName(), obj.getIconUrlPostfix() + "/" + obj.getIconFileName());
		obj.setIconCompleteURL(pictureUrl);

		// An empty URL skips loading, which leaves whatever bitmap the recycled ImageView already
		// shows.
		if (!CommonValidationsUtils.isEmpty(pictureUrl)) {
			loadPicture(ivThumbnail, pictureUrl, obj, aq);
		}

		// Only "1", in any letter case, checks the box; "0", any other value and null all uncheck
		// it.
		if ("1".equalsIgnoreCase(obj.getSelected())) {
			checkBox.setChecked(true);
		} else if ("0".equalsIgnoreCase(obj.getSelected())) {
			checkBox.setChecked(false);
		} else {
			checkBox.setChecked(false);
		}

		tvDescription.setText(obj.getName());

	}

	public final void loadPicture(ImageView imageView, String picture, final SuccessStoriesConfigData successStoryObj, AQuery aq) {
		// The local cache is keyed by icon file name alone, so two items with the same file name
		// share one image.
		Bitmap cachedBitmap = s3Services.getImageFromStorage(successStoryObj.getIconFileName());

		if (cachedBitmap != null) {
			imageView.setImageBitmap(cachedBitmap);
		} else {
			// Asks AQuery to cache in memory and on file, with width and fallback arguments of 0,
			// and to report back through the callback below.
			aq.id(imageView.getId()).image(picture, true, true, 0, 0, new BitmapAjaxCallback() {
				@Override
				public void callback(String url, ImageView imageView, Bitmap bitmap, AjaxStatus status) {

					// A failed download gives a null bitmap, which leaves the view unchanged and
					// saves nothing.
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
						s3Services.saveBitmapToStorage(bitmap, successStoryObj.getIconFileName());
					}
				}
			});
		}
	}
}
