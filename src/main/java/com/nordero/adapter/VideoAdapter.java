/*
 * Builds rows for a list of YouTube video models, each showing a thumbnail, title, upload date,
 * view count and like count. The PhotosManager created in the constructor is shared by all rows
 * and loads each row's thumbnail. Tapping a thumbnail starts OpenYouTubePlayerActivity for that
 * video's id. Row children are looked up on every bind and stored in instance fields, so those
 * fields refer only to the row bound most recently.
 */
package com.nordero.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.nordero.constants.ICacheDirConstants;
import com.nordero.manager.PhotosManager;
import com.nordero.manager.Utils;
import com.nordero.model.YoutubeModel;
import com.nordero.theme.SetTheme;
import com.nordero.ui.video.OpenYouTubePlayerActivity;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class VideoAdapter extends BaseAdapter implements ICacheDirConstants {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<YoutubeModel> videosList;
	private PhotosManager photosManager;
	private View view;
	private ImageView videoThumb;
	private TextView videoName;
	private ProgressBar progress;
	private TextView date, viewcount, likecount;
	private TextView videoDescription;
	private Intent intent;
	private TextView profileName;
	private TextView newsDate;
	private RelativeLayout rel1, rel2;
	private TextView title;
	ProgressBar progressImg;
	ViewAnimator anim = null;
	private ImageView Img;

	public VideoAdapter(Context context, ArrayList<YoutubeModel> videosList) {
		this.context = context;
		this.videosList = videosList;
		// The path string, the device width and the image_heightnew dimension, truncated to int,
		// configure the thumbnail loader that all rows share.
		photosManager = new PhotosManager(context, "MobicareV6.0/videos/thumb/", Utils.getDeviceWidth(context), (int)context.getResources().getDimension(R.dimen.image_heightnew),0);
		
		
	}

	@Override
	public int getCount() {
		return videosList.size();
	}

	@Override
	public Object getItem(int position) {
		return videosList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated only when no recycled view is offered; otherwise the given row
		// is bound again.
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.custom_videolist, null);
		} else {
			view = convertView;

		}

		videoThumb = (ImageView) view.findViewById(R.id.videoThumb);
		progress = (ProgressBar) view.findViewById(R.id.progress);
		videoName = (TextView) view.findViewById(R.id.videoName);
		date = (TextView) view.findViewById(R.id.Date);
		viewcount = (TextView) view.findViewById(R.id.viewscount);
		likecount = (TextView) view.findViewById(R.id.like_count);

		// An empty play count is shown as 0, and any other string is shown as given; getPlayCount
		// must not return null, since equalsIgnoreCase is called on its result.
		if (videosList.get(position).getPlayCount().equalsIgnoreCase("")) {
			viewcount.setText("0");
		} else
			viewcount.setText(videosList.get(position).getPlayCount());

		if (videosList.get(position).getLikeCount().equalsIgnoreCase("")) {
			likecount.setText("0");
		} else
			likecount.setText(videosList.get(position).getLikeCount());

		videoName.setText(videosList.get(position).getTitle());

		// Hands the thumbnail address, the target view and this row's progress bar to the shared
		// loader.
		photosManager.DisplayImage(videosList.get(position).getThumbnail(),
				videoThumb, progress);
		date.setText(Utils.convertDatenewdateforVideo(videosList.get(position)
				.getUploaded_date()));

		videoThumb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The intent names OpenYouTubePlayerActivity directly and carries a ytv URI built
				// from the video id; context must be an Activity for the cast to work, and the
				// result comes back with request code 1.
				intent = new Intent(null, Uri.parse("ytv://"
						+ videosList.get(position).getYoutubeid()), context,
						OpenYouTubePlayerActivity.class);
				((Activity) context).startActivityForResult(intent, 1);

			}
		});
		// Even positions, starting at 0, get the odd-row styling.
		if (position % 2 == 0) {
			SetTheme.setOddRowStates(view, context);
		} else {
			SetTheme.setEvenRowStates(view, context);
		}
		return view;
	}

}
