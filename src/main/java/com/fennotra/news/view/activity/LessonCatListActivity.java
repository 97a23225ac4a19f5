/*
 * Lists the article categories from lesson_categories and opens LessonListActivity for the tapped
 * one. The adapter is rebuilt on every resume. The purchase menu item is removed for premium users
 * both when the menu is created and before each showing, so it disappears after an upgrade.
 */
package com.fennotra.news.view.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.view.actionbar.ActionBarActivity;
import com.fennotra.news.view.adapter.ArticleCategoryAdapter;

public class LessonCatListActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);

		setContentView(R.layout.lessoncategories);
		ListView list = (ListView)findViewById(R.id.categoryList);
		setTitle(getResources().getString(R.string.latestArticles));

		list.setClickable(true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int lessonCategoryID, long id) {

				Intent i = new Intent(v.getContext().getApplicationContext(), LessonListActivity.class);
				// The tapped row's position is used as the category id, so the first row sends 0,
				// which LessonActivity treats as headlines.
				i.putExtra("Lesson_Cat_ID", lessonCategoryID);
				startActivity(i);
			}
		});

		// Requests a 32-bit RGBA window surface.
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	protected void onResume(){
		super.onResume();
		ListView list = (ListView)findViewById(R.id.categoryList);
		list.setAdapter(new ArticleCategoryAdapter(this,R.layout.simple_list_item_3,getResources().getStringArray(R.array.lesson_categories)));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.payment_menu, menu);
		
		if(AppController.getIsPremium()){
			menu.removeItem(R.id.purchase);
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		// onPrepareOptionsMenu runs before each showing of the menu, so a purchase made while this
		// screen is open takes effect without recreating the menu.
		if(AppController.getIsPremium()){
			menu.removeItem(R.id.purchase);
		}		
		return super.onPrepareOptionsMenu(menu);
	}
}
