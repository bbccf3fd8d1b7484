package co.brivatro.celebritybdaycalendar.constant;

/**
 * AppConstant class has many constant values being used in different classes of CBC application.
 * */
public class AppConstant {
        /**
         * Server root for the app's API, with the scheme and port included.
         */
        public static final String BASE_URL = "http://app.example:8080/api";

        /**
         * PROGRESS_DIALOG_MESSAGE is the message to be displayed in the progress dialog
         * */
        public static final String PROGRESS_DIALOG_MESSAGE = "Data updating, please wait...";
}
