/*
 * Lets the user pick an activity type, then starts the prepared intent with the track's next
 * lesson set to that type for all three sequence slots. The intent and the track, serialized with
 * Gson, are stored in the arguments as well as in the fields. When the system recreates the dialog
 * through the empty constructor, onCreate restores them from those arguments. onCreateView lists
 * every Vars.EActivityType value by its text, and onItemClick writes the choice into the track and
 * launches the intent.
 */
package com.fennotra.news.view.fragment.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.fennotra.news.R;
import com.fennotra.news.mixin.Vars;
import com.fennotra.news.model.Lesson;
import com.fennotra.news.model.Track;
import com.fennotra.news.view.fragment.VoxyDialogFragment;

public class SequenceChooserDialog extends VoxyDialogFragment implements AdapterView.OnItemClickListener{
	private Intent intent;
	private Track mTrack;

	/** The system rebuilds the dialog with this one; the intent and track come back from its arguments. */
	public SequenceChooserDialog() {
	}
	
	public SequenceChooserDialog(Intent intent, Track track){
		this.intent = intent;
		this.mTrack = track;
		Bundle args = new Bundle();
		args.putParcelable("intent", intent);
		args.putString("track", new Gson().toJson(track, Track.class));
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fields are null only after a rebuild through the empty constructor. The track is
		// then a new object parsed from the JSON argument.
		if (mTrack == null) {
			intent = getArguments().getParcelable("intent");
			mTrack = new Gson().fromJson(getArguments().getString("track"), Track.class);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View v = inflater.inflate(R.layout.actchooser, container, false);
	    ((ListView) v.findViewById(R.id.list)).setOnItemClickListener(this);
	    getDialog().setTitle("Choose a slug:");	
	    // The list shows the enum values in declaration order, using their toString text.
	    String[] acts = new String[Vars.EActivityType.values().length];
	    for(int x = 0; x< Vars.EActivityType.values().length; x++){
	    	acts[x] = Vars.EActivityType.values()[x].toString();
	    }
		
	    ArrayAdapter<String> a = new ArrayAdapter<String>(v.getContext(), android.R.layout.simple_list_item_1, acts);
	     ((ListView) v.findViewById(R.id.list)).setAdapter(a);
	    return v;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The chosen text fills all three slots; picking "t" gives {"t", "t", "t"}.
		String[] act = {(String) adapterView.getItemAtPosition(i), (String) adapterView.getItemAtPosition(i),(String) adapterView.getItemAtPosition(i)};
		// Writes to the lesson at completed_lessons_count, the one that is sent below.
		mTrack.lessons[mTrack.completed_lessons_count].activity_sequence = act;
		
		Gson gson = new Gson();
		// The lesson sent is lessons[completed_lessons_count], carrying the new sequence.
		intent.putExtra("lesson", gson.toJson(mTrack.lessons[mTrack.completed_lessons_count], Lesson.class));	
		startActivity(intent);		
		// The dialog closes after the activity has been launched.
		this.dismiss();
	}


}
