package com.zentavia.presentation.ui.activity;

import com.zentavia.app.AppTestCase;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

public class LoginTest extends AppTestCase {
    @Test
    public void singleStoreLoginReachesMain() {
        assertNotNull(loginToMain(null, "admin"));
    }
}
