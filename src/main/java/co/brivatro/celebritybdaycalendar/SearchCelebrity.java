/*
 * Lets the user find celebrities by name in CelebrityList.searchList and open one. Each text
 * change empties the three parallel result lists, then searchCelebrityList refills them with
 * matching names and decoded images and searchListAdapter binds them to the ListView. Tapping a
 * row copies that celebrity's name and picture into the CelebrityCommonRepository instance and
 * starts CelebrityDetails. onCreate also loads a banner ad and records this screen as the ad
 * source in the repository.
 */
package co.brivatro.celebritybdaycalendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import co.brivatro.adaptor.SearchCelebrityCustomList;
import co.brivatro.celebritybdaycalendar.celebrity.dto.Celebrity;
import co.brivatro.celebritybdaycalendar.celebrity.dto.CelebrityList;
import co.brivatro.celebritybdaycalendar.celebrity.dto.SearchDetails;
import co.brivatro.celebritycalendar.repository.CelebrityCommonRepository;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

@SuppressWarnings({ "deprecation", "unused" })
public class SearchCelebrity extends Activity {

	Button back, search;
	EditText celeb_search_name;
	ListView searchList;
	// A row click stores the chosen first name, last name and picture here just before starting
	// CelebrityDetails.
	CelebrityCommonRepository celebCommonRepository = CelebrityCommonRepository.getInstance();
	CelebrityList celebrityList = new CelebrityList(this);
	String celebrityFirstName = null, celebrityLastName = null, celebritySearch = null, searchFirstName = null,
			searchLastName = null;
	// Parallel lists: index n in each belongs to the same matched celebrity, and both the adapter
	// and the row click handler depend on that alignment.
	ArrayList<String> celebFirstName = new ArrayList<String>();
	ArrayList<String> celebLastName = new ArrayList<String>();
	ArrayList<Bitmap> celebrityImage = new ArrayList<Bitmap>();

	CelebrityList celebList = new CelebrityList(this);
	Celebrity celebrity = new Celebrity();

	// Holds only the most recently decoded image, and getImage overwrites it for each match.
	private Bitmap celebImageBitmap;
	ArrayList<String> firstName;

	// Ad Start
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_celebrity);

		celeb_search_name = (EditText) findViewById(R.id.celeb_search_name);
		back = (Button) findViewById(R.id.back);
		search = (Button) findViewById(R.id.search);

		// Ad Declaration
		adView = (AdView) this.findViewById(R.id.ad_view_search);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		celeb_search_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				celebritySearch = celeb_search_name.getText().toString().trim();
				// The three lists are index-aligned and rebuilt on every keystroke. They are
				// cleared only when all three hold entries, and the shown list is told of it.
				if ((celebFirstName != null && !celebFirstName.isEmpty())
						&& (celebLastName != null && !celebLastName.isEmpty())
						&& (celebrityImage != null && !celebrityImage.isEmpty())) {
					// searchList is set whenever these lists hold entries, because they only fill
					// inside searchCelebrityList, which then calls searchListAdapter; that is what
					// makes the adapter cast below work.
					celebFirstName.clear();
					celebLastName.clear();
					celebrityImage.clear();
					((SearchCelebrityCustomList) searchList.getAdapter()).notifyDataSetChanged();
				}

				// Clearing the box leaves the lists emptied and runs no search, so the list shows
				// nothing.
				if (!celebritySearch.isEmpty()) {
					searchCelebrityList(celebritySearch);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		celebCommonRepository.setDisplayAdsFrom("SearchCelebrity");
	}

	public void searchCelebrityList(String celebrityName) {
		// The watcher passes trimmed text, so splitting on runs of whitespace gives one token per
		// word. Three or more words add nothing and only log.
		String celebrityNameSearch[] = celebrityName.split("\\s+");
		if (celebrityNameSearch.length == 2) {
			searchFirstName = celebrityNameSearch[0];
			searchLastName = celebrityNameSearch[1];
			if (CelebrityList.searchList != null && !CelebrityList.searchList.isEmpty()) {
				for (int i = 0; i < CelebrityList.searchList.size(); i++) {

					// Each part matches if it equals the name ignoring case or is a case-sensitive
					// prefix of it. Tom Ha finds Tom Hanks, but tom ha does not: tom equals Tom
					// ignoring case, while ha neither equals Hanks ignoring case nor is a prefix
					// of it.
					if ((CelebrityList.searchList.get(i).getFirstName().equalsIgnoreCase(searchFirstName) || CelebrityList.searchList
							.get(i).getFirstName().startsWith(searchFirstName, 0))
							&& (CelebrityList.searchList.get(i).getLastName().equalsIgnoreCase(searchLastName) || CelebrityList.searchList
									.get(i).getLastName().startsWith(searchLastName, 0))) {
						celebrityFirstName = CelebrityList.searchList.get(i).getFirstName();
						celebrityLastName = CelebrityList.searchList.get(i).getLastName();
						celebFirstName.add(celebrityFirstName);
						celebLastName.add(celebrityLastName);
						getImage(CelebrityList.searchList, i);
					}
				}
				// The adapter is rebuilt after the loop even when nothing matched, so an empty
				// result shows an empty list.
				searchListAdapter(celebFirstName, celebLastName, celebrityImage);
			}
		} else if (celebrityNameSearch.length == 1) {
			searchFirstName = celebrityNameSearch[0];

			if (CelebrityList.searchList != null && !CelebrityList.searchList.isEmpty()) {
				for (int i = 0; i < CelebrityList.searchList.size(); i++) {
					// A single word is tried against the first name first, then the last name. The
					// else-if stops a celebrity that matches both from being added twice.
					if (CelebrityList.searchList.get(i).getFirstName().equalsIgnoreCase(searchFirstName)
							|| (CelebrityList.searchList.get(i).getFirstName().startsWith(searchFirstName, 0))) {
						celebrityFirstName = CelebrityList.searchList.get(i).getFirstName();
						celebrityLastName = CelebrityList.searchList.get(i).getLastName();
						celebFirstName.add(celebrityFirstName);
						celebLastName.add(celebrityLastName);
						getImage(CelebrityList.searchList, i);
						Log.d("Search First Name ", celebrityFirstName + " " + celebrityLastName);
					} else if ((CelebrityList.searchList.get(i).getLastName().equalsIgnoreCase(searchFirstName))
							|| (CelebrityList.searchList.get(i).getLastName().startsWith(searchFirstName, 0))) {

						celebrityFirstName = CelebrityList.searchList.get(i).getFirstName();
						celebrityLastName = CelebrityList.searchList.get(i).getLastName();
						celebFirstName.add(celebrityFirstName);
						celebLastName.add(celebrityLastName);
						getImage(CelebrityList.searchList, i);
					}
				}
				searchListAdapter(celebFirstName, celebLastName, celebrityImage);
			}
		} else {
			Log.d("SearchCelebrity ", "No record entered");
		}

	}

	public void searchListAdapter(final ArrayList<String> firstName, final ArrayList<String> lastName,
			final ArrayList<Bitmap> profileImage) {
		// Each call makes a new adapter over the same field lists, so later clears and adds change
		// the very lists this adapter reads.
		SearchCelebrityCustomList adapter = new SearchCelebrityCustomList(this, firstName, lastName, profileImage);
		searchList = (ListView) findViewById(R.id.searchcelebritylist);
		searchList.setAdapter(adapter);

		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

				// position indexes all three aligned lists, so they must still hold what the
				// tapped row shows.
				celebCommonRepository.setFirstName(firstName.get(position));
				celebCommonRepository.setLastName(lastName.get(position));
				Bitmap celebPicBitmap = profileImage.get(position);
				// getImage stores null when a blob cannot be decoded, and the bundled default
				// image takes its place.
				if (celebPicBitmap != null) {
					celebCommonRepository.setCelebProfPic(celebPicBitmap);
				} else {
					Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);

					celebCommonRepository.setCelebProfPic(bMap);
				}

				Intent intent = new Intent(SearchCelebrity.this, CelebrityDetails.class);
				startActivity(intent);
			}
		});
	}

	// Returns true as soon as any network the system lists is CONNECTED. It returns false when the
	// service or the list is missing or nothing is connected.
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// Decodes the stored bytes of entry i and appends the result, which is null when decoding
	// fails, so celebrityImage stays aligned with the two name lists.
	public void getImage(ArrayList<SearchDetails> celebrityList, int i) {
		byte[] blob = celebrityList.get(i).getCelebImage();
		ByteArrayInputStream inputStream = new ByteArrayInputStream(blob);
		celebImageBitmap = BitmapFactory.decodeStream(inputStream);
		celebrityImage.add(celebImageBitmap);
	}
}
