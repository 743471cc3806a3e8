/*
 * Holds one account key string as a public compile-time constant.
 */
package com.zentavia.presentation.common;

public class AccountKey {
    public static final String ACCOUNT_KEY = "YOUR_ACCOUNT_KEY";
}
