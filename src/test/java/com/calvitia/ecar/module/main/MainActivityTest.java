package com.calvitia.ecar.module.main;

import com.calvitia.ecar.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void explore() {
        MainLogin.login("demo", "13800000001");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainLogin.waitFor(() -> false);
        System.out.println(MainLogin.texts(a.getWindow().getDecorView()));
    }
}
