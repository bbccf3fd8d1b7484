/*
 * Carries one CELEB_DETAILS_TABLE row's text columns on top of the name and picture held by
 * SearchDetails, so the details screen can read the row from a single object. All fields are plain
 * strings with simple accessors; reminderFlag has a setter only.
 */
package co.brivatro.celebritybdaycalendar.celebrity.dto;

/**
 * One row of CELEB_DETAILS_TABLE, as the details screen reads it.
 */
public class Celebrity extends SearchDetails {

	/**
	 * Holds the BirthDate column text, which the tests store as a two-digit day, a two-digit month
	 * and a year, joined by hyphens.
	 */
	private String birthDate;
	private String profession;
	private String zodiacSign;
	private String aboutCeleb;
	private String wikipediaURL;
	private String facebookURL;
	private String twitterURL;
	/**
	 * Kept as text although the column is INTEGER; the tests read it back as 1 or 0.
	 */
	private String reminderFlag;

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getZodiacSign() {
		return zodiacSign;
	}

	public void setZodiacSign(String zodiacSign) {
		this.zodiacSign = zodiacSign;
	}

	public String getAboutCeleb() {
		return aboutCeleb;
	}

	public void setAboutCeleb(String aboutCeleb) {
		this.aboutCeleb = aboutCeleb;
	}

	public String getWikipediaURL() {
		return wikipediaURL;
	}

	public void setWikipediaURL(String wikipediaURL) {
		this.wikipediaURL = wikipediaURL;
	}

	public String getFacebookURL() {
		return facebookURL;
	}

	public void setFacebookURL(String facebookURL) {
		this.facebookURL = facebookURL;
	}

	public String getTwitterURL() {
		return twitterURL;
	}

	public void setTwitterURL(String twitterURL) {
		this.twitterURL = twitterURL;
	}

	public void setReminderFlag(String reminderFlag) {
		this.reminderFlag = reminderFlag;
	}
}
