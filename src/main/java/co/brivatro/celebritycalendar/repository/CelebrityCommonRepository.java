package co.brivatro.celebritycalendar.repository;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * This class act as a common repository to store a celebrity data.
 */

public class CelebrityCommonRepository {

	// private CelebrityCommonRepository instance.
	private static final CelebrityCommonRepository celebCommonRepository = new CelebrityCommonRepository();

	// Variables to hold celebrity date of clicked date and current date month.
	private String dateClicked;
	/**
	 * Every field starts as null or 0 and lives only in memory, so values are gone once the
	 * process ends.
	 */
	private String monthDisplayOnScreen;
	private String lastName;
	private String firstName;
	private ArrayList<String> birthDayMonth;
	private int currentDeviceMonth;
	private int monthDisplayOnDevice;
	private int deviceDate;
	private int clickedDate;
	private int notificationID;
	private String webViewURL;
	private Bitmap celebProfPic;
	private String displayAdsFrom;

	/**
	 * Private so the single eager instance from getInstance is the only one. None of the accessors
	 * are synchronized.
	 */
	private CelebrityCommonRepository() {
	}

	// To get instance of CelebrityCommonRepository
	public static CelebrityCommonRepository getInstance() {
		return celebCommonRepository;
	}

	// Method to get month of date clicked month.
	public String getMonthDisplayOnScreen() {
		return monthDisplayOnScreen;
	}

	// Method to set clicked month
	public void setMonthDisplayOnScreen(String monthDisplayOnScreen) {
		this.monthDisplayOnScreen = monthDisplayOnScreen;
	}

	// Method to get clicked date
	public String getDateClicked() {
		return dateClicked;
	}

	// Method to set clicked date
	public void setDateClicked(String dateClicked) {
		this.dateClicked = dateClicked;
	}

	// Method to get celebrity firstName sequence.
	public String getFirstName() {
		return firstName;
	}

	// Method to set celebrity firstNamesequence.
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	// Method to get celebrity last name sequence.
	public String getLastName() {
		return lastName;
	}

	// Method to set celebrity last name sequence.
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	// Method to get currentDate month list sequence.
	public ArrayList<String> getBirthDayMonth() {
		// Returns the stored list itself, so a caller's changes alter the shared state seen
		// everywhere.
		return birthDayMonth;
	}

	// Method to set currentDate month list sequence.
	public void setBirthDayMonth(ArrayList<String> birthDayMonth) {
		// Keeps the caller's list by reference, and later changes to it show through here.
		this.birthDayMonth = birthDayMonth;
	}

	// Method return current device month.
	public int getCurrentDeviceMonth() {
		return currentDeviceMonth;
	}

	// Method set's current device month.
	public void setCurrentDeviceMonth(int currentDeviceMonth) {
		this.currentDeviceMonth = currentDeviceMonth;
	}

	// Method to return clicked month number.
	public int getMonthDisplayOnDevice() {
		return monthDisplayOnDevice;
	}

	// Method to set clicked month number.
	public void setMonthDisplayOnDevice(int monthDisplayOnDevice) {
		this.monthDisplayOnDevice = monthDisplayOnDevice;
	}

	// Method to return device date.
	public int getDeviceDate() {
		return deviceDate;
	}

	// Method to set device date.
	public void setDeviceDate(int deviceDate) {
		this.deviceDate = deviceDate;
	}

	// Method to get clicked date.
	public int getClickedDate() {
		return clickedDate;
	}

	// Method to set clicked date.
	public void setClickedDate(int clickedDate) {
		this.clickedDate = clickedDate;
	}

	// Method to get NotificationId.
	public int getNotificationID() {
		return notificationID;
	}

	// Method to set NotificationId.
	public void setNotificationID(int notificationID) {
		this.notificationID = notificationID;
	}

	// Method to return webViewURL.
	public String getWebViewURL() {
		return webViewURL;
	}

	// Method to set WebView URL.
	public void setWebViewURL(String webViewURL) {
		this.webViewURL = webViewURL;
	}

	// Method to get Celebrity Profile Picture.
	public Bitmap getCelebProfPic() {
		return celebProfPic;
	}

	// Method to set celebrity profile Picture.
	public void setCelebProfPic(Bitmap celebProfPic) {
		// The singleton keeps this Bitmap referenced until another one, or null, is set.
		this.celebProfPic = celebProfPic;
	}

	/**
	 * Null until setDisplayAdsFrom is called.
	 */
	public String getDisplayAdsFrom() {
		return displayAdsFrom;
	}

	public void setDisplayAdsFrom(String displayAdsFrom) {
		this.displayAdsFrom = displayAdsFrom;
	}

}
