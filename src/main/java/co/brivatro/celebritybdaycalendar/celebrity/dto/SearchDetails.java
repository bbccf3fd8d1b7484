package co.brivatro.celebritybdaycalendar.celebrity.dto;

/**
 * A celebrity as the search lists it: name, picture name and picture bytes.
 */
public class SearchDetails extends CelebrityName {

	private String profilePicture;
	private byte[] celebImage;

	public void setProfilePicture(String profilePicture) {
		this.profilePicture = profilePicture;
	}

	public byte[] getCelebImage() {
		return celebImage;
	}

	public void setCelebImage(byte[] celebImage) {
		this.celebImage = celebImage;
	}
}
