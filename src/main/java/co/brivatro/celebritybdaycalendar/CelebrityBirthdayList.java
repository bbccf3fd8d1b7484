/*
 * Shows, over a transparent window, the celebrities whose birthday falls on the day picked
 * elsewhere, read from the shared CelebrityCommonRepository. onCreate turns the repository's month
 * string into a Month constant and scans that month's list from CelebrityList. For each entry
 * whose birthday equals the clicked date, it appends the first name, last name, birth month and a
 * decoded picture to four lists that stay in step by index. The repository then gets the
 * birth-month list back, and CustomList renders the names and pictures. Tapping a row stores that
 * celebrity in the repository, opens CelebrityDetails and closes this screen.
 */
package co.brivatro.celebritybdaycalendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import co.brivatro.adaptor.CustomList;
import co.brivatro.celebritybdaycalendar.celebrity.dto.CalDateDetails;
import co.brivatro.celebritybdaycalendar.celebrity.dto.CelebrityList;
import co.brivatro.celebritycalendar.repository.CelebrityCommonRepository;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public class CelebrityBirthdayList extends Activity {
	
	/**
	 * Obtained through getInstance when the activity object is built. onCreate reads the clicked
	 * month and date from it, and the click handler writes the chosen celebrity back.
	 */
	CelebrityCommonRepository celebCommonRepository= CelebrityCommonRepository.getInstance();
	TextView date;
	ListView list;
	Button back;
	/**
	 * celebFirstName, celebLastName, monthOfBday and celebImages are parallel lists. Each match
	 * appends one element to all four, so index i in any of them is the same celebrity.
	 */
	ArrayList<String> celebFirstName=new ArrayList<String>();
	ArrayList<String> celebLastName=new ArrayList<String>();
	ArrayList<String> monthOfBday=new ArrayList<String>();
	/**
	 * Holds only the bitmap decoded most recently by getImage; the full set is kept in
	 * celebImages.
	 */
	Bitmap celebImageBitmap;
	ArrayList<Bitmap> celebImages=new ArrayList<Bitmap>();
	/**
	 * Built during field initialisation, before onCreate runs, with this activity passed in; its
	 * month lists are only read later in the switch.
	 */
	CelebrityList celebList=new CelebrityList(CelebrityBirthdayList.this);
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Must come before setContentView, because Android rejects window features requested after
	    // the content is set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // A transparent window background means only the views of the inflated layout are painted.
	    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    setContentView(R.layout.celebrity_birthday_list_dialog);
	    date = (TextView) findViewById(R.id.dateText);
	    back=(Button)findViewById(R.id.back);
	    // The back button only closes this activity and leaves the repository untouched.
	    back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	    // Month.valueOf needs an exact, case-sensitive constant name. For example, "march" selects
	    // the march case, but "March" throws IllegalArgumentException and a null string throws
	    // NullPointerException. Since valueOf only returns real constants, no default case is
	    // needed.
	    switch (Month.valueOf(celebCommonRepository.getMonthDisplayOnScreen())) {
           case january:
            Log.d("CelebrityBirthdayList", "inside january birthday list");
           // A null or empty month list skips the scan, but the date label and repository update
           // below still run, so an empty monthOfBday is stored.
           if(celebList.janList!=null && !celebList.janList.isEmpty()){
            for(int i=0;i<celebList.janList.size();i++) {
           	 // Matching uses equals on the entry's birthday against the clicked date, so both must
           	 // be the same type with equal values. If two January entries share the clicked day,
           	 // both are added in list order.
           	 if((celebList.janList.get(i).getBirthDay()).equals(celebCommonRepository.getDateClicked())) {
           		 celebFirstName.add(celebList.janList.get(i).getFirstName());
           		 celebLastName.add(celebList.janList.get(i).getLastName());
           		 monthOfBday.add(celebList.janList.get(i).getBirthMonth());
           		 // getImage is called inside the same match so celebImages grows alongside the
           		 // name lists and stays aligned with them.
           		 getImage(celebList.janList,i);
           	 }
            }
        }
           // Concatenating with "" turns the date into a String, so the CharSequence overload of
           // setText is used instead of the int overload that would look up a resource id.
           date.setText(""+celebCommonRepository.getDateClicked());
           // Hands the list of birth months of the matches to the repository after the scan,
           // including when nothing matched.
           celebCommonRepository.setBirthDayMonth(monthOfBday);
            break;
           // February through December repeat January's steps against their own month list; only
           // the January case writes a log line.
           case february:
               if(celebList.febList!=null && !celebList.febList.isEmpty()){
            	   for(int i=0;i<celebList.febList.size();i++) {
                  	 if((celebList.febList.get(i).getBirthDay()).equals(celebCommonRepository.getDateClicked())) {
                  		 celebFirstName.add(celebList.febList.get(i).getFirstName());
                  		 celebLastName.add(celebList.febList.get(i).getLastName());
                  		 monthOfBday.add(celebList.febList.get(i).getBirthMonth());
                  		 getImage(celebList.febList,i);
                  	 }
              }
               }
               date.setText(""+celebCommonRepository.getDateClicked());
               celebCommonRepository.setBirthDayMonth(monthOfBday);
            break;
           case march:
               if(celebList.marchList!=null && !celebList.marchList.isEmpty()){
                   for(int i=0;i<celebList.marchList.size();i++) {
                   if((celebList.marchList.get(i).getBirthDay()).equals(celebCommonRepository.getDateClicked())) {
                   	  celebFirstName.add(celebList.marchList.get(i).getFirstName());
                   	  celebLastName.add(celebList.marchList.get(i).getLastName());
                   	  monthOfBday.add(celebList.marchList.get(i).getBirthMonth());
                   	  getImage(celebList.marchList,i);
                   	 }
                     }
                   }
            date.setText(""+celebCommonRepository.getDateClicked());
            celebCommonRepository.setBirthDayMonth(monthOfBday);
            break;
           case april:
               if(celebList.aprilList!=null && !celebList.aprilList.isEmpty()){
                   for(int i=0;i<celebList.aprilList.size();i++) {
                   if((celebList.aprilList.get(i).getBirthDay()).equals(celebCommonRepository.getDateClicked())) {
                   	  celebFirstName.add(celebList.aprilList.get(i).getFirstName());
                   	  celebLastName.add(celebList.aprilList.get(i).getLastName());
                   	  monthOfBday.add(celebList.aprilList.get(i).getBirthMonth());
                   	  getImage(celebList.aprilList,i);
                   	 }
                     }
                   }
            date.setText(""+celebCommonRepository.getDateClicked());
            celebCommonRepository.setBirthDayMonth(monthOfBday);
           break;
           case may:
               if(celebList.mayList!=null && !celebList.mayList.isEmpty()){
                   for(int i=0;i<celebList.mayList.size();i++) {
                   if((celebList.mayList.get(i).getBirthDay()).equals(celebCommonRepository.getDateClicked())) {
                   	  celebFirstName.add(celebList.mayList.get(i).getFirstName());
                   	  celebLastName.add(celebList.mayList.get(i).getLastName());
                   	  monthOfBday.add(celebList.mayList.get(i).getBirthMonth());
                   	  getImage(celebList.mayList,i);
                   	 }
                     }
                   }
            date.setText(""+celebCommonRepository.getDateClicked());
            celebCommonRepository.setBirthDayMonth(monthOfBday);
           break;
           case june:
               if(celebList.juneList!=null && !celebList.juneList.isEmpty()){
                   for(int i=0;i<celebList.juneList.size();i++) {
                   if((celebList.juneList.get(i).getBirthDay()).equals(celebCommonRepository.getDateClicked())) {
                   	  celebFirstName.add(celebList.juneList.get(i).getFirstName());
                   	  celebLastName.add(celebList.juneList.get(i).getLastName());
                   	  monthOfBday.add(celebList.juneList.get(i).getBirthMonth());
                   	  getImage(celebList.juneList,i);
                   	 }
                     }
                   }
            date.setText(""+celebCommonRepository.getDateClicked());
            celebCommonRepository.setBirthDayMonth(monthOfBday);
           break;
           case july:
               if(celebList.julyList!=null && !celebList.julyList.isEmpty()){
                   for(int i=0;i<celebList.julyList.size();i++) {
                   if((celebList.julyList.get(i).getBirthDay()).equals(celebCommonRepository.getDateClicked())) {
                   	  celebFirstName.add(celebList.julyList.get(i).getFirstName());
                   	  celebLastName.add(celebList.julyList.get(i).getLastName());
                   	  monthOfBday.add(celebList.julyList.get(i).getBirthMonth());
                   	  getImage(celebList.julyList,i);
                   	 }
                     }
                   }
            date.setText(""+celebCommonRepository.getDateClicked());
            celebCommonRepository.setBirthDayMonth(monthOfBday);
           break;
           case august:
               if(celebList.augList!=null && !celebList.augList.isEmpty()){
                   for(int i=0;i<celebList.augList.size();i++) {
                   if((celebList.augList.get(i).getBirthDay()).equals(celebCommonRepository.getDateClicked())) {
                   	  celebFirstName.add(celebList.augList.get(i).getFirstName());
                   	  celebLastName.add(celebList.augList.get(i).getLastName());
                   	  monthOfBday.add(celebList.augList.get(i).getBirthMonth());
                   	  getImage(celebList.augList,i);
                   	 }
                     }
                   }
            date.setText(""+celebCommonRepository.getDateClicked());
            celebCommonRepository.setBirthDayMonth(monthOfBday);
           break;
           case september:
               if(celebList.sepList!=null && !celebList.sepList.isEmpty()){
                   for(int i=0;i<celebList.sepList.size();i++) {
                   if((celebList.sepList.get(i).getBirthDay()).equals(celebCommonRepository.getDateClicked())) {
                   	  celebFirstName.add(celebList.sepList.get(i).getFirstName());
                   	  celebLastName.add(celebList.sepList.get(i).getLastName());
                   	  monthOfBday.add(celebList.sepList.get(i).getBirthMonth());
                   	  getImage(celebList.sepList,i);
                   	 }
                     }
                   }
            date.setText(""+celebCommonRepository.getDateClicked());
            celebCommonRepository.setBirthDayMonth(monthOfBday);
           break;
           case october:
               if(celebList.octList!=null && !celebList.octList.isEmpty()){
                   for(int i=0;i<celebList.octList.size();i++) {
                   if((celebList.octList.get(i).getBirthDay()).equals(celebCommonRepository.getDateClicked())) {
                   	  celebFirstName.add(celebList.octList.get(i).getFirstName());
                   	  celebLastName.add(celebList.octList.get(i).getLastName());
                   	  monthOfBday.add(celebList.octList.get(i).getBirthMonth());
                   	  getImage(celebList.octList,i);
                   	 }
                     }
                 }
            date.setText(""+celebCommonRepository.getDateClicked());
            celebCommonRepository.setBirthDayMonth(monthOfBday);
           break;
           case november:
               if(celebList.novList!=null && !celebList.novList.isEmpty()){
                   for(int i=0;i<celebList.novList.size();i++) {
                   if((celebList.novList.get(i).getBirthDay()).equals(celebCommonRepository.getDateClicked())) {
                   	  celebFirstName.add(celebList.novList.get(i).getFirstName());
                   	  celebLastName.add(celebList.novList.get(i).getLastName());
                   	  monthOfBday.add(celebList.novList.get(i).getBirthMonth());
                   	  getImage(celebList.novList,i);
                   	 }
                     }
                 }
            date.setText(""+celebCommonRepository.getDateClicked());
            celebCommonRepository.setBirthDayMonth(monthOfBday);
           break;
           // December is the last constant, so every value valueOf can return has a case here.
           case december:
               if(celebList.decList!=null && !celebList.decList.isEmpty()){
                   for(int i=0;i<celebList.decList.size();i++) {
                   if((celebList.decList.get(i).getBirthDay()).equals(celebCommonRepository.getDateClicked())) {
                   	  celebFirstName.add(celebList.decList.get(i).getFirstName());
                   	  celebLastName.add(celebList.decList.get(i).getLastName());
                   	  monthOfBday.add(celebList.decList.get(i).getBirthMonth());
                   	  getImage(celebList.decList,i);
                   	 }
                     }
                 }
            date.setText(""+celebCommonRepository.getDateClicked());
            celebCommonRepository.setBirthDayMonth(monthOfBday);
           break;

       }
	    
	    
	    // With no matches the adapter and click listener are never set, and the list field stays
	    // null. The screen then shows only the date and the back button.
	    if(!celebFirstName.isEmpty()) {
	    	// The adapter gets the name and picture lists only; monthOfBday is not shown in the
	    	// rows.
	    	CustomList adapter=new CustomList(CelebrityBirthdayList.this, celebFirstName, celebLastName, celebImages);
	list=(ListView)findViewById(R.id.celebritydaylist);
	list.setAdapter(adapter);
	list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes the same parallel lists the adapter displays. For example, tapping
			// the second row (position 1) stores celebFirstName.get(1), celebLastName.get(1) and
			// celebImages.get(1).
			celebCommonRepository.setFirstName(celebFirstName.get(position));
			celebCommonRepository.setLastName(celebLastName.get(position));
			celebCommonRepository.setCelebProfPic(celebImages.get(position));
			Intent intent=new Intent(CelebrityBirthdayList.this,CelebrityDetails.class);
			 // CelebrityDetails reads the selection from the repository, so the three setters must
			 // run before this start.
			 startActivity(intent);
			 // Finishing here removes the list from the back stack, so leaving the details screen
			 // returns past this dialog.
			 finish();
			
		}	
	});
	    }
	  }

	/**
	 * Decodes the image bytes of entry i in the given month list and appends the result to
	 * celebImages. Null bytes make the ByteArrayInputStream constructor throw
	 * NullPointerException. Undecodable bytes make decodeStream return null, and that null is
	 * still appended, which keeps the list aligned with the names.
	 */
	public void getImage(ArrayList<CalDateDetails> celebList, int i) {
		byte[] bytes = celebList.get(i).getCelebImages();
		ByteArrayInputStream in = new ByteArrayInputStream(bytes);
		celebImageBitmap= BitmapFactory.decodeStream(in);
		celebImages.add(celebImageBitmap);
	}
	
	/**
	 * Constant names are lowercase month names, and the repository's month string must match one
	 * of them exactly for valueOf in onCreate to succeed.
	 */
	public enum Month{
		january,
		february,
		march,
		april,
		may,
		june,
		july,
		august,
		september,
		october,
		november,
		december
	}
}
