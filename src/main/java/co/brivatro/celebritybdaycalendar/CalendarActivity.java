/*
 * Shows a month calendar that marks celebrity birthdays and hands the tapped day to a birthday
 * list screen. onCreate records the device date, builds a GridCellAdapter for the current month
 * and sets up the logo link, the ad banner and the gesture detector; a horizontal fling moves the
 * shown month and year and builds a fresh adapter. Building an adapter runs printMonth, which
 * paints the month and year header images, rebuilds the activity's birthDayDateList from celebList
 * and fills a list of encoded day strings that covers whole weeks. getView decodes each string to
 * pick a day drawable, and a tap writes that date into the shared CelebrityCommonRepository before
 * opening CelebrityBirthdayList.
 */
package co.brivatro.celebritybdaycalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import co.brivatro.celebritybdaycalendar.celebrity.dto.CelebrityList;
import co.brivatro.celebritycalendar.repository.CelebrityCommonRepository;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own fling listener. It holds two dates: the device date, fixed in onCreate, and the
 * month and year on screen, which change on each swipe. The inner adapter reads and writes several
 * of its fields directly, including the header views, birthDayDateList and currentMonth.
 */
public class CalendarActivity extends Activity implements GestureDetector.OnGestureListener {
	static String TAG = "CalendarActivity";
	private ImageView monthHeading;

	ImageView  yearDigit1;
	ImageView  yearDigit2;
	ImageView  yearDigit3;
	ImageView  yearDigit4;

	/**
	 * Day-of-month numbers of birthdays in the shown month. birthDayList rebuilds it each time an
	 * adapter is built, and getView reads it. Duplicate days are kept, and a null or empty list
	 * leaves every current-month cell with no day background set.
	 */
	ArrayList<Integer> birthDayDateList ;
	private GestureDetector gd;
	Calendar c;
	
	/**
	 * One shared instance; this class only calls setters on it, recording the device date, the
	 * screen that shows ads and the day the user tapped.
	 */
	CelebrityCommonRepository celebCommonRepository = CelebrityCommonRepository.getInstance();

	static int counter=0;
	
	int index=0;
	private Calendar _calendar;
	/**
	 * month is 1-based (1 to 12) and follows swipes. systemDate, systemMonth and systemYear hold
	 * the device date taken once in onCreate; getView compares cells against them to show the
	 * today border.
	 */
	private int month, year,systemDate,systemMonth,systemYear;
	/**
	 * Zero-based index (0 to 11) of the shown month, written by printMonth each time an adapter is
	 * built.
	 */
	int currentMonth;
	
	private GridCellAdapter adapter;
	/**
	 * Built as a field initializer, so it exists before onCreate runs. birthDayList reads its
	 * twelve per-month lists.
	 */
	CelebrityList celebList = new CelebrityList(this);
		
	private GridView calendarView;
	/**
	 * Indexed by the digit's own value: yearDigitsDrawables[7] is the image for the digit 7.
	 * printMonth uses it to draw the year one digit at a time.
	 */
	int[] yearDigitsDrawables = {R.drawable.digit0,R.drawable.digit1,R.drawable.digit2,R.drawable.digit3,R.drawable.digit4,R.drawable.digit5,R.drawable.digit6
								,R.drawable.digit7,R.drawable.digit8,R.drawable.digit9};
	private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar);
        c          = Calendar.getInstance();
        
        ImageView brivatroLogo = (ImageView) findViewById(R.id.brivatroLogo);

        
		// Touches reach this detector only through onTouchEvent below, and of its callbacks only
		// onFling changes anything.
		gd = new GestureDetector(this, this);

        // Get current month
		_calendar = Calendar.getInstance(Locale.getDefault());
		// The device date is read once here. Calendar.MONTH is zero-based, so 1 is added; in March
		// it returns 2, which is stored as 3.
		systemDate = _calendar.get(Calendar.DAY_OF_MONTH);
		month = _calendar.get(Calendar.MONTH)+1;
		systemMonth = month;
		year = _calendar.get(Calendar.YEAR);
		systemYear = year;
		// The repository gets the 1-based device month and the day of month at start-up, before
		// any cell is tapped.
		celebCommonRepository.setCurrentDeviceMonth(systemMonth);
		celebCommonRepository.setDeviceDate(systemDate);

		
        calendarView = (GridView) findViewById(R.id.calendar);
        // Initialised
        monthHeading = (ImageView) findViewById(R.id.monthHeading);      
        yearDigit1 = (ImageView) findViewById(R.id.letter1);
        yearDigit2 = (ImageView) findViewById(R.id.letter2);
        yearDigit3 = (ImageView) findViewById(R.id.letter3);
        yearDigit4 = (ImageView) findViewById(R.id.letter4);
        // Must come after the findViewById calls above. The adapter constructor runs printMonth,
        // which sets backgrounds on monthHeading and the four year-digit views; if they were still
        // null, those calls would throw NullPointerException.
        adapter = new GridCellAdapter(getApplicationContext(),R.id.calendar_day_gridcell, month, year);
        adapter.notifyDataSetChanged();
        // Setting the adapter makes the grid ask getView for each encoded day in the adapter's
        // list.
        calendarView.setAdapter(adapter);
                
        // Tapping the logo sends an ACTION_VIEW intent for a web address, which opens it in
        // whatever app handles web links.
        brivatroLogo.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
				startActivity(new Intent("android.intent.action.VIEW",Uri.parse("http://www.publisher.example")));			
			}
		
		});
                
        // ADMOB START
        celebCommonRepository.setDisplayAdsFrom("CalendarActivity");
				// The banner view comes from the calendar layout and gets a plain AdRequest with
				// no targeting options. The screen name was stored in the repository on the line
				// above.
				adView = (AdView)this.findViewById(R.id.ad_view_home);
		        AdRequest adRequest = new AdRequest.Builder()
		        .build();
		        adView.loadAd(adRequest);
        // ADMOB END
        
    }
	
	// Rebuilds the calendar grid for the given month and year
  private void setGridCellAdapterToDate(int month, int year)
  {
      // A new adapter is built instead of changing the old one, because printMonth runs only in
      // the constructor. The constructor also repaints the header images and rebuilds
      // birthDayDateList for the new month.
      adapter = new GridCellAdapter(getApplicationContext(),R.id.calendar_day_gridcell, month, year);
      // Calendar months are zero-based, so month - 1 is passed. The day of month already held in
      // _calendar is kept.
      _calendar.set(year, month - 1, _calendar.get(Calendar.DAY_OF_MONTH));
      adapter.notifyDataSetChanged();
      // Swapping the adapter makes the grid drop the old cells and draw the new month's list.
      calendarView.setAdapter(adapter);
  }

	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Every touch on the activity goes to the gesture detector, and the detector's result is
		// returned as the activity's result.
		return gd.onTouchEvent(event);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// The menu comes from the activity_splash resource. Its search, settings and about items
		// are handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.activity_splash, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean result = true;
		
		// Search and About are opened on top of this screen, so Back returns here. Settings also
		// finishes this activity.
		switch(item.getItemId()) {
		
			case R.id.menu_search:
				Intent intentSearch = new Intent(this, SearchCelebrity.class);
				startActivity(intentSearch);
				break;
				
			case R.id.menu_settings:
				Intent intentSetting = new Intent(this, Settings.class);
				startActivity(intentSetting);
				// After this call, this calendar is no longer on the back stack below Settings.
				finish();
				break;
				
			case R.id.menu_aboutus:
				Intent intent = new Intent(CalendarActivity.this, AboutUs.class);
				startActivity(intent);
				break;	
				
			default:
				// Ids not handled above go to the framework, and its result is returned.
				result = super.onOptionsItemSelected(item);
		}

		return result;
	}
	
	/**
	 * Reports true as soon as any network the ConnectivityManager lists is in the CONNECTED state.
	 * The calls inside this class never call it.
	 */
	public boolean isNetworkAvailable() {
		 
	    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	   
	    // The service lookup or the array of networks can be null; both cases fall through to
	    // false.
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
	  
	     // Reached when the service is missing, the array is null or empty, or no network is
	     // connected.
	     return false;
	   }
	
	@Override
	protected void onPause() {		
		super.onPause();	
		

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The ad source name is written again on every resume. Whatever value other code stored in
		// the repository while this screen was hidden is replaced by this screen's name.
		super.onResume();
		// ADMOB START
        celebCommonRepository.setDisplayAdsFrom("CalendarActivity");
		// ADMOB END	
	
	}

	
	/**
	 * Builds, but does not show, a Yes/No dialog from two string resource ids; the caller must
	 * call show(). Yes closes the dialog and finishes the activity, and No only closes the dialog.
	 */
	public Dialog dialogExitMessage(int aTitle, int aMessage) {
		
		// Wrapping the activity in a ContextThemeWrapper gives the dialog the Holo dialog theme,
		// whatever theme the activity itself uses.
		ContextThemeWrapper ctw = new ContextThemeWrapper(CalendarActivity.this,
				android.R.style.Theme_Holo_Dialog);
		AlertDialog.Builder Builder = new AlertDialog.Builder(ctw);
		
		Builder.setTitle(aTitle);
		Builder.setMessage(aMessage);
		Builder.setInverseBackgroundForced(true);
	
		Builder.setPositiveButton(R.string.yesDialog,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						
						dialog.dismiss();
						// Finishing after the dismiss ends this screen, which is what Back would
						// otherwise have done.
						CalendarActivity.this.finish();
					}
				});

		Builder.setNegativeButton(R.string.noDialog,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					}
				});

	return Builder.create();
  }
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is caught so that it asks for confirmation first; the activity closes only through
		// the dialog's Yes button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialogExitMessage(R.string.exitDialogTitle,
					R.string.exitDialogMessage).show();
			// Returning true consumes the key event, so the default Back handling, which would
			// finish the activity, does not run.
			return true;
		}

		// All other keys keep the default behaviour.
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	public boolean onDown(MotionEvent e) {
		
		// The other gesture callbacks either do nothing or return false; only onFling below takes
		// action.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
		
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		 // A fling counts only if the finger moved more than 50 pixels sideways between the down
		 // and up events. Vertical distance and velocity are not read.
		 final float sensitivity = 50;
		 // Moving right to left, for example from x=300 to x=200 (a difference of 100), shows the
		 // next month. Moving left to right by more than 50 shows the previous month. Smaller
		 // moves change nothing.
		 if((e1.getX() - e2.getX()) > sensitivity){
			 onLeftSwipe();
	        }else if((e2.getX() - e1.getX()) > sensitivity){
	        	onRightSwipe();
	        }
		// The fling is reported as handled even when it was too short to change the month.
		return true;
	}
	
	private void onLeftSwipe() {
		// month is 1-based, so month > 11 means December. Swiping left from 12/2024 gives 1/2025;
		// any other month just steps forward by one.
		if (month > 11) {

            month = 1;
            year++;
        } else {
           month++;
        }
		setGridCellAdapterToDate(month, year);
	}
	
	private void onRightSwipe() {
		// Swiping right from January (1/2025) gives 12/2024; any other month just steps back by
		// one.
		if (month <= 1) {
            month = 12;
            year--;
        } else {
            month--;
        }
		setGridCellAdapterToDate(month, year);		
	}
	
	/**
	 * Holds one encoded string per grid cell, built once in the constructor. The list starts with
	 * the previous month's tail, then holds every day of this month, then next month's start, so
	 * its length is a multiple of seven and the first cell falls on a Sunday. It also listens for
	 * clicks on every cell it inflates.
	 */
	public class GridCellAdapter extends BaseAdapter implements View.OnClickListener
    {
        private static final String tag = "GridCellAdapter";
        private final Context _context;
 
        /**
         * Each entry has the form day-COLOR-MonthName-year-monthNumber, for example
         * "28-GREY-February-2025-2". getView splits it on "-", and its fields are carried into the
         * click tag.
         */
        private final List<String> list;
        private static final int DAY_OFFSET = 1;
        
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        
      /**
       * This is the 1-based month the adapter was built for; printMonth turns it into the
       * zero-based index it uses.
       */
      private final int month;
      private final int year;
      /**
       * These fields are overwritten for each newly inflated row and then configured inside
       * getView. Each click handler finds its date through the view's tag, not through these
       * fields.
       */
      private Button gridcell;
      private Button gridcellBorder;
      public GridCellAdapter(Context context, int textViewResourceId, int month, int year)
        {
            super();
            _context = context;
            this.list = new ArrayList<String>();
            this.month = month;
            this.year = year;
            // The day-of-month stored here is read at construction time from a fresh Calendar.
            // printMonth reads it, so these setters must run before printMonth.
            Calendar calendar = Calendar.getInstance();
            setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
            setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
 
            // Print Month
            printMonth(month, year);

            // Find Number of Events 
            eventsPerMonthMap = findNumberOfEventsPerMonth(year, month);
        }
        /**
         * These lookups take zero-based indexes; an index outside the array bounds throws
         * ArrayIndexOutOfBoundsException.
         */
        private String getMonthAsString(int i)
        {
            return months[i];
        }
 
        private String getWeekDayAsString(int i)
        {
            return weekdays[i];
        }
        
        /**
         * February is listed as 28 days. printMonth adds the leap day for the shown month and for
         * the previous month on its own.
         */
        private int getNumberOfDaysOfMonth(int i)
        {
            return daysOfMonth[i];
        }
 
        @Override
        public String getItem(int position)
        {
            return list.get(position);
        }
 
        @Override
        public int getCount()
        {
           return list.size();
        }
        
        private final String[] weekdays = new String[]
                { "Sun" , "Mon" ,"Tue", "Wed", "Thu", "Fri", "Sat"} ;
        
			private final int[] daysOfMonth = new int[]
				        { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 } ;
		    
					private final String[] months = new String[] {"January" , "February" , "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
						 
					private int daysInMonth;
					private int currentDayOfMonth;
					private int currentWeekDay;
					private final HashMap eventsPerMonthMap;
										
        /**
         * mm is 1-based. The method paints the header images, refreshes the birthday days, then
         * adds three runs of entries: grey days from the previous month, every day of this month,
         * and grey days from the next month. The last run fills out the final week.
         */
        private void printMonth(int mm, int yy)
        {
            // This writes the activity's currentMonth field, not a local variable, so the
            // zero-based index of the shown month is visible outside the adapter.
            currentMonth = mm-1;
            String currentMonthName = getMonthAsString(currentMonth);
            daysInMonth = getNumberOfDaysOfMonth(currentMonth);
            
            // The birthday days must be in place before the grid draws, because getView reads
            // birthDayDateList for each cell.
            birthDayList(currentMonth);
            
            // Converts Year Integer to String          	
        	 String[] yearDigits = String.valueOf(yy).split("");          
             // The year is shown as four digit images read from indexes 0 to 3 of the split, so a
             // four-digit year is expected. Each digit's numeric value picks its drawable; 2024
             // shows digit2, digit0, digit2, digit4.
             String digit1 = yearDigits[0];    
             String digit2 = yearDigits[1];
             String digit3 = yearDigits[2];
             String digit4 = yearDigits[3];

             // Year Drawables
             yearDigit1.setBackgroundResource(yearDigitsDrawables[Integer.parseInt(digit1)]);
             yearDigit2.setBackgroundResource(yearDigitsDrawables[Integer.parseInt(digit2)]);
             yearDigit3.setBackgroundResource(yearDigitsDrawables[Integer.parseInt(digit3)]);
             yearDigit4.setBackgroundResource(yearDigitsDrawables[Integer.parseInt(digit4)]);
        	
        	// Month Drawables
    		if(currentMonthName.equals("January")){
    			// Only one branch of this chain can match, since currentMonthName always comes
    			// from the months array. The chosen image becomes the month heading's background.
    			monthHeading.setBackgroundResource(R.drawable.january_bg);
    		}
    		if(currentMonthName.equals("February")){
    			monthHeading.setBackgroundResource(R.drawable.february_bg);
    		}
    		if(currentMonthName.equals("March")){
    			monthHeading.setBackgroundResource(R.drawable.march_bg);
    		}
    		if(currentMonthName.equals("April")){
    			monthHeading.setBackgroundResource(R.drawable.april_bg);
    		}
    		if(currentMonthName.equals("May")){
    			monthHeading.setBackgroundResource(R.drawable.may_bg);
    		}
    		if(currentMonthName.equals("June")){
    			monthHeading.setBackgroundResource(R.drawable.june_bg);
    		}
    		if(currentMonthName.equals("July")){
    			monthHeading.setBackgroundResource(R.drawable.july_bg);
    		}
    		if(currentMonthName.equals("August")){
    			monthHeading.setBackgroundResource(R.drawable.august_bg);
    		}
    		if(currentMonthName.equals("September")){
    			monthHeading.setBackgroundResource(R.drawable.september_bg);
    		}
    		if(currentMonthName.equals("October")){
    			monthHeading.setBackgroundResource(R.drawable.october_bg);
    		}
    		if(currentMonthName.equals("November")){
    			monthHeading.setBackgroundResource(R.drawable.november_bg);
    		}
    		if(currentMonthName.equals("December")){
    			monthHeading.setBackgroundResource(R.drawable.december_bg);
    		}
                        
            // Gregorian Calendar : MINUS 1, set to FIRST OF MONTH
            GregorianCalendar cal = new GregorianCalendar(yy, currentMonth, 1);
            
            // These are the neighbours of the zero-based currentMonth. The branches below handle
            // the year change at both ends of the year.
            int prevMonth;
            int daysInPrevMonth;
            int nextMonth;
            int prevYear;
            int nextYear;
            
            // For December, nextMonth wraps to 0 (January) and nextYear is yy + 1. For example,
            // December 2024 pads its end with January 2025 days.
            if(currentMonth == 11){  //currentMonth = december
            	prevMonth = currentMonth - 1;
            	daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
            	nextMonth = 0;
            	prevYear = yy;
            	nextYear = yy+1;
            }
            else if(currentMonth==0) //currentMonth = january
            {
            	// For January, the previous month is December (11) of yy - 1. For example, January
            	// 2025 starts with December 2024 days.
            	prevMonth = 11;
            	prevYear = yy-1;
            	nextYear = yy;
            	daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
            	nextMonth = 1;
            }
            else
            {
            	// Any other month has both neighbours in the same year.
            	prevMonth = currentMonth - 1;
            	nextMonth = currentMonth + 1;
            	nextYear = yy;
            	prevYear = yy;
            	daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
            }
            
            // The number of days to leave blank at
            // the start of this month.
            int currentWeekDay = cal.get(GregorianCalendar.DAY_OF_WEEK) - 1;
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives the number of blank
            // cells before day 1. A month starting on Wednesday (4) gets 3 cells from the previous
            // month.
            int trailingSpaces = currentWeekDay;

            // The year in cal is yy, and mm is still 1-based here. For February 2024 this raises
            // daysInMonth from 28 to 29.
            if (cal.isLeapYear(cal.get(GregorianCalendar.YEAR)) && mm == 2)
                ++daysInMonth;

            // prevMonth is zero-based, so 1 means February. When March of a leap year is shown,
            // the grey tail counts back from 29 instead of 28.
            if (prevMonth == 1 && cal.isLeapYear(prevYear))
                ++daysInPrevMonth;

            // Trailing month days
            for (int i = 0; i < trailingSpaces; i++)
            {
                // Previous-month days are counted back from its last day. For a 30-day month and 3
                // blank cells, i = 0, 1, 2 gives 28, 29, 30. The last field stores prevMonth + 1,
                // the 1-based month number.
                list.add(String.valueOf(daysInPrevMonth - trailingSpaces + 1 + i)+"-"+ "GREY"+"-"+ getMonthAsString(prevMonth) + "-" + prevYear+"-"+(prevMonth+1));
            }

            // Current month days
            for (int i = 1; i <= daysInMonth; i++)
            {
            	
                // BLUE compares only the day number with today's day-of-month. getView treats BLUE
                // like WHITE; the today border there checks the full device date.
                if(i==getCurrentDayOfMonth()){
                	list.add(String.valueOf(i)+"-"+"BLUE" + "-" + getMonthAsString(currentMonth) + "-" + yy+"-"+(currentMonth+1));
                }else{
                	list.add(String.valueOf(i)+"-" +"WHITE"+ "-" + getMonthAsString(currentMonth) + "-" +  yy+"-"+(currentMonth+1));
                }
            }

            // Leading month days
            for (int i = 0; i < list.size() % 7; i++)
            {
                // The bound list.size() % 7 is read again after each add. With r = size % 7
                // greater than 0, the loop adds 7 - r days; for example, 36 entries (r = 1) get
                // six days, numbered 1 to 6, to reach 42. If size is already a multiple of seven,
                // nothing is added.
                list.add(String.valueOf(i + 1) + "-GREY" + "-" +  getMonthAsString(nextMonth) + "-" +nextYear+ "-"+(nextMonth+1));
            } 
          
        }

        private HashMap findNumberOfEventsPerMonth(int year, int month)
        {       	

            HashMap map = new HashMap();
           
            return map;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // The grid passes in a previously used row as convertView when it has one.
            View row = convertView;
            
            
            // All inflating, listener wiring, drawable choice and tagging happens only inside this
            // branch. When convertView is not null, the row is returned exactly as it was.
            if (row == null)
            {
                LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.calendar_day_gridcell, parent, false);           
                
            
                gridcell = (Button) row.findViewById(R.id.calendar_day_gridcell);
                // Both the day button and its border button send clicks to this adapter's onClick,
                // and both get the same tag further down, so a tap on either opens the same date.
                gridcell.setOnClickListener(this);
                
                gridcellBorder = (Button) row.findViewById(R.id.calendar_day_gridcell_border);
                gridcellBorder.setOnClickListener(this);
                    
                // ACtual Day of the Month
                String[] day_color = list.get(position).split("-");
                // The five fields from printMonth are, in order: day, colour, month name, year and
                // 1-based month number. Only the colour GREY changes how a cell is drawn here.
                String theday = day_color[0];
                gridcell.setText(theday);
                String color = day_color[1];
                String themonth = day_color[2];
                String theyear = day_color[3];

                // intMonth and intYear are needed, together with the day, to match the device date
                // for the today border.
                int intMonth = Integer.parseInt(day_color[4]);
                int intYear = Integer.parseInt(theyear);

        	// Set Background for Calendar date
				int dateToday = Integer.parseInt(theday);
	        
	            // The day number selects a drawable pair for that day: a normal image and a
	            // birthday image. Grey cells can only be days 1 to 6 (from the next month, at most
	            // six) or 23 to 31 (at most six days from a previous month of at least 28 days).
	            // So only those cases check for GREY.
	            switch(dateToday){
	            
		            case 1:
		            	// A grey cell gets the faded variant at alpha 100 out of 255 and is made
		            	// unclickable, so days outside the shown month never open the list.
		            	if (color.equals("GREY")) {
		            		gridcell.setBackgroundResource(R.drawable.normal_1_1);
		        			gridcell.getBackground().setAlpha(100);
		        			gridcell.setClickable(false);
		        			gridcellBorder.setClickable(false);
		            	}
		            	else {
	            			// The border appears only when day, month and year all equal the
	            			// device date captured in onCreate. Because of this full-date check,
	            			// today is outlined only in its own month and year.
	            			if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
		        				gridcellBorder.setVisibility(View.VISIBLE);	                    			
	                    	}
		        	// The birthday list is scanned in order. Each non-matching entry sets the
		        	// plain image and makes the cell unclickable, and a match sets the birthday
		        	// image, makes the cell clickable and stops the scan. So the final state is
		        	// the birthday image whenever any entry equals this day.
		        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
                   	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
                   		   int dateBirthday = birthDayDateList.get(k);
                   		   
                   		   if(dateToday ==  dateBirthday){
                        		gridcell.setBackgroundResource(R.drawable.bday_1);
                        		gridcell.setClickable(true);
                        		gridcellBorder.setClickable(true);
                        		break;
                        	}
	                       	else{
			            		gridcell.setBackgroundResource(R.drawable.normal_1);
			            		gridcell.setClickable(false);	
			            		gridcellBorder.setClickable(false);	
	                       	}
                   	   }
		        	}
		            	}           		
	    		break;
	    		
		            case 2:
	    		if (color.equals("GREY")) {
	    			gridcell.setBackgroundResource(R.drawable.normal_2_1);
	    			gridcell.getBackground().setAlpha(100);
	    			gridcell.setClickable(false);
	    			gridcellBorder.setClickable(false);
	        	}
	        	else { 
	        		if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
                	}
		        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
                	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
                		   int dateBirthday = birthDayDateList.get(k);
                		   
                		   if(dateToday ==  dateBirthday){
                    		gridcell.setBackgroundResource(R.drawable.bday_2);
                    		gridcell.setClickable(true);
                    		gridcellBorder.setClickable(true);
                    		break;
                    	}
	                    	else{
	                    		gridcell.setBackgroundResource(R.drawable.normal_2);
	                    		gridcell.setClickable(false);	 
	                    		gridcellBorder.setClickable(false);	
	                    	}
                	   }
		        	}
	        	}
	    		break;
	    		
		            case 3:
	    		if (color.equals("GREY")) {
	        		gridcell.setBackgroundResource(R.drawable.normal_3_1);
	        		gridcell.getBackground().setAlpha(100);
	        		gridcell.setClickable(false);
	        		gridcellBorder.setClickable(false);
	        	}
	        	else {
	        		if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
                	}
		        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
                	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
                		   int dateBirthday = birthDayDateList.get(k);
                		   
                		   if(dateToday ==  dateBirthday){
                    		gridcell.setBackgroundResource(R.drawable.bday_3);                		
                    		gridcell.setClickable(true);
                    		gridcellBorder.setClickable(true);
                    		break;
                    	}
	                    	else{
	                    		gridcell.setBackgroundResource(R.drawable.normal_3);
	                    		gridcell.setClickable(false);
	                    		gridcellBorder.setClickable(false);
	                    	}
                	   }
		        	}
	        	}
	    		break;
	    		
		            case 4:
	    		if (color.equals("GREY")) {
	    			gridcell.setBackgroundResource(R.drawable.normal_4_1);
	    			gridcell.getBackground().setAlpha(100);
	    			gridcell.setClickable(false);
	    			gridcellBorder.setClickable(false);
	        	}
	        	else{
	        		if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
                	}
		        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
                	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
                		   int dateBirthday = birthDayDateList.get(k);
                		   
                		   if(dateToday ==  dateBirthday){
                    		gridcell.setBackgroundResource(R.drawable.bday_4);                 	
                    		gridcell.setClickable(true);
                    		gridcellBorder.setClickable(true);
                    		break;
                    	}
	                    	else{
	                    		gridcell.setBackgroundResource(R.drawable.normal_4);
	                    		gridcell.setClickable(false);             		
	                    		gridcellBorder.setClickable(false);
	                    	}
                	   }
		        	}
	        	}
	    		break;
	    		
		            case 5:
	    		if (color.equals("GREY")) {
	    			gridcell.setBackgroundResource(R.drawable.normal_5_1);
	    			gridcell.getBackground().setAlpha(100);
	    			gridcell.setClickable(false);
	    			gridcellBorder.setClickable(false);
	        	}
	        	else {
	        		if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
                	}
		        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
                	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
                		   int dateBirthday = birthDayDateList.get(k);
                		   
                		   if(dateToday ==  dateBirthday){
                    		gridcell.setBackgroundResource(R.drawable.bday_5);               	
                    		gridcell.setClickable(true);   
                    		gridcellBorder.setClickable(true);  
                    		break;
                    	}
	                    	else{
	                    		gridcell.setBackgroundResource(R.drawable.normal_5);
	                    		gridcell.setClickable(false);   
	                    		gridcellBorder.setClickable(false);  
	                    	}
                	   }
		        	}
	        	}
	    		break;
	    		
		            // Day 6 follows the same grey, today and birthday steps as days 1 to 5, with
		            // its own drawables.
		            case 6:
	    		if (color.equals("GREY")) {
	        		gridcell.setBackgroundResource(R.drawable.normal_6_1);
	        		gridcell.getBackground().setAlpha(100);
	        		gridcell.setClickable(false);
	        	}
	        	else {
	        		if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
                	}
		        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
                	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
                		   int dateBirthday = birthDayDateList.get(k);
                		   
                		   if(dateToday ==  dateBirthday){
                    		gridcell.setBackgroundResource(R.drawable.bday_6);                	
                    		gridcell.setClickable(true);
                    		gridcellBorder.setClickable(true);
                    		break;
                    	}
	                    	else{
	                    		gridcell.setBackgroundResource(R.drawable.normal_6);
	                    		gridcell.setClickable(false);                 		
	                    		gridcellBorder.setClickable(false);
	                    	}
                	   }
		        	}
	        	}
	    		break;
	    		
		            case 7:
	    		// Days 7 to 22 can never be grey (see the range rule at the switch), so they go
	    		// straight to the today and birthday checks.
	    		if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
                	}
	        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
	        	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
	        		   int dateBirthday = birthDayDateList.get(k);
	        		   if(dateToday ==  dateBirthday){
	                		gridcell.setBackgroundResource(R.drawable.bday_7);               	
	                		gridcell.setClickable(true);
	                		gridcellBorder.setClickable(true);
	                		break;
	                	}
	            	else{
	            		gridcell.setBackgroundResource(R.drawable.normal_7);
	            		gridcell.setClickable(false);                 		
	            		gridcellBorder.setClickable(false);
	            	}
	        	   }
	        	}
	        	
	    		break;
	    		
		            case 8:
		            	// Like day 7, days 8 to 22 repeat only the today border and the birthday
		            	// scan, each with its own bday_N and normal_N images.
		            	if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
	        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
	                	}
				        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
			               	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
			               		   int dateBirthday = birthDayDateList.get(k);
			               		   
			               		   if(dateToday ==  dateBirthday){
			                    		gridcell.setBackgroundResource(R.drawable.bday_8);
			                    		gridcell.setClickable(true);
			                    		gridcellBorder.setClickable(true);
			                    		break;
			                    	}
				                	else{
				                		gridcell.setBackgroundResource(R.drawable.normal_8);
				                		gridcell.setClickable(false);                  		
				                		gridcellBorder.setClickable(false);
				                	}
			               	   }
				        	}
	    		break;
	    		
		            case 9:
		            	if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
	        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
	                	}
			        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
			               	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
			               		   int dateBirthday = birthDayDateList.get(k);
			               		   
			               		   if(dateToday ==  dateBirthday){
			                    		gridcell.setBackgroundResource(R.drawable.bday_9);
			                    		gridcell.setClickable(true);
			                    		gridcellBorder.setClickable(true);
			                    		break;
			                    	}
				                	else{
				                		gridcell.setBackgroundResource(R.drawable.normal_9);
				                		gridcell.setClickable(false);     
				                		gridcellBorder.setClickable(false);	
				                	}
			               	   }
			        	}
	    		break;
	    		
		            case 10:
		            	if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
	        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
	                	}
			        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
			               	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
			               		   int dateBirthday = birthDayDateList.get(k);
			               		   
			               		   if(dateToday ==  dateBirthday){
			                    		gridcell.setBackgroundResource(R.drawable.bday_10);
			                    		gridcell.setClickable(true);
			                    		gridcellBorder.setClickable(true);
			                    		break;
			                    	}
				                	else{
				                		gridcell.setBackgroundResource(R.drawable.normal_10);
				                		gridcell.setClickable(false);	
				                		gridcellBorder.setClickable(false);
				                	}
			               	   }
			        	}
	    		break;
	    		
		            case 11:
		            	if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
	        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
	                	}
			        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
			               	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
			               		   int dateBirthday = birthDayDateList.get(k);
			               		   
			               		   if(dateToday ==  dateBirthday){
			                    		gridcell.setBackgroundResource(R.drawable.bday_11);
			                    		gridcell.setClickable(true);   
			                    		gridcellBorder.setClickable(true);
			                    		break;
			                    	}
				                	else{
				                		gridcell.setBackgroundResource(R.drawable.normal_11);
				                		gridcell.setClickable(false);       		
				                		gridcellBorder.setClickable(false);
				                	}
			               	   }
			        	}
	    		break;
	    		
		            case 12:
		            	if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
	        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
	                	}
			        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
			               	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
			               		   int dateBirthday = birthDayDateList.get(k);
			               		   
			               		   if(dateToday ==  dateBirthday){
			                    		gridcell.setBackgroundResource(R.drawable.bday_12);
			                    		gridcell.setClickable(true);
			                    		gridcellBorder.setClickable(true);
			                    		break;
			                    	}
				                	else{
				                		gridcell.setBackgroundResource(R.drawable.normal_12);
				                		gridcell.setClickable(false);  		
				                		gridcellBorder.setClickable(false);
				                	}
			               	   }
			        	}
	    		break;
	    		
		            case 13:
		            	if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
	        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
	                	}
			        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
			               	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
			               		   int dateBirthday = birthDayDateList.get(k);
			               		   
			               		   if(dateToday ==  dateBirthday){
			                    		gridcell.setBackgroundResource(R.drawable.bday_13);
			                    		gridcell.setClickable(true);
			                    		gridcellBorder.setClickable(true);	                    		
			                    		break;
			                    	}
				                	else{
				                		gridcell.setBackgroundResource(R.drawable.normal_13);
				                		gridcell.setClickable(false); 		
				                		gridcellBorder.setClickable(false);
				                	}
			               	   }
			        	}
	    		break;
	    		
		            case 14:
		            	if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
	        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
	                	}
			        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
			               	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
			               		   int dateBirthday = birthDayDateList.get(k);
			               		   
			               		   if(dateToday ==  dateBirthday){
			                    		gridcell.setBackgroundResource(R.drawable.bday_14);
			                    		gridcell.setClickable(true);         
			                    		gridcellBorder.setClickable(true);
			                    		break;
			                    	}
				                	else{
				                		gridcell.setBackgroundResource(R.drawable.normal_14);
				                		gridcell.setClickable(false);  	
				                		gridcellBorder.setClickable(false);
				                	}
			               	   }
			        	}
	    		break;
	    		
		            case 15:
		            	if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
	        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
	                	}
			        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
			               	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
			               		   int dateBirthday = birthDayDateList.get(k);
			               		   
			               		   if(dateToday ==  dateBirthday){
			                    		gridcell.setBackgroundResource(R.drawable.bday_15);
			                    		gridcell.setClickable(true);
			                    		gridcellBorder.setClickable(true);
			                    		break;
			                    	}
				                	else{
				                		gridcell.setBackgroundResource(R.drawable.normal_15);
				                		gridcell.setClickable(false);
				                		gridcellBorder.setClickable(false);   
				                	}
			               	   }
			        	}
	    		break;
	    		
		            case 16:
		            	if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
	        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
	                	}
			        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
			               	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
			               		   int dateBirthday = birthDayDateList.get(k);
			               		   
			               		   if(dateToday ==  dateBirthday){
			                    		gridcell.setBackgroundResource(R.drawable.bday_16);
			                    		gridcell.setClickable(true);
			                    		gridcellBorder.setClickable(true);
			                    		break;
			                    	}
				                	else{
				                		gridcell.setBackgroundResource(R.drawable.normal_16);
				                		gridcell.setClickable(false);    
				                		gridcellBorder.setClickable(false);
				                	}
			               	   }
			        	}
	    		break;
	    		
		            case 17:
		            	if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
	        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
	                	}
			        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
			               	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
			               		   int dateBirthday = birthDayDateList.get(k);
			               		   
			               		   if(dateToday ==  dateBirthday){
			                    		gridcell.setBackgroundResource(R.drawable.bday_17);
			                    		gridcell.setClickable(true);
			                    		gridcellBorder.setClickable(true);
			                    		break;
			                    	}
				                	else{
				                		gridcell.setBackgroundResource(R.drawable.normal_17);
				                		gridcell.setClickable(false);   
				                		gridcellBorder.setClickable(false); 
				                	}
			               	   }
			        	}
	    		break;
	    		
		            case 18:
		            	if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
	        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
	                	}
			        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
			               	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
			               		   int dateBirthday = birthDayDateList.get(k);
			               		   
			               		   if(dateToday ==  dateBirthday){
			                    		gridcell.setBackgroundResource(R.drawable.bday_18);    
			                    		gridcell.setClickable(true);
			                    		gridcellBorder.setClickable(true);
			                    		break;
			                    	}
				                	else{
				                		gridcell.setBackgroundResource(R.drawable.normal_18);
				                		gridcell.setClickable(false);       
				                		gridcellBorder.setClickable(false);
				                	}
			               	   }
			        	}
	    		break;
	    		
		            case 19:
		            	if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
	        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
	                	}
			        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
			               	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
			               		   int dateBirthday = birthDayDateList.get(k);
			               		   
			               		   if(dateToday ==  dateBirthday){
			                    		gridcell.setBackgroundResource(R.drawable.bday_19);
			                    		gridcell.setClickable(true);   		
			                    		gridcellBorder.setClickable(true);
			                    		break;
			                    	}
				                	else{
				                		gridcell.setBackgroundResource(R.drawable.normal_19);
				                		gridcell.setClickable(false);   	
				                		gridcellBorder.setClickable(false);
				                	}
			               	   }
			        	}
	    		break;
	    		
		            case 20:
		            	if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
	        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
	                	}
			        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
			               	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
			               		   int dateBirthday = birthDayDateList.get(k);
			               		   
			               		   if(dateToday ==  dateBirthday){
			                    		gridcell.setBackgroundResource(R.drawable.bday_20);
			                    		gridcell.setClickable(true);      
			                    		gridcellBorder.setClickable(true);
			                    		break;
			                    	}
				                	else{
				                		gridcell.setBackgroundResource(R.drawable.normal_20);
				                		gridcell.setClickable(false); 		
				                		gridcellBorder.setClickable(false);
				                	}
			               	   }
			        	}
	    		break;
	    		
		            case 21:
		            	if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
	        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
	                	}
			        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
			               	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
			               		   int dateBirthday = birthDayDateList.get(k);
			               		   
			               		   if(dateToday ==  dateBirthday){
			                    		gridcell.setBackgroundResource(R.drawable.bday_21);
			                    		gridcell.setClickable(true);    
			                    		gridcellBorder.setClickable(true);
			                    		break;
			                    	}
				                	else{
				                		gridcell.setBackgroundResource(R.drawable.normal_21);
				                		gridcell.setClickable(false);  
				                		gridcellBorder.setClickable(false);
				                	}
			               	   }
			        	}
	    		break;
	    		
		            case 22:
		            	if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
	        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
	                	}
			        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
			               	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
			               		   int dateBirthday = birthDayDateList.get(k);
			               		   
			               		   if(dateToday ==  dateBirthday){
			                    		gridcell.setBackgroundResource(R.drawable.bday_22);
			                    		gridcell.setClickable(true);
			                    		gridcellBorder.setClickable(true);
			                    		break;
			                    	}
				                	else{
				                		gridcell.setBackgroundResource(R.drawable.normal_22);
				                		gridcell.setClickable(false);        
				                		gridcellBorder.setClickable(false);
				                	}
			               	   }
			        	}
	    		break;

		            // From day 23 upward, a cell can be the tail of the previous month, so the
		            // grey check returns.
		            case 23:
	    		if (color.equals("GREY")) {
	    			gridcell.setBackgroundResource(R.drawable.normal_23_1);
	    			gridcell.getBackground().setAlpha(100);
	    			gridcell.setClickable(false);
	    			gridcellBorder.setClickable(false);
	        	}
	        	else{
	        		if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
                	}
		        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
                	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
                		   int dateBirthday = birthDayDateList.get(k);
                		   
                		   if(dateToday ==  dateBirthday){
                    		gridcell.setBackgroundResource(R.drawable.bday_23);
                    		gridcell.setClickable(true);   
                    		gridcellBorder.setClickable(true);
                    		break;
                    	}
	                    	else{
	                    		gridcell.setBackgroundResource(R.drawable.normal_23);
	                    		gridcell.setClickable(false);            		
	                    		gridcellBorder.setClickable(false);
	                    	}
                		   }
		        		}
	        		}
	    		break;

		            case 24:
	    		if (color.equals("GREY")) {
	    			gridcell.setBackgroundResource(R.drawable.normal_24_1);
	    			gridcell.getBackground().setAlpha(100);
	    			gridcell.setClickable(false);
	    			gridcellBorder.setClickable(false);
	        	}
	        	else{
	        		if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
                	}
		        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
                	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
                		   int dateBirthday = birthDayDateList.get(k);
                		   
                		   if(dateToday ==  dateBirthday){
                    		gridcell.setBackgroundResource(R.drawable.bday_24);     
                    		gridcell.setClickable(true);         
                    		gridcellBorder.setClickable(true);
                    		break;
                    	}
	                    	else{
	                    		gridcell.setBackgroundResource(R.drawable.normal_24);
	                    		gridcell.setClickable(false);           		
	                    		gridcellBorder.setClickable(false);
	                    	}
                	   }
		        	}
	        	}
	    		break;

		            case 25:
	    		if (color.equals("GREY")) {
	    			gridcell.setBackgroundResource(R.drawable.normal_25_1);
	    			gridcell.getBackground().setAlpha(100);
	    			gridcell.setClickable(false);
	    			gridcellBorder.setClickable(false);
	        	}
	        	else {
	        		if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
                	}
		        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
                	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
                		   int dateBirthday = birthDayDateList.get(k);
                		   
                		   if(dateToday ==  dateBirthday){
                    		gridcell.setBackgroundResource(R.drawable.bday_25); 
                    		gridcell.setClickable(true);       
                    		gridcellBorder.setClickable(true);
                    		break;
                    	}
	                    	else{
	                    		gridcell.setBackgroundResource(R.drawable.normal_25);
	                    		gridcell.setClickable(false);        
	                    		gridcellBorder.setClickable(false);
	                    	}
                	   }
		        	}
	        	}
	    		break;

		            // Day 26 follows the same steps as day 23, with its own drawables.
		            case 26:
	    		if (color.equals("GREY")) {
	    			gridcell.setBackgroundResource(R.drawable.normal_26_1);
	    			gridcell.getBackground().setAlpha(100);
	    			gridcell.setClickable(false);
	    			gridcellBorder.setClickable(false);
	        	}
	        	else {
	        		if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
                	}
		        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
                	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
                		   int dateBirthday = birthDayDateList.get(k);
                		   
                		   if(dateToday ==  dateBirthday){
                    		gridcell.setBackgroundResource(R.drawable.bday_26);       
                    		gridcell.setClickable(true);
                    		gridcellBorder.setClickable(true);
                    		break;
	                    	}
		                	else{
		                		gridcell.setBackgroundResource(R.drawable.normal_26);
		                		gridcell.setClickable(false);                    		
		                		gridcellBorder.setClickable(false);
		                	}
		        		}
		        	}
	        	}
	    		break;

		            case 27:
	    		if (color.equals("GREY")) {
	    			gridcell.setBackgroundResource(R.drawable.normal_27_1);
	    			gridcell.getBackground().setAlpha(100);
	    			gridcell.setClickable(false);
	    			gridcellBorder.setClickable(false);
	        	}
	        	else {
	        		if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
	        		gridcellBorder.setClickable(true);
	        		gridcellBorder.setClickable(true);
                	}
		        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
                	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
                		   int dateBirthday = birthDayDateList.get(k);
                		   
                		   if(dateToday ==  dateBirthday){
                    		gridcell.setBackgroundResource(R.drawable.bday_27);
                    		gridcell.setClickable(true);     
                    		gridcellBorder.setClickable(true);
                    		break;
	                    	}
		                	else{
		                		gridcell.setBackgroundResource(R.drawable.normal_27);
		                		gridcell.setClickable(false); 
		                		gridcellBorder.setClickable(false); 
		                	}
		        		}
		        	}
	        	}
	    		break;

		            // Day 28 can be grey only when the previous month has at least 28 days and the
		            // current month begins late enough in the week to show it.
		            case 28:
	    		if (color.equals("GREY")) {
	    			gridcell.setBackgroundResource(R.drawable.normal_28_1);
	    			gridcell.getBackground().setAlpha(100);
	    			gridcell.setClickable(false);
	    			gridcellBorder.setClickable(false);
	        	}
	        	else {
	        		if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
                	}
		        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
                	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
                		   int dateBirthday = birthDayDateList.get(k);
                		   
                		   if(dateToday ==  dateBirthday){
                    		gridcell.setBackgroundResource(R.drawable.bday_28);  
                    		gridcell.setClickable(true);        
                    		gridcellBorder.setClickable(true);
                    		break;
	                    	}
		                	else{
		                		gridcell.setBackgroundResource(R.drawable.normal_28);
		                		gridcell.setClickable(false);
		                		gridcellBorder.setClickable(false);
		                	}
		        		}
		        	}
	        	}
	    		break;

		            case 29:
	    		if (color.equals("GREY")) {
	    			gridcell.setBackgroundResource(R.drawable.normal_29_1);
	    			gridcell.getBackground().setAlpha(100);
	    			gridcell.setClickable(false);
	    			gridcellBorder.setClickable(false);
	        	}
	        	else {
	        		if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
                	}
		        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
                	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
                		   int dateBirthday = birthDayDateList.get(k);
                		   
                		   if(dateToday ==  dateBirthday){
                    		gridcell.setBackgroundResource(R.drawable.bday_29);  
                    		gridcell.setClickable(true);
                    		gridcellBorder.setClickable(true);
                    		break;
	                    	}
		                	else{
		                		gridcell.setBackgroundResource(R.drawable.normal_29); 
		                		gridcell.setClickable(false);
		                		gridcellBorder.setClickable(false);
		                	}
                	   }
		        	}
	        	}
	    		break;

		            case 30:
	    		if (color.equals("GREY")) {
	    			gridcell.setBackgroundResource(R.drawable.normal_30_1);
	    			gridcell.getBackground().setAlpha(100);
	    			gridcell.setClickable(false);
	    			gridcellBorder.setClickable(false);
	        	}
	        	else {
	        		if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
                	}
		        	if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
                	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
                		   int dateBirthday = birthDayDateList.get(k);
                		   
                		   if(dateToday ==  dateBirthday){
                    		gridcell.setBackgroundResource(R.drawable.bday_30);   
                    		gridcell.setClickable(true);
                    		gridcellBorder.setClickable(true);
                    		break;
	                    	}
		                	else{
		                		gridcell.setBackgroundResource(R.drawable.normal_30);          
		                		gridcell.setClickable(false);
		                		gridcellBorder.setClickable(false);
		                	}
		        		}
		        	}
	        	}
	    		break;
	    		
            // This case is reached only for months with 31 days, or for a grey tail from a
            // previous month of 31 days.
            case 31:
	    		if (color.equals("GREY")) {
	    			gridcell.setBackgroundResource(R.drawable.normal_31_1);
	    			gridcell.getBackground().setAlpha(100);
	    			gridcell.setClickable(false);
	    			gridcellBorder.setClickable(false);
	        	}
	        	else {
	        		if (dateToday == systemDate && intMonth == systemMonth && intYear == systemYear){
        			gridcellBorder.setVisibility(View.VISIBLE);	                    			
                	}
	        		if(birthDayDateList!=null && !birthDayDateList.isEmpty()){
	                	   for (int k = 0 ; k< birthDayDateList.size() ; k++) {
	                		   int dateBirthday = birthDayDateList.get(k);
	                		   
	                		   if(dateToday ==  dateBirthday){
	                    		gridcell.setBackgroundResource(R.drawable.bday_31);    
	                    		gridcell.setClickable(true); 
	                    		gridcellBorder.setClickable(true);
	                    		break;
		                	}
			                	else{
			                		gridcell.setBackgroundResource(R.drawable.normal_31);    
			                		gridcell.setClickable(false);   
			                		gridcellBorder.setClickable(false); 
			                	}
			        		}
			        	}
        		}
	    		break;

	    		}
					            		      
                // The tag has the form day-MonthName-year-monthNumber, for example
                // "14-March-2025-3". onClick splits it to find the tapped date.
                gridcell.setTag(theday + "-" + themonth + "-" + theyear + "-" + intMonth);
                gridcellBorder.setTag(theday + "-" + themonth + "-" + theyear + "-" + intMonth);
            } 
            // A recycled row comes back unchanged, and a new row comes back fully configured.
            return row;
        }
        
        @Override
        public void onClick(View view)
        {
        	 // From the tag, field 0 is the day, field 1 the month name and field 3 the 1-based
        	 // month number. Both buttons of a cell share the same tag.
        	 String[] fullDate = ((String) view.getTag()).split("-");

        	 String date = fullDate[0];
        	 int  intDate  =   Integer.parseInt(date);
        	 String sMonth = fullDate[1];
        	 int iMonth = Integer.parseInt(fullDate[3]);
	            
        	 // The repository gets the day as text padded to two characters, so "7" is stored as
        	 // "07" and "14" stays "14".
        	 if(date.length()<2){
	            	celebCommonRepository.setDateClicked("0"+date);
        	 }else{
        		 celebCommonRepository.setDateClicked(date);
        		 
        	 }
        	 // The repository also gets the day as a number, the month name in lower case (for
        	 // example "march") and the 1-based month number.
        	 celebCommonRepository.setClickedDate(intDate);
        	 celebCommonRepository.setMonthDisplayOnScreen(sMonth.toLowerCase());
        	 celebCommonRepository.setMonthDisplayOnDevice(iMonth);
        	 
        	 // The list screen opens only after every repository value is set.
        	 goToBirthdayList();
        	 

        }
                

        /**
         * These accessors read and write the values the constructor captures; printMonth reads
         * currentDayOfMonth to decide which entries are BLUE.
         */
        public int getCurrentDayOfMonth() {
            return currentDayOfMonth;
        }

        private void setCurrentDayOfMonth(int currentDayOfMonth) {
            this.currentDayOfMonth = currentDayOfMonth;
        }
        
        public void setCurrentWeekDay(int currentWeekDay) {
            this.currentWeekDay = currentWeekDay;
        }
        
        public int getCurrentWeekDay() {
            return currentWeekDay;
        }
    }



		/**
		 * Takes a zero-based month and replaces birthDayDateList with the birthday day numbers
		 * from the matching celebList month list. A null or empty month list leaves an empty list.
		 * An index outside 0 to 11 matches no case and also leaves it empty.
		 */
		public void birthDayList(int currentMonth){
		
			// The old list is cleared and dropped before a new one is made, so no days from the
			// previously shown month carry over.
			if (birthDayDateList != null) {
				birthDayDateList.clear();
				birthDayDateList = null;
			}
			birthDayDateList = new ArrayList<Integer>();
			switch(currentMonth){
			
		        case 0:
		        	if(celebList.janList != null && !celebList.janList.isEmpty()){
		        	 	for(int j = 0 ; j < celebList.janList.size() ; j++){
		        	 		
		        	 		// Each birthday string is parsed as an integer, so "07" becomes 7 and
		        	 		// can match the day numbers in getView. A non-numeric value throws
		        	 		// NumberFormatException.
		        	 		int k = Integer.parseInt(celebList.janList.get(j).getBirthDay());
		        	 		birthDayDateList.add(k);		        	 		
		        	 	}
		        	 }
	        		break;
	
		        case 1:
		        	if(celebList.febList!= null && !celebList.febList.isEmpty()){
		        	 	for(int j = 0 ; j < celebList.febList.size() ; j++){
		        	 		
		        	 		int k = Integer.parseInt(celebList.febList.get(j).getBirthDay());
		        	 		birthDayDateList.add(k);		        	 		
		        	 	}
		        	 }
	        		break;
	        		
		        case 2:
		        	if(celebList.marchList != null && !celebList.marchList.isEmpty()){
		        	 	for(int j = 0 ; j < celebList.marchList.size() ; j++){
		        	 		
		        	 		int k = Integer.parseInt(celebList.marchList.get(j).getBirthDay());
		        	 		birthDayDateList.add(k);		        	 		
		        	 	}
		        	 }
	        		break;
		        		
		        case 3:
		        	if(celebList.aprilList != null && !celebList.aprilList.isEmpty()){
		        	 	for(int j = 0 ; j < celebList.aprilList.size() ; j++){
		        	 		
		        	 		int k = Integer.parseInt(celebList.aprilList.get(j).getBirthDay());
		        	 		birthDayDateList.add(k);		        	 		
		        	 	}
		        	 }
	        		break;
					        		
		        case 4:
		        	if(celebList.mayList != null && !celebList.mayList.isEmpty()){
		        	 	for(int j = 0 ; j < celebList.mayList.size() ; j++){
		        	 		
		        	 		int k = Integer.parseInt(celebList.mayList.get(j).getBirthDay());
		        	 		birthDayDateList.add(k);		        	 		
		        	 	}
		        	 }
	        		break;
						        		
		        case 5:
		        	if(celebList.juneList != null && !celebList.juneList.isEmpty()){
		        	 	for(int j = 0 ; j < celebList.juneList.size() ; j++){
		        	 		
		        	 		int k = Integer.parseInt(celebList.juneList.get(j).getBirthDay());
		        	 		birthDayDateList.add(k);		        	 		
		        	 	}
		        	 }
	        		break;
		        
		        case 6:
		        	if(celebList.julyList != null && !celebList.julyList.isEmpty()){
		        	 	for(int j = 0 ; j < celebList.julyList.size() ; j++){
		        	 		
		        	 		int k = Integer.parseInt(celebList.julyList.get(j).getBirthDay());
		        	 		birthDayDateList.add(k);		        	 		
		        	 	}
		        	 }
	        		break;
						        		
		        case 7:
		        	if(celebList.augList != null && !celebList.augList.isEmpty()){
		        	 	for(int j = 0 ; j < celebList.augList.size() ; j++){
		        	 		
		        	 		int k = Integer.parseInt(celebList.augList.get(j).getBirthDay());
		        	 		birthDayDateList.add(k);		        	 		
		        	 	}
		        	 }
	        		break;
				        		
		        case 8:
		        	if(celebList.sepList != null && !celebList.sepList.isEmpty()){
		        	 	for(int j = 0 ; j < celebList.sepList.size() ; j++){
		        	 		
		        	 		int k = Integer.parseInt(celebList.sepList.get(j).getBirthDay());
		        	 		birthDayDateList.add(k);		        	 		
		        	 	}
		        	 }
	        		break;
					        		
		        case 9:
		        	if(celebList.octList != null && !celebList.octList.isEmpty()){
		        	 	for(int j = 0 ; j < celebList.octList.size() ; j++){
		        	 		
		        	 		int k = Integer.parseInt(celebList.octList.get(j).getBirthDay());
		        	 		birthDayDateList.add(k);		        	 		
		        	 	}
		        	 }
	        		break;
					        		
		        case 10:
		        	if(celebList.novList != null && !celebList.novList.isEmpty()){
		        	 	for(int j = 0 ; j < celebList.novList.size() ; j++){
		        	 		
		        	 		int k = Integer.parseInt(celebList.novList.get(j).getBirthDay());
		        	 		birthDayDateList.add(k);		        	 		
		        	 	}
		        	 }
	        		break;
					        		
		        case 11:
		        	if(celebList.decList != null && !celebList.decList.isEmpty()){
		        	 	for(int j = 0 ; j < celebList.decList.size() ; j++){
		        	 		
		        	 		int k = Integer.parseInt(celebList.decList.get(j).getBirthDay());
		        	 		birthDayDateList.add(k);		        	 		
		        	 	}
		        	 }
	        		break;
			}

		}
	
	public void goToBirthdayList(){
		Intent intent = new Intent(CalendarActivity.this,
				CelebrityBirthdayList.class);
		// FLAG_ACTIVITY_NEW_TASK is added to the intent; getView builds the adapter from the
		// application context, and this calendar activity stays on the back stack below the list
		// screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);	
	}
}
