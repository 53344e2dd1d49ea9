/*
 * Holds shared keys and codes, so that the code that stores a value and the code that reads it
 * agree on one constant. The ARG_ strings are keys under a common rallalor.arg. prefix, the int
 * groups are codes compared by value, and the ACTION_ strings are action names matched as plain
 * text. All fields are static final primitives or strings, so the compiler copies their values
 * into each class that uses them, and changing one needs those classes rebuilt.
 */
package com.rallalor.app;

public class Constants {

    /** Argument keys */
    public final static String ARG_MESSAGES_MODE_SAVED = "rallalor.arg.messages_mode_saved";
    /**
     * The stored string, not the constant's name, is the real key, so code that reads a value must
     * use the same constant the writer used.
     */
    public final static String ARG_FRAGMENT_TYPE = "rallalor.arg.fragment_type";
    public final static String ARG_FRAGMENT_BUNDLE = "rallalor.arg.fragment_bundle";
    public final static String ARG_ACTIVATE_EMAIL_ADDRESS = "rallalor.arg.activate_email_address";
    public final static String ARG_ACTIVATE_PASSWORD = "rallalor.arg.activate_password";
    public final static String ARG_MESSAGE_TITLE = "rallalor.arg.message_title";
    public final static String ARG_MESSAGE_TEXT = "rallalor.arg.message_text";
    public final static String ARG_MESSAGE_OLD_RECIPIENT_IDS = "rallalor.arg.message_recipient_ids";
    public final static String ARG_ATTACH_TYPE = "rallalor.arg.attach_type";
    public final static String ARG_DATE_TYPE = "rallalor.arg.date_type";
    public final static String ARG_DATE_YEAR = "rallalor.arg.date_year";
    public final static String ARG_DATE_MONTH = "rallalor.arg.date_month";
    public final static String ARG_DATE_DAY = "rallalor.arg.date_day";
    public final static String ARG_TIME_HOUR = "rallalor.arg.time_hour";
    public final static String ARG_TIME_MINUTE = "rallalor.arg.time_minute";
    public final static String ARG_TRUSTEE = "rallalor.arg.trustee";
    public final static String ARG_RECIPIENT = "rallalor.arg.recipient";
    public final static String ARG_ACTION = "rallalor.arg.action";
    public final static String ARG_MESSAGE_EVENT_NAME = "rallalor.arg.message_event_name";

    public final static String ARG_MESSAGE = "rallalor.arg.message";
    public final static String ARG_IS_RECEIVED_MESSAGE = "rallalor.arg.b_received_message";
    public final static String ARG_PHONE_NUMBER = "rallalor.arg.phone_number";
    public final static String ARG_MESSAGE_EDIT = "rallalor.arg.message_edit";
    public final static String ARG_GROUP_ID = "rallalor.arg.group_id";

    /**  Application Passcode actions */
    public final static int PASSCODE_SET = 0;
    /**
     * The three passcode codes 0 to 2 are distinct, so one int under PASSCODE_ACTION picks exactly
     * one of set, delete or change.
     */
    public final static int PASSCODE_DELETE = 1;
    public final static int PASSCODE_CHANGE = 2;

    /** Application Passcode extras constants */
    public final static String PASSCODE_ACTION = "com.rallalor.app.passcode_action";


    /** message item page title color constants */
    public final static int COLOR_PAGE_TITLE_NORMAL = 0xFF8A8A8A;
    /**
     * ARGB ints whose top byte 0xFF makes both colors fully opaque; red, green and blue are equal
     * in each, giving gray tones, with 0x4C darker than 0x8A.
     */
    public final static int COLOR_PAGE_TITLE_SELECTED = 0xFF4C4C4C;

    /**  Date Types */
    public final static int DATE_TYPE_MIN = 1;
    /**
     * The two date type codes differ, so a single int is enough to tell them apart.
     */
    public final static int DATE_TYPE_MAX = 2;

    /** Attachment Types */
    public final static int ATTACH_TYPE_VIDEO = 1;
    /**
     * Attachment codes run from 1 to 4 with ATTACH_TYPE_NONE as 4, so 0 is not one of these
     * attachment types.
     */
    public final static int ATTACH_TYPE_VOICE = 2;
    public final static int ATTACH_TYPE_IMAGE = 3;
    public final static int ATTACH_TYPE_NONE = 4;

    /** Media Actions */
    public final static int REQUEST_CODE_ATTACH_VIDEO = 0;
    /**
     * Request codes 0 to 3 here and 4 to 6 below never overlap, so a result handler can switch on
     * them without ambiguity.
     */
    public final static int REQUEST_CODE_ATTACH_IMAGE = 1;
    public final static int REQUEST_CODE_RECORD_VIDEO = 2;
    public final static int REQUEST_CODE_CAPTURE_PICTURE = 3;

    /** Permission request */
    public final static int REQUEST_PERMISSIONS = 4;
    public final static int REQUEST_PERMISSION_CAMERA = 5;
    public final static int REQUEST_PERMISSION_CAMERA_PICTURE = 6;

    /** Group Types */
    public final static String GROUP_PARENTS = "parents";
    /**
     * Group values are lowercase words, and any comparison must use this exact spelling.
     */
    public final static String GROUP_CHILDREN = "children";
    public final static String GROUP_SIBLING = "sibling";
    public final static String GROUP_SPOUSE = "spouse";
    public final static String GROUP_FRIENDS = "friends";

    public final static String GROUP_OTHER = "other";

    /** Intent Filter Actions */
    public final static String ACTION_MESSAGE_SENT = "com.rallalor.app.ACTION_MESSAGE_SENT";
    /**
     * Each action string starts with com.rallalor.app. and is matched as a whole string, so
     * senders and filters should share these constants rather than retyped text.
     */
    public final static String ACTION_MESSAGE_DELIVERED = "com.rallalor.app.ACTION_MESSAGE_DELIVERED";
    public final static String ACTION_MESSAGE_RECEIVED = "com.rallalor.app.ACTION_MESSAGE_RECEIVED";

    public final static String ACTION_DEATH_REPORT = "com.rallalor.app.ACTION_RALLALOR";
    public final static String ACTION_REMIND_TRUSTEE = "com.rallalor.app.ACTION_REMIND_TRUSTEE";
    public final static String ACTION_TRUSTEE_ACCEPTED = "com.rallalor.app.ACTION_TRUSTEE_ACCEPTED";
    public final static String ACTION_TRUSTEE_DECLINED = "com.rallalor.app.ACTION_TRUSTEE_DECLINED";

    public final static String ACTION_FIRST_NOTIFICATION = "com.rallalor.app.ACTION_FIRST_NOTIFICATION";
    public final static String ACTION_SECOND_NOTIFICATION = "com.rallalor.app.ACTION_SECOND_NOTIFICATION";
    public final static String ACTION_FINAL_NOTIFICATION = "com.rallalor.app.ACTION_FINAL_NOTIFICATION";
    public final static String ACTION_CONFIRM_TRUSTEE = "com.rallalor.app.ACTION_CONFIRM_TRUSTEE";

    public final static String ACTION_MESSAGE_DELIVERABLE = "com.rallalor.app.ACTION_MESSAGE_DELIVERABLE";

    /** Font Paths */
    public final static String FONT_PATH_ROBOTO_CONDENSED_REGULAR = "fonts/roboto_condensed-regular.ttf";
    /**
     * Relative paths with no leading slash, naming files inside a fonts folder.
     */
    public final static String FONT_PATH_ROBOTO_CONDENSED_BOLD = "fonts/roboto_condensed-bold.ttf";
    public final static String FONT_PATH_ROBOTO_CONDENSED_LIGHT = "fonts/roboto_condensed-light.ttf";

    /** Url Paths */
    public final static String PRIVACY_POLICY_URL = "https://app.example/privacy-policy";
    /**
     * Both addresses use HTTPS and differ only in their final path segment.
     */
    public final static String TERMS_OF_USE_URL = "https://app.example/terms-of-use";
}
