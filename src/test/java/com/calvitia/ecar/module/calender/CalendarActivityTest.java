/*
 * Tests the work calendar for demo, logged in with phone 13800000001 by MainLogin. The first test
 * expects the working and duty hours and the holiday marks cached at login, then pages to next
 * month and back. The second clears that cache, so the screen must fetch the holidays itself and
 * store them on the account. Marks are read from the calendar view's private mMarks map.
 */
package com.calvitia.ecar.module.calender;

import android.widget.TextView;

import com.calvitia.ecar.Backend;
import com.calvitia.ecar.R;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.main.MainLogin;
import com.calvitia.ecar.view.KCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Map;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        MainLogin.login("demo", "13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The map's keys are year-month-day with no zero padding, and its values are the mark kind.
     */
    private static Map<String, Integer> marks(CalendarActivity a) {
        return ReflectionHelpers.getField(a.findViewById(R.id.kcalendar), "mMarks");
    }

    @Test
    public void showsTheHolidaysAndHoursCachedAtLoginAndPagesToNextMonth() {
        CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        assertEquals("上班时间为09:00--18:00,按时效要求出单", ((TextView) a.findViewById(R.id.pg_time)).getText().toString());
        assertEquals("值班时间为10:00--16:00,评估师轮岗值班，出单时间稍微延迟", ((TextView) a.findViewById(R.id.zhiban_time)).getText().toString());
        // 休 0, 班 1, 值 2 (stubs/server/accounts.json holidays)
        assertEquals(Integer.valueOf(0), marks(a).get("2024-10-1"));
        assertEquals(Integer.valueOf(1), marks(a).get("2024-10-12"));
        assertEquals(Integer.valueOf(2), marks(a).get("2024-10-2"));

        // Calendar months start at 0, hence the +1 below; a MONTH of 0 shows as month 1.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        TextView page = a.findViewById(R.id.next_tv);
        // The same button toggles: after paging forward it reads 上一月, and a second click goes back
        // to the current month.
        MainLogin.click(page);
        assertEquals(next.get(Calendar.YEAR) + "." + (next.get(Calendar.MONTH) + 1), ((TextView) a.findViewById(R.id.nowday)).getText().toString());
        assertEquals("上一月  ", page.getText().toString());
        MainLogin.click(page);
        // getCalendarMonth is 1-based, so it is compared with the current zero-based month plus
        // one.
        assertEquals(((KCalendar) a.findViewById(R.id.kcalendar)).getCalendarMonth(), Calendar.getInstance().get(Calendar.MONTH) + 1);
        assertEquals("下一月  ", page.getText().toString());
    }

    @Test
    public void withoutACacheTheHolidaysAreAskedForAndKept() {
        // With no cached work time the screen must fetch the holidays itself.
        AccountManager.getAccount().setAboutWorkTime(null);
        CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        // The fetched holidays arrive after a backend reply, so the test waits until all four
        // marks are in.
        MainLogin.waitFor(() -> marks(a).size() == 4);
        assertEquals(Integer.valueOf(0), marks(a).get("2024-1-1"));
        assertNotNull(AccountManager.getAccount().getAboutWorkTime().getXiuList());
        // When the holidays are fetched this way, the working-hours text stays empty.
        assertEquals("", ((TextView) a.findViewById(R.id.pg_time)).getText().toString());
    }
}
