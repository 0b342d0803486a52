package com.velradex.all.smart.tools.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velradex.all.smart.tools.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Adapter class for the grid of day items.
 *
 */
class CalendarAdapter extends BaseAdapter {

    private Context context;
    // for view attributes
    private View selectedView; // selected by touch
    // day attributes
    private String todayDate;
    // month-specific attributes
    private Calendar currentMonth;
    private GregorianCalendar gridCalendar;
    private int firstWeekday;
    // date formats
    private DateFormat dateFormat;
    // formatted date strings
    static List<String> cellDates;
    // marked dates attributes
    private ArrayList<String> markedDates;

    /**
     * create adapter object for GridView to display
     *
     * @param context
     * @param month
     *            (Calendar object passed by the calendar)
     */
    CalendarAdapter(Context context, GregorianCalendar month) {
        // cellDates is static, so every adapter shares one list, and DayClickListener reads it
        // directly.
        this.cellDates = new ArrayList<>();
        Locale.setDefault( Locale.US );
        this.currentMonth = month;
        // today is cloned before the day is reset to 1 below, so todayDate keeps the real day of
        // the month.
        GregorianCalendar today = (GregorianCalendar) month.clone();
        this.context = context;
        // This changes the caller's calendar, which is the activity's currentMonth.
        this.currentMonth.set(GregorianCalendar.DAY_OF_MONTH, 1);
        this.markedDates = new ArrayList<>();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        this.todayDate = this.dateFormat.format(today.getTime());

		buildDates();
    }

    /**
     * get how many days are in the previous month
     *
     * @return
     */
    private int daysInPreviousMonth() {
        // Moves gridCalendar back one month and returns that month's length. buildDates must clone
        // gridCalendar first. For example, a 31-day previous month returns 31.
        int previousDaysInMonth = 0;

        // determine last months amount of days for inactive day cells
        if (this.currentMonth.get(GregorianCalendar.MONTH) == this.currentMonth
                .getActualMinimum(GregorianCalendar.MONTH)) {
            // January wraps to December of the previous year. gridCalendar is at day 1, so
            // stepping MONTH back never rolls forward.
            this.gridCalendar
                    .set((this.currentMonth.get(GregorianCalendar.YEAR) - 1),
                            this.currentMonth
                                    .getActualMaximum(GregorianCalendar.MONTH),
                            1);
        } else {
            this.gridCalendar.set(GregorianCalendar.MONTH,
                    this.currentMonth.get(GregorianCalendar.MONTH) - 1);
        }

        previousDaysInMonth = this.gridCalendar
                .getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

        return previousDaysInMonth;
    }



    /**
     * highlight day cell by touch selection
     *
     * @param view
     *            highlight and update member view
     * @return view
     */
    View highlightView( View view ) {
        // Only one cell stays highlighted: the old one gets the plain background before the new
        // one is marked.
        if ( this.selectedView != null ) {
            this.selectedView.setBackgroundResource( R.drawable.list_item_background );
        }
        this.selectedView = view;
        view.setBackgroundResource( R.drawable.calendar_cel_selectl );

        return view;
    }

    /**
     * find dates to fill grid view
     */
    void buildDates() {
        markedDates.clear();
        cellDates.clear();
        Locale.setDefault( Locale.US );
        // get calendar and determine which day of week the month starts
        this.gridCalendar = (GregorianCalendar) this.currentMonth.clone();
        this.firstWeekday = this.currentMonth.get(GregorianCalendar.DAY_OF_WEEK);

        // determine the cell for current month's beginning
        int startCal = firstWeekday;

        // total days to display = 7 columns X actual amount of rows for displayed month
        int totalDaysToDisplay = this.currentMonth
                .getActualMaximum(GregorianCalendar.WEEK_OF_MONTH) * 7;

        // get number of days in displayed month's previous month for inactive cells
        // subtract one because we are determining the start date of the grid...
        // e.g., if grid starts on Monday, then the first item in the grid is the
        // Sunday date that people will see on the left side of the grid
        int daysInPrevMonth = this.daysInPreviousMonth();
        // DAY_OF_WEEK is 1 for Sunday. A month starting Wednesday (4) after a 31-day month gives
        // 28, so the grid opens on the 29th. A Sunday start gives day 32, which lenient rolling
        // turns into the 1st of this month.
        int dayInCal = daysInPrevMonth - (startCal - 1);

        // set calendar to correct position in month
        GregorianCalendar calendarCell = (GregorianCalendar) this.gridCalendar.clone();
        // move calendar to first needed cell position of month view
        calendarCell.set(GregorianCalendar.DAY_OF_MONTH, (dayInCal+1) );

        // populate the month's daily cells
        for (int i = 0; i < totalDaysToDisplay; i++) {

            // The grid covers whole weeks: the WEEK_OF_MONTH maximum times 7, so 35 or 42
            // yyyy-MM-dd strings.
            String itemValue = this.dateFormat.format(
                calendarCell.getTime()
            );
            calendarCell.add(GregorianCalendar.DAY_OF_MONTH, 1);

            this.cellDates.add(itemValue);
        }
    }

    /**
     * get a list of days that should be marked (i.e., have events)
     *
     * @param markedDates
     *            list of days to be marked
     */
    void setMarkedDates(ArrayList<String> markedDates) {
        // Single-character entries are padded in the caller's own list, and that list is then kept
        // by reference.
        for( int i = 0; i != markedDates.size(); i++ ) {
            if ( markedDates.get(i).length() == 1) {
                markedDates.set( i, "0" + markedDates.get(i) );
            }
        }
        this.markedDates = markedDates;
    }

    @Override
    public int getCount() {
        return this.cellDates.size();
    }

    @Override
    public Object getItem(int position) {
        return this.cellDates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled view is reused as given.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.calendar_item, null);

        }
        else {
            view = convertView;
        }

        // sets the day figure
        TextView dayView = (TextView) view.findViewById(R.id.date);
        // Leading zeros are stripped from the day part, so "05" becomes "5".
        String[] separatedTime = this.cellDates.get(position).split("-");
        String gridValue = separatedTime[2].replaceFirst("^0*", "");

        // A day above 1 before the first weekday belongs to the previous month. A day below 7
        // after position 28 belongs to the next month. Both are drawn white and made
        // non-clickable.
        if( (Integer.parseInt(gridValue) > 1 ) &&  ( position <  this.firstWeekday ) ){
            dayView.setTextColor(Color.WHITE);
            dayView.setClickable(false);
            dayView.setFocusable(false);
        } else if ( Integer.parseInt(gridValue) < 7 && position > 28){
            dayView.setTextColor(Color.WHITE);
            dayView.setClickable(false);
            dayView.setFocusable( false );
        } else {
            dayView.setTextColor( ContextCompat.getColor( this.context, R.color.all_color));
        }

        // only show today for now
        if ( this.cellDates.get(position).equals( this.todayDate )) {
            this.highlightView(view);
            this.selectedView = view;
        } else {
            view.setBackgroundResource(R.drawable.list_item_background);
        }

        dayView.setText(gridValue);

        // create date string for comparison
        String date = this.cellDates.get(position);
        if (date.length() == 1) {
            date = "0" + date;
        }

        String monthStr = ""
                + (this.currentMonth.get(GregorianCalendar.MONTH) + 1);
        if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
        }


        // show icon if date is not empty and it exists in the items array
        ImageView eventIcon = (ImageView) view.findViewById(R.id.date_icon);
        // The icon shows only when the full yyyy-MM-dd cell string is in markedDates. INVISIBLE
        // keeps the icon's layout space.
        if (date.length() > 0 && this.markedDates != null
                && this.markedDates.contains(date)) {
            eventIcon.setVisibility(View.VISIBLE);
        } else {
            eventIcon.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
