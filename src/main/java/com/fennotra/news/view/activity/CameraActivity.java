/*
 * Handles taking a photo, getting a word for it from an image-recognition service and charging one
 * camera credit for it. activateCamera either opens the purchase screen or asks the camera app to
 * write to the single file from createImageFile. onActivityResult scales that file down, shows it
 * and rewrites it in place, then starts IQEnginesTask. The task uploads the rewritten file and
 * passes the returned word to setText, which updates the result fragment and the unit count.
 * showCameraUI survives recreation so onCreate can pick the matching layout.
 */
package com.fennotra.news.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.comm.DataServiceHelper;
import com.fennotra.news.comm.IQEngines;
import com.fennotra.news.persistence.CacheManager;
import com.fennotra.news.view.actionbar.ActionBarFragmentActivity;
import com.fennotra.news.view.fragment.CameraFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Camera functionality. The result view is shown in the
 * {@link com.fennotra.news.view.fragment.CameraFragment} class.
 * 
 */
public class CameraActivity extends ActionBarFragmentActivity {

	/**
	 * Becomes true once a capture returns OK; it is saved in onSaveInstanceState and read back in
	 * onCreate, so a recreated activity reopens on the result layout instead of the camera layout.
	 */
	private boolean showCameraUI = false;
	/**
	 * Last recognised word; the save button's listener reads it, so it is set before that button
	 * is made visible.
	 */
	private CharSequence cameraResponse;
	/**
	 * Scaled photo from the last successful capture, shown on screen and then written back as JPEG
	 * over the capture file.
	 */
	private Bitmap bit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setTitle("");
		if (savedInstanceState != null) {
			showCameraUI = savedInstanceState.getBoolean("showCameraUI");
		}

		if (showCameraUI) {
			setContentView(R.layout.camera_result_fragment);
		} else {
			setContentView(R.layout.camera_fragment) ;
		}
		
		// Only when started with the purchased flag: records the bought item id as an event.
		if (getIntent().getBooleanExtra("purchased", false)) {
			Map<String, String> values = new HashMap<String, String>();
			values.put("itemid", getIntent().getStringExtra("itemid"));
			localyticsSession.tagEvent("Camera credits purchased", values);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Click handler. With fewer than one available image unit it opens the purchase screen
	 * instead. Otherwise the camera app writes its full-size photo to the createImageFile path,
	 * exposed through the FileProvider authority formed from the package name plus
	 * ".fileprovider", and the result arrives in onActivityResult.
	 */
	public void activateCamera(View v) {
		// go to payment screen
		if (Integer.parseInt(AppController.getProfile().available_image_units) < 1) {
			purchaseCamera();
		} else {
			localyticsSession.tagEvent("Start camera");
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", createImageFile()));
			startActivityForResult(cameraIntent,1);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("showCameraUI", showCameraUI);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Helper to get file for saved camera image.
	 */
	private File createImageFile() {
		// Every call yields the same path, so the camera output, the scaled rewrite and the upload
		// all use one file; mkdirs creates the folder if absent and its result is ignored.
		File picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Voxy");
		picDir.mkdirs();
		File imageF = new File(picDir,"Voxy.jpg");
		return imageF;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		// Any other result code, such as a cancelled capture, only records an event and leaves the
		// layout as it was.
		if (resultCode == RESULT_OK) {
			localyticsSession.tagEvent("Camera returned image");
			// The lookups of camera_frag_result below rely on this layout being loaded first.
			setContentView(R.layout.camera_result_fragment);
			showCameraUI = true;

			// Load captured image in main view.
			File f = createImageFile();
			try {
				bit = loadPrescaledBitmap(f);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// If loading throws, bit keeps its earlier value; a null decode skips display and
			// upload.
			if (bit != null){
				
				ImageView  im = (ImageView)getSupportFragmentManager().findFragmentById(R.id.camera_frag_result).getView().findViewById(R.id.picture);
				
				BitmapDrawable drawable = new BitmapDrawable(bit);
				im.setBackgroundDrawable(drawable);
				
				((CameraFragment)getSupportFragmentManager().findFragmentById(R.id.camera_frag_result)).startMarquee();
			
				FileOutputStream out;
				try {
					out = new FileOutputStream(createImageFile());
					// Replaces the full-size capture with the scaled bitmap at JPEG quality 75, so
					// the task uploads the smaller image from the same path.
					bit.compress(Bitmap.CompressFormat.JPEG, 75, out);
					IQEnginesTask iqe_task = new IQEnginesTask();
					iqe_task.execute("");
					out.close();

					View v1 = getSupportFragmentManager().findFragmentById(R.id.camera_frag_result).getView();
					// The progress bar stays visible until setText hides it when the recognised
					// word comes back.
					View progressBar = v1.findViewById(R.id.progressBar1);
					progressBar.setVisibility(View.VISIBLE);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			localyticsSession.tagEvent("User cancelled camera");
		}
	}

	/**
	 * Shows the recognised text, decrements the image units and enables saving
	 * the word with its image.
	 * @param text
	 */
	public void setText(String text) {
		try {
			Map<String, String> values = new HashMap<String, String>();
			values.put("word", text);
			localyticsSession.tagEvent("IQ engines returned word", values);

			// Force proper UI on result.
			if (getSupportFragmentManager().findFragmentById(R.id.camera_frag_result) == null) {
				setContentView(R.layout.camera_result_fragment);
			}
			cameraResponse = text;
			((TextView)getSupportFragmentManager().findFragmentById(R.id.camera_frag_result).getView().findViewById(R.id.cameraResult)).setText(cameraResponse);

			(getSupportFragmentManager().findFragmentById(R.id.camera_frag_result).getView().findViewById(R.id.progressBar1)).setVisibility(View.INVISIBLE);

			//Decrement image units
			int units = 0;
			try {
				// An unparsable count is taken as 0, so "3" becomes "2" and a bad value becomes
				// "-1"; the new count is cached locally and reported through removeImageCount. Any
				// exception in this method is swallowed.
				units = Integer.parseInt(AppController.getProfile().available_image_units);
			}
			catch (Exception e) {}
			units--;
			AppController.getProfile().available_image_units = Integer.toString(units);
			CacheManager.getInstance().cacheProfile();
			DataServiceHelper.getInstance().removeImageCount();
			(getSupportFragmentManager().findFragmentById(R.id.camera_frag_result).getView().findViewById(R.id.button1)).setVisibility(View.VISIBLE);
			// Passes the word to saveWordAndImage, then starts CameraActivity with
			// FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing CameraActivity
			// in the task.
			View.OnClickListener oc = new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Map<String, String> values = new HashMap<String, String>();
					values.put("word", cameraResponse.toString());
					localyticsSession.tagEvent("User saved image", values);
					DataServiceHelper.getInstance().saveWordAndImage(cameraResponse.toString());
					Intent i = new Intent(AppController.getAppContext(), CameraActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					v.getContext().startActivity(i);
				}
			};
			(getSupportFragmentManager().findFragmentById(R.id.camera_frag_result).getView().findViewById(R.id.button1)).setOnClickListener(oc);
		} catch (Exception e) {}
	}

	/**
	 * Helper to load a prescaled bitmap
	 * @param f File to load bitmap from
	 * @return Bitmap downsampled by a power of 2 so that its larger side is near 400
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 */
	private Bitmap loadPrescaledBitmap(File f) throws IOException {
		//get appropriate resize factor for power 2^x
		BitmapFactory.Options dimensions = new BitmapFactory.Options();
		// First pass reads only the image size, without allocating pixels.
		dimensions.inJustDecodeBounds = true;


		FileInputStream fis = new FileInputStream(f); 
		BitmapFactory.decodeStream(fis, null, dimensions);
		fis.close();

		int resizeScale = 1;
		// The sample size is 2 raised to the rounded base-2 log of longest side over 400. Example:
		// 3000x2000 gives 400/3000 ≈ 0.133, a log ratio ≈ 2.91, rounded to 3, scale 8, decoded at
		// about 375x250; 800x600 gives scale 2 and 400x300. Images within 400 on both sides keep
		// scale 1.
		if (dimensions.outHeight > 400 || dimensions.outWidth > 400){
			resizeScale = (int)Math.pow(2,(int) Math.round(Math.log(400 / (double) Math.max(
					dimensions.outHeight, dimensions.outWidth)) / Math.log(0.5)));
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = resizeScale;

		// Reopened because the first decode consumed the stream.
		fis = new FileInputStream(f); 
		Bitmap bmp = BitmapFactory.decodeStream(fis, null, options);
		fis.close();
		return bmp;
	}

	/**
	 * Uploads the shared image file with credentials from string resources, waits for the answer
	 * and returns a one-element array holding the word.
	 */
	public class IQEnginesTask extends AsyncTask<String, Void, String[]> {
		private IQEngines iqe;
		@Override
		protected String[] doInBackground(String... params) {
			Long.toString(System.currentTimeMillis());
			iqe = new IQEngines(getResources().getString(R.string.iqK), getResources().getString(R.string.iqS));
			File test_file = new File(createImageFile().getPath());
			IQEngines.IQEQuery query = iqe.query(test_file);
			String qid = "";
			// Blocks the worker thread, calling update() repeatedly until the text it returns
			// contains this query's id.
			while(!qid.contains(query.getQID())){
				qid = iqe.update();
			}
			String result = iqe.result(query.getQID(), true);
			JSONObject results;
			// Falls back to the raw response when it does not parse or lacks data.results.labels,
			// so setText then shows that raw text.
			String word = result;
			try {
				results = new JSONObject(result);
				results = results.getJSONObject("data");
				results = results.getJSONObject("results");
				word = results.getString("labels");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return new String[] {word};
		}

		@Override
		protected void onPostExecute(String [] result) {
			// Runs on the main thread, so setText may change views.
			setText(result[0]);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the camera_payment_menu; this adds items to the action bar
		// if it is present.
		getMenuInflater().inflate(R.menu.camera_payment_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean handled;

		switch (item.getItemId()) {
		// Gives the same purchase screen that activateCamera opens when no units are left.
		case R.id.purchaseCamera:
			purchaseCamera();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}

	/**
	 * Purchase camera item.
	 */
	private void purchaseCamera() {
		Intent i = new Intent(this, CameraPurchaseActivity.class);
		startActivity(i);
	}
}
