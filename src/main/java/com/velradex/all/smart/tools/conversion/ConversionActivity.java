/*
 * Runs a unit converter screen: a scrolling list of fourteen category rows, of which at most one
 * at a time opens a shared panel holding two unit radio groups and the from/to value fields.
 * Tapping a row sets selectedCategory and conversionId, reloads the input text and keyboard type,
 * asks ConversionPresenter for that category's units, and moves the panel to sit just after the
 * row. The ConversionView methods take the presenter's output: showUnits rebuilds both radio
 * groups and asks for the stored selection, bindSelection checks the chosen units and converts,
 * and showResult formats the number from PreferenceStore settings. Unit check changes route
 * through convertInput, which parses the input and picks the plain, temperature or fuel conversion
 * by conversionId. The input text and conversionId are saved on pause, and changes to the three
 * number-format preferences reformat the last result in place.
 */
package com.velradex.all.smart.tools.conversion;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velradex.all.smart.tools.PreferenceStore;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.model.ConversionSelection;
import com.velradex.all.smart.tools.model.UnitCatalog;
import com.velradex.all.smart.tools.model.UnitOption;
import com.velradex.all.smart.tools.presenter.ConversionPresenter;
import com.velradex.all.smart.tools.presenter.ConversionView;
import com.velradex.all.smart.tools.repository.UnitRepository;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Serves as the presenter's view, as the listener for both unit radio groups and as the listener
 * for default shared preference changes. All three roles read and write the same fields, so
 * selection, lastValue and conversionId are shared across callbacks. Each callback body is wrapped
 * in a try/catch that prints the stack trace, so a failure leaves the screen in whatever state it
 * had reached instead of ending the activity.
 */
public class ConversionActivity
  extends AppCompatActivity
  implements RadioGroup.OnCheckedChangeListener, ConversionView, SharedPreferences.OnSharedPreferenceChangeListener
{
  /**
   * Built when the activity is constructed, but attached to fromValue only in onResume and
   * detached in onPause, so it sees edits only while the activity is resumed. TextView keeps its
   * watchers in a list without removing duplicates, so the add and remove calls must stay paired.
   */
  private TextWatcher inputWatcher = new InputTextWatcher(this);
  /**
   * Holds the persisted from-value text, the decimal count, the decimal and group separators and
   * the last conversion id. It is fetched in onCreate before the first configureInput call, which
   * reads it.
   */
  private PreferenceStore prefs;
    /**
     * 0 means no row is open; 1 to 14 name the open row in list order, area through volume. Row
     * click handlers toggle it, expandCategory places the panel from it, and collapseView reads it
     * to choose the divider to drop, so it must still hold the open row's number when collapseView
     * runs. Package-private, like most row fields, so other classes in this package can reach it.
     */
    int selectedCategory;
    private RelativeLayout areaRow;
    /**
     * Row k sits at child index 2k-2 of conversionContainer when it is at or before the open row,
     * and at 2k after it, since the panel takes index 2k.
     */
    RelativeLayout cookingRow, storageRow, energyRow, fuelRow, lengthRow, massRow, powerRow, pressureRow, speedRow, temperatureRow, timeRow, torqueRow, volumeRow;
    /**
     * Scroll view around the category list; opening categories 8 to 14 scrolls it to the opened
     * row.
     */
    NestedScrollView listScroll;
    /**
     * One indicator per row. After expandCategory runs for a category from 1 to 14, exactly one
     * shows ic_up and the other thirteen show ic_down; a collapsing tap sets its own row's arrow
     * back to ic_down.
     */
    private ImageView areaArrow, cookingArrow, storageArrow, energyArrow, fuelArrow, lengthArrow, massArrow, powerArrow, pressureArrow, speedArrow, tempArrow, timeArrow, torqueArrow, volumeArrow;
    /**
     * subContainer is the single panel with the unit groups and value fields that is moved from
     * row to row; conversionContainer is the list that holds the rows, the dividers and that
     * panel.
     */
    private LinearLayout subContainer,conversionContainer;
    /**
     * Divider k always goes at child index 2k-1: it follows row k for rows up to the open one and
     * precedes row k after it, so the divider straight after the panel is divider k+1, the one
     * collapseView removes.
     */
    private View divider1, divider2, divider3, divider4, divider5, divider6, divider7, divider8, divider9, divider10, divider11, divider12, divider13, divider14;

    /**
     * Editable source amount; configureInput fills it from prefs and onPause saves its text back.
     */
    private EditText fromValue;
    private TextView fromUnitText;
    /**
     * Shown by showProgress together with progressText.
     */
    private ProgressBar progressCircle;
    private TextView progressText;

    /**
     * Shows the formatted result; a long press copies its text to the clipboard.
     */
    private EditText toValue;
    /**
     * Created in onCreate with this activity and the application context, and released in
     * onDestroy.
     */
    private ConversionPresenter presenter;
    private TextView toUnitText;
    /**
     * Null until the first bindSelection. onCheckedChanged ignores group changes while it is null
     * and otherwise writes the newly checked ids into it.
     */
    private ConversionSelection selection;


    /**
     * Rebuilt by populateUnits for each catalog. Button ids equal unit ids, and the same ids
     * appear in both groups because each group gets its own button per unit.
     */
    private RadioGroup fromGroup;
    private RadioGroup toGroup;
    /**
     * Left margin in pixels for each radio button and the six header views, computed once in
     * onCreate by pxToDp from a quarter of the screen width.
     */
    private int radioMargin;
    /**
     * Last raw number passed to showResult, kept so that a format preference change can redraw the
     * result without converting again; 0.0 before the first result arrives.
     */
    private double lastValue;
    /**
     * Selects the unit catalog and the conversion path. onCreate sets it from the intent extra,
     * and each row handler sets it to the tapped category's number minus one, so 4 (fuel row) and
     * 10 (temperature row) take the special branches in convertInput, and 10 also gets signed
     * keyboard input.
     */
    private int conversionId;
    /**
     * The Bundle given to onCreate. When it is null, configureInput refills fromValue from prefs
     * on every call; otherwise configureInput leaves the field's text alone.
     */
    private Bundle savedState;
  /**
   * Prepares fromValue for the current conversionId. With no saved state it loads the text last
   * stored by onPause; because prefs is written only in onPause, a row tap later in the same
   * session loads the value stored at the last pause, not what was typed since. It needs prefs and
   * fromValue set, which onCreate does before its first call.
   */
  private void configureInput()
  {
    try
    {
      if (this.savedState == null)
      {
        // Every '-' and '+' is stripped for ids other than 10, so a stored "-40" becomes "40" for
        // the length row but stays "-40" for the temperature row, matching the keyboard types set
        // below.
        String stored = this.prefs.getFromValue();
        String text = stored;
        if (this.conversionId != 10) {
          text = stored.replace("-", "").replace("+", "");
        }
        this.fromValue.setText(text);
        this.fromValue.setSelection(this.fromValue.getText().length());
      }
      // The input type is set on every call, because a category tap can switch between id 10 and
      // any other id. Without the signed flag the keyboard offers no minus sign.
      if (this.conversionId == 10) {
        this.fromValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      } else {
        this.fromValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Reads fromValue and hands the amount, with the two checked units, to the presenter. Text that
   * Double.parseDouble rejects, such as "", "." or "-", converts as 0.0, so clearing the field
   * shows the result for zero. It is called after bindSelection and after each unit check change;
   * being package-private, other classes in this package can also trigger a reconversion.
   */
  final void convertInput()
  {
      try
      {
          String text = fromValue.getText().toString();
          double convertValue = 0.0D;

          // isNumeric has already parsed the same string once, so this second parse cannot throw
          // for it.
          if (isNumeric(text)) {
              convertValue = Double.parseDouble(text);
          }

          // A case label's position does not matter in a switch, so default being listed first
          // still catches only ids other than 10 and 4.
          switch (conversionId)
          {
              default: presenter.convert(convertValue, selectedUnit(fromGroup), selectedUnit(toGroup)); break;
              case 10: presenter.convertTemperature(convertValue, selectedUnit(fromGroup), selectedUnit(toGroup));  break;
              case 4: presenter.convertFuel(convertValue, selectedUnit(fromGroup), selectedUnit(toGroup)); break;
          }
      }
      catch (NumberFormatException ex)
      {
          ex.printStackTrace();
      }
  }
  
  /**
   * Builds a fresh DecimalFormat from the current preferences on every call, so a preference
   * change takes effect on the next showResult or preference callback. getDecimalFormatSymbols
   * returns a copy, which is why the edited symbols are set back at the end; a throw before that
   * line, such as charAt(0) on an empty separator string, leaves the formatter with default
   * symbols plus whatever settings were already applied.
   */
  private DecimalFormat createFormatter() {
		DecimalFormat decimalFormat = new DecimalFormat();
        try {
		// DecimalFormat rounds with its default HALF_EVEN mode, so with 2 places 0.125 formats as
		// "0.12" and 0.375 as "0.38".
		decimalFormat.setMaximumFractionDigits(this.prefs.getNumberDecimals());
		DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
		
		// Only the first character of the stored separator is used; with "," the value 1234.5
		// prints with a comma before the 5.
		symbols.setDecimalSeparator(this.prefs.getDecimalSeparator().charAt(0));
		
    String groupSeparator = this.prefs.getGroupSeparator();
		// Grouping is turned off when the stored value equals the localized "none" string
		// resource. Otherwise its first character becomes the group separator, so with '.'
		// grouping, ',' decimals and 2 places, 1234567.891 prints "1.234.567,89" when the locale
		// pattern groups by three.
		boolean grouping = !groupSeparator.equals(getString(R.string.group_separator_none));
		decimalFormat.setGroupingUsed(grouping);
		if (grouping)	
		  symbols.setGroupingSeparator(groupSeparator.charAt(0));
	
        
		decimalFormat.setDecimalFormatSymbols(symbols);
        }catch (Exception e){
            e.printStackTrace();
        }
        return decimalFormat;
	}
  
  /**
   * Asks the presenter for the stored unit selection of the current conversionId; bindSelection is
   * the view method that accepts a ConversionSelection. showUnits calls this only after
   * populateUnits, so the radio buttons a selection names already exist.
   */
  private void syncUnit()
  {
      try
      {
          presenter.loadSelection(conversionId);
      } catch (Exception ex) {
          ex.printStackTrace();
      }
  }

  /**
   * Divides pixels by densityDpi/160 and truncates. Example: a 1080 px wide screen gives 1080/2/2
   * = 270 from onCreate; at 420 dpi the scale is 420/160 = 2.625, and 270/2.625 = 102.86, returned
   * as 102.
   */
  private int pxToDp(float px, Context context){
      float scale = (float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
      return (int) (px / scale);
  }

  /**
   * Inflates one radio button with no parent, so the layout root's layout_ attributes are not
   * applied here; populateUnits passes layout params in addView instead. The button id is the
   * unit's id, which is how selectedUnit and bindSelection map checked buttons back to units, and
   * the UnitOption itself is kept as the tag. If styling throws, the button is still returned with
   * whatever was set before the failure.
   */
  private RadioButton createUnitButton(UnitOption option, boolean checked) {
      View layout = LayoutInflater.from(getApplicationContext())
              .inflate(R.layout.unit_radio_button, null);
      RadioButton button = (RadioButton) layout;
      try
      {
          button.setId(option.getId());
          button.setTag(option);
          button.setText(option.getNameRes());

          button.setTextColor(getResources().getColor(R.color.font_color));
          button.setTypeface(ResourcesCompat.getFont(getApplicationContext(), R.font.abeezee));
          button.setChecked(checked);

      } catch (Exception e) {
          e.printStackTrace();
      }
      return button;
      }

    /**
     * Maps a group's checked button back to a UnitOption by fetching the current conversionId's
     * catalog from the UnitRepository singleton and comparing ids. A checked id of -1, meaning
     * nothing is checked, or an id from another catalog matches nothing. Because the catalog comes
     * from conversionId rather than from the buttons, conversionId must already name the catalog
     * the groups were built from.
     */
    private UnitOption selectedUnit(RadioGroup group) {
        UnitCatalog selectedCatalog = null;
        try
        {
            int checkedId = group.getCheckedRadioButtonId();

            selectedCatalog = UnitRepository.getInstance().getCatalog(this.conversionId);


            for (UnitOption option : selectedCatalog.getUnits()) {
                if (option.getId() == checkedId) {
                    return option;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // falls back to the first unit of the catalog
        return selectedCatalog.getUnits().get(0);
    }


    /**
     * Clears both groups and adds one button per unit to each, in catalog order. fromGroup starts
     * with the first unit checked and toGroup with the second, so a catalog of metre, foot and
     * inch opens as metre to foot; with a single unit toGroup has nothing checked, and
     * selectedUnit falls back to that unit. A button added already checked becomes its group's
     * checked id.
     */
    private void populateUnits(UnitCatalog catalog) {
        try {
            this.fromGroup.removeAllViews();
            this.toGroup.removeAllViews();

            // One params object is shared by every button in both groups, so all of them get the
            // same margins.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);

            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_view_small);
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_view_small);

            params.leftMargin = this.radioMargin;
            boolean tCheck;
            for (int i = 0; i < catalog.getUnits().size(); i++) {
                // tCheck is reset on each pass, so only index 1 ends up true; case 0 and default
                // both leave it false.
                tCheck = false;

                this.fromGroup.addView(createUnitButton(catalog.getUnits().get(i), i == 0), params);
                switch (i) {
                    default:
                        break;
                    case 0:
                        tCheck = false;
                        break;
                    case 1:
                        tCheck = true;
                        break;

                }
                this.toGroup.addView(createUnitButton(catalog.getUnits().get(i), tCheck), params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

/**
 * True when Double.parseDouble accepts the string, which includes more than plain digits, such as
 * "1e3", "NaN", "Infinity" and text with surrounding spaces, and false for "", "-" or "1,5". The
 * argument must not be null, since parseDouble then throws NullPointerException, which is not
 * caught here.
 */
private boolean isNumeric(String strNum) {
        try
        {
            Double.parseDouble(strNum);
        }
        catch (NumberFormatException nfe)
        {
            return false;

        }
        return true;
    }

    /**
     * Rebuilds conversionContainer so the shared panel sits right after the chosen row k: the row
     * at index 2k-2, its divider at 2k-1, the panel at 2k, then the remaining rows and dividers,
     * 29 children in all. Each view is removed first because a view that still has a parent cannot
     * be added again. Adding in rising index order keeps each index equal to the current child
     * count, as addView requires. An id outside 1 to 14 leaves the list empty and the panel
     * hidden.
     */
    private void expandCategory (int categoryID)
    {
        try
        {
            conversionContainer.removeAllViews();
            // The panel is hidden before it moves; cases 1 to 7 reveal it through expandView,
            // while cases 8 to 14 make it visible straight away.
            subContainer.setVisibility(View.GONE);
            switch (categoryID)
            {
                // Area: the panel goes at index 2, between divider1 and divider2, so divider2 now
                // separates it from the cooking row.
                case 1:
                    areaArrow.setImageResource(R.drawable.ic_up);
                    cookingArrow.setImageResource(R.drawable.ic_down);
                    storageArrow.setImageResource(R.drawable.ic_down);
                    energyArrow.setImageResource(R.drawable.ic_down);
                    fuelArrow.setImageResource(R.drawable.ic_down);
                    lengthArrow.setImageResource(R.drawable.ic_down);
                    massArrow.setImageResource(R.drawable.ic_down);
                    powerArrow.setImageResource(R.drawable.ic_down);
                    pressureArrow.setImageResource(R.drawable.ic_down);
                    speedArrow.setImageResource(R.drawable.ic_down);
                    tempArrow.setImageResource(R.drawable.ic_down);
                    timeArrow.setImageResource(R.drawable.ic_down);
                    torqueArrow.setImageResource(R.drawable.ic_down);
                    volumeArrow.setImageResource(R.drawable.ic_down);
                    // The row order is the same in every case, area through volume; only the
                    // panel's slot and which divider sits next to it change.
                    conversionContainer.addView(areaRow, 0);
                    conversionContainer.addView(divider1, 1);
                    conversionContainer.addView(subContainer, 2);
                    conversionContainer.addView(divider2, 3);
                    conversionContainer.addView(cookingRow, 4);
                    conversionContainer.addView(divider3, 5);
                    conversionContainer.addView(storageRow, 6);
                    conversionContainer.addView(divider4, 7);
                    conversionContainer.addView(energyRow, 8);
                    conversionContainer.addView(divider5, 9);
                    conversionContainer.addView(fuelRow, 10);
                    conversionContainer.addView(divider6, 11);
                    conversionContainer.addView(lengthRow, 12);
                    conversionContainer.addView(divider7, 13);
                    conversionContainer.addView(massRow, 14);
                    conversionContainer.addView(divider8, 15);
                    conversionContainer.addView(powerRow, 16);
                    conversionContainer.addView(divider9, 17);
                    conversionContainer.addView(pressureRow, 18);
                    conversionContainer.addView(divider10, 19);
                    conversionContainer.addView(speedRow, 20);
                    conversionContainer.addView(divider11, 21);
                    conversionContainer.addView(temperatureRow, 22);
                    conversionContainer.addView(divider12, 23);
                    conversionContainer.addView(timeRow, 24);
                    conversionContainer.addView(divider13, 25);
                    conversionContainer.addView(torqueRow, 26);
                    conversionContainer.addView(divider14, 27);
                    conversionContainer.addView(volumeRow, 28);

                    // expandView runs 100 ms later on the main looper. It reads the parent's width
                    // and the panel's measured height at that moment, then animates from 1 px up
                    // to that height.
                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                            expandView(subContainer),
                            100);
                    break;
                // Cooking: the panel goes at index 4, after divider2 and before divider3.
                case 2:
                    cookingArrow.setImageResource(R.drawable.ic_up);
                    areaArrow.setImageResource(R.drawable.ic_down);
                    storageArrow.setImageResource(R.drawable.ic_down);
                    energyArrow.setImageResource(R.drawable.ic_down);
                    fuelArrow.setImageResource(R.drawable.ic_down);
                    lengthArrow.setImageResource(R.drawable.ic_down);
                    massArrow.setImageResource(R.drawable.ic_down);
                    powerArrow.setImageResource(R.drawable.ic_down);
                    pressureArrow.setImageResource(R.drawable.ic_down);
                    speedArrow.setImageResource(R.drawable.ic_down);
                    tempArrow.setImageResource(R.drawable.ic_down);
                    timeArrow.setImageResource(R.drawable.ic_down);
                    torqueArrow.setImageResource(R.drawable.ic_down);
                    volumeArrow.setImageResource(R.drawable.ic_down);

                    conversionContainer.addView(areaRow, 0);
                    conversionContainer.addView(divider1, 1);
                    conversionContainer.addView(cookingRow, 2);
                    conversionContainer.addView(divider2, 3);
                    conversionContainer.addView(subContainer, 4);
                    conversionContainer.addView(divider3, 5);
                    conversionContainer.addView(storageRow, 6);
                    conversionContainer.addView(divider4, 7);
                    conversionContainer.addView(energyRow, 8);
                    conversionContainer.addView(divider5, 9);
                    conversionContainer.addView(fuelRow, 10);
                    conversionContainer.addView(divider6, 11);
                    conversionContainer.addView(lengthRow, 12);
                    conversionContainer.addView(divider7, 13);
                    conversionContainer.addView(massRow, 14);
                    conversionContainer.addView(divider8, 15);
                    conversionContainer.addView(powerRow, 16);
                    conversionContainer.addView(divider9, 17);
                    conversionContainer.addView(pressureRow, 18);
                    conversionContainer.addView(divider10, 19);
                    conversionContainer.addView(speedRow, 20);
                    conversionContainer.addView(divider11, 21);
                    conversionContainer.addView(temperatureRow, 22);
                    conversionContainer.addView(divider12, 23);
                    conversionContainer.addView(timeRow, 24);
                    conversionContainer.addView(divider13, 25);
                    conversionContainer.addView(torqueRow, 26);
                    conversionContainer.addView(divider14, 27);
                    conversionContainer.addView(volumeRow, 28);

                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                            expandView(subContainer),
                            100);
                    break;
                // Storage: the panel goes at index 6, after divider3 and before divider4.
                case 3:
                    storageArrow.setImageResource(R.drawable.ic_up);
                    areaArrow.setImageResource(R.drawable.ic_down);
                    cookingArrow.setImageResource(R.drawable.ic_down);
                    energyArrow.setImageResource(R.drawable.ic_down);
                    fuelArrow.setImageResource(R.drawable.ic_down);
                    lengthArrow.setImageResource(R.drawable.ic_down);
                    massArrow.setImageResource(R.drawable.ic_down);
                    powerArrow.setImageResource(R.drawable.ic_down);
                    pressureArrow.setImageResource(R.drawable.ic_down);
                    speedArrow.setImageResource(R.drawable.ic_down);
                    tempArrow.setImageResource(R.drawable.ic_down);
                    timeArrow.setImageResource(R.drawable.ic_down);
                    torqueArrow.setImageResource(R.drawable.ic_down);
                    volumeArrow.setImageResource(R.drawable.ic_down);

                    conversionContainer.addView(areaRow, 0);
                    conversionContainer.addView(divider1, 1);
                    conversionContainer.addView(cookingRow, 2);
                    conversionContainer.addView(divider2, 3);
                    conversionContainer.addView(storageRow, 4);
                    conversionContainer.addView(divider3, 5);
                    conversionContainer.addView(subContainer, 6);
                    conversionContainer.addView(divider4, 7);
                    conversionContainer.addView(energyRow, 8);
                    conversionContainer.addView(divider5, 9);
                    conversionContainer.addView(fuelRow, 10);
                    conversionContainer.addView(divider6, 11);
                    conversionContainer.addView(lengthRow, 12);
                    conversionContainer.addView(divider7, 13);
                    conversionContainer.addView(massRow, 14);
                    conversionContainer.addView(divider8, 15);
                    conversionContainer.addView(powerRow, 16);
                    conversionContainer.addView(divider9, 17);
                    conversionContainer.addView(pressureRow, 18);
                    conversionContainer.addView(divider10, 19);
                    conversionContainer.addView(speedRow, 20);
                    conversionContainer.addView(divider11, 21);
                    conversionContainer.addView(temperatureRow, 22);
                    conversionContainer.addView(divider12, 23);
                    conversionContainer.addView(timeRow, 24);
                    conversionContainer.addView(divider13, 25);
                    conversionContainer.addView(torqueRow, 26);
                    conversionContainer.addView(divider14, 27);
                    conversionContainer.addView(volumeRow, 28);

                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                            expandView(subContainer),
                            100);
                    break;

                // Energy: the panel goes at index 8, after divider4 and before divider5.
                case 4:
                    energyArrow.setImageResource(R.drawable.ic_up);
                    areaArrow.setImageResource(R.drawable.ic_down);
                    cookingArrow.setImageResource(R.drawable.ic_down);
                    storageArrow.setImageResource(R.drawable.ic_down);
                    fuelArrow.setImageResource(R.drawable.ic_down);
                    lengthArrow.setImageResource(R.drawable.ic_down);
                    massArrow.setImageResource(R.drawable.ic_down);
                    powerArrow.setImageResource(R.drawable.ic_down);
                    pressureArrow.setImageResource(R.drawable.ic_down);
                    speedArrow.setImageResource(R.drawable.ic_down);
                    tempArrow.setImageResource(R.drawable.ic_down);
                    timeArrow.setImageResource(R.drawable.ic_down);
                    torqueArrow.setImageResource(R.drawable.ic_down);
                    volumeArrow.setImageResource(R.drawable.ic_down);

                    conversionContainer.addView(areaRow, 0);
                    conversionContainer.addView(divider1, 1);
                    conversionContainer.addView(cookingRow, 2);
                    conversionContainer.addView(divider2, 3);
                    conversionContainer.addView(storageRow, 4);
                    conversionContainer.addView(divider3, 5);
                    conversionContainer.addView(energyRow, 6);
                    conversionContainer.addView(divider4, 7);
                    conversionContainer.addView(subContainer, 8);
                    conversionContainer.addView(divider5, 9);
                    conversionContainer.addView(fuelRow, 10);
                    conversionContainer.addView(divider6, 11);
                    conversionContainer.addView(lengthRow, 12);
                    conversionContainer.addView(divider7, 13);
                    conversionContainer.addView(massRow, 14);
                    conversionContainer.addView(divider8, 15);
                    conversionContainer.addView(powerRow, 16);
                    conversionContainer.addView(divider9, 17);
                    conversionContainer.addView(pressureRow, 18);
                    conversionContainer.addView(divider10, 19);
                    conversionContainer.addView(speedRow, 20);
                    conversionContainer.addView(divider11, 21);
                    conversionContainer.addView(temperatureRow, 22);
                    conversionContainer.addView(divider12, 23);
                    conversionContainer.addView(timeRow, 24);
                    conversionContainer.addView(divider13, 25);
                    conversionContainer.addView(torqueRow, 26);
                    conversionContainer.addView(divider14, 27);
                    conversionContainer.addView(volumeRow, 28);

                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                            expandView(subContainer),
                            100);
                    break;

                // Fuel: the panel goes at index 10, after divider5 and before divider6.
                case 5:
                    fuelArrow.setImageResource(R.drawable.ic_up);
                    areaArrow.setImageResource(R.drawable.ic_down);
                    cookingArrow.setImageResource(R.drawable.ic_down);
                    storageArrow.setImageResource(R.drawable.ic_down);
                    energyArrow.setImageResource(R.drawable.ic_down);
                    lengthArrow.setImageResource(R.drawable.ic_down);
                    massArrow.setImageResource(R.drawable.ic_down);
                    powerArrow.setImageResource(R.drawable.ic_down);
                    pressureArrow.setImageResource(R.drawable.ic_down);
                    speedArrow.setImageResource(R.drawable.ic_down);
                    tempArrow.setImageResource(R.drawable.ic_down);
                    timeArrow.setImageResource(R.drawable.ic_down);
                    torqueArrow.setImageResource(R.drawable.ic_down);
                    volumeArrow.setImageResource(R.drawable.ic_down);

                    conversionContainer.addView(areaRow, 0);
                    conversionContainer.addView(divider1, 1);
                    conversionContainer.addView(cookingRow, 2);
                    conversionContainer.addView(divider2, 3);
                    conversionContainer.addView(storageRow, 4);
                    conversionContainer.addView(divider3, 5);
                    conversionContainer.addView(energyRow, 6);
                    conversionContainer.addView(divider4, 7);
                    conversionContainer.addView(fuelRow, 8);
                    conversionContainer.addView(divider5, 9);
                    conversionContainer.addView(subContainer, 10);
                    conversionContainer.addView(divider6, 11);
                    conversionContainer.addView(lengthRow, 12);
                    conversionContainer.addView(divider7, 13);
                    conversionContainer.addView(massRow, 14);
                    conversionContainer.addView(divider8, 15);
                    conversionContainer.addView(powerRow, 16);
                    conversionContainer.addView(divider9, 17);
                    conversionContainer.addView(pressureRow, 18);
                    conversionContainer.addView(divider10, 19);
                    conversionContainer.addView(speedRow, 20);
                    conversionContainer.addView(divider11, 21);
                    conversionContainer.addView(temperatureRow, 22);
                    conversionContainer.addView(divider12, 23);
                    conversionContainer.addView(timeRow, 24);
                    conversionContainer.addView(divider13, 25);
                    conversionContainer.addView(torqueRow, 26);
                    conversionContainer.addView(divider14, 27);
                    conversionContainer.addView(volumeRow, 28);

                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                            expandView(subContainer),
                            100);
                    break;

                // Length: the panel goes at index 12, after divider6 and before divider7.
                case 6:
                    lengthArrow.setImageResource(R.drawable.ic_up);
                    areaArrow.setImageResource(R.drawable.ic_down);
                    cookingArrow.setImageResource(R.drawable.ic_down);
                    storageArrow.setImageResource(R.drawable.ic_down);
                    energyArrow.setImageResource(R.drawable.ic_down);
                    fuelArrow.setImageResource(R.drawable.ic_down);
                    massArrow.setImageResource(R.drawable.ic_down);
                    powerArrow.setImageResource(R.drawable.ic_down);
                    pressureArrow.setImageResource(R.drawable.ic_down);
                    speedArrow.setImageResource(R.drawable.ic_down);
                    tempArrow.setImageResource(R.drawable.ic_down);
                    timeArrow.setImageResource(R.drawable.ic_down);
                    torqueArrow.setImageResource(R.drawable.ic_down);
                    volumeArrow.setImageResource(R.drawable.ic_down);

                    conversionContainer.addView(areaRow, 0);
                    conversionContainer.addView(divider1, 1);
                    conversionContainer.addView(cookingRow, 2);
                    conversionContainer.addView(divider2, 3);
                    conversionContainer.addView(storageRow, 4);
                    conversionContainer.addView(divider3, 5);
                    conversionContainer.addView(energyRow, 6);
                    conversionContainer.addView(divider4, 7);
                    conversionContainer.addView(fuelRow, 8);
                    conversionContainer.addView(divider5, 9);
                    conversionContainer.addView(lengthRow, 10);
                    conversionContainer.addView(divider6, 11);
                    conversionContainer.addView(subContainer, 12);
                    conversionContainer.addView(divider7, 13);
                    conversionContainer.addView(massRow, 14);
                    conversionContainer.addView(divider8, 15);
                    conversionContainer.addView(powerRow, 16);
                    conversionContainer.addView(divider9, 17);
                    conversionContainer.addView(pressureRow, 18);
                    conversionContainer.addView(divider10, 19);
                    conversionContainer.addView(speedRow, 20);
                    conversionContainer.addView(divider11, 21);
                    conversionContainer.addView(temperatureRow, 22);
                    conversionContainer.addView(divider12, 23);
                    conversionContainer.addView(timeRow, 24);
                    conversionContainer.addView(divider13, 25);
                    conversionContainer.addView(torqueRow, 26);
                    conversionContainer.addView(divider14, 27);
                    conversionContainer.addView(volumeRow, 28);

                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                            expandView(subContainer),
                            100);
                    break;

                // Mass: the panel goes at index 14, after divider7 and before divider8.
                case 7:
                    massArrow.setImageResource(R.drawable.ic_up);
                    areaArrow.setImageResource(R.drawable.ic_down);
                    cookingArrow.setImageResource(R.drawable.ic_down);
                    storageArrow.setImageResource(R.drawable.ic_down);
                    energyArrow.setImageResource(R.drawable.ic_down);
                    fuelArrow.setImageResource(R.drawable.ic_down);
                    lengthArrow.setImageResource(R.drawable.ic_down);
                    powerArrow.setImageResource(R.drawable.ic_down);
                    pressureArrow.setImageResource(R.drawable.ic_down);
                    speedArrow.setImageResource(R.drawable.ic_down);
                    tempArrow.setImageResource(R.drawable.ic_down);
                    timeArrow.setImageResource(R.drawable.ic_down);
                    torqueArrow.setImageResource(R.drawable.ic_down);
                    volumeArrow.setImageResource(R.drawable.ic_down);

                    conversionContainer.addView(areaRow, 0);
                    conversionContainer.addView(divider1, 1);
                    conversionContainer.addView(cookingRow, 2);
                    conversionContainer.addView(divider2, 3);
                    conversionContainer.addView(storageRow, 4);
                    conversionContainer.addView(divider3, 5);
                    conversionContainer.addView(energyRow, 6);
                    conversionContainer.addView(divider4, 7);
                    conversionContainer.addView(fuelRow, 8);
                    conversionContainer.addView(divider5, 9);
                    conversionContainer.addView(lengthRow, 10);
                    conversionContainer.addView(divider6, 11);
                    conversionContainer.addView(massRow, 12);
                    conversionContainer.addView(divider7, 13);
                    conversionContainer.addView(subContainer, 14);
                    conversionContainer.addView(divider8, 15);
                    conversionContainer.addView(powerRow, 16);
                    conversionContainer.addView(divider9, 17);
                    conversionContainer.addView(pressureRow, 18);
                    conversionContainer.addView(divider10, 19);
                    conversionContainer.addView(speedRow, 20);
                    conversionContainer.addView(divider11, 21);
                    conversionContainer.addView(temperatureRow, 22);
                    conversionContainer.addView(divider12, 23);
                    conversionContainer.addView(timeRow, 24);
                    conversionContainer.addView(divider13, 25);
                    conversionContainer.addView(torqueRow, 26);
                    conversionContainer.addView(divider14, 27);
                    conversionContainer.addView(volumeRow, 28);


                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                                expandView(subContainer),
                            100);
                    break;

                // Categories 8 to 14 show the panel at once with a wrap-content height and no
                // expand animation. After a 100 ms delay, they instead pass the opened row's
                // position to listScroll.smoothScrollTo.
                case 8:
                    // The height is reset to WRAP_CONTENT because expandView sets a 1 px height on
                    // these shared layout params. No separate requestLayout is needed, since the
                    // addView calls below request one.
                    subContainer.setVisibility(View.VISIBLE);
                    subContainer.getLayoutParams().height = WindowManager.LayoutParams.WRAP_CONTENT;

                    // Power: the panel goes at index 16, after divider8 and before divider9.
                    powerArrow.setImageResource(R.drawable.ic_up);
                    areaArrow.setImageResource(R.drawable.ic_down);
                    cookingArrow.setImageResource(R.drawable.ic_down);
                    storageArrow.setImageResource(R.drawable.ic_down);
                    energyArrow.setImageResource(R.drawable.ic_down);
                    fuelArrow.setImageResource(R.drawable.ic_down);
                    lengthArrow.setImageResource(R.drawable.ic_down);
                    massArrow.setImageResource(R.drawable.ic_down);
                    pressureArrow.setImageResource(R.drawable.ic_down);
                    speedArrow.setImageResource(R.drawable.ic_down);
                    tempArrow.setImageResource(R.drawable.ic_down);
                    timeArrow.setImageResource(R.drawable.ic_down);
                    torqueArrow.setImageResource(R.drawable.ic_down);
                    volumeArrow.setImageResource(R.drawable.ic_down);

                    conversionContainer.addView(areaRow, 0);
                    conversionContainer.addView(divider1, 1);
                    conversionContainer.addView(cookingRow, 2);
                    conversionContainer.addView(divider2, 3);
                    conversionContainer.addView(storageRow, 4);
                    conversionContainer.addView(divider3, 5);
                    conversionContainer.addView(energyRow, 6);
                    conversionContainer.addView(divider4, 7);
                    conversionContainer.addView(fuelRow, 8);
                    conversionContainer.addView(divider5, 9);
                    conversionContainer.addView(lengthRow, 10);
                    conversionContainer.addView(divider6, 11);
                    conversionContainer.addView(massRow, 12);
                    conversionContainer.addView(divider7, 13);
                    conversionContainer.addView(powerRow, 14);
                    conversionContainer.addView(divider8, 15);
                    conversionContainer.addView(subContainer, 16);
                    conversionContainer.addView(divider9, 17);
                    conversionContainer.addView(pressureRow, 18);
                    conversionContainer.addView(divider10, 19);
                    conversionContainer.addView(speedRow, 20);
                    conversionContainer.addView(divider11, 21);
                    conversionContainer.addView(temperatureRow, 22);
                    conversionContainer.addView(divider12, 23);
                    conversionContainer.addView(timeRow, 24);
                    conversionContainer.addView(divider13, 25);
                    conversionContainer.addView(torqueRow, 26);
                    conversionContainer.addView(divider14, 27);
                    conversionContainer.addView(volumeRow, 28);

                    // The scroll target is the row's grandparent top plus the row's top inside
                    // conversionContainer. With the grandparent at 200 px and the power row at
                    // 1400 px, the list scrolls to y 1600 over 1000 ms. getTop reports the last
                    // layout's positions, so the delay gives the re-added rows time to be laid out
                    // first.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                int y1 = ((View) powerRow.getParent().getParent())
                                        .getTop() + powerRow.getTop();

                                listScroll.smoothScrollTo(0, y1, 1000);
                            },
                            100);

                    break;

                // Pressure: the panel goes at index 18, after divider9 and before divider10, and
                // the list scrolls to the pressure row.
                case 9:
                    subContainer.setVisibility(View.VISIBLE);
                    subContainer.getLayoutParams().height = WindowManager.LayoutParams.WRAP_CONTENT;

                    pressureArrow.setImageResource(R.drawable.ic_up);
                    areaArrow.setImageResource(R.drawable.ic_down);
                    cookingArrow.setImageResource(R.drawable.ic_down);
                    storageArrow.setImageResource(R.drawable.ic_down);
                    energyArrow.setImageResource(R.drawable.ic_down);
                    fuelArrow.setImageResource(R.drawable.ic_down);
                    lengthArrow.setImageResource(R.drawable.ic_down);
                    massArrow.setImageResource(R.drawable.ic_down);
                    powerArrow.setImageResource(R.drawable.ic_down);
                    speedArrow.setImageResource(R.drawable.ic_down);
                    tempArrow.setImageResource(R.drawable.ic_down);
                    timeArrow.setImageResource(R.drawable.ic_down);
                    torqueArrow.setImageResource(R.drawable.ic_down);
                    volumeArrow.setImageResource(R.drawable.ic_down);

                    conversionContainer.addView(areaRow, 0);
                    conversionContainer.addView(divider1, 1);
                    conversionContainer.addView(cookingRow, 2);
                    conversionContainer.addView(divider2, 3);
                    conversionContainer.addView(storageRow, 4);
                    conversionContainer.addView(divider3, 5);
                    conversionContainer.addView(energyRow, 6);
                    conversionContainer.addView(divider4, 7);
                    conversionContainer.addView(fuelRow, 8);
                    conversionContainer.addView(divider5, 9);
                    conversionContainer.addView(lengthRow, 10);
                    conversionContainer.addView(divider6, 11);
                    conversionContainer.addView(massRow, 12);
                    conversionContainer.addView(divider7, 13);
                    conversionContainer.addView(powerRow, 14);
                    conversionContainer.addView(divider8, 15);
                    conversionContainer.addView(pressureRow, 16);
                    conversionContainer.addView(divider9, 17);
                    conversionContainer.addView(subContainer, 18);
                    conversionContainer.addView(divider10, 19);
                    conversionContainer.addView(speedRow, 20);
                    conversionContainer.addView(divider11, 21);
                    conversionContainer.addView(temperatureRow, 22);
                    conversionContainer.addView(divider12, 23);
                    conversionContainer.addView(timeRow, 24);
                    conversionContainer.addView(divider13, 25);
                    conversionContainer.addView(torqueRow, 26);
                    conversionContainer.addView(divider14, 27);
                    conversionContainer.addView(volumeRow, 28);

                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                int y1 = ((View) pressureRow.getParent().getParent())
                                        .getTop() + pressureRow.getTop();

                                listScroll.smoothScrollTo(0, y1, 1000);
                            },
                            100);
                    break;

                // Speed: the panel goes at index 20, after divider10 and before divider11, and the
                // list scrolls to the speed row.
                case 10:
                    subContainer.setVisibility(View.VISIBLE);
                    subContainer.getLayoutParams().height = WindowManager.LayoutParams.WRAP_CONTENT;

                    speedArrow.setImageResource(R.drawable.ic_up);
                    areaArrow.setImageResource(R.drawable.ic_down);
                    cookingArrow.setImageResource(R.drawable.ic_down);
                    storageArrow.setImageResource(R.drawable.ic_down);
                    energyArrow.setImageResource(R.drawable.ic_down);
                    fuelArrow.setImageResource(R.drawable.ic_down);
                    lengthArrow.setImageResource(R.drawable.ic_down);
                    massArrow.setImageResource(R.drawable.ic_down);
                    powerArrow.setImageResource(R.drawable.ic_down);
                    pressureArrow.setImageResource(R.drawable.ic_down);
                    tempArrow.setImageResource(R.drawable.ic_down);
                    timeArrow.setImageResource(R.drawable.ic_down);
                    torqueArrow.setImageResource(R.drawable.ic_down);
                    volumeArrow.setImageResource(R.drawable.ic_down);

                    conversionContainer.addView(areaRow, 0);
                    conversionContainer.addView(divider1, 1);
                    conversionContainer.addView(cookingRow, 2);
                    conversionContainer.addView(divider2, 3);
                    conversionContainer.addView(storageRow, 4);
                    conversionContainer.addView(divider3, 5);
                    conversionContainer.addView(energyRow, 6);
                    conversionContainer.addView(divider4, 7);
                    conversionContainer.addView(fuelRow, 8);
                    conversionContainer.addView(divider5, 9);
                    conversionContainer.addView(lengthRow, 10);
                    conversionContainer.addView(divider6, 11);
                    conversionContainer.addView(massRow, 12);
                    conversionContainer.addView(divider7, 13);
                    conversionContainer.addView(powerRow, 14);
                    conversionContainer.addView(divider8, 15);
                    conversionContainer.addView(pressureRow, 16);
                    conversionContainer.addView(divider9, 17);
                    conversionContainer.addView(speedRow, 18);
                    conversionContainer.addView(divider10, 19);
                    conversionContainer.addView(subContainer, 20);
                    conversionContainer.addView(divider11, 21);
                    conversionContainer.addView(temperatureRow, 22);
                    conversionContainer.addView(divider12, 23);
                    conversionContainer.addView(timeRow, 24);
                    conversionContainer.addView(divider13, 25);
                    conversionContainer.addView(torqueRow, 26);
                    conversionContainer.addView(divider14, 27);
                    conversionContainer.addView(volumeRow, 28);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                int y1 = ((View) speedRow.getParent().getParent())
                                        .getTop() + speedRow.getTop();

                                listScroll.smoothScrollTo(0, y1, 1000);
                            },
                            100);
                    break;

                // Temperature: the panel goes at index 22, after divider11 and before divider12,
                // and the list scrolls to the temperature row.
                case 11:
                    subContainer.setVisibility(View.VISIBLE);
                    subContainer.getLayoutParams().height = WindowManager.LayoutParams.WRAP_CONTENT;


                    tempArrow.setImageResource(R.drawable.ic_up);
                    areaArrow.setImageResource(R.drawable.ic_down);
                    cookingArrow.setImageResource(R.drawable.ic_down);
                    storageArrow.setImageResource(R.drawable.ic_down);
                    energyArrow.setImageResource(R.drawable.ic_down);
                    fuelArrow.setImageResource(R.drawable.ic_down);
                    lengthArrow.setImageResource(R.drawable.ic_down);
                    massArrow.setImageResource(R.drawable.ic_down);
                    powerArrow.setImageResource(R.drawable.ic_down);
                    pressureArrow.setImageResource(R.drawable.ic_down);
                    speedArrow.setImageResource(R.drawable.ic_down);
                    timeArrow.setImageResource(R.drawable.ic_down);
                    torqueArrow.setImageResource(R.drawable.ic_down);
                    volumeArrow.setImageResource(R.drawable.ic_down);

                    conversionContainer.addView(areaRow, 0);
                    conversionContainer.addView(divider1, 1);
                    conversionContainer.addView(cookingRow, 2);
                    conversionContainer.addView(divider2, 3);
                    conversionContainer.addView(storageRow, 4);
                    conversionContainer.addView(divider3, 5);
                    conversionContainer.addView(energyRow, 6);
                    conversionContainer.addView(divider4, 7);
                    conversionContainer.addView(fuelRow, 8);
                    conversionContainer.addView(divider5, 9);
                    conversionContainer.addView(lengthRow, 10);
                    conversionContainer.addView(divider6, 11);
                    conversionContainer.addView(massRow, 12);
                    conversionContainer.addView(divider7, 13);
                    conversionContainer.addView(powerRow, 14);
                    conversionContainer.addView(divider8, 15);
                    conversionContainer.addView(pressureRow, 16);
                    conversionContainer.addView(divider9, 17);
                    conversionContainer.addView(speedRow, 18);
                    conversionContainer.addView(divider10, 19);
                    conversionContainer.addView(temperatureRow, 20);
                    conversionContainer.addView(divider11, 21);
                    conversionContainer.addView(subContainer, 22);
                    conversionContainer.addView(divider12, 23);
                    conversionContainer.addView(timeRow, 24);
                    conversionContainer.addView(divider13, 25);
                    conversionContainer.addView(torqueRow, 26);
                    conversionContainer.addView(divider14, 27);
                    conversionContainer.addView(volumeRow, 28);

                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                int y1 = ((View) temperatureRow.getParent().getParent())
                                        .getTop() + temperatureRow.getTop();

                                listScroll.smoothScrollTo(0, y1, 1000);
                            },
                            100);
                    break;

                // Time: the panel goes at index 24, after divider12 and before divider13, and the
                // list scrolls to the time row.
                case 12:
                    subContainer.setVisibility(View.VISIBLE);
                    subContainer.getLayoutParams().height = WindowManager.LayoutParams.WRAP_CONTENT;

                    timeArrow.setImageResource(R.drawable.ic_up);
                    areaArrow.setImageResource(R.drawable.ic_down);
                    cookingArrow.setImageResource(R.drawable.ic_down);
                    storageArrow.setImageResource(R.drawable.ic_down);
                    energyArrow.setImageResource(R.drawable.ic_down);
                    fuelArrow.setImageResource(R.drawable.ic_down);
                    lengthArrow.setImageResource(R.drawable.ic_down);
                    massArrow.setImageResource(R.drawable.ic_down);
                    powerArrow.setImageResource(R.drawable.ic_down);
                    pressureArrow.setImageResource(R.drawable.ic_down);
                    speedArrow.setImageResource(R.drawable.ic_down);
                    tempArrow.setImageResource(R.drawable.ic_down);
                    torqueArrow.setImageResource(R.drawable.ic_down);
                    volumeArrow.setImageResource(R.drawable.ic_down);

                    conversionContainer.addView(areaRow, 0);
                    conversionContainer.addView(divider1, 1);
                    conversionContainer.addView(cookingRow, 2);
                    conversionContainer.addView(divider2, 3);
                    conversionContainer.addView(storageRow, 4);
                    conversionContainer.addView(divider3, 5);
                    conversionContainer.addView(energyRow, 6);
                    conversionContainer.addView(divider4, 7);
                    conversionContainer.addView(fuelRow, 8);
                    conversionContainer.addView(divider5, 9);
                    conversionContainer.addView(lengthRow, 10);
                    conversionContainer.addView(divider6, 11);
                    conversionContainer.addView(massRow, 12);
                    conversionContainer.addView(divider7, 13);
                    conversionContainer.addView(powerRow, 14);
                    conversionContainer.addView(divider8, 15);
                    conversionContainer.addView(pressureRow, 16);
                    conversionContainer.addView(divider9, 17);
                    conversionContainer.addView(speedRow, 18);
                    conversionContainer.addView(divider10, 19);
                    conversionContainer.addView(temperatureRow, 20);
                    conversionContainer.addView(divider11, 21);
                    conversionContainer.addView(timeRow, 22);
                    conversionContainer.addView(divider12, 23);
                    conversionContainer.addView(subContainer, 24);
                    conversionContainer.addView(divider13, 25);
                    conversionContainer.addView(torqueRow, 26);
                    conversionContainer.addView(divider14, 27);
                    conversionContainer.addView(volumeRow, 28);

                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                int y1 = ((View) timeRow.getParent().getParent())
                                        .getTop() + timeRow.getTop();

                                listScroll.smoothScrollTo(0, y1, 1000);
                            },
                            100);
                    break;

                // Torque: the panel goes at index 26, after divider13 and before divider14, and
                // the list scrolls to the torque row.
                case 13:
                    subContainer.setVisibility(View.VISIBLE);
                    subContainer.getLayoutParams().height = WindowManager.LayoutParams.WRAP_CONTENT;

                    torqueArrow.setImageResource(R.drawable.ic_up);
                    areaArrow.setImageResource(R.drawable.ic_down);
                    cookingArrow.setImageResource(R.drawable.ic_down);
                    storageArrow.setImageResource(R.drawable.ic_down);
                    energyArrow.setImageResource(R.drawable.ic_down);
                    fuelArrow.setImageResource(R.drawable.ic_down);
                    lengthArrow.setImageResource(R.drawable.ic_down);
                    massArrow.setImageResource(R.drawable.ic_down);
                    powerArrow.setImageResource(R.drawable.ic_down);
                    pressureArrow.setImageResource(R.drawable.ic_down);
                    speedArrow.setImageResource(R.drawable.ic_down);
                    tempArrow.setImageResource(R.drawable.ic_down);
                    timeArrow.setImageResource(R.drawable.ic_down);
                    volumeArrow.setImageResource(R.drawable.ic_down);

                    conversionContainer.addView(areaRow, 0);
                    conversionContainer.addView(divider1, 1);
                    conversionContainer.addView(cookingRow, 2);
                    conversionContainer.addView(divider2, 3);
                    conversionContainer.addView(storageRow, 4);
                    conversionContainer.addView(divider3, 5);
                    conversionContainer.addView(energyRow, 6);
                    conversionContainer.addView(divider4, 7);
                    conversionContainer.addView(fuelRow, 8);
                    conversionContainer.addView(divider5, 9);
                    conversionContainer.addView(lengthRow, 10);
                    conversionContainer.addView(divider6, 11);
                    conversionContainer.addView(massRow, 12);
                    conversionContainer.addView(divider7, 13);
                    conversionContainer.addView(powerRow, 14);
                    conversionContainer.addView(divider8, 15);
                    conversionContainer.addView(pressureRow, 16);
                    conversionContainer.addView(divider9, 17);
                    conversionContainer.addView(speedRow, 18);
                    conversionContainer.addView(divider10, 19);
                    conversionContainer.addView(temperatureRow, 20);
                    conversionContainer.addView(divider11, 21);
                    conversionContainer.addView(timeRow, 22);
                    conversionContainer.addView(divider12, 23);
                    conversionContainer.addView(torqueRow, 24);
                    conversionContainer.addView(divider13, 25);
                    conversionContainer.addView(subContainer, 26);
                    conversionContainer.addView(divider14, 27);
                    conversionContainer.addView(volumeRow, 28);

                     new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                int y1 = ((View) torqueRow.getParent().getParent())
                                        .getTop() + torqueRow.getTop();

                                listScroll.smoothScrollTo(0, y1, 1000);
                            },
                            100);
                    break;

                // Volume, the last row: the panel goes at index 28, the end of the list, after
                // divider14, so no divider follows it.
                case 14:
                    subContainer.setVisibility(View.VISIBLE);
                    subContainer.getLayoutParams().height = WindowManager.LayoutParams.WRAP_CONTENT;

                    volumeArrow.setImageResource(R.drawable.ic_up);
                    areaArrow.setImageResource(R.drawable.ic_down);
                    cookingArrow.setImageResource(R.drawable.ic_down);
                    storageArrow.setImageResource(R.drawable.ic_down);
                    energyArrow.setImageResource(R.drawable.ic_down);
                    fuelArrow.setImageResource(R.drawable.ic_down);
                    lengthArrow.setImageResource(R.drawable.ic_down);
                    massArrow.setImageResource(R.drawable.ic_down);
                    powerArrow.setImageResource(R.drawable.ic_down);
                    pressureArrow.setImageResource(R.drawable.ic_down);
                    speedArrow.setImageResource(R.drawable.ic_down);
                    tempArrow.setImageResource(R.drawable.ic_down);
                    timeArrow.setImageResource(R.drawable.ic_down);
                    torqueArrow.setImageResource(R.drawable.ic_down);

                    conversionContainer.addView(areaRow, 0);
                    conversionContainer.addView(divider1, 1);
                    conversionContainer.addView(cookingRow, 2);
                    conversionContainer.addView(divider2, 3);
                    conversionContainer.addView(storageRow, 4);
                    conversionContainer.addView(divider3, 5);
                    conversionContainer.addView(energyRow, 6);
                    conversionContainer.addView(divider4, 7);
                    conversionContainer.addView(fuelRow, 8);
                    conversionContainer.addView(divider5, 9);
                    conversionContainer.addView(lengthRow, 10);
                    conversionContainer.addView(divider6, 11);
                    conversionContainer.addView(massRow, 12);
                    conversionContainer.addView(divider7, 13);
                    conversionContainer.addView(powerRow, 14);
                    conversionContainer.addView(divider8, 15);
                    conversionContainer.addView(pressureRow, 16);
                    conversionContainer.addView(divider9, 17);
                    conversionContainer.addView(speedRow, 18);
                    conversionContainer.addView(divider10, 19);
                    conversionContainer.addView(temperatureRow, 20);
                    conversionContainer.addView(divider11, 21);
                    conversionContainer.addView(timeRow, 22);
                    conversionContainer.addView(divider12, 23);
                    conversionContainer.addView(torqueRow, 24);
                    conversionContainer.addView(divider13, 25);
                    conversionContainer.addView(volumeRow, 26);
                    conversionContainer.addView(divider14, 27);
                    conversionContainer.addView(subContainer, 28);

                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                int y1 = ((View) volumeRow.getParent().getParent())
                                        .getTop() + volumeRow.getTop();

                                listScroll.smoothScrollTo(0, y1, 1000);
                            },
                            100);
                    break;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shrinks the panel from its current measured height with CollapseAnimation, at one
     * millisecond per density-independent pixel: a 600 px panel at density 3.0 gets a 200 ms
     * animation. Callers must call it before setting selectedCategory to 0, because the switch
     * reads it to find the open row.
     */
    private void collapseView(final View v) {
        try
        {
            int initialHeight = v.getMeasuredHeight();
            // removes the divider that follows the sub container
            switch (selectedCategory)
            {
                // For open row k the divider removed is divider k+1, leaving divider k as the only
                // line between row k and row k+1 once the panel shrinks. No case matches 14, where
                // no divider follows the panel.
                case 1: conversionContainer.removeView(divider2);
                    break;
                case 2: conversionContainer.removeView(divider3);
                    break;
                case 3: conversionContainer.removeView(divider4);
                    break;
                case 4: conversionContainer.removeView(divider5);
                    break;
                case 5: conversionContainer.removeView(divider6);
                    break;
                case 6: conversionContainer.removeView(divider7);
                    break;
                case 7: conversionContainer.removeView(divider8);
                    break;
                case 8: conversionContainer.removeView(divider9);
                    break;
                case 9: conversionContainer.removeView(divider10);
                    break;
                case 10: conversionContainer.removeView(divider11);
                    break;
                case 11: conversionContainer.removeView(divider12);
                    break;
                case 12: conversionContainer.removeView(divider13);
                    break;
                case 13: conversionContainer.removeView(divider14);
                    break;
            }

            Animation a = new CollapseAnimation(this, v, initialHeight);
            a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
            v.startAnimation(a);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Measures the view at its parent's exact width with unbounded height to learn the height its
     * content needs, then starts it at that small size, makes it visible and animates it up with
     * ExpandAnimation. A 900 px target at density 2.625 gives a 342 ms animation. The parent must
     * already have a width, or the content is measured as if zero pixels wide.
     */
    private void expandView(final View v) {
        try
        {
            v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int targetHeight = v.getMeasuredHeight();
            // Starting at 1 px keeps the panel from appearing at full size before the animation
            // grows it.
            v.getLayoutParams().height = 1;
            v.setVisibility(View.VISIBLE);

            Animation a = new ExpandAnimation(this, v, targetHeight);
            a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density)); // 1dp/ms
            v.startAnimation(a);
            // The listener is attached just after startAnimation, but both run in the same
            // main-thread turn, before the animation's first frame is drawn.
            a.setAnimationListener(new ExpandListener(this));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the raw value before formatting so that onSharedPreferenceChanged can redraw it
     * later, then writes the formatted text to toValue; with 2 decimals and '.' as separator,
     * 3.28084 shows as "3.28".
     */
    @Override
  public void showResult(double value)
  {
      try
      {
          lastValue = value;
          toValue.setText(createFormatter().format(value));
      } catch (Exception ex) {
          ex.printStackTrace();
      }
  }
  
  /**
   * Takes a new unit catalog: rebuilds both radio groups, then asks for the stored selection. The
   * groups must be rebuilt first, because bindSelection checks buttons by id inside them.
   */
  @Override
  public void showUnits(UnitCatalog catalog)
  {
	  try
      {
          populateUnits(catalog);
          syncUnit();
      } catch (Exception ex) {
          ex.printStackTrace();
      }
  }
  
  /**
   * Applies a stored unit pair, or adopts the groups' defaults. It then sets both unit labels,
   * makes this activity the listener of both groups and converts the current input once, so
   * toValue matches the units shown.
   */
  @Override
  public void bindSelection(ConversionSelection conversionSelection)
  {
	   try
      {
          selection = conversionSelection;
          // Both ids must be non-negative for the stored pair to be applied; if either is
          // negative, the current checks replace both.
          if ((selection.getFromId() >= 0)&&(selection.getToId() >= 0)) {
              fromGroup.check(selection.getFromId());
              toGroup.check(selection.getToId());
          }else{
              // With the groups fresh from populateUnits these are the first and second unit ids,
              // or -1 for the to side when the catalog has one unit.
              selection.setFromId(fromGroup.getCheckedRadioButtonId());
              selection.setToId(toGroup.getCheckedRadioButtonId());
          }
          fromUnitText.setText(selectedUnit(fromGroup).getNameRes());
          toUnitText.setText(selectedUnit(toGroup).getNameRes());
          // A RadioGroup holds a single listener, so setting it again here after onResume just
          // replaces the same one.
          fromGroup.setOnCheckedChangeListener(this);
          toGroup.setOnCheckedChangeListener(this);
          convertInput();
       } catch (Exception ex) {
     	  ex.printStackTrace();
       }
	  return;
  }
  
  /**
   * Called for fromGroup and toGroup alike; the group's id picks which side of the selection and
   * which label to update, and any other group id still reaches the reconversion. Nothing happens
   * before the first bindSelection, while selection is null.
   */
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
      try
      {
          if (selection != null)
          {
              // Reads the group's checked button, which for this callback is checkedId. An id of -1
              // falls back to the first unit.
              UnitOption unit = selectedUnit(group);
              switch (group.getId())
              {
                  case R.id.radio_group_from:
                      selection.setFromId(checkedId);
                      fromUnitText.setText(unit.getNameRes());
                      break;
                  case R.id.radio_group_to:
                      selection.setToId(checkedId);
                      toUnitText.setText(unit.getNameRes());
                      break;
              }

              convertInput();
          }
      }catch (Exception ex) {
          ex.printStackTrace();
      }
  }
  
  /**
   * Order matters here: savedState, prefs and fromValue must be set before configureInput, and
   * both radio groups must be found before loadUnits, since showUnits rebuilds them. If any step
   * throws, the rest of setup is skipped and the screen keeps whatever was assigned up to then.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
	  super.onCreate(savedInstanceState);
      try{
          savedState = savedInstanceState;
            setContentView(R.layout.fragment_conversion);
            setTitle("Converter");

			ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);

          // Integer division happens first: a 1081 px wide screen gives 1081/2/2 = 270 before
          // pxToDp divides by the density scale.
          radioMargin = pxToDp(getResources().getDisplayMetrics().widthPixels/2/2, getApplicationContext());

            AdView adView = findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			 // The ad is loaded only when the layout has an AdView with that id.
			 if (adView != null)
                adView.loadAd(adRequest);

		// The extra chooses the first catalog shown; without it conversionId is 0, the same
		// catalog the area row loads. selectedCategory stays 0, so no row is open at start.
		this.conversionId = getIntent().getIntExtra("conversion_id",0);
		this.presenter = new ConversionPresenter(this, getApplicationContext());
		this.prefs = PreferenceStore.getInstance(this);
		// Registered here and unregistered in onDestroy, so format changes made while the activity
		// exists reach onSharedPreferenceChanged.
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

            areaRow = findViewById(R.id.area_relative);
            cookingRow = findViewById(R.id.cooking_relative);
            storageRow = findViewById(R.id.storage_relative);
            energyRow = findViewById(R.id.energy_relative);
            fuelRow = findViewById(R.id.fuel_relative);
            lengthRow = findViewById(R.id.length_relative);
            massRow = findViewById(R.id.mass_relative);
            powerRow = findViewById(R.id.power_relative);
            pressureRow = findViewById(R.id.pressure_relative);
            speedRow = findViewById(R.id.speed_relative);
            temperatureRow = findViewById(R.id.temparature_relative);
            timeRow = findViewById(R.id.time_relative);
            torqueRow = findViewById(R.id.torque_relative);
            volumeRow = findViewById(R.id.volume_relative);
            conversionContainer =  findViewById(R.id.conversion_container);

            cookingArrow =findViewById(R.id.cooking_arrow);
            subContainer = findViewById(R.id.sub_linear);

            areaArrow = findViewById(R.id.area_arrow);
            cookingArrow = findViewById(R.id.cooking_arrow);
            storageArrow = findViewById(R.id.storage_arrow);
            energyArrow = findViewById(R.id.energy_arrow);
            fuelArrow = findViewById(R.id.fuel_arrow);
            lengthArrow = findViewById(R.id.length_arrow);
            massArrow = findViewById(R.id.mass_arrow);
            powerArrow = findViewById(R.id.power_arrow);
            pressureArrow = findViewById(R.id.pressure_arrow);
            speedArrow = findViewById(R.id.speed_arrow);
            tempArrow = findViewById(R.id.temp_arrow);
            timeArrow = findViewById(R.id.time_arrow);
            torqueArrow = findViewById(R.id.torque_arrow);
            volumeArrow = findViewById(R.id.volume_arrow);
            listScroll = findViewById(R.id.unit_list_container);

            divider1 = findViewById(R.id.view1);
            divider2 = findViewById(R.id.view2);
            divider3 = findViewById(R.id.view3);
            divider4 = findViewById(R.id.view4);
            divider5 = findViewById(R.id.view5);
            divider6 = findViewById(R.id.view6);
            divider7 = findViewById(R.id.view7);
            divider8 = findViewById(R.id.view8);
            divider9 = findViewById(R.id.view9);
            divider10 = findViewById(R.id.view10);
            divider11 = findViewById(R.id.view11);
            divider12 = findViewById(R.id.view12);
            divider13 = findViewById(R.id.view13);
            divider14 = findViewById(R.id.view14);

            // Tapping the open row collapses it; tapping any other row opens that one, whether or
            // not another is open, since expandCategory rebuilds the list without collapsing
            // first. conversionId must change before configureInput and loadUnits, which both read
            // it, and expandCategory runs last to place the panel. Here the category is 1 and
            // conversionId 0; in every handler conversionId is the category minus one.
            areaRow.setOnClickListener(v ->{
                try
                {
                    if(selectedCategory == 1)
                    {
                        areaArrow.setImageResource(R.drawable.ic_down);
                        // collapseView runs before selectedCategory becomes 0 because it reads the
                        // category to find the divider to remove.
                        collapseView(subContainer);
                        selectedCategory = 0;
                    }else {
                        selectedCategory = 1;
                        conversionId = 0;
                        configureInput();
                        presenter.loadUnits(conversionId);
                        expandCategory(selectedCategory);
                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                }

            });

            // Cooking row: category 2, conversionId 1.
            cookingRow.setOnClickListener(v ->{
                try
                {
                    if(selectedCategory == 2)
                    {
                        cookingArrow.setImageResource(R.drawable.ic_down);
                        collapseView(subContainer);
                        selectedCategory = 0;
                    }else {
                        selectedCategory = 2;
                        conversionId = 1;
                        configureInput();
                        presenter.loadUnits(conversionId);
                        expandCategory(selectedCategory);
                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            });

            // Storage row: category 3, conversionId 2.
            storageRow.setOnClickListener(v ->{
                try
                {
                    if(selectedCategory == 3)
                    {
                        storageArrow.setImageResource(R.drawable.ic_down);
                        collapseView(subContainer);
                        selectedCategory = 0;
                    }else {
                        selectedCategory = 3;
                        conversionId = 2;
                        configureInput();
                        presenter.loadUnits(conversionId);
                        expandCategory(selectedCategory);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            });

            // Energy row: category 4, conversionId 3.
            energyRow.setOnClickListener(v ->{
                try
                {
                    if(selectedCategory == 4)
                    {
                        energyArrow.setImageResource(R.drawable.ic_down);
                        collapseView(subContainer);
                        selectedCategory = 0;
                    }else {
                        selectedCategory = 4;
                        conversionId = 3;
                        configureInput();
                        presenter.loadUnits(conversionId);
                        expandCategory(selectedCategory);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            });

            // Fuel row: category 5, conversionId 4, the id that convertInput sends to convertFuel.
            fuelRow.setOnClickListener(v ->{
                try
                {
                    if(selectedCategory == 5)
                    {
                        fuelArrow.setImageResource(R.drawable.ic_down);
                        collapseView(subContainer);
                        selectedCategory = 0;
                    }else {
                        selectedCategory = 5;
                        conversionId = 4;
                        configureInput();
                        presenter.loadUnits(conversionId);
                        expandCategory(selectedCategory);
                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            });

            // Length row: category 6, conversionId 5.
            lengthRow.setOnClickListener(v ->{
                try
                {
                    if(selectedCategory == 6)
                    {
                        lengthArrow.setImageResource(R.drawable.ic_down);
                        collapseView(subContainer);
                        selectedCategory = 0;
                    }else {
                        selectedCategory = 6;
                        conversionId = 5;
                        configureInput();
                        presenter.loadUnits(conversionId);
                        expandCategory(selectedCategory);
                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            });

            // Mass row: category 7, conversionId 6, the last category that opens with the expand
            // animation.
            massRow.setOnClickListener(v ->{
                try
                {
                    if(selectedCategory == 7)
                    {
                        massArrow.setImageResource(R.drawable.ic_down);
                        collapseView(subContainer);
                        selectedCategory = 0;
                    }else {
                        selectedCategory = 7;
                        conversionId = 6;
                        configureInput();
                        presenter.loadUnits(conversionId);
                        expandCategory(selectedCategory);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            });

            // Power row: category 8, conversionId 7, the first category that opens at once and
            // scrolls to its row.
            powerRow.setOnClickListener(v ->{
                try
                {
                    if(selectedCategory == 8)
                    {
                        powerArrow.setImageResource(R.drawable.ic_down);
                        collapseView(subContainer);
                        selectedCategory = 0;
                    }else {
                        selectedCategory = 8;
                        conversionId = 7;
                        configureInput();
                        presenter.loadUnits(conversionId);
                        expandCategory(selectedCategory);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            });

            // Pressure row: category 9, conversionId 8.
            pressureRow.setOnClickListener(v ->{
                try
                {
                    if(selectedCategory == 9)
                    {
                        pressureArrow.setImageResource(R.drawable.ic_down);
                        collapseView(subContainer);
                        selectedCategory = 0;
                    }else {
                        selectedCategory = 9;
                        conversionId = 8;
                        configureInput();
                        presenter.loadUnits(conversionId);
                        expandCategory(selectedCategory);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            });

            // Speed row: category 10, conversionId 9.
            speedRow.setOnClickListener(v ->{
                try
                {
                    if(selectedCategory == 10)
                    {
                        speedArrow.setImageResource(R.drawable.ic_down);
                        collapseView(subContainer);
                        selectedCategory = 0;
                    }else {
                        selectedCategory = 10;
                        conversionId = 9;
                        configureInput();
                        presenter.loadUnits(conversionId);
                        expandCategory(selectedCategory);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            });

            // Temperature row: category 11, conversionId 10, the only id whose signs
            // configureInput keeps and that convertInput sends to convertTemperature.
            temperatureRow.setOnClickListener(v ->{
                try
                {
                    if(selectedCategory == 11)
                    {
                        tempArrow.setImageResource(R.drawable.ic_down);
                        collapseView(subContainer);
                        selectedCategory = 0;
                    }else {
                        selectedCategory = 11;
                        conversionId = 10;
                        configureInput();
                        presenter.loadUnits(conversionId);
                        expandCategory(selectedCategory);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            });

            // Time row: category 12, conversionId 11.
            timeRow.setOnClickListener(v ->{
                try
                {
                    if(selectedCategory == 12)
                    {
                        timeArrow.setImageResource(R.drawable.ic_down);
                        collapseView(subContainer);
                        selectedCategory = 0;
                    }else {
                        selectedCategory = 12;
                        conversionId = 11;
                        configureInput();
                        presenter.loadUnits(conversionId);
                        expandCategory(selectedCategory);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            });

            // Torque row: category 13, conversionId 12.
            torqueRow.setOnClickListener(v ->{
                try
                {
                    if(selectedCategory == 13)
                    {
                        torqueArrow.setImageResource(R.drawable.ic_down);
                        collapseView(subContainer);
                        selectedCategory = 0;
                    }else {
                        selectedCategory = 13;
                        conversionId = 12;
                        configureInput();
                        presenter.loadUnits(conversionId);
                        expandCategory(selectedCategory);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            });

            // Volume row: category 14, conversionId 13.
            volumeRow.setOnClickListener(v ->{
                try
                {
                    if(selectedCategory == 14)
                    {
                        volumeArrow.setImageResource(R.drawable.ic_down);
                        collapseView(subContainer);
                        selectedCategory = 0;
                    }else {
                        selectedCategory = 14;
                        conversionId = 13;
                        configureInput();
                        presenter.loadUnits(conversionId);
                        expandCategory(selectedCategory);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            });

			this.progressCircle = ((ProgressBar)findViewById(R.id.progress_circle_conversion));
			this.progressText = ((TextView)findViewById(R.id.progress_text_conversion));
		
			this.toValue = ((EditText)findViewById(R.id.header_value_to));	
            this.fromUnitText = findViewById(R.id.header_text_unit_from);
            this.toUnitText = findViewById(R.id.header_text_unit_to);		
			this.fromValue = findViewById(R.id.header_value_from);
			TextView labelFrom = findViewById(R.id.header_text_from);
			TextView labelTo = findViewById(R.id.header_text_to);

          // Run once here with the intent's conversionId, so the keyboard type matches it before
          // any row tap.
          configureInput();

            // The cast requires fromValue's parent to be a TableRow. The same params object goes
            // to all six header views, so they share one left margin, and a later change to it
            // would reach all of them.
            TableRow.LayoutParams params = (TableRow.LayoutParams) this.fromValue.getLayoutParams();
            params.leftMargin = this.radioMargin;
            this.fromValue.setLayoutParams(params);
            this.toValue.setLayoutParams(params);
            this.fromUnitText.setLayoutParams(params);
            this.toUnitText.setLayoutParams(params);
            labelFrom.setLayoutParams(params);
            labelTo.setLayoutParams(params);

			// Returning true marks the long press as handled, so the field's own long-press
			// behaviour does not also run.
			this.toValue.setOnLongClickListener(v -> {
                try
                {
                    // getSystemService can return null, hence the check; the toast is shown either
                    // way.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Conversion Result", ((EditText)v).getText().toString());
                    if (clipboard != null) clipboard.setPrimaryClip(clip);

                    Toast.makeText(getApplicationContext(), "Text Copied", Toast.LENGTH_SHORT).show();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                return true;
            });

			// Found after the click handlers but before loadUnits, since populateUnits and
			// selectedUnit use them.
			this.fromGroup = findViewById(R.id.radio_group_from);
			this.toGroup = findViewById(R.id.radio_group_to);


			// Loads the catalog for the intent's conversionId; showUnits then fills the unit
			// groups.
			this.presenter.loadUnits(this.conversionId);

      }catch (Exception e)
      {
            e.printStackTrace();
      }
   }
    
  
  /**
   * Adds no items of its own and leaves the menu to the superclass.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    return super.onCreateOptionsMenu(menu);
  }
  
  /**
   * Undoes the registration made in onCreate and releases the presenter; both use objects set up
   * in onCreate.
   */
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    this.presenter.release();
  }
  
  /**
   * The toolbar's up arrow acts as back; super is still called for every item and its result
   * returned.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
	  if (item.getItemId() == android.R.id.home)
          try {
              onBackPressed();
          } catch (Exception e) {
              e.printStackTrace();
          }
    return super.onOptionsItemSelected(item);
  }
  
  
  /**
   * Detaches the watcher before saving, then stores the typed text and the current conversionId;
   * configureInput reads the text back the next time it runs without saved state.
   */
  @Override
  public void onPause()
  {
    super.onPause();
    try
    {
      this.fromValue.removeTextChangedListener(this.inputWatcher);
      // The raw text is saved with any signs; configureInput strips them on reload unless
      // conversionId is 10.
      this.prefs.setFromValue(this.fromValue.getText().toString());
      this.prefs.setConversion(this.conversionId);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Attaches the watcher that onPause removed and sets this activity again as the listener of both
   * groups.
   */
  @Override
  public void onResume()
  {
    super.onResume();
    try
    {
      this.fromValue.addTextChangedListener(this.inputWatcher);
      this.fromGroup.setOnCheckedChangeListener(this);
      this.toGroup.setOnCheckedChangeListener(this);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Only the three format keys cause a redraw, and it reformats lastValue with a fresh formatter
   * instead of converting again. If number_decimals drops to 1, a stored 1234.5678 redraws as
   * "1,234.6" with ',' grouping and '.' decimals.
   */
  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    try
    {
      if ((key.equals("number_decimals")) || (key.equals("decimal_separator")) || (key.equals("group_separator"))) {
        this.toValue.setText(createFormatter().format(this.lastValue));
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * Makes the progress circle visible and sets its label to the loading string.
   */
  @Override
  public void showProgress()
  {
      try
      {
          progressCircle.setVisibility(View.VISIBLE);
          progressText.setText(R.string.progress_loading);
      }catch (Exception ex){
          ex.printStackTrace();
      }
	  return;
  }
}
