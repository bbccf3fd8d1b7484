/*
 * Turns three parallel lists into list rows. The first-name list goes to ArrayAdapter as the data,
 * so it alone sets the row count, and getView reads the last-name and picture lists at the same
 * position. SearchCelebrityCustomList reuses these rows unchanged.
 */
package co.brivatro.adaptor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.brivatro.celebritybdaycalendar.R;

import java.util.ArrayList;

/**
 * List adapter over parallel lists of first names, last names and pictures: each row shows
 * "First Last" and the picture at its position.
 */
public class CustomList extends ArrayAdapter<String> {

	private final Activity context;
	private final ArrayList<String> firstName;
	private final ArrayList<String> lastName;
	private final ArrayList<Bitmap> images;

	public CustomList(Activity context, ArrayList<String> firstName, ArrayList<String> lastName,
			ArrayList<Bitmap> images) {
		// getCount comes from firstName, so lastName and images must hold at least as many
		// entries, or getView throws IndexOutOfBoundsException.
		super(context, R.layout.list_single, firstName);
		this.context = context;
		this.firstName = firstName;
		this.lastName = lastName;
		this.images = images;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A fresh row is inflated on every call; the recycled view passed in is not reused.
		View rowView = context.getLayoutInflater().inflate(R.layout.list_single, parent, false);
		TextView name = (TextView) rowView.findViewById(R.id.txt);
		ImageView picture = (ImageView) rowView.findViewById(R.id.img);
		name.setText(firstName.get(position) + " " + lastName.get(position));
		picture.setImageBitmap(images.get(position));
		return rowView;
	}
}
