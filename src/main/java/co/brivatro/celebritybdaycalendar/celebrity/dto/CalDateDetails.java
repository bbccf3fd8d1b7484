package co.brivatro.celebritybdaycalendar.celebrity.dto;

/**
 * A celebrity as the calendar files it: birth day and month as stored ("05", "03"), with the
 * picture.
 */
public class CalDateDetails extends SearchDetails {

	private String birthDay;
	private String birthMonth;

	public String getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getBirthMonth() {
		return birthMonth;
	}

	public void setBirthMonth(String birthMonth) {
		this.birthMonth = birthMonth;
	}

	public byte[] getCelebImages() {
		return getCelebImage();
	}

	public void setCelebImages(byte[] celebImages) {
		setCelebImage(celebImages);
	}
}
