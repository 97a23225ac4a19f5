package com.fennotra.news.view.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.mixin.Vars;
import com.fennotra.news.model.VoxyProvider;
import com.fennotra.news.view.activity.ArticleImagePopupActivity;
import com.fennotra.news.view.activity.LessonActivity;
import com.fennotra.news.view.activity.QuizActivity;
import com.fennotra.news.view.activity.WordActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class LessonFragment extends Fragment {
	private LinearLayout viewer = null;
    /**
     * Holds the launching "_id" extra, or -1 if it is missing, and is the id the quiz query uses.
     */
    long lessonId = -1;
    /**
     * Built only while null or empty, then reused by every later render, so changing the font size
     * does not read the asset again.
     */
    private String artcleTemplate;
    private int MAX_FONT_SIZE = 21;
    private int MIN_FONT_SIZE = 14;
    private int currentFontSize;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps currentId, currentFontSize and the template when the
        // activity is recreated.
        setRetainInstance(true);
    }

// the meat of our app: display a lesson

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  	
    	Intent launchingIntent = getActivity().getIntent();
    	viewer = (LinearLayout)inflater.inflate(R.layout.lesson, container, false);
    	// The layout's media controls are the lesson player's; a story has no player.
    	viewer.findViewById(R.id.vPlayer).setVisibility(View.GONE);
    	
    	if (launchingIntent != null){
    		// A -1 here reaches createWebView, which ignores ids that are not positive, so
    		// currentId keeps its previous value.
    		lessonId = launchingIntent.getLongExtra("_id", -1);
    		updateContent(lessonId);
    	}

    	// Define a new WebViewClient. A tapped word link (ending with "</b>") opens the word,
    	// an "http:" link opens the image popup.
    	// NOTE: every url is consumed here, none is loaded by the WebView itself
        WebViewClient wvc = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	String wordstring = null;
            	// Word links are acted on only while the "PAYWALL" extra is true, and it is true
            	// when the extra is absent.
            	if(url.endsWith("</b>") && getActivity().getIntent().getBooleanExtra("PAYWALL", true)){
            		// The word sits between the first "'>" and "</b>". For example, "x'>dog</b>"
            		// gives i = 3 and j = 6, so the word is "dog".
            		int i = url.indexOf("\'>") + 2;
            		int j = url.indexOf("</b>");
            		if(i > 0 && j > 0){
            		wordstring = url.substring(i,j);
            		Intent myintent = new Intent(AppController.getAppContext(),WordActivity.class);
            		myintent.putExtra("wordstring", wordstring);
            		myintent.putExtra("title", ((LessonActivity)getActivity()).getLessonTitle());
            		view.getContext().startActivity(myintent);
            		}
            	}
            	else if (url.startsWith("http:")) {
                    Intent i = new Intent(AppController.getAppContext(), ArticleImagePopupActivity.class);
                    i.putExtra("photo_url", url);
                    startActivity(i);
            	}
                // Returning true for every url keeps the WebView from navigating, even when
                // neither branch matched.
                return true;
            }
            @Override
            public void onLoadResource(WebView view, String url) {
            	url = "" + url;
            }
        };
        WebView wv =  (WebView) viewer.findViewById(R.id.lessonWebview);
        wv.setWebViewClient(wvc);
        ((WebView)viewer.findViewById(R.id.lessonWebview)).setOnTouchListener(new View.OnTouchListener() {
			 
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean ret = false;
				try {
					// A true result consumes the touch. When "PAYWALL" is false the WebView gets
					// no touches at all, so it cannot scroll or follow links.
					ret = !getActivity().getIntent().getBooleanExtra("PAYWALL", true);
				} catch (Exception e) {
					Utility.voxyLog(e.toString());
				}
				return ret;
			}
        }); 
        
        // create button click listener for the quiz button
        
        View.OnClickListener startQuizListener = new View.OnClickListener() {	
    	@Override
    	public void onClick(View v) {
    		// Select 3 random words from this lesson
            String[] projection;
            projection = new String[] { "_id" };
            String lessonIdstring = String.valueOf(lessonId);
            // Sorting by RANDOM() shuffles the rows, and the first three become the quiz words.
            String selection = "lesson_id= '" + lessonIdstring + "' and translation_language = " + AppController.instance.getNativeLanguage(); // get the words of this lesson in the native language
            Cursor lessonCursor = getActivity().getContentResolver().query(VoxyProvider.WORDS_URI, projection, selection, null, " RANDOM()");
            // localytics code
            Map<String, String> values = new HashMap<String, String>();
            if(((LessonActivity)getActivity()).getLessonTitle() != null)values.put("story title", ((LessonActivity)getActivity()).getLessonTitle());
            else values.put("story title", "NO LESSON TITLE");
            ((LessonActivity)getActivity()).localyticsSession.tagEvent("started_quiz", values);
            // fill the pre-loaded words into the next activity
            Intent myintent = new Intent(v.getContext().getApplicationContext(),QuizActivity.class);
            myintent.putExtra("title", ((LessonActivity)getActivity()).getLessonTitle());
            // With fewer than three words, only the WORD extras that exist are set. FIRST_WORD is
            // added only when the query returned a cursor.
            if(lessonCursor != null){	
	            if(lessonCursor.moveToFirst()){
	            	myintent.putExtra("WORD1", lessonCursor.getString(0));	
	            }
	            if(lessonCursor.moveToNext()){
	            	myintent.putExtra("WORD2", lessonCursor.getString(0));
	            }
	            if(lessonCursor.moveToNext()){
	            	myintent.putExtra("WORD3", lessonCursor.getString(0));
	            }
	            myintent.putExtra("FIRST_WORD", true);
	            lessonCursor.close();
            }
            // input the lesson id into the next Activity
            myintent.putExtra("_id", lessonId);
            v.getContext().startActivity(myintent);
    		
    		
    	}
    }; //end of button quiz click listener
    // assign button a click listener
    ((Button) viewer.findViewById(R.id.startQuizButton)).setOnClickListener(startQuizListener);  
    
        return viewer;
    }
    
    public void updateWebView(){
    	// Passing false moves to the next font size, and -1 keeps the current lesson.
    	createWebView(false, -1);
    }
    
    public void createWebView(boolean useDefaultFontSize, long id) {
		String[] projection;
		if (id > 0) {
			// currentId stays 0 until a positive id arrives.
			currentId = id;
		}
		projection = new String[] { "body", "photo_url", "title", "intro", "byline", "diff_id" };
		Cursor lessonCursor = getActivity().getContentResolver().query(Uri.withAppendedPath(VoxyProvider.LESSONS_URI, String.valueOf(currentId)), projection, null, null, null);
		if (lessonCursor != null) {
			if (lessonCursor.moveToFirst()) {
				String htmlContent = lessonCursor.getString(0);
				// The cast fails if the host is not a LessonActivity. The failure is only logged,
				// and rendering goes on.
				try {
					((LessonActivity) getActivity())
							.setStoryTitle(lessonCursor
									.getString(2));
				} catch (Exception e) {
					Utility.voxyLog(e.toString());
				}
				if (viewer != null) {
					try {
						if (artcleTemplate == null || artcleTemplate.length() < 1) {
							InputStream template = AppController.getAppContext().getAssets().open("story-template.html");
							BufferedReader br = new BufferedReader(new InputStreamReader(template));
							String eachLine;
							StringBuffer sb = new StringBuffer();
							eachLine = br.readLine();
							while (eachLine != null) {
								sb.append(eachLine);
								sb.append("\n");
								eachLine = br.readLine();
							}
							br.close();
							// Three line breaks are added after the template. Then each
							// placeholder is replaced with a column of the lesson row: byline (4),
							// intro (3), linked body (0), photo url (1) for both image
							// placeholders, and title (2). Orange text is turned black.
							artcleTemplate = sb.append("<br> <br> <br>")
									.toString()
									.replace(
											"articlesource",
											lessonCursor
													.getString(4))
									.replace(
											"introtext",
											lessonCursor
													.getString(3))
									.replace("articlesource", "thesource")
									.replace("articlebody",Utility.generateLinks(htmlContent))
									.replace("color:#ff7800", "color:#000000")
									.replace(
											"imageurl",
											lessonCursor
													.getString(1))
									.replace(
											"imagelink",
											lessonCursor
													.getString(1))
									.replace(
											"titletext",
											lessonCursor
													.getString(2));
						}


						String fontSize = "18";
						// Font sizes step up by 3 and wrap to the minimum once the maximum is
						// reached, for example 18 → 21 → 14 → 17.
						if (!useDefaultFontSize)
							if (currentFontSize < MAX_FONT_SIZE)
								fontSize = Integer.toString(currentFontSize + 3);
							else
								fontSize = Integer.toString(MIN_FONT_SIZE);
						currentFontSize = Integer.parseInt(fontSize);
						// the template keeps its placeholders, so the font size can be changed again later
						String actualHtml = artcleTemplate
								.replace("articlefontsize", fontSize)
								.replace("titlefontsize",Integer.toString(currentFontSize + 5))
								.replace("lineheight",Integer.toString(currentFontSize + 5));

						// Any diff_id containing "1", such as "1" or "11", gets the Voxy notice. A
						// null diff_id throws, is caught below, and nothing is loaded.
						if (lessonCursor
								.getString(5)
								.contains("1")) {
							actualHtml = actualHtml.replace("articlecopyright", Vars.COPYRIGHT_VOXY);
						} else {
							actualHtml = actualHtml.replace("articlecopyright", Vars.COPYRIGHT_AP);
						}

						WebView wv = (WebView) viewer.findViewById(R.id.lessonWebview);
						wv.loadDataWithBaseURL(null, actualHtml, "text/html",
								"utf-8", null);
					} catch (Exception e) {
						Utility.voxyLog(e.toString());
					}

				}
			}
			// The cursor is closed whether or not a row was found.
			lessonCursor.close();
		}
	}

private long currentId;
    public void updateContent(long lessonId) {
    	// Loading a lesson by id always resets the text to the default size of 18.
    	createWebView(true, lessonId);
	}
}
