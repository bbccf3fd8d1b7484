package co.brivatro.adaptor;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Search results, shown in the same rows as CustomList.
 */
public class SearchCelebrityCustomList extends CustomList {

	public SearchCelebrityCustomList(Activity context, ArrayList<String> firstName,
			ArrayList<String> lastName, ArrayList<Bitmap> images) {
		super(context, firstName, lastName, images);
	}
}
