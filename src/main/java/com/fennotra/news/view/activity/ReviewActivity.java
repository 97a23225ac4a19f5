/*
 * Shows the review dashboard as a list of rows, each with a title and description from two string
 * resources. The first five row positions each open a fixed screen. The passport is requested
 * again through DataServiceHelper every time the screen resumes.
 */
package com.fennotra.news.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennotra.news.R;
import com.fennotra.news.comm.DataServiceHelper;
import com.fennotra.news.view.actionbar.ActionBarActivity;
import com.fennotra.news.view.adapter.DashboardItem;
import com.fennotra.news.view.adapter.ReviewAdapter;

import java.util.ArrayList;

/**
 * Activity for the review dashboard screen
 */
public class ReviewActivity extends ActionBarActivity {
 
    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review);
        setTitle(getResources().getString(R.string.reviewTitle));           
        setupReviewList();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only on creation, so it repeats when the user comes back
        // from any screen opened from this list.
        DataServiceHelper.getInstance().getPassport();
    }
    
    /**
     * Fills the review list and opens the chosen screen on click.
     */
    private void setupReviewList() {
        ListView list = (ListView) findViewById(R.id.reviewList);
        list.setClickable(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map to screens by index, so the order of reviewOptions must match.
                // Rows 0 to 4 open the word list, flashcards, VoxyDotComActivity, CameraActivity
                // and ContactProfessorActivity, and row 4 also tags a Tutor_Click event. Any other
                // position does nothing. Each intent is built with the application context.
                if(0 == position)
                    view.getContext().startActivity(new Intent(view.getContext().getApplicationContext(), MyWordsListActivity.class));
                if(1 == position)
                    view.getContext().startActivity(new Intent(view.getContext().getApplicationContext(), FlashcardActivity.class));
                if (2 == position)
                	view.getContext().startActivity(new Intent(view.getContext().getApplicationContext(), VoxyDotComActivity.class));
                if (3 == position)
                	view.getContext().startActivity(new Intent(view.getContext().getApplicationContext(), CameraActivity.class));
                if(4 == position)
                {
                    localyticsSession.tagEvent("Tutor_Click");
                	view.getContext().startActivity(new Intent(view.getContext().getApplicationContext(), ContactProfessorActivity.class));
                }
            }
        });
        ArrayList<DashboardItem> listItems = new ArrayList<DashboardItem>();
        
        String titles[] = getResources().getStringArray(R.array.reviewOptions);
        String descriptions[] = getResources().getStringArray(R.array.reviewOptionDescriptions);

        // Rows follow the titles array, so descriptions needs at least as many entries or the
        // lookup throws ArrayIndexOutOfBoundsException.
        for(int i = 0; i < titles.length; i++) {
            DashboardItem item = new DashboardItem(titles[i], descriptions[i]);
            listItems.add(item);
        }
        
        list.setAdapter(new ReviewAdapter(this, R.layout.dashboard_row, R.id.dashboardRow_Title, listItems));

    }
}
