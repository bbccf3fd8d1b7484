/*
 * Shows one celebrity's details and lets the user turn a birthday reminder on or off. onCreate
 * reads the selected first and last name from the shared CelebrityCommonRepository singleton. It
 * searches the list loaded by CelebrityList for a matching entry and fills the text views, image
 * and link buttons from it. Link buttons store a URL in the repository and start BrowserWebView.
 * The reminder state lives in the ReminderFlag column of CELEB_DETAILS_TABLE: the db handle from
 * openDB reads it once on create and rewrites it on each allowed tap, and onPause and onDestroy
 * close that handle.
 */
package co.brivatro.celebritybdaycalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.brivatro.celebritybdaycalendar.celebrity.dto.CelebrityList;
import co.brivatro.celebritybdaycalendar.dbhelper.DataBaseHelper;
import co.brivatro.celebritycalendar.repository.CelebrityCommonRepository;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class CelebrityDetails extends Activity {

	private AdView adView;

    TextView about, dob, zodiac, more, profession, name;
	ImageView celebrityImage;
	Button back, facebook, tweeter, remindMe;
	/**
	 * Shared singleton; here it supplies the selected name, image and date values, and carries the
	 * URL for BrowserWebView.
	 */
	CelebrityCommonRepository celebCommonRepository = CelebrityCommonRepository.getInstance();
	/**
	 * Mirrors the ReminderFlag of the shown celebrity. The query in onCreate sets it and each
	 * accepted remindMe tap flips it, so it decides whether the next tap sets or clears the flag.
	 */
	boolean checked = false;
	String TAG = "CelebrityDetails";
	SQLiteDatabase db = null;
	boolean result = false;
	String tableName = "CELEB_DETAILS_TABLE";
	/**
	 * Fields of the shown celebrity. They are restored from the saved bundle, overwritten by a
	 * list match if one is found, and written back in onSaveInstanceState.
	 */
	String dobCeleb, professionCeleb, zodiacCeleb, aboutCeleb, wikiCeleb, facebookCeleb, tweetCeleb;
	/**
	 * Built during field initialisation with this activity as context; celebrityList is read only
	 * after onCreate has called celebrityDB.
	 */
	CelebrityList celebList = new CelebrityList(CelebrityDetails.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.celebrity_details);
		
		about = (TextView) findViewById(R.id.about);
		more = (TextView) findViewById(R.id.more);
		name = (TextView) findViewById(R.id.name);
		dob = (TextView) findViewById(R.id.dob);
		profession = (TextView) findViewById(R.id.profession);
		zodiac = (TextView) findViewById(R.id.zodiac);
		celebrityImage = (ImageView) findViewById(R.id.celebrityImage);
		back = (Button) findViewById(R.id.back);
		facebook = (Button) findViewById(R.id.facebookBtn);
		tweeter = (Button) findViewById(R.id.tweeterBtn);
		remindMe = (Button) findViewById(R.id.remindMe);
		
		// A default AdRequest is loaded into the banner as soon as the views are found.
		adView = (AdView) findViewById(R.id.ad_view_celebrity_detail);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

        // celebrityList must be filled before the lookup below, and db must be open before the
        // reminder query further down uses it.
        celebList.celebrityDB();
		openDB();
		
		// On recreation the bundle filled by onSaveInstanceState puts the name and date values
		// back into the repository, so the display and the reminder date checks see the values
		// they had before. The keys must match those used there.
		if (savedInstanceState != null) {
			celebCommonRepository.setFirstName(savedInstanceState.getString("FirstName"));
			celebCommonRepository.setLastName(savedInstanceState.getString("LastName"));
			dobCeleb = savedInstanceState.getString("DOB");
			professionCeleb = savedInstanceState.getString("Profession");
			zodiacCeleb = savedInstanceState.getString("Zodiac");
			aboutCeleb = savedInstanceState.getString("About");
			wikiCeleb = savedInstanceState.getString("WikiLink");
			facebookCeleb = savedInstanceState.getString("Facebook");
			tweetCeleb = savedInstanceState.getString("Tweet");
			
			celebCommonRepository.setCurrentDeviceMonth(savedInstanceState.getInt("GetCurrentDeviceMonth"));
			celebCommonRepository.setMonthDisplayOnDevice(savedInstanceState.getInt("GetMonthDisplayOnDevice"));
			celebCommonRepository.setDeviceDate(savedInstanceState.getInt("GetDeviceDate"));
			celebCommonRepository.setClickedDate(savedInstanceState.getInt("GetClickedDate"));
			celebCommonRepository.setMonthDisplayOnScreen(savedInstanceState.getString("GetmonthDisplayOnScreen"));
		}
		
		name.setText(" " +celebCommonRepository.getFirstName() + " " + celebCommonRepository.getLastName());
		if (celebList.celebrityList != null  && !celebList.celebrityList.isEmpty()) {
			// Linear scan comparing first and last names with equals. If several entries match,
			// the last one wins because each match overwrites the fields. With no match the fields
			// keep what the bundle gave, or stay null on a fresh start.
			for(int i=0; i < celebList.celebrityList.size() ; i++)
			{
				if(celebList.celebrityList.get(i).getFirstName().equals(celebCommonRepository.getFirstName())) {
					if(celebList.celebrityList.get(i).getLastName().equals(celebCommonRepository.getLastName())) {
						dobCeleb = celebList.celebrityList.get(i).getBirthDate();
						professionCeleb = celebList.celebrityList.get(i).getProfession();
						zodiacCeleb = celebList.celebrityList.get(i).getZodiacSign();
						aboutCeleb = celebList.celebrityList.get(i).getAboutCeleb();
						wikiCeleb = celebList.celebrityList.get(i).getWikipediaURL();
						facebookCeleb = celebList.celebrityList.get(i).getFacebookURL();
						tweetCeleb = celebList.celebrityList.get(i).getTwitterURL();
					}
				}
			}
		}
		
		if(dobCeleb != null && dobCeleb.length() > 0) {
			String str_date=dobCeleb;
			// birth date is stored as day-month-year
			String birthday[]= str_date.split("-");
			
				// Example: "07-03-1990" splits to ["07","03","1990"] and shows " 07 March 1990". A
				// month text outside "01" to "12" leaves the dob view as it was.
				String month = birthday[1];
				if (month.equals("01")) {
					dob.setText(" " + birthday[0] + " " + "January" + " "+ birthday[2]);
				} else if (month.equals("02")) {
					dob.setText(" " + birthday[0] + " " + "February" + " "+ birthday[2]);
				} else if (month.equals("03")) {
					dob.setText(" " + birthday[0] + " " + "March" + " "+ birthday[2]);
				} else if (month.equals("04")) {
					dob.setText(" " + birthday[0] + " " + "April" + " "+ birthday[2]);
				} else if (month.equals("05")) {
					dob.setText(" " + birthday[0] + " " + "May" + " "+ birthday[2]);
				} else if (month.equals("06")) {
					dob.setText(" " + birthday[0] + " " + "June" + " "+ birthday[2]);
				} else if (month.equals("07")) {
					dob.setText(" " + birthday[0] + " " + "July" + " "+ birthday[2]);
				} else if (month.equals("08")) {
					dob.setText(" " + birthday[0] + " " + "August" + " "+ birthday[2]);
				} else if (month.equals("09")) {
					dob.setText(" " + birthday[0] + " " + "September" + " "+ birthday[2]);
				} else if (month.equals("10")) {
					dob.setText(" " + birthday[0] + " " + "October" + " "+ birthday[2]);
				} else if (month.equals("11")) {
					dob.setText(" " + birthday[0] + " " + "November" + " "+ birthday[2]);
				} else if (month.equals("12")) {
					dob.setText(" " + birthday[0] + " " + "December" + " "+ birthday[2]);
				}
			
		}
		
		profession.setText(" "+professionCeleb);
		zodiac.setText(" "+zodiacCeleb);
		about.setText("   "+aboutCeleb);
		// The picture comes from the repository, not from the matched list entry.
		celebrityImage.setImageBitmap(celebCommonRepository.getCelebProfPic());
		
		// The link is used only when wikiCeleb is non-empty; otherwise the more view keeps its
		// layout text and gets no listener.
		String dynamicUrl = "" + wikiCeleb;
		if(wikiCeleb != null && wikiCeleb.length() > 0) {
			// Html.fromHtml renders the anchor as styled "...more" text. The click listener opens
			// the page in BrowserWebView, not the anchor itself.
			String linkedText = String.format("<a href=\"%s\">...more</a> ", dynamicUrl);
			more.setText(Html.fromHtml(linkedText));
			more.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
	                      celebCommonRepository.setWebViewURL(wikiCeleb);
	                      startActivity( new Intent(CelebrityDetails.this,BrowserWebView.class));
                      }
            });
		}
			// Back only finishes this activity, returning to the previous one on the back stack.
			back.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	finish();
	            }
	        });

	        // A non-empty URL goes through the repository to BrowserWebView; an empty or null URL
	        // shows a long toast instead.
	        facebook.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	if(facebookCeleb != null && facebookCeleb.length() > 0) {
		                celebCommonRepository.setWebViewURL(facebookCeleb);
		                startActivity( new Intent(CelebrityDetails.this,BrowserWebView.class));
	                }else if("".equals(facebookCeleb)){
	                	CharSequence text = "Facebook page not available";
	                	int duration = Toast.LENGTH_LONG;
	                	Toast toast = Toast.makeText(getBaseContext(), text, duration);
	                	toast.show();
	                }else {
	                	CharSequence text = "Facebook page not available";
	                	int duration = Toast.LENGTH_LONG;
	                	Toast toast = Toast.makeText(getBaseContext(), text, duration);
	                	toast.show();
	                }
	            }
	        });

	        // Same pattern as the facebook button, using the tweet URL and its own toast text.
	        tweeter.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	if(tweetCeleb != null && tweetCeleb.length() > 0) {
		                celebCommonRepository.setWebViewURL(tweetCeleb);
		                startActivity( new Intent(CelebrityDetails.this,BrowserWebView.class));
		               
	                }else if("".equals(tweetCeleb)){
	                	CharSequence text = "Twitter page not available";
	                	int duration = Toast.LENGTH_LONG;
	                	Toast toast = Toast.makeText(getBaseContext(), text, duration);
	                	toast.show();
	                }else {
	                	CharSequence text = "Twitter page not available";
	                	int duration = Toast.LENGTH_LONG;
	                	Toast toast = Toast.makeText(getBaseContext(), text, duration);
	                	toast.show();
	                }
	            }
	        });
	        
	        // With an empty last name only FirstName is matched, so every row with that first name
	        // is returned; otherwise both names must match. Values are bound through ?
	        // placeholders rather than put into the SQL text.
	        Cursor cursor;
	    	if(celebCommonRepository.getLastName().equals("")) {
	    		String sql = "SELECT ReminderFlag FROM CELEB_DETAILS_TABLE WHERE FirstName = ?";
	    		cursor = db.rawQuery(sql, new String[] { celebCommonRepository.getFirstName() });
	    			
	    	}else {
	    		String sql = "SELECT ReminderFlag FROM CELEB_DETAILS_TABLE WHERE FirstName = ? AND LastName = ?";
	    		cursor = db.rawQuery(sql, new String[] { celebCommonRepository.getFirstName(), celebCommonRepository.getLastName() });
	    			
	    	}
	    	
	    	// If several rows come back, the last one decides checked and the button image. With
	    	// no row, checked stays false and the background is not set here.
	    	if (cursor != null) {
	    		if (cursor.moveToFirst()) {
	    			do {
	    				// A Boolean true written by the tap handler is stored by Android's SQLite
	    				// binding as 1, which reads back as the string "1".
	    				if(cursor.getString(0).equals("1")) {
	    					checked = true;
	    					remindMe.setBackgroundResource(R.drawable.reminder_checked);
	    				}else {
	    					checked = false;
	    					remindMe.setBackgroundResource(R.drawable.reminer_unchecked);
	    				}
	    			} while (cursor.moveToNext());
	    		}
	    		cursor.close();
	    	}
	        
	        // A tap is accepted only for a date not yet past: either the displayed month is
	        // greater than the device month, or it is the same month and the clicked day is on or
	        // after today's day. Example: device month 5 and displayed month 6 accepts any day;
	        // month 5 in both, with device day 12 and clicked day 10, shows the passed-date alert.
	        remindMe.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	if(celebCommonRepository.getCurrentDeviceMonth() < celebCommonRepository.getMonthDisplayOnDevice() ) 
		            	{
		            		
							// Each accepted tap flips the flag. It sets the image, writes the new
							// ReminderFlag with the same name filter the query used, then flips
							// checked so the next tap does the opposite.
							if(!checked) {
								remindMe.setBackgroundResource(R.drawable.reminder_checked);
								if(celebCommonRepository.getLastName().equals("")) {
									 String strFilter = "FirstName"+"=?";
									 String[] args = new String[]{ celebCommonRepository.getFirstName() };
									 ContentValues values = new ContentValues();
					                 values.put("ReminderFlag", true);
					                 db.update("CELEB_DETAILS_TABLE", values, strFilter, args);								
								}else {
									
									String strFilter = "FirstName"+"=? AND "+ "LastName" +"=?";
									String[] args = new String[]{ celebCommonRepository.getFirstName() ,celebCommonRepository.getLastName()};
				                    ContentValues values = new ContentValues();
				                    values.put("ReminderFlag", true);
				                    db.update("CELEB_DETAILS_TABLE", values, strFilter, args);
											
								}
								
								checked = true;
							}else if(checked){
								remindMe.setBackgroundResource(R.drawable.reminer_unchecked);
								if(celebCommonRepository.getLastName().equals("")) {
									String strFilter = "FirstName"+"=?";
									String[] args = new String[]{celebCommonRepository.getFirstName()};
							        ContentValues values = new ContentValues();
							        values.put("ReminderFlag", false);
							        db.update("CELEB_DETAILS_TABLE", values, strFilter, args);									
												
								}else {
									
									String strFilter = "FirstName"+"=? AND "+ "LastName" +"=?";
									String[] args = new String[]{celebCommonRepository.getFirstName(),celebCommonRepository.getLastName()};
							        ContentValues values = new ContentValues();
							        values.put("ReminderFlag", false);
							        db.update("CELEB_DETAILS_TABLE", values, strFilter, args);
											
								}
								checked = false;
							}	
						} else if(celebCommonRepository.getCurrentDeviceMonth() == celebCommonRepository.getMonthDisplayOnDevice()) {
							// current month and display month is same
							if(celebCommonRepository.getDeviceDate() <= celebCommonRepository.getClickedDate()) {
								
								// An equal day counts as not passed, so a reminder for today's
								// date can still be toggled; the update steps match those of the
								// later-month branch.
								if(!checked) {
									remindMe.setBackgroundResource(R.drawable.reminder_checked);
									if(celebCommonRepository.getLastName().equals("")) {
										 String strFilter = "FirstName"+"=?";
										 String[] args = new String[]{ celebCommonRepository.getFirstName() };
										 ContentValues values = new ContentValues();
						                 values.put("ReminderFlag", true);
						                 db.update("CELEB_DETAILS_TABLE", values, strFilter, args);								
									}else {
										
										String strFilter = "FirstName"+"=? AND "+ "LastName" +"=?";
										String[] args = new String[]{celebCommonRepository.getFirstName(),celebCommonRepository.getLastName()};
					                    ContentValues values = new ContentValues();
					                    values.put("ReminderFlag", true);
					                    db.update("CELEB_DETAILS_TABLE", values, strFilter, args);
												
									}
									
									checked = true;
								}else if(checked){
									remindMe.setBackgroundResource(R.drawable.reminer_unchecked);
									if(celebCommonRepository.getLastName().equals("")) {
										 String strFilter = "FirstName"+"=?";
										 String[] args = new String[]{ celebCommonRepository.getFirstName() };
										 ContentValues values = new ContentValues();
						                 values.put("ReminderFlag", false);
						                 db.update("CELEB_DETAILS_TABLE", values, strFilter, args);						
									}else {
										String strFilter = "FirstName"+"=? AND "+ "LastName" +"=?";
										String[] args = new String[]{celebCommonRepository.getFirstName(),celebCommonRepository.getLastName()};
					                    ContentValues values = new ContentValues();
					                    values.put("ReminderFlag", false);
					                    db.update("CELEB_DETAILS_TABLE", values, strFilter, args);
											
									}
									checked = false;
								}
								
								
							}else {
								// Same month, but the clicked day is earlier than today's day.
								AlertDialog.Builder alert = new AlertDialog.Builder(CelebrityDetails.this);
						        alert.setTitle("Alert");
						        alert.setMessage("Sorry! reminder can not be set on a passed date.");
						        alert.setPositiveButton("OK", null);
						        alert.show();
							}
						} else {
							// The displayed month number is lower than the device month.
							AlertDialog.Builder alert = new AlertDialog.Builder(CelebrityDetails.this);
					        alert.setTitle("Alert");
					        alert.setMessage("Sorry! reminder can not be set on a passed date.");
					        alert.setPositiveButton("OK", null);
					        alert.show();
						}
		            }
		    });
	        // Stores this screen's name in the repository's ads-origin field, replacing any
	        // earlier value.
	        celebCommonRepository.setDisplayAdsFrom("CelebrityDetails");
		}
	
	/**
	 * An IOException from createDataBase becomes an Error that nothing here catches. A
	 * SQLException is rethrown unchanged. This runs from onCreate, and from onResume once onPause has
	 * closed db, so db always holds the one open handle.
	 */
	public void openDB() {
		DataBaseHelper myDbHelper = new DataBaseHelper(this);
		try {
			// createDataBase runs first so that openDataBase and getWritableDatabase find the
			// database in place.
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			myDbHelper.openDataBase();
			// This handle serves the reminder query and every update made by the tap handler.
			db = myDbHelper.getWritableDatabase();
		} catch(SQLException sqle){
			throw sqle;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// Saves the shown fields and the repository's name and date values under the keys onCreate
		// restores. A recreated activity can then redo the display and the reminder date checks
		// without relying on the repository still holding them.
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("FirstName", celebCommonRepository.getFirstName());
		savedInstanceState.putString("LastName", celebCommonRepository.getLastName());
		savedInstanceState.putString("DOB", dobCeleb);
		savedInstanceState.putString("Profession", professionCeleb);
		savedInstanceState.putString("Zodiac", zodiacCeleb);
		savedInstanceState.putString("About", aboutCeleb);
		savedInstanceState.putString("Facebook", facebookCeleb);
		savedInstanceState.putString("WikiLink", wikiCeleb);
		savedInstanceState.putString("Tweet", tweetCeleb);
		savedInstanceState.putInt("GetCurrentDeviceMonth", celebCommonRepository.getCurrentDeviceMonth());
		savedInstanceState.putInt("GetMonthDisplayOnDevice", celebCommonRepository.getMonthDisplayOnDevice());
		savedInstanceState.putInt("GetDeviceDate", celebCommonRepository.getDeviceDate());
		savedInstanceState.putInt("GetClickedDate",  celebCommonRepository.getClickedDate());
		savedInstanceState.putString("GetmonthDisplayOnScreen", celebCommonRepository.getMonthDisplayOnScreen());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The handle is closed on every pause and reopened in onResume, so db is open only between
		// resume and pause.
		if(db != null) {
			db.close();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reopens the handle that onPause closed; on first start onCreate has already opened it,
		// so nothing is reopened then.
		if (!db.isOpen()) {
			openDB();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers an activity whose openDB never assigned db.
		if(db != null) {
			db.close();
		}
	}
}
