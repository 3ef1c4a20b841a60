package app.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The patterns that sort a text into the home screen's categories: a one-time code (OTP, 2), a
 * transaction (1: money moved, with an account or amount detail) and an offer (3, from the
 * sender's title). The checks see the text on one line.
 */
public final class OtpPatterns {
    /** Words that say a text carries a one-time code. */
    private static final String OTP_KEYWORD = "\\b(otp|one[ -]?time|verification|verify|passcode|password|pin|code)\\b";
    /** The code itself: 4 to 8 digits standing alone. */
    private static final Pattern OTP_CODE = Pattern.compile("(?<!\\d)(\\d{4,8})(?!\\d)");

    private OtpPatterns() {
    }

    /** A code word and a code, in either order. */
    public static String getOtpRegex() {
        return "(?i)" + OTP_KEYWORD + ".*" + OTP_CODE.pattern() + "|" + OTP_CODE.pattern() + ".*" + OTP_KEYWORD;
    }

    /** The transaction pattern: money debited, credited, paid, sent or received. */
    public static String getPromoRegex() {
        return "(?i)\\b(debited|credited|withdrawn|spent|paid|received|transferred|deposited|txn|transaction)\\b";
    }

    /** The transaction-detail pattern: an account, card or balance, or an amount in rupees. */
    public static String getSpamRegex() {
        return "(?i)(\\b(a/c|acct|account|card|avl|bal|balance|upi)\\b|\\b(rs|inr)\\.? ?\\d|\u20b9 ?\\d)";
    }

    /** The offer pattern on the title: a promotional sender (DLT header ending in -P) or offer words. */
    public static String getTitleRegex() {
        return "(?i)(-P$|(?<![a-z])(offers?|sale|deals?|discounts?|shop|promo)(?![a-z]))";
    }

    /** The first 4 to 8 digit number of the text, or null. */
    public static String extractOtpCode(String text) {
        Matcher code = OTP_CODE.matcher(text);
        return code.find() ? code.group(1) : null;
    }
}
