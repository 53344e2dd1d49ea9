/*
 * Holds the email and password given at creation beside a predicate for status 403; it extends
 * Throwable directly, so it has no dialog strings.
 */
package com.rallalor.app.network.exceptions;

public class NotActivatedAccount extends Throwable {

    private static final int HTTP_STATUS_CODE = 403;

    private static final long serialVersionUID = -6655480134163892603L;

    /**
     * 403 is also tested by UserNotPremiumException.isUserNotPremium, so a match alone does not
     * tell the two apart.
     */
    public static boolean isNotActivatedAccount(Throwable pThrowable) {
        return pThrowable instanceof UnexpectedResponseException &&
                ((UnexpectedResponseException) pThrowable).code() == HTTP_STATUS_CODE;
    }

    public static NotActivatedAccount create(String pEmail, String pPassword) {
        return new NotActivatedAccount(pEmail, pPassword);
    }

    private final String email;

    private final String password;

    public NotActivatedAccount(String pEmail, String pPassword) {
        email = pEmail;
        password = pPassword;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
