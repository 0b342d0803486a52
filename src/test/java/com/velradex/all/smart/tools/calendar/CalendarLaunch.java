package com.velradex.all.smart.tools.calendar;

import com.velradex.all.smart.tools.AppLaunch;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.Before;

/**
 * AppLaunch with the fake calendar provider holding two events this month. Run on demand:
 *   mvn -q test -Dtest=CalendarLaunch -Dlaunch.activity=com.velradex.all.smart.tools.calendar.CalendarView
 */
public class CalendarLaunch extends AppLaunch {

    @Before
    public void registerEvents() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 10);
        long tenth = day.getTimeInMillis();
        day.set(Calendar.DAY_OF_MONTH, 20);
        FakeCalendarProvider.register(Arrays.asList(
                CalendarViewTest.event("Team meeting", tenth), CalendarViewTest.event("Birthday", day.getTimeInMillis())));
    }
}
