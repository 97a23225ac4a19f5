package com.fennotra.news.view.fragment.activities;

import com.fennotra.news.mixin.Vars;
import com.fennotra.news.model.ActivityCompleteInfo;
import com.fennotra.news.model.VoxyString;

import java.util.ArrayList;
import java.util.List;

/**
 * The host of the exercise fragments (the lesson player, the unit test, the level test): it gives
 * them the resource, its words and the difficulty, and takes each finished activity's result.
 */
public interface ActivityHandler {
    String getDifficulty();

    String getGAName();

    String getResourceId();

    ArrayList<String> getCorrectStrings();

    void setCorrectStrings(ArrayList<String> correctStrings);

    List<VoxyString> getAllStrings();

    List<VoxyString> getAllPossibleDistractors();

    void showWordList(String word);

    void finishCurrentActivity(int correct, int incorrect, Vars.EActivityType type);

    void finishCurrentActivity(int correct, int incorrect, Vars.EActivityType type, ActivityCompleteInfo extra);

    void finishCurrentActivity(ArrayList<VoxyString> correctWordKeys, ArrayList<VoxyString> incorrectWordKeys, Vars.EActivityType type);

    void finishCurrentActivity(ArrayList<VoxyString> correctWordKeys, ArrayList<VoxyString> incorrectWordKeys, Vars.EActivityType type, ActivityCompleteInfo extra);
}
