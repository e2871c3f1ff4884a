/*
 * Shows the files in the folder from BitmapSaveUtil.getFolder as an image grid, opens a tapped one
 * in SinglePhotoViewerScreen, and can put an interstitial ad in front of leaving. onCreate builds
 * the list, adapter and ad, and onResume rebuilds the list so the grid follows the folder's
 * current contents. The adapter reads the listImagePaths field on each call, so replacing that
 * field and notifying is enough to refresh. Back either finishes at once or shows a loaded ad
 * whose close handler finishes.
 */
package com.telrirex.techno.apps.photo.editor.viewimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telrirex.techno.apps.photo.editor.R;
import com.telrirex.techno.apps.photo.editor.pasteimage.BitmapSaveUtil;
import com.telrirex.techno.apps.photo.editor.pasteimage.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoGridScreen extends Activity {

	private GridView gridView;
	private List<String> listImagePaths;
	private GridViewAdapter adapter;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private InterstitialAd interstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_photo_grid_screen);

		gridView=(GridView) findViewById(R.id.gridview_image);
		inflater=getLayoutInflater();
		imageLoader=new ImageLoader(this, 250, 250);
		listImagePaths= new ArrayList<String>();
		listImagePaths=getImagePaths();

		adapter=new GridViewAdapter();
		gridView.setAdapter(adapter);


		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.AD_UNIT_ID));
		requestNewInterstitial();
		// After onBackPressed shows the ad, the activity finishes here once the ad is closed; a
		// new ad is requested first.
		interstitialAd.setAdListener(new AdListener() {
		
			@Override
			public void onAdClosed() {
				
				requestNewInterstitial();
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		// Re-scans on each resume, so files saved while another screen was on top appear; the
		// adapter reads this field, so swapping the list and calling notifyDataSetChanged redraws
		// the grid.
		listImagePaths=getImagePaths();
		adapter.notifyDataSetChanged();

		super.onResume();
	}

	/**
	 * Returns the path of every entry in the folder, unfiltered and in listFiles order; a null,
	 * non-directory or empty folder gives an empty list rather than null.
	 */
	private List<String> getImagePaths()
	{
		List<String> listImages= new ArrayList<String>();

		File foder=BitmapSaveUtil.getFolder();
		if( foder !=null &&  foder.isDirectory())
		{
			File allImagepaths[]=foder.listFiles();
			if(allImagepaths !=null && allImagepaths.length > 0)
			{
				for(File f:allImagepaths)
				{
					listImages.add(f.getPath());
				}
			
			}
		}
		return listImages;
	
	}
	private void startSinglePhotoViewerScreen(int position)
	{
		Intent singleScreen= new Intent(this,SinglePhotoViewerScreen.class);
		singleScreen.putExtra("image_path",listImagePaths.get(position));
		startActivity(singleScreen);
	}

	private class GridViewAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return listImagePaths.size();
		}

		@Override
		public Object getItem(int position) {
			return listImagePaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Recycled cells keep their old views, so the image and click listener are set again on
		 * each call; the listener holds the position bound now, so a reused cell opens its current
		 * photo.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if(convertView==null){
				convertView= inflater.inflate(R.layout.grid_item_photo_viewer, null);
			}

			ImageView imageView=(ImageView) convertView.findViewById(R.id.imageview_grid_item);

			imageLoader.DisplayImage(listImagePaths.get(position),imageView);
			imageView.setClickable(true);
			imageView.setOnClickListener(new ImageClickListener(position));

			return convertView;
		}
		class ImageClickListener implements View.OnClickListener {
			private final int position;
			ImageClickListener(int position) {
				this.position = position;
			}
			@Override
			public void onClick(View v) {
				startSinglePhotoViewerScreen(position);
			}
		}

	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();

		interstitialAd.loadAd(adRequest);
	}

	@Override
	public void onBackPressed() {

		// Shows the ad only once it has finished loading; otherwise back finishes directly, so
		// leaving never waits on the ad.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}else{
			finish();
		}

	}

}
