/*
 * Declares an activity extending AbstractVoxyActivity that adds no members.
 */
package com.fennotra.news.view.activity;

public class PlaceActivity extends AbstractVoxyActivity {

}
