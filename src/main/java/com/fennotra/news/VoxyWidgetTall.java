/*
 * Home-screen widget provider that shows the newest headline-news lesson, one word from that
 * lesson, and tap targets into the app. onUpdate asks DataServiceHelper for lessons and then draws
 * right away from rows already stored. onReceive redraws when an INTENT_REFRESH_LESSON broadcast
 * arrives while at least one tall widget is placed. updateWidgetContent reads the lesson and its
 * words through the content resolver, fills one RemoteViews and pushes it to every instance. It
 * then hands that same RemoteViews to BitmapDownloaderTask, which fetches the photo off the main
 * thread through downloadBitmap and FlushedInputStream and pushes the views again with the image.
 */
package com.fennotra.news;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.fennotra.news.comm.DataServiceHelper;
import com.fennotra.news.mixin.DateTimeUtils;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.mixin.Vars;
import com.fennotra.news.model.VoxyProvider;
import com.fennotra.news.view.activity.FlashcardActivity;
import com.fennotra.news.view.activity.LessonActivity;
import com.fennotra.news.view.activity.PhrasebookActivity;
import com.fennotra.news.view.activity.TransparentGoogleTranslateActivity;
import com.fennotra.news.view.activity.WordActivity;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class VoxyWidgetTall extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// The request is only started here; drawing does not wait for it and uses whatever lesson
		// rows the provider already holds.
		DataServiceHelper.getInstance().getLessons(
				Vars.ELessonCategory.HEADLINENEWS.getVal(), 1, "DASHBOARD");

		// Any exception while drawing is logged as text through Utility.voxyLog and not rethrown,
		// so the update broadcast ends normally.
		try {
			updateWidgetContent(context, appWidgetManager);
		} catch (Exception e) {
			Utility.voxyLog(e.toString());
		}
	}

	/** The headlines the update asked for have arrived: the placed widgets show them. */
	@Override
	public void onReceive(Context context, Intent intent) {
		// The superclass call comes first so the standard widget broadcasts still reach onUpdate
		// and the other callbacks.
		super.onReceive(context, intent);
		AppWidgetManager widgets = AppWidgetManager.getInstance(context);
		// The instance count check skips the queries and the redraw when no tall widget is placed
		// anywhere.
		if ("INTENT_REFRESH_LESSON".equals(intent.getAction()) && widgets.getAppWidgetIds(new ComponentName(context, VoxyWidgetTall.class)).length > 0) {
			updateWidgetContent(context, widgets);
		}
	}

	/**
	 * Builds the full layout on each call, pushes it to all instances of this provider and returns
	 * it; the photo is set later by the download task on the same object.
	 */
	public static RemoteViews updateWidgetContent(final Context context,
			final AppWidgetManager appWidgetManager) {
		String strLatestTitle = context
				.getString(R.string.voxywidget_no_latest);

		// do the query on the VoxyProvider
		String[] projection = new String[] { "title",
				"photo_url", "_id", "date_published" };
		Uri contents = VoxyProvider.LESSONS_URI;
		// The sort string carries a LIMIT clause, so at most one row comes back: the headline-news
		// lesson with the latest date_published.
		Cursor lessons = context.getContentResolver().query(contents,
				projection, "cat_id = " + Vars.ELessonCategory.HEADLINENEWS.getVal(), null,
				"date_published desc LIMIT 1");
		String img = "";
		String lID = null;
		String date = null;
		SimpleDateFormat dateFactory = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		RemoteViews rv = new RemoteViews(context.getPackageName(),
				R.layout.widgettalllayout);
		// With no lesson row the title stays at the no-latest string, img stays empty and lID
		// stays null; the lesson, review and phrases buttons then get no click intent here.
		if(lessons.moveToFirst()){
			strLatestTitle = lessons.getString(0);
			img = lessons.getString(1);
			lID = lessons.getString(2);
			date = lessons.getString(3);
			
			Intent intent = new Intent(context, LessonActivity.class);
			
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// The id column is read as text and parsed into a Long extra.
			intent.putExtra("_id",new Long(lID));
			
			// PendingIntents are matched by component, not by extras or flags. So this one, the
			// review one and the phrases one stay distinct even though all three use request code
			// 0, and FLAG_UPDATE_CURRENT swaps in the current lesson id.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			rv.setOnClickPendingIntent(R.id.tall_headlineContainer,pendingIntent);
			
			Intent intent2 = new Intent(context, FlashcardActivity.class);
			
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent2.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			PendingIntent pendingIntent2 = PendingIntent.getActivity(context, 0,
					intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			rv.setOnClickPendingIntent(R.id.review, pendingIntent2);
			
			Intent intent3 = new Intent(context, PhrasebookActivity.class);
			intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent3.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			PendingIntent pendingIntent3 = PendingIntent.getActivity(context, 0,
					intent3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			rv.setOnClickPendingIntent(R.id.phrases,pendingIntent3);
		}
		
		// The cursor is closed before the variable is reused for the words query.
		lessons.close();
		// fill out the words info
		String expression = "";
		int wID = 0;
		// do the query on the VoxyProvider
		projection = new String[] { "_id", "wordstring" };
		contents = VoxyProvider.WORDS_URI;
		// pick the first word without a space, or one at least 10 characters long
		lessons = context.getContentResolver().query(contents, projection,
				"lesson_id = " + "'" + lID + "'", null, null);
		// When no row qualifies, the loop ends holding the last row's id and string. With no rows
		// at all, expression stays empty and wID stays 0. For example, "a lot" is passed over, but
		// "in the end" (10 characters) is kept.
		while (lessons.moveToNext()) {
			wID = lessons.getInt(0);
			expression = lessons.getString(1);

			if ((expression != null)) {
				if ((expression.contains(" ") == false)
						|| (expression.length() >= 10))
					break;
			}
		}

		lessons.close();
		rv.setTextViewText(R.id.tall_widgettitle, strLatestTitle);
		rv.setTextViewText(R.id.tagline, context.getResources().getString(
				R.string.learnWithVoxy)
				+ " ");
		rv.setTextViewText(R.id.wordOfDay, expression);
		rv.setTextViewText(R.id.wordOfDayTitle, context.getResources()
				.getString(R.string.wordOfDay));

		// Only ParseException is caught here. On that path, and with no lesson yet, the date view keeps its previous text.
		if (date != null) try {
			rv.setTextViewText(
					R.id.tall_widgetdate,
					DateTimeUtils
							.getInstance()
							.getTimeDiffString(dateFactory.parse(date).getTime())
							+ " - (Voxy/AP)");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// asynchronously download the image
		BitmapDownloaderTask task;
		// The task keeps this RemoteViews. The update pushed below carries no new image until the
		// task pushes again. With no lesson img is empty, and the download then fails and yields
		// null.
		task = new BitmapDownloaderTask(rv, R.id.tall_widgetlogo, context);
		task.execute(new String[] { img });

		// try to create a dynamic intent to open the app to a certain section
		Intent intent = new Intent(context, LessonActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// lID is null when no lesson was found, and parsing null into a Long would throw, so the
		// extra is added only when an id exists.
		if (lID != null) intent.putExtra("_id",new Long(lID));
		// This and the button intent above target LessonActivity with request code 0, so they
		// resolve to the same PendingIntent. Both carry the same id.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		rv.setOnClickPendingIntent(R.id.full_widget, pendingIntent);

		rv.setTextViewText(R.id.translate_text, context.getResources()
				.getString(R.string.enterText));
		rv.setTextViewText(R.id.to, context.getResources().getString(
				R.string.english));
		rv.setTextViewText(R.id.from, context.getResources().getString(
				R.string.nativeLanguageString));

		Intent wordIntent = new Intent(context, WordActivity.class);
		// The word id is sent as a String, unlike the lesson id. It is "0" when no word row
		// matched.
		wordIntent.putExtra("_id", Integer.toString(wID));
		wordIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		pendingIntent = PendingIntent.getActivity(context, 0, wordIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		rv.setOnClickPendingIntent(R.id.cardLayout, pendingIntent);
		rv.setOnClickPendingIntent(R.id.wordOfDay, pendingIntent);
		rv.setOnClickPendingIntent(R.id.wordOfDayTitle, pendingIntent);
		rv.setOnClickPendingIntent(R.id.playButton, pendingIntent);

		Intent i = new Intent(context, UpdateService.class);
		PendingIntent pending = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
		rv.setOnClickPendingIntent(R.id.swapLanguage, pending);

		Intent widgetIntent = new Intent(context,
				TransparentGoogleTranslateActivity.class);
		widgetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		widgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		widgetIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// Request code 1 without FLAG_UPDATE_CURRENT: an existing matching PendingIntent is returned unchanged.
		pendingIntent = PendingIntent.getActivity(context, 1, widgetIntent, PendingIntent.FLAG_IMMUTABLE);

		rv.setOnClickPendingIntent(R.id.translationContainer, pendingIntent);
		// RemoteViews applies its actions in order, so this later call sets what a tap on
		// swapLanguage opens.
		rv.setOnClickPendingIntent(R.id.swapLanguage, pendingIntent);

		ComponentName thisWidget = new ComponentName(context,
				VoxyWidgetTall.class);

		// Updating by ComponentName replaces the views of every placed instance of this provider
		// at once.
		appWidgetManager.updateAppWidget(thisWidget, rv);

		return rv;
	}

	/**
	 * Holds the RemoteViews that updateWidgetContent already pushed. After the download it sets
	 * the bitmap on the image view and pushes the whole layout again.
	 */
	static class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
		private String url;
		private int imageViewId = 0;
		private final RemoteViews remoteViewReference;
		private Context context;

		public BitmapDownloaderTask(RemoteViews remoteView, int viewId,
				Context context) {
			remoteViewReference = remoteView;
			imageViewId = viewId;
			this.context = context;
		}

		@Override
		// Actual download method, run in the task thread
		protected Bitmap doInBackground(String... params) {
			// params comes from the execute() call: params[0] is the url.
			url = params[0];

			// This runs on the task's worker thread, so the blocking HTTP call stays off the main
			// thread.
			return downloadBitmap(url);
		}

		@Override
		// Once the image is downloaded, associates it to the imageView
		protected void onPostExecute(Bitmap bitmap) {
			// A cancelled task still reaches this point; the bitmap is nulled, so the image view
			// is cleared rather than left stale.
			if (isCancelled()) {
				bitmap = null;
			}

			if (remoteViewReference != null) {
				try {
					remoteViewReference.setImageViewBitmap(imageViewId, bitmap);
					ComponentName thisWidget = new ComponentName(context,
							VoxyWidgetTall.class);
					AppWidgetManager appWidgetManager = AppWidgetManager
							.getInstance(context);

					// The full RemoteViews is sent again, texts and click intents included, so the
					// image arrives together with the rest of the layout.
					appWidgetManager.updateAppWidget(thisWidget,
							remoteViewReference);
				} catch (Exception e) {
					Utility.voxyLog(e.toString());
				}
			}

		}
	}

	// Downloads a bitmap, decoding through a flushable Input Stream to avoid
	// issues with inconsistent image decoding
	static Bitmap downloadBitmap(String url) {
		// A new client is made per call and closed in the finally block. The method returns null
		// for a non-200 status and for any caught failure.
		final AndroidHttpClient client = AndroidHttpClient
				.newInstance("Android");
		final HttpGet getRequest = new HttpGet(url);
		Bitmap bitmap = null;

		try {
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				Log.w("ImageDownloader", "Error " + statusCode
						+ " while retrieving bitmap from " + url);
				return null;
			}

			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
					inputStream = entity.getContent();
					FlushedInputStream flushedStream = new FlushedInputStream(inputStream);
					// BitmapFactory returns null when the bytes cannot be decoded, and that null
					// is what the method returns.
					bitmap = BitmapFactory.decodeStream(flushedStream);
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
					// The entity's content is consumed even after a failed decode, so the
					// connection is released.
					entity.consumeContent();
				}
			}
		} catch (IOException e) {
			// Aborting the request drops the connection instead of leaving it half-read.
			getRequest.abort();
			return null;
		} catch (IllegalStateException e) {
			getRequest.abort();
			return null;
		} catch (Exception e) {
			Utility.voxyLog(e.toString());
			getRequest.abort();
			return null;
		} finally {
			if (client instanceof AndroidHttpClient)
				client.close();
		}
		return bitmap;
	}

	/**
	 * skip keeps going until n bytes are passed or the stream ends. When the wrapped stream skips
	 * 0, one byte is read instead. For example, with n=5 and skips of 3 and then 0, a read adds 1
	 * (total 4), and a further skip of 1 reaches 5.
	 */
	static class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0L;
			while (totalBytesSkipped < n) {
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				if (bytesSkipped == 0L) {
					int b = read();
					if (b < 0)
						break; // we reached EOF
					else
						bytesSkipped = 1; // we read one byte
				}
				totalBytesSkipped += bytesSkipped;
			}
			return totalBytesSkipped;
		}
	}

	/**
	 * A service with no work: starting it does nothing, and onBind returning null makes it
	 * unbindable.
	 */
	public static class UpdateService extends Service {
		@Override
		public void onStart(Intent intent, int startId) {
		}

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}

	}

}
