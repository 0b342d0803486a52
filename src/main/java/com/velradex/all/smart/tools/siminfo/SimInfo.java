/*
 * Builds three HTML pages in onCreate: a table of SIM details and, for the carriers the SIMs
 * report, tables of dial codes and SMS instructions. onCreate creates the two shared builders with
 * a common header. It then gathers SIM data from SubscriptionManager on API 22 and above, or from
 * SimDetails and TelephonyManager below that. The carrier names it finds go to showCarrierServices
 * or, when two names differ ignoring case, to showDualCarrierServices. Those methods append
 * sections chosen by exact string match and load the pages, so the builders and views must be set
 * up first. Two WebViewClient subclasses turn taps on tel: links into ACTION_CALL intents.
 */
package com.velradex.all.smart.tools.siminfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velradex.all.smart.tools.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that shows SIM details in one WebView and the USSD and SMS code tables of the detected
 * carriers in up to two more. Every page is built as an HTML string in onCreate and shown with
 * loadDataWithBaseURL, which, unlike loadData, keeps the pages' '#' characters.
 */
public class SimInfo extends AppCompatActivity {
    /**
     * Active subscriptions from SubscriptionManager, read in onCreate on API 22 and above. It
     * stays null when the system returns no list, and each later read of it sits behind a check of
     * that list. Index 0 feeds the SIM1 rows and index 1 the SIM2 rows. The API 21-and-below path
     * never touches it.
     */
    private List<SubscriptionInfo> subscriptions;
    /**
     * Loading overlay from the layout. onCreate sets it to GONE as its last step, after every page
     * load has been requested.
     */
    LinearLayout loadingLayout;

    /**
     * simInfoWebView shows the SIM detail table from a builder local to onCreate. primaryWebView
     * and secondaryWebView show the carrier tables held in primaryBuilder and secondaryBuilder.
     * Only showDualCarrierServices loads secondaryWebView. With a single carrier, or with two
     * names equal ignoring case, that view gets no content from this class.
     */
    WebView simInfoWebView, primaryWebView, secondaryWebView;

    TextView statusText;
    /**
     * Page buffers shared by onCreate and the two show methods. onCreate creates them and appends
     * the opening html, a style block and an open div and table; the show methods append carrier
     * sections and load the whole string. Nothing clears them, so they must exist before either
     * show method runs. Each call also adds to whatever earlier calls left, so content accumulates
     * rather than being replaced.
     */
    StringBuilder primaryBuilder, secondaryBuilder;
    ArrayList<String> entries;
    /**
     * Built once in onCreate with the application context. It supplies network types, the SIM
     * count, carrier names and the dual-SIM flag for the pages. Serial numbers come from the
     * static SimDetails.getSerialNumber rather than from this instance.
     */
    SimDetails simDetails;
    /**
     * Passed to setStandardFontFamily for the detail view and, in showDualCarrierServices, for
     * both carrier views. None of the page markup names a font family, so this face applies to all
     * text in the views that receive it.
     */
    private String fontFamily = "serif";

    /**
     * Reads the SIM state of the default slot and counts every state other than SIM_STATE_ABSENT
     * as present. SIM_STATE_UNKNOWN, PIN_REQUIRED and NOT_READY therefore all return true. In this
     * class only the API 21-and-below single-SIM path calls it, to choose between fixed 'no sim'
     * rows and the TelephonyManager values.
     */
    public static boolean hasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }

    /**
     * Fills both carrier pages in one call: carrier0 picks the section appended to primaryBuilder
     * and carrier1 the one appended to secondaryBuilder. Both views are then loaded and given
     * JavaScript and the serif font. onCreate calls it when two names differ ignoring case. For
     * example, 'Airtel' and 'Jio 4G' put Airtel's prepaid and postpaid tables in the primary view
     * and Jio's table in the secondary one. Every case in both switches closes its own table, so
     * nothing is appended after either switch.
     */
    public void showDualCarrierServices(String carrier0, String carrier1) {

        // A String switch compares with equals, so matching is exact and case-sensitive. 'Vodafone
        // IN' and 'Vodafone' each have a case, while 'VODAFONE' has none and falls to default. A
        // null carrier0 throws NullPointerException here, before either builder is touched.
        switch (carrier0) {
            // Every section has the same shape: a white size-5 heading, then a style block setting
            // 0.5px borders on table, th and td. A centered white table with cellpadding 7
            // follows, with a header row, one row per service, and finally '</table><br/>'. Rows
            // differ only in whether the code cell holds links, plain SMS text or a typed-in
            // template.
            case "Vodafone IN":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Vodafone</b></font><br/><br/>");
                // The per-section style repeats the border rule for table, th and td in #191919.
                // Together with the header's rule it gives each cell a thin dark border on white,
                // and the table's bgcolor attribute sets the same white again.
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                // Links hold the code without its final '#' in the href, while the visible text
                // shows it: href 'tel:*111*2' displays '*111*2#'. A '#' in a URL starts the
                // fragment. The link clients add the '#' back, encoded as '%23', when a link is
                // tapped.
                this.primaryBuilder.append("<tr><td><font><b>Check  main balance </b></td><td><a href='tel:*111*2'>*111*2#</a>( Or ) <a href='tel:*141'>*141#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check GPRS or internet balance </b></td><td><a href='tel:*111*6*2'>*111*6*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check free SMS balance of Vodafone </b></td><td><a href='tel:*157'>*157#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check free Minutes in Vodafone </b></td><td><a href='tel:*156'>*156#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check validity of Vodafone number</b></td><td><a href='tel:*146'>*146#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Vodafone Alert </b></td><td><a href='tel:*123'>*123#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Vodafone Best fit offers</b></td><td><a href='tel:*121'>*121#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Know 3G data card balance </b></td><td><a href='tel:*111*5*2'>*111*5*2#</a></td></tr>");
                // Rows that need values typed by the user carry no link. The placeholders are
                // written with &lt; and &gt;, so they render as literal angle brackets instead of
                // being parsed as tags.
                this.primaryBuilder.append("<tr><td><font><b>Balance transfer from one phone to other</b></td><td>131*&lt;Amount&gt;&lt;Receivermobile no&gt;# </td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Activate One day Vodafone internet </b></td><td><a href='tel:*444*5'>*444*5#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Customer Care </b></td><td><a href='tel:111#'>111</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>7Days GPRS pack </b></td><td><a href='tel:*121*25'>*121*25#</a></td></tr>");
                // SMS instructions are plain text in the code cell. Nothing in this class sends an
                // SMS, and these cells are not links, so tapping them does nothing.
                this.primaryBuilder.append("<tr><td><font><b>To  Activate 3G services for Post-paid mobile </b></td><td><font>SMS ACT3G To 111</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To  Activate 3G services for Prepaid mobile </b></td><td><font>SMS ACT3G To 144</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To Check GPRS data balance 2G or 3G </b></td><td><font>SMS GPRS To 144</td></tr>");
                // The section closes its own table here, which is why nothing is appended after
                // this switch for the primary page.
                this.primaryBuilder.append("</table><br/>");
                break;

            // Same rows as the 'Vodafone IN' case, written out again rather than reached by
            // fall-through. Only the spacing inside the border rule differs, and CSS treats both
            // forms the same. An edit to either Vodafone table has to be repeated in the other, in
            // the second switch and in showCarrierServices.
            case "Vodafone":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Vodafone</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border:0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check  main balance </b></td><td><a href='tel:*111*2'>*111*2#</a>( Or ) <a href='tel:*141'>*141#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check GPRS or internet balance </b></td><td><a href='tel:*111*6*2'>*111*6*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check free SMS balance of Vodafone </b></td><td><a href='tel:*157'>*157#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check free Minutes in Vodafone </b></td><td><a href='tel:*156'>*156#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check validity of Vodafone number</b></td><td><a href='tel:*146'>*146#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Vodafone Alert </b></td><td><a href='tel:*123'>*123#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Vodafone Best fit offers</b></td><td><a href='tel:*121'>*121#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Know 3G data card balance </b></td><td><a href='tel:*111*5*2'>*111*5*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Balance transfer from one phone to other</b></td><td>131*&lt;Amount&gt;&lt;Receivermobile no&gt;# </td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Activate One day Vodafone internet </b></td><td><a href='tel:*444*5'>*444*5#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Customer Care </b></td><td><a href='tel:111#'>111</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>7Days GPRS pack </b></td><td><a href='tel:*121*25'>*121*25#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To  Activate 3G services for Post-paid mobile </b></td><td><font>SMS ACT3G To 111</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To  Activate 3G services for Prepaid mobile </b></td><td><font>SMS ACT3G To 144</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To Check GPRS data balance 2G or 3G </b></td><td><font>SMS GPRS To 144</td></tr>");
                this.primaryBuilder.append("</table><br/>");
                break;

            // Stacked labels fall through to one body, so 'airtel' and 'Airtel' produce the same
            // output. Any other casing, such as 'AIRTEL', matches no case and reaches default.
            case "airtel":
            case "Airtel":
                // Airtel is the only carrier with two tables: a prepaid table closed partway
                // through the case and a postpaid table closed at its end. Each is introduced by a
                // size-4 subheading under the size-5 heading.
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Airtel</b></font><br/></br>");
                this.primaryBuilder.append("<font color='#ffffff' size='4'><b>Airtel Prepaid...</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</font></th><th><font>USSD codes</font></th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check Main balance and validity </b></font></td><td><a href='tel:*123'>*123#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check 2G data balance </b></font></td><td><a href='tel:*123*10'>*123*10#</a><font> or <a href='tel:*123*21'>*123*21#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check 3G data balance of Airtel </b></font></td><td><a href='tel:*123*11'>*123*11#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check your Airtel Number  </b></font></td><td><a href='tel:*282'>*282#</a> or <a href='tel:*121*9'>*121*9#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To Know Offers </b></font></td><td><a href='tel:*121*1'>*121*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Mobile Portability</td>  <td><font>PORT to 1909</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Airtel Callertune Trick </b></td><td><a href='tel:543211888#'>543211888</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Balance Transfer </td>  <td><a href='tel:*141'>*141#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Airtel Customer Care Number</b></td><td><a href='tel:121#'>121</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For Recharge </td>   <td> <a href='tel:123#'>123</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check SMS balance of Airtel </td>  <td><a href='tel:*121*7'>*121*7#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check for Airtel to Airtel Minute Balance </td>  <td><a href='tel:*121*1'>*123*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check Local Airtel to Airtel Night Minutes Balance </td>  <td><a href='tel:*123*6'>*123*6#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>My Airtel My Offer</td>  <td><a href='tel:*121'>*121#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Missed Call Alert Services </td>  <td><a href='tel:*888'>*888#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Set  your hello tune </b></td><td><a href='tel:*678'>*678#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>DND Services(Activation Or Deactivation) </td>  <td> <a href='tel:1909#'>1909</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Activate / Deactivate GPRS Services </td>  <td><a href='tel:*567'>*567#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To Activate 3G Services </td>  <td><font>SMS 3G to 121</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To Start any services </td>  <td><font>START to 121</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To Stop any services </b></td><td><font>STOP to 121</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Airtel Complaint number </td>  <td><a href='tel:198#'>198</a></td></tr>");
                this.primaryBuilder.append("</table><br/>");

                // The postpaid table repeats the night-minutes row from the prepaid table, then
                // lists SMS keywords for 121. Only its first row holds a link.
                this.primaryBuilder.append("<font color='#ffffff' size='4'><b>Airtel Postpaid...</b></font><br/></br>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check Local Airtel to Airtel Night Minutes Balance :</td>  <td><a href='tel:*123*6'>*123*6#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unbilled Amount </td>  <td><font>SMS UNB to 121</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Outstanding Amount </td>  <td><font>SMS OT to 121</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Last 3 payment details </td>  <td><font>SMS PAY to 121</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Bill Summary </td>  <td><font>SMS BILL to 121</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Current Bill Plan </td>  <td><font>SMS BP to 121</td></tr>");
                this.primaryBuilder.append("</table><br/>");
                break;

            // Matches only the exact string 'Jio 4G'. Any other spelling reaches default and
            // leaves the primary page with onCreate's header alone.
            case "Jio 4G":

                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Jio</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check main balance </b></td> <td><a href='tel:*367'>*367#</a> or <a href='tel:*333*1*1*1'>*333*1*1*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check GPRS or internet balance  </b></td> <td><a href='tel:*333*1*3*'>*333*1*3*#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check free SMS balance </b></td> <td><a href='tel:*367*2'>*367*2#</a> </td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check local call minutes </b></td> <td><a href='tel:*367*2'>*367*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check Latest Balance information </b></td>  <td><a href='tel:*333*1*2*1'>*333*1*2*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check VAS balance </b></td> <td><a href='tel:*333*1*4*1'>*333*1*4*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Activate miss call alert (charges apply) </b></td>  <td><a href='tel:*333*3*2*1'>*333*3*2*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Deactivate Miss call alert</b></td> <td><a href='tel:*333*3*2*2'>*333*3*2*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Activate Caller Tune(charges apply) </b></td>   <td> <a href='tel:*333*3*1*1'>*333*3*1*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Deactivate caller tune </b></td>  <td><a href='tel:*333*3*1*2'>*333*3*1*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Know your jio Number </b></td>  <td><a href='tel:*1'>*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Special deals and discounts </b></td>  <td><a href='tel:*789'>*789#</a></td></tr>");
                // The '\n' escapes put newlines into the cell text. HTML collapses them with the
                // surrounding whitespace, so the label wraps where the table width forces it, not
                // at those breaks.
                this.primaryBuilder.append("<tr><td><font><b>Service\npacks of hot news, bestsellers, cricket, news, sports, movie masala, love fun,\nastrology </td>  <td><a href='tel:*123'>*123#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Hot news, my tunes, ring tones </b></td>  <td><a href='tel:*999'>*999#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Recharge with scratch card </b></td> <td><a href='tel:*368'>*368#</a>or *305*<14 digit pin># </td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Reliance Customer care </b></td> <td><a href='tel: *369#'> *369</a>or <a href='tel:*333#'>*333</a></td></tr>");
                this.primaryBuilder.append("</table><br/>");
                break;

            // 'Aircel' and 'aircel' share this body by fall-through. Its last three rows are SMS
            // instructions for 121 and carry no links.
            case "Aircel":
            case "aircel":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Aircel</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check  main balance and validity </b></td><td><a href='tel:*125'>*125#</a> Or <a href='tel:*127'>*127#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check GPRS or internet balance </b></td><td><a href='tel:*126*1'>*126*1#</a>  OR <a href='tel:*126*4'>*126*4#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check free SMS balance and validity </b></td><td><a href='tel:*126*2'>*126*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Aircel recharge with Card</b></td><td>*124*<16-digit card number>#</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check Voice Dedicated Account Balance and Validity</b></td><td><a href='tel:*126*1'>*126*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Aircel Customer care </b></td><td><a href='tel:121#'>121</a> Or  <a href='tel:123#'>123</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To get Aircel Pocket Internet or GPRS settings </b></td><td><font>SMS PI To 121</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To get and activate 3G services </b></td><td><font>START 3G To 121</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To stop 3G services </b></td><td><font>STOP  3G To 121</td></tr>");
                this.primaryBuilder.append("</table><br/>");
                break;

            // Three labels reach this body, 'idea', 'Idea' and '!dea', each matched exactly as
            // written. Cells with several codes hold one link per code, so a tap dials only the
            // code under the finger.
            case "idea":
            case "Idea":
            case "!dea":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of idea</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To check balance </b></td><td><a href='tel:*130'>*130#</a> or <a href='tel:*212'>*212#</a> or <a href='tel:*123'>*123#</a> or <a href='tel:*121'>*121#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check GPRS/2G/3G Data Balance </b></td><td><a href='tel:*125'>*125#</a> or <a href='tel:*131*3'>*131*3#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check SMS Balance</b></td><td><a href='tel:*451'>*451#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check Your Own Number </b></td><td><a href='tel:*789'>*789#</a> or <a href='tel:*100'>*100#</a> or <a href='tel:*1'>*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Balance Transfer </b></td><td>*567*&lt;MobileNumber&gt;*&lt;Amount&gt;#</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Activate Idea Pack </b></td><td><a href='tel:*369'>*369#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Activate Call Waiting </b></td><td><a href='tel:*43'>*43#</a></td></tr>");
                // The 3G and settings rows are SMS text for 12345, not links. The customer-care
                // row below links the same number as a call.
                this.primaryBuilder.append("<tr><td><font><b>Activate 3G </b></td><td>SMS ACT 3G to 12345</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Deactivate 3G </b></td><td>SMS DEACT 3G to 12345</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Get GPRS Setting </b></td><td>SMS SET to 12345</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>IDEA Menu </b></td><td><a href='tel:*111'>*111#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>IDEA Customer Care </b></td><td><a href='tel:12345#'>12345</a></td></tr>");
                this.primaryBuilder.append("</table><br/>");
                break;

            // 'Bsnl mobile' and 'BSNL MOBILE' are separate cases with the same rows; their markup
            // differs, as the next case shows.
            case "Bsnl mobile":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Bsnl</b></font><br/><br/>");

                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check Main balance and Validity of BSNL </b></td><td><a href='tel:*123'>*123#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Friends and Family (FnF) number enquiry </b></td><td><a href='tel:*124'>*124#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To Know Your Mobile Number </b></td><td><a href='tel:*1'>*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For Customer Care </b></td><td><a href='tel:198/1500/1800-180-1500#'>198/1500/1800-180-1500</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Missed Call Alert Deactivation</b></td><td><a href='tel:62'>#62#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For Missed Call Alert Activation</b></td><td><a href='tel:*62*+9117010'>*62*+9117010#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For Unlimited Data/SMS Balances</b></td><td><a href='tel:*124*2'>*124*2#</a></td></tr>");
                this.primaryBuilder.append("</table><br/>");
                break;
            // This variant draws borders in black and wraps no cell in <font>. The header's font
            // rule, with color #1976d2, therefore does not reach its text, which takes the default
            // colour instead of the blue that <font>-wrapped cells get elsewhere.
            case "BSNL MOBILE":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Bsnl</b></font><br/><br/>");

                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid black;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th>Offer Description</th><th>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><b>Check Main balance and Validity of BSNL </b></td><td><a href='tel:*123'>*123#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><b>Friends and Family (FnF) number enquiry </b></td><td><a href='tel:*124'>*124#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><b>To Know Your Mobile Number </b></td><td><a href='tel:*1'>*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><b>For Customer Care </b></td><td><a href='tel:198/1500/1800-180-1500#'>198/1500/1800-180-1500</a></td></tr>");
                this.primaryBuilder.append("<tr><td><b>Missed Call Alert Deactivation</b></td><td><a href='tel:62'>#62#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><b>For Missed Call Alert Activation</b></td><td><a href='tel:*62*+9117010'>*62*+9117010#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><b>For Unlimited Data/SMS Balances</b></td><td><a href='tel:*124*2'>*124*2#</a></td></tr>");
                this.primaryBuilder.append("</table><br/>");
                break;
            // 'Tata docomo' and 'TATA DOCOMO' fall through to one body. Its recharge row is a
            // template with escaped placeholders and no link.
            case "Tata docomo":
            case "TATA DOCOMO":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of TataDocomo</b></font><br/><br/>");

                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To check balance</b></td><td><a href='tel:*111'>*111#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To check Last 3 Recharge History</b></td><td><a href='tel:*191*5'>*191*5#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To know daily SMS count </b></td><td><a href='tel:*191*9*3'>*191*9*3#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To check GPRS or Internet Data </b></td><td><a href='tel:*111*1'>*111*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Recharge Code </b></td><td>*135*2&lt;Recharge Pin&gt;#</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Tata Docomo Customer Care </b></td><td><a href='tel:121#'>121</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For 3G internet packs </b></td><td><a href='tel:*141*1'>*141*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For new internet packs</b></td><td><a href='tel:*141*4'>*141*4#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For Daily / Weekly packs </b></td><td><a href='tel:*141*5'>*141*5#</a></td></tr>");
                this.primaryBuilder.append("</table><br/>");
                break;

            // 'Reliance' here and 'reliance' below are separate cases with near-identical tables.
            // The lowercase one leaves its second header cell without <font>, so that heading is
            // not blue.
            case "Reliance":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Reliance</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");

                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To check balance </b></td><td><a href='tel:*367'>*367#</a>  Or  <a href='tel:*333*1*1*1'>*333*1*1*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check GPRS or internet balance of Reliance </b></td><td><a href='tel:*333*1*3*'>*333*1*3*#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check free SMS balance of Reliance </b></td><td><a href='tel:*367*2'>*367*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check local call minutes </b></td><td><a href='tel:*367*2'>*367*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Recharge with scratch card </b></td><td>*368# or *305*<14 digit pin>#</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Reliance Customer care</b></td><td><a href='tel:*333'>*333#</a> Or <a href='tel:*369'>*369#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To  get Reliance GPRS setting </b></td><td><font>SMS ALL to 55100</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To Check GPRS data balance 2G or 3G</b></td><td><font>SMS MBAL to 55333</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Know your Reliance Number</b></td><td><a href='tel:*1'>*1#</a></td></tr>");
                this.primaryBuilder.append("</table><br/>");
                break;
            case "reliance":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Reliance</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");

                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To check balance </b></td><td><a href='tel:*367'>*367#</a>  Or  <a href='tel:*333*1*1*1'>*333*1*1*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check GPRS or internet balance of Reliance </b></td><td><a href='tel:*333*1*3*'>*333*1*3*#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check free SMS balance of Reliance </b></td><td><a href='tel:*367*2'>*367*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check local call minutes </b></td><td><a href='tel:*367*2'>*367*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Recharge with scratch card </b></td><td>*368# or *305*<14 digit pin>#</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Reliance Customer care</b></td><td><a href='tel:*333'>*333#</a> Or <a href='tel:*369'>*369#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To  get Reliance GPRS setting </b></td><td><font>SMS ALL to 55100</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To Check GPRS data balance 2G or 3G</b></td><td><font>SMS MBAL to 55333</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Know your Reliance Number</b></td><td><a href='tel:*1'>*1#</a></td></tr>");
                this.primaryBuilder.append("</table><br/>");
                break;
            // 'Uninor' and 'uninor' are separate cases. This one nests two <font> tags around the
            // mobile-number label, which renders the same as one, since both carry the same style.
            case "Uninor":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Uninor</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check  main balance and validity </b></td><td><a href='tel:*222*2'>*222*2#</a> Or <a href='tel:123#'>123</a> Or <a href='tel:*363*4'>*363*4#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><font><b>To know your mobile number </b></td><td><a href='tel:*222*4'>*222*4#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Tollfree number</b></td><td><a href='tel:50001#'>50001</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Uninor recharge with Card</b></td><td>*222*7*<amount>#</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To get Loan</b></td><td><a href='tel:*141'>*141#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For DND(Do Not Disturb)</b></td><td>SMS START <option> to 1909</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b> Unlimited WhatsApp Pack Re.1 for 1 day</b></td><td><a href='tel:*555*201'>*555*201#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unlimited WhatsApp Pack Rs.5 for 7 days</b></td><td><a href='tel:*555*202'>*555*202#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unlimited Facebook Pack Re.1 for 1 day </b></td><td><a href='tel:*555*101'>*555*101#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unlimited Facebook Pack Rs.5 for 7 days </b></td><td><a href='tel:*555*102'>*555*102#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>to recharge SMS pack of RS. 27  </b></td><td><a href='tel:*222*7*27'>*222*7*27#</a></td></tr>");
                this.primaryBuilder.append("</table><br/>");

                break;
            case "uninor":

                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Uninor</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check  main balance and validity </b></td><td><a href='tel:*222*2'>*222*2#</a> Or <a href='tel:123#'>123</a> Or <a href='tel:*363*4'>*363*4#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To know your mobile number </b></td><td><a href='tel:*222*4'>*222*4#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Tollfree number</b></td><td><a href='tel:50001#'>50001</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Uninor recharge with Card</b></td><td>*222*7*<amount>#</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To get Loan</b></td><td><a href='tel:*141'>*141#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For DND(Do Not Disturb)</b></td><td>SMS START <option> to 1909</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b> Unlimited WhatsApp Pack Re.1 for 1 day</b></td><td><a href='tel:*555*201'>*555*201#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unlimited WhatsApp Pack Rs.5 for 7 days</b></td><td><a href='tel:*555*202'>*555*202#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unlimited Facebook Pack Re.1 for 1 day </b></td><td><a href='tel:*555*101'>*555*101#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unlimited Facebook Pack Rs.5 for 7 days </b></td><td><a href='tel:*555*102'>*555*102#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>to recharge SMS pack of RS. 27  </b></td><td><a href='tel:*222*7*27'>*222*7*27#</a></td></tr>");
                this.primaryBuilder.append("</table><br/>");

                break;
            // Telenor reuses the Uninor rows word for word, including the row labelled 'Uninor
            // recharge with Card'; only the heading names Telenor.
            case "telenor":
            case "Telenor":

                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Telenor</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check  main balance and validity </b></td><td><a href='tel:*222*2'>*222*2#</a> Or <a href='tel:123#'>123</a> Or <a href='tel:*363*4'>*363*4#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To know your mobile number </b></td><td><a href='tel:*222*4'>*222*4#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Tollfree number</b></td><td><a href='tel:50001#'>50001</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Uninor recharge with Card</b></td><td>*222*7*<amount>#</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To get Loan</b></td><td><a href='tel:*141'>*141#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For DND(Do Not Disturb)</b></td><td>SMS START <option> to 1909</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b> Unlimited WhatsApp Pack Re.1 for 1 day</b></td><td><a href='tel:*555*201'>*555*201#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unlimited WhatsApp Pack Rs.5 for 7 days</b></td><td><a href='tel:*555*202'>*555*202#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unlimited Facebook Pack Re.1 for 1 day </b></td><td><a href='tel:*555*101'>*555*101#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unlimited Facebook Pack Rs.5 for 7 days </b></td><td><a href='tel:*555*102'>*555*102#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>to recharge SMS pack of RS. 27  </b></td><td><a href='tel:*222*7*27'>*222*7*27#</a></td></tr>");
                this.primaryBuilder.append("</table><br/>");

                break;

            // For example, 'Airtel 4G' lands here, and primaryBuilder then holds only the header
            // when it is loaded below.
            default:
                // unknown carrier: nothing is appended
                break;

        }

        // This switch copies the first, with every append aimed at secondaryBuilder and keyed on
        // carrier1. Each carrier table therefore exists in three places in this class: above, here
        // and in showCarrierServices. A change to a code or a label has to be made in all three.
        // Otherwise the same SIM name renders differently depending on which view shows it, or on
        // whether one or two carriers were found.
        switch (carrier1) {
            case "Vodafone IN":
                this.secondaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Vodafone</b></font><br/><br/>");
                this.secondaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.secondaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check  main balance </b></td><td><a href='tel:*111*2'>*111*2#</a>( Or ) <a href='tel:*141'>*141#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check GPRS or internet balance </b></td><td><a href='tel:*111*6*2'>*111*6*2#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check free SMS balance of Vodafone </b></td><td><a href='tel:*157'>*157#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check free Minutes in Vodafone </b></td><td><a href='tel:*156'>*156#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check validity of Vodafone number</b></td><td><a href='tel:*146'>*146#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Vodafone Alert </b></td><td><a href='tel:*123'>*123#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Vodafone Best fit offers</b></td><td><a href='tel:*121'>*121#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Know 3G data card balance </b></td><td><a href='tel:*111*5*2'>*111*5*2#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Balance transfer from one phone to other</b></td><td>131*&lt;Amount&gt;&lt;Receivermobile no&gt;# </td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Activate One day Vodafone internet </b></td><td><a href='tel:*444*5'>*444*5#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Customer Care </b></td><td><a href='tel:111#'>111</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>7Days GPRS pack </b></td><td><a href='tel:*121*25'>*121*25#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To  Activate 3G services for Post-paid mobile </b></td><td><font>SMS ACT3G To 111</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To  Activate 3G services for Prepaid mobile </b></td><td><font>SMS ACT3G To 144</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To Check GPRS data balance 2G or 3G </b></td><td><font>SMS GPRS To 144</td></tr>");
                this.secondaryBuilder.append("</table><br/>");
                break;


            case "Vodafone":
                this.secondaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Vodafone</b></font><br/><br/>");
                this.secondaryBuilder.append("<style>table, th, td {    border:0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.secondaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check  main balance </b></td><td><a href='tel:*111*2'>*111*2#</a>( Or ) <a href='tel:*141'>*141#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check GPRS or internet balance </b></td><td><a href='tel:*111*6*2'>*111*6*2#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check free SMS balance of Vodafone </b></td><td><a href='tel:*157'>*157#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check free Minutes in Vodafone </b></td><td><a href='tel:*156'>*156#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check validity of Vodafone number</b></td><td><a href='tel:*146'>*146#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Vodafone Alert </b></td><td><a href='tel:*123'>*123#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Vodafone Best fit offers</b></td><td><a href='tel:*121'>*121#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Know 3G data card balance </b></td><td><a href='tel:*111*5*2'>*111*5*2#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Balance transfer from one phone to other</b></td><td>131*&lt;Amount&gt;&lt;Receivermobile no&gt;# </td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Activate One day Vodafone internet </b></td><td><a href='tel:*444*5'>*444*5#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Customer Care </b></td><td><a href='tel:111#'>111</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>7Days GPRS pack </b></td><td><a href='tel:*121*25'>*121*25#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To  Activate 3G services for Post-paid mobile </b></td><td><font>SMS ACT3G To 111</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To  Activate 3G services for Prepaid mobile </b></td><td><font>SMS ACT3G To 144</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To Check GPRS data balance 2G or 3G </b></td><td><font>SMS GPRS To 144</td></tr>");
                this.secondaryBuilder.append("</table><br/>");
                break;
            // Both Airtel tables go to secondaryBuilder as well, so a second SIM on Airtel gives
            // the secondary view the prepaid and then the postpaid table.
            case "airtel":
            case "Airtel":
                this.secondaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Airtel</b></font><br/></br>");
                this.secondaryBuilder.append("<font color='#ffffff' size='4'><b>Airtel Prepaid...</b></font><br/><br/>");
                this.secondaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.secondaryBuilder.append("<tr><th><font>Offer Description</font></th><th><font>USSD codes</font></th></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check Main balance and validity </b></font></td><td><a href='tel:*123'>*123#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check 2G data balance </b></font></td><td><a href='tel:*123*10'>*123*10#</a><font> or <a href='tel:*123*21'>*123*21#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check 3G data balance of Airtel </b></font></td><td><a href='tel:*123*11'>*123*11#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check your Airtel Number  </b></font></td><td><a href='tel:*282'>*282#</a> or <a href='tel:*121*9'>*121*9#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To Know Offers </b></font></td><td><a href='tel:*121*1'>*121*1#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Mobile Portability</td>  <td><font>PORT to 1909</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Airtel Callertune Trick </b></td><td><a href='tel:543211888#'>543211888</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Balance Transfer </td>  <td><a href='tel:*141'>*141#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Airtel Customer Care Number</b></td><td><a href='tel:121#'>121</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>For Recharge </td>   <td> <a href='tel:123#'>123</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check SMS balance of Airtel </td>  <td><a href='tel:*121*7'>*121*7#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check for Airtel to Airtel Minute Balance </td>  <td><a href='tel:*121*1'>*123*1#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check Local Airtel to Airtel Night Minutes Balance </td>  <td><a href='tel:*123*6'>*123*6#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>My Airtel My Offer</td>  <td><a href='tel:*121'>*121#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Missed Call Alert Services </td>  <td><a href='tel:*888'>*888#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Set  your hello tune </b></td><td><a href='tel:*678'>*678#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>DND Services(Activation Or Deactivation) </td>  <td> <a href='tel:1909#'>1909</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Activate / Deactivate GPRS Services </td>  <td><a href='tel:*567'>*567#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To Activate 3G Services </td>  <td><font>SMS 3G to 121</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To Start any services </td>  <td><font>START to 121</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To Stop any services </b></td><td><font>STOP to 121</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Airtel Complaint number </td>  <td><a href='tel:198#'>198</a></td></tr>");
                this.secondaryBuilder.append("</table><br/>");

                this.secondaryBuilder.append("<font color='#ffffff' size='4'><b>Airtel Postpaid...</b></font><br/></br>");
                this.secondaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.secondaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check Local Airtel to Airtel Night Minutes Balance :</td>  <td><a href='tel:*123*6'>*123*6#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Unbilled Amount </td>  <td><font>SMS UNB to 121</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Outstanding Amount </td>  <td><font>SMS OT to 121</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Last 3 payment details </td>  <td><font>SMS PAY to 121</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Bill Summary </td>  <td><font>SMS BILL to 121</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Current Bill Plan </td>  <td><font>SMS BP to 121</td></tr>");
                this.secondaryBuilder.append("</table><br/>");
                break;

            case "Jio 4G":

                this.secondaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Jio</b></font><br/><br/>");
                this.secondaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.secondaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check main balance </b></td> <td><a href='tel:*367'>*367#</a> or <a href='tel:*333*1*1*1'>*333*1*1*1#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check GPRS or internet balance  </b></td> <td><a href='tel:*333*1*3*'>*333*1*3*#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check free SMS balance </b></td> <td><a href='tel:*367*2'>*367*2#</a> </td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check local call minutes </b></td> <td><a href='tel:*367*2'>*367*2#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check Latest Balance information </b></td>  <td><a href='tel:*333*1*2*1'>*333*1*2*1#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check VAS balance </b></td> <td><a href='tel:*333*1*4*1'>*333*1*4*1#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Activate miss call alert (charges apply) </b></td>  <td><a href='tel:*333*3*2*1'>*333*3*2*1#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Deactivate Miss call alert</b></td> <td><a href='tel:*333*3*2*2'>*333*3*2*2#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Activate Caller Tune(charges apply) </b></td>   <td> <a href='tel:*333*3*1*1'>*333*3*1*1#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Deactivate caller tune </b></td>  <td><a href='tel:*333*3*1*2'>*333*3*1*2#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Know your jio Number </b></td>  <td><a href='tel:*1'>*1#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Special deals and discounts </b></td>  <td><a href='tel:*789'>*789#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Service\npacks of hot news, bestsellers, cricket, news, sports, movie masala, love fun,\nastrology </td>  <td><a href='tel:*123'>*123#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Hot news, my tunes, ring tones </b></td>  <td><a href='tel:*999'>*999#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Recharge with scratch card </b></td> <td><a href='tel:*368'>*368#</a>or *305*<14 digit pin># </td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Reliance Customer care </b></td> <td><a href='tel: *369#'> *369</a>or <a href='tel:*333#'>*333</a></td></tr>");
                this.secondaryBuilder.append("</table><br/>");
                break;

            // 'Aircel' and 'aircel' fall through together, as in the first switch.
            case "Aircel":
            case "aircel":
                this.secondaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Aircel</b></font><br/><br/>");
                this.secondaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.secondaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check  main balance and validity </b></td><td><a href='tel:*125'>*125#</a> Or <a href='tel:*127'>*127#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check GPRS or internet balance </b></td><td><a href='tel:*126*1'>*126*1#</a>  OR <a href='tel:*126*4'>*126*4#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check free SMS balance and validity </b></td><td><a href='tel:*126*2'>*126*2#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Aircel recharge with Card</b></td><td>*124*<16-digit card number>#</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check Voice Dedicated Account Balance and Validity</b></td><td><a href='tel:*126*1'>*126*1#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Aircel Customer care </b></td><td><a href='tel:121#'>121</a> Or  <a href='tel:123#'>123</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To get Aircel Pocket Internet or GPRS settings </b></td><td><font>SMS PI To 121</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To get and activate 3G services </b></td><td><font>START 3G To 121</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To stop 3G services </b></td><td><font>STOP  3G To 121</td></tr>");
                this.secondaryBuilder.append("</table><br/>");
                break;

            // The three idea labels, '!dea' included, mirror the first switch exactly. A spelling
            // added here but not above would show the table when that carrier is SIM2 but not when
            // it is SIM1.
            case "idea":
            case "Idea":
            case "!dea":
                this.secondaryBuilder.append("<font color='#ffffff' size='5'><b>Services of idea</b></font><br/><br/>");
                this.secondaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.secondaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To check balance </b></td><td><a href='tel:*130'>*130#</a> or <a href='tel:*212'>*212#</a> or <a href='tel:*123'>*123#</a> or <a href='tel:*121'>*121#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check GPRS/2G/3G Data Balance </b></td><td><a href='tel:*125'>*125#</a> or <a href='tel:*131*3'>*131*3#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check SMS Balance</b></td><td><a href='tel:*451'>*451#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check Your Own Number </b></td><td><a href='tel:*789'>*789#</a> or <a href='tel:*100'>*100#</a> or <a href='tel:*1'>*1#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Balance Transfer </b></td><td>*567*&lt;MobileNumber&gt;*&lt;Amount&gt;#</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Activate Idea Pack </b></td><td><a href='tel:*369'>*369#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Activate Call Waiting </b></td><td><a href='tel:*43'>*43#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Activate 3G </b></td><td>SMS ACT 3G to 12345</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Deactivate 3G </b></td><td>SMS DEACT 3G to 12345</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Get GPRS Setting </b></td><td>SMS SET to 12345</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>IDEA Menu </b></td><td><a href='tel:*111'>*111#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>IDEA Customer Care </b></td><td><a href='tel:12345#'>12345</a></td></tr>");
                this.secondaryBuilder.append("</table><br/>");
                break;

            // 'Bsnl mobile' keeps its <font> wrappers and #191919 borders here, as in the first
            // switch.
            case "Bsnl mobile":
                this.secondaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Bsnl</b></font><br/><br/>");

                this.secondaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.secondaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check Main balance and Validity of BSNL </b></td><td><a href='tel:*123'>*123#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Friends and Family (FnF) number enquiry </b></td><td><a href='tel:*124'>*124#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To Know Your Mobile Number </b></td><td><a href='tel:*1'>*1#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>For Customer Care </b></td><td><a href='tel:198/1500/1800-180-1500#'>198/1500/1800-180-1500</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Missed Call Alert Deactivation</b></td><td><a href='tel:62'>#62#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>For Missed Call Alert Activation</b></td><td><a href='tel:*62*+9117010'>*62*+9117010#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>For Unlimited Data/SMS Balances</b></td><td><a href='tel:*124*2'>*124*2#</a></td></tr>");
                this.secondaryBuilder.append("</table><br/>");
                break;
            // Same black-border markup without <font> as the uppercase BSNL case in the first
            // switch.
            case "BSNL MOBILE":
                this.secondaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Bsnl</b></font><br/><br/>");

                this.secondaryBuilder.append("<style>table, th, td {    border: 0.5px solid black;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.secondaryBuilder.append("<tr><th>Offer Description</th><th>USSD codes</th></tr>");
                this.secondaryBuilder.append("<tr><td><b>Check Main balance and Validity of BSNL </b></td><td><a href='tel:*123'>*123#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><b>Friends and Family (FnF) number enquiry </b></td><td><a href='tel:*124'>*124#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><b>To Know Your Mobile Number </b></td><td><a href='tel:*1'>*1#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><b>For Customer Care </b></td><td><a href='tel:198/1500/1800-180-1500#'>198/1500/1800-180-1500</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><b>Missed Call Alert Deactivation</b></td><td><a href='tel:62'>#62#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><b>For Missed Call Alert Activation</b></td><td><a href='tel:*62*+9117010'>*62*+9117010#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><b>For Unlimited Data/SMS Balances</b></td><td><a href='tel:*124*2'>*124*2#</a></td></tr>");
                this.secondaryBuilder.append("</table><br/>");
                break;
            case "Tata docomo":
            case "TATA DOCOMO":
                this.secondaryBuilder.append("<font color='#ffffff' size='5'><b>Services of TataDocomo</b></font><br/><br/>");
                this.secondaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.secondaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To check balance</b></td><td><a href='tel:*111'>*111#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To check Last 3 Recharge History</b></td><td><a href='tel:*191*5'>*191*5#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To know daily SMS count </b></td><td><a href='tel:*191*9*3'>*191*9*3#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To check GPRS or Internet Data </b></td><td><a href='tel:*111*1'>*111*1#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Recharge Code </b></td><td>*135*2&lt;Recharge Pin&gt;#</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Tata Docomo Customer Care </b></td><td><a href='tel:121#'>121</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>For 3G internet packs </b></td><td><a href='tel:*141*1'>*141*1#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>For new internet packs</b></td><td><a href='tel:*141*4'>*141*4#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>For Daily / Weekly packs </b></td><td><a href='tel:*141*5'>*141*5#</a></td></tr>");
                this.secondaryBuilder.append("</table><br/>");
                break;

            // 'Reliance' and 'reliance' stay separate cases here too, with the same one-cell
            // header difference.
            case "Reliance":
                this.secondaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Reliance</b></font><br/><br/>");
                this.secondaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");

                this.secondaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To check balance </b></td><td><a href='tel:*367'>*367#</a>  Or  <a href='tel:*333*1*1*1'>*333*1*1*1#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check GPRS or internet balance of Reliance </b></td><td><a href='tel:*333*1*3*'>*333*1*3*#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check free SMS balance of Reliance </b></td><td><a href='tel:*367*2'>*367*2#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check local call minutes </b></td><td><a href='tel:*367*2'>*367*2#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Recharge with scratch card </b></td><td>*368# or *305*<14 digit pin>#</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Reliance Customer care</b></td><td><a href='tel:*333'>*333#</a> Or <a href='tel:*369'>*369#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To  get Reliance GPRS setting </b></td><td><font>SMS ALL to 55100</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To Check GPRS data balance 2G or 3G</b></td><td><font>SMS MBAL to 55333</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Know your Reliance Number</b></td><td><a href='tel:*1'>*1#</a></td></tr>");
                this.secondaryBuilder.append("</table><br/>");
                break;
            case "reliance":
                this.secondaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Reliance</b></font><br/><br/>");
                this.secondaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");

                this.secondaryBuilder.append("<tr><th><font>Offer Description</th><th>USSD codes</th></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To check balance </b></td><td><a href='tel:*367'>*367#</a>  Or  <a href='tel:*333*1*1*1'>*333*1*1*1#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check GPRS or internet balance of Reliance </b></td><td><a href='tel:*333*1*3*'>*333*1*3*#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check free SMS balance of Reliance </b></td><td><a href='tel:*367*2'>*367*2#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check local call minutes </b></td><td><a href='tel:*367*2'>*367*2#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Recharge with scratch card </b></td><td>*368# or *305*<14 digit pin>#</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Reliance Customer care</b></td><td><a href='tel:*333'>*333#</a> Or <a href='tel:*369'>*369#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To  get Reliance GPRS setting </b></td><td><font>SMS ALL to 55100</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To Check GPRS data balance 2G or 3G</b></td><td><font>SMS MBAL to 55333</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Know your Reliance Number</b></td><td><a href='tel:*1'>*1#</a></td></tr>");
                this.secondaryBuilder.append("</table><br/>");
                break;
            case "Uninor":
                this.secondaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Uninor</b></font><br/><br/>");
                this.secondaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.secondaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check  main balance and validity </b></td><td><a href='tel:*222*2'>*222*2#</a> Or <a href='tel:123#'>123</a> Or <a href='tel:*363*4'>*363*4#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><font><b>To know your mobile number </b></td><td><a href='tel:*222*4'>*222*4#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Tollfree number</b></td><td><a href='tel:50001#'>50001</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Uninor recharge with Card</b></td><td>*222*7*<amount>#</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To get Loan</b></td><td><a href='tel:*141'>*141#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>For DND(Do Not Disturb)</b></td><td>SMS START <option> to 1909</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b> Unlimited WhatsApp Pack Re.1 for 1 day</b></td><td><a href='tel:*555*201'>*555*201#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Unlimited WhatsApp Pack Rs.5 for 7 days</b></td><td><a href='tel:*555*202'>*555*202#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Unlimited Facebook Pack Re.1 for 1 day </b></td><td><a href='tel:*555*101'>*555*101#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Unlimited Facebook Pack Rs.5 for 7 days </b></td><td><a href='tel:*555*102'>*555*102#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>to recharge SMS pack of RS. 27  </b></td><td><a href='tel:*222*7*27'>*222*7*27#</a></td></tr>");
                this.secondaryBuilder.append("</table><br/>");

                break;
            case "uninor":

                this.secondaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Uninor</b></font><br/><br/>");
                this.secondaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.secondaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check  main balance and validity </b></td><td><a href='tel:*222*2'>*222*2#</a> Or <a href='tel:123#'>123</a> Or <a href='tel:*363*4'>*363*4#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To know your mobile number </b></td><td><a href='tel:*222*4'>*222*4#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Tollfree number</b></td><td><a href='tel:50001#'>50001</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Uninor recharge with Card</b></td><td>*222*7*<amount>#</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To get Loan</b></td><td><a href='tel:*141'>*141#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>For DND(Do Not Disturb)</b></td><td>SMS START <option> to 1909</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b> Unlimited WhatsApp Pack Re.1 for 1 day</b></td><td><a href='tel:*555*201'>*555*201#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Unlimited WhatsApp Pack Rs.5 for 7 days</b></td><td><a href='tel:*555*202'>*555*202#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Unlimited Facebook Pack Re.1 for 1 day </b></td><td><a href='tel:*555*101'>*555*101#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Unlimited Facebook Pack Rs.5 for 7 days </b></td><td><a href='tel:*555*102'>*555*102#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>to recharge SMS pack of RS. 27  </b></td><td><a href='tel:*222*7*27'>*222*7*27#</a></td></tr>");
                this.secondaryBuilder.append("</table><br/>");

                break;
            // Telenor again reuses the Uninor rows, as in the first switch.
            case "telenor":
            case "Telenor":

                this.secondaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Telenor</b></font><br/><br/>");
                this.secondaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.secondaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Check  main balance and validity </b></td><td><a href='tel:*222*2'>*222*2#</a> Or <a href='tel:123#'>123</a> Or <a href='tel:*363*4'>*363*4#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To know your mobile number </b></td><td><a href='tel:*222*4'>*222*4#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Tollfree number</b></td><td><a href='tel:50001#'>50001</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Uninor recharge with Card</b></td><td>*222*7*<amount>#</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>To get Loan</b></td><td><a href='tel:*141'>*141#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>For DND(Do Not Disturb)</b></td><td>SMS START <option> to 1909</td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b> Unlimited WhatsApp Pack Re.1 for 1 day</b></td><td><a href='tel:*555*201'>*555*201#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Unlimited WhatsApp Pack Rs.5 for 7 days</b></td><td><a href='tel:*555*202'>*555*202#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Unlimited Facebook Pack Re.1 for 1 day </b></td><td><a href='tel:*555*101'>*555*101#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>Unlimited Facebook Pack Rs.5 for 7 days </b></td><td><a href='tel:*555*102'>*555*102#</a></td></tr>");
                this.secondaryBuilder.append("<tr><td><font><b>to recharge SMS pack of RS. 27  </b></td><td><a href='tel:*222*7*27'>*222*7*27#</a></td></tr>");
                this.secondaryBuilder.append("</table><br/>");

                break;

            // An unknown carrier1 still leads to a load below. The secondary view then shows the
            // header alone, an open div and table with no rows, and still gets JavaScript, the
            // font and the frame background.
            default:
                // unknown carrier: nothing is appended
                break;

        }

        // Both builders are only ever appended to and never reset. A second call to this method
        // would add another section after the first, and both would be shown.
        this.primaryWebView.loadDataWithBaseURL(null, this.primaryBuilder.toString(), "text/html", "utf-8", null);
        // These settings change after loadDataWithBaseURL was called. None of the HTML built in
        // this class contains a script element.
        this.primaryWebView.getSettings().setJavaScriptEnabled(true);
        // The markup names no font family, so this face applies to all text on the page.
        this.primaryWebView.getSettings().setStandardFontFamily(this.fontFamily);

        this.secondaryWebView.loadDataWithBaseURL(null, this.secondaryBuilder.toString(), "text/html", "utf-8", null);
        this.secondaryWebView.getSettings().setJavaScriptEnabled(true);
        this.secondaryWebView.getSettings().setStandardFontFamily(this.fontFamily);
        // Both carrier views get the same frame drawable followed by a transparent background
        // colour. showCarrierServices sets only the transparent colour on the primary view and
        // leaves the secondary view alone.
        this.secondaryWebView.setBackgroundResource(android.R.drawable.alert_light_frame);
        this.secondaryWebView.setBackgroundColor(Color.TRANSPARENT);
        this.primaryWebView.setBackgroundResource(android.R.drawable.alert_light_frame);
        this.primaryWebView.setBackgroundColor(Color.TRANSPARENT);


    }

    /**
     * Fills only the primary page, for one carrier or for two SIM names that are equal ignoring
     * case. No case here closes its last table: the single '</table><br/>' after the switch does
     * that, and the default case returns before reaching it. JavaScript and the standard font are
     * not set here. Unless showDualCarrierServices also ran, the primary view keeps WebView's
     * defaults, with JavaScript off.
     */
    public void showCarrierServices(String carrier0) {

        // Same exact, case-sensitive labels as the two switches in showDualCarrierServices, so a
        // carrier gets a table here exactly when it would get one there. A null carrier0 throws
        // NullPointerException at the switch.
        switch (carrier0) {
            case "Vodafone IN":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Vodafone</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check  main balance </b></td><td><a href='tel:*111*2'>*111*2#</a>( Or ) <a href='tel:*141'>*141#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check GPRS or internet balance </b></td><td><a href='tel:*111*6*2'>*111*6*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check free SMS balance of Vodafone </b></td><td><a href='tel:*157'>*157#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check free Minutes in Vodafone </b></td><td><a href='tel:*156'>*156#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check validity of Vodafone number</b></td><td><a href='tel:*146'>*146#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Vodafone Alert </b></td><td><a href='tel:*123'>*123#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Vodafone Best fit offers</b></td><td><a href='tel:*121'>*121#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Know 3G data card balance </b></td><td><a href='tel:*111*5*2'>*111*5*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Balance transfer from one phone to other</b></td><td>131*&lt;Amount&gt;&lt;Receivermobile no&gt;# </td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Activate One day Vodafone internet </b></td><td><a href='tel:*444*5'>*444*5#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Customer Care </b></td><td><a href='tel:111#'>111</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>7Days GPRS pack </b></td><td><a href='tel:*121*25'>*121*25#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To  Activate 3G services for Post-paid mobile </b></td><td><font>SMS ACT3G To 111</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To  Activate 3G services for Prepaid mobile </b></td><td><font>SMS ACT3G To 144</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To Check GPRS data balance 2G or 3G </b></td><td><font>SMS GPRS To 144</td></tr>");
                // No close here: break jumps to the append after the switch, which ends this
                // table.
                break;


            // The same Vodafone rows under the second label. Like every case in this switch, it
            // leaves its table open for the shared close.
            case "Vodafone":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Vodafone</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border:0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check  main balance </b></td><td><a href='tel:*111*2'>*111*2#</a>( Or ) <a href='tel:*141'>*141#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check GPRS or internet balance </b></td><td><a href='tel:*111*6*2'>*111*6*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check free SMS balance of Vodafone </b></td><td><a href='tel:*157'>*157#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check free Minutes in Vodafone </b></td><td><a href='tel:*156'>*156#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check validity of Vodafone number</b></td><td><a href='tel:*146'>*146#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Vodafone Alert </b></td><td><a href='tel:*123'>*123#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Vodafone Best fit offers</b></td><td><a href='tel:*121'>*121#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Know 3G data card balance </b></td><td><a href='tel:*111*5*2'>*111*5*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Balance transfer from one phone to other</b></td><td>131*&lt;Amount&gt;&lt;Receivermobile no&gt;# </td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Activate One day Vodafone internet </b></td><td><a href='tel:*444*5'>*444*5#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Customer Care </b></td><td><a href='tel:111#'>111</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>7Days GPRS pack </b></td><td><a href='tel:*121*25'>*121*25#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To  Activate 3G services for Post-paid mobile </b></td><td><font>SMS ACT3G To 111</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To  Activate 3G services for Prepaid mobile </b></td><td><font>SMS ACT3G To 144</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To Check GPRS data balance 2G or 3G </b></td><td><font>SMS GPRS To 144</td></tr>");

                break;
            case "airtel":
            case "Airtel":
                // The Airtel body is the longest in this switch: prepaid rows, a close inside the
                // case, then the postpaid rows.
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Airtel</b></font><br/></br>");
                this.primaryBuilder.append("<font color='#ffffff' size='4'><b>Airtel Prepaid...</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</font></th><th><font>USSD codes</font></th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check Main balance and validity </b></font></td><td><a href='tel:*123'>*123#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check 2G data balance </b></font></td><td><a href='tel:*123*10'>*123*10#</a><font> or <a href='tel:*123*21'>*123*21#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check 3G data balance of Airtel </b></font></td><td><a href='tel:*123*11'>*123*11#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check your Airtel Number  </b></font></td><td><a href='tel:*282'>*282#</a> or <a href='tel:*121*9'>*121*9#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To Know Offers </b></font></td><td><a href='tel:*121*1'>*121*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Mobile Portability</td>  <td><font>PORT to 1909</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Airtel Callertune Trick </b></td><td><a href='tel:543211888#'>543211888</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Balance Transfer </td>  <td><a href='tel:*141'>*141#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Airtel Customer Care Number</b></td><td><a href='tel:121#'>121</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For Recharge </td>   <td> <a href='tel:123#'>123</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check SMS balance of Airtel </td>  <td><a href='tel:*121*7'>*121*7#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check for Airtel to Airtel Minute Balance </td>  <td><a href='tel:*121*1'>*123*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check Local Airtel to Airtel Night Minutes Balance </td>  <td><a href='tel:*123*6'>*123*6#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>My Airtel My Offer</td>  <td><a href='tel:*121'>*121#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Missed Call Alert Services </td>  <td><a href='tel:*888'>*888#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Set  your hello tune </b></td><td><a href='tel:*678'>*678#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>DND Services(Activation Or Deactivation) </td>  <td> <a href='tel:1909#'>1909</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Activate / Deactivate GPRS Services </td>  <td><a href='tel:*567'>*567#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To Activate 3G Services </td>  <td><font>SMS 3G to 121</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To Start any services </td>  <td><font>START to 121</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To Stop any services </b></td><td><font>STOP to 121</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Airtel Complaint number </td>  <td><a href='tel:198#'>198</a></td></tr>");
                this.primaryBuilder.append("</table><br/>");

                // The prepaid table was closed just above because the postpaid table follows it.
                // This second table is the one closed after the switch.
                this.primaryBuilder.append("<font color='#ffffff' size='4'><b>Airtel Postpaid...</b></font><br/></br>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check Local Airtel to Airtel Night Minutes Balance :</td>  <td><a href='tel:*123*6'>*123*6#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unbilled Amount </td>  <td><font>SMS UNB to 121</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Outstanding Amount </td>  <td><font>SMS OT to 121</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Last 3 payment details </td>  <td><font>SMS PAY to 121</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Bill Summary </td>  <td><font>SMS BILL to 121</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Current Bill Plan </td>  <td><font>SMS BP to 121</td></tr>");
                break;

            case "Jio 4G":

                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Jio</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check main balance </b></td> <td><a href='tel:*367'>*367#</a> or <a href='tel:*333*1*1*1'>*333*1*1*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check GPRS or internet balance  </b></td> <td><a href='tel:*333*1*3*'>*333*1*3*#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check free SMS balance </b></td> <td><a href='tel:*367*2'>*367*2#</a> </td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check local call minutes </b></td> <td><a href='tel:*367*2'>*367*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check Latest Balance information </b></td>  <td><a href='tel:*333*1*2*1'>*333*1*2*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check VAS balance </b></td> <td><a href='tel:*333*1*4*1'>*333*1*4*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Activate miss call alert (charges apply) </b></td>  <td><a href='tel:*333*3*2*1'>*333*3*2*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Deactivate Miss call alert</b></td> <td><a href='tel:*333*3*2*2'>*333*3*2*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Activate Caller Tune(charges apply) </b></td>   <td> <a href='tel:*333*3*1*1'>*333*3*1*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Deactivate caller tune </b></td>  <td><a href='tel:*333*3*1*2'>*333*3*1*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Know your jio Number </b></td>  <td><a href='tel:*1'>*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Special deals and discounts </b></td>  <td><a href='tel:*789'>*789#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Service\npacks of hot news, bestsellers, cricket, news, sports, movie masala, love fun,\nastrology </td>  <td><a href='tel:*123'>*123#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Hot news, my tunes, ring tones </b></td>  <td><a href='tel:*999'>*999#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Recharge with scratch card </b></td> <td><a href='tel:*368'>*368#</a>or *305*<14 digit pin># </td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Reliance Customer care </b></td> <td><a href='tel: *369#'> *369</a>or <a href='tel:*333#'>*333</a></td></tr>");
                break;
            // Aircel's rows end with three SMS instructions for 121. As in the other cases here,
            // the table stays open for the shared close.
            case "Aircel":
            case "aircel":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Aircel</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check  main balance and validity </b></td><td><a href='tel:*125'>*125#</a> Or <a href='tel:*127'>*127#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check GPRS or internet balance </b></td><td><a href='tel:*126*1'>*126*1#</a>  OR <a href='tel:*126*4'>*126*4#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check free SMS balance and validity </b></td><td><a href='tel:*126*2'>*126*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Aircel recharge with Card</b></td><td>*124*<16-digit card number>#</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check Voice Dedicated Account Balance and Validity</b></td><td><a href='tel:*126*1'>*126*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Aircel Customer care </b></td><td><a href='tel:121#'>121</a> Or  <a href='tel:123#'>123</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To get Aircel Pocket Internet or GPRS settings </b></td><td><font>SMS PI To 121</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To get and activate 3G services </b></td><td><font>START 3G To 121</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To stop 3G services </b></td><td><font>STOP  3G To 121</td></tr>");
                break;
            case "idea":
            case "Idea":
            case "!dea":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of idea</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To check balance </b></td><td><a href='tel:*130'>*130#</a> or <a href='tel:*212'>*212#</a> or <a href='tel:*123'>*123#</a> or <a href='tel:*121'>*121#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check GPRS/2G/3G Data Balance </b></td><td><a href='tel:*125'>*125#</a> or <a href='tel:*131*3'>*131*3#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check SMS Balance</b></td><td><a href='tel:*451'>*451#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check Your Own Number </b></td><td><a href='tel:*789'>*789#</a> or <a href='tel:*100'>*100#</a> or <a href='tel:*1'>*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Balance Transfer </b></td><td>*567*&lt;MobileNumber&gt;*&lt;Amount&gt;#</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Activate Idea Pack </b></td><td><a href='tel:*369'>*369#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Activate Call Waiting </b></td><td><a href='tel:*43'>*43#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Activate 3G </b></td><td>SMS ACT 3G to 12345</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Deactivate 3G </b></td><td>SMS DEACT 3G to 12345</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Get GPRS Setting </b></td><td>SMS SET to 12345</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>IDEA Menu </b></td><td><a href='tel:*111'>*111#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>IDEA Customer Care </b></td><td><a href='tel:12345#'>12345</a></td></tr>");
                break;

            case "Bsnl mobile":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Bsnl</b></font><br/><br/>");

                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check Main balance and Validity of BSNL </b></td><td><a href='tel:*123'>*123#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Friends and Family (FnF) number enquiry </b></td><td><a href='tel:*124'>*124#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To Know Your Mobile Number </b></td><td><a href='tel:*1'>*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For Customer Care </b></td><td><a href='tel:198/1500/1800-180-1500#'>198/1500/1800-180-1500</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Missed Call Alert Deactivation</b></td><td><a href='tel:62'>#62#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For Missed Call Alert Activation</b></td><td><a href='tel:*62*+9117010'>*62*+9117010#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For Unlimited Data/SMS Balances</b></td><td><a href='tel:*124*2'>*124*2#</a></td></tr>");
                break;
            // The uppercase BSNL case again uses black borders and no <font> wrappers, so its cell
            // text is not blue.
            case "BSNL MOBILE":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Bsnl</b></font><br/><br/>");

                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid black;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th>Offer Description</th><th>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><b>Check Main balance and Validity of BSNL </b></td><td><a href='tel:*123'>*123#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><b>Friends and Family (FnF) number enquiry </b></td><td><a href='tel:*124'>*124#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><b>To Know Your Mobile Number </b></td><td><a href='tel:*1'>*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><b>For Customer Care </b></td><td><a href='tel:198/1500/1800-180-1500#'>198/1500/1800-180-1500</a></td></tr>");
                this.primaryBuilder.append("<tr><td><b>Missed Call Alert Deactivation</b></td><td><a href='tel:62'>#62#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><b>For Missed Call Alert Activation</b></td><td><a href='tel:*62*+9117010'>*62*+9117010#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><b>For Unlimited Data/SMS Balances</b></td><td><a href='tel:*124*2'>*124*2#</a></td></tr>");
                break;
            case "Tata docomo":
            case "TATA DOCOMO":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of TataDocomo</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To check balance</b></td><td><a href='tel:*111'>*111#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To check Last 3 Recharge History</b></td><td><a href='tel:*191*5'>*191*5#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To know daily SMS count </b></td><td><a href='tel:*191*9*3'>*191*9*3#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To check GPRS or Internet Data </b></td><td><a href='tel:*111*1'>*111*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Recharge Code </b></td><td>*135*2&lt;Recharge Pin&gt;#</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Tata Docomo Customer Care </b></td><td><a href='tel:121#'>121</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For 3G internet packs </b></td><td><a href='tel:*141*1'>*141*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For new internet packs</b></td><td><a href='tel:*141*4'>*141*4#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For Daily / Weekly packs </b></td><td><a href='tel:*141*5'>*141*5#</a></td></tr>");
                break;

            // 'Reliance' and 'reliance' remain two cases with the one-cell header difference; both
            // leave the table to the shared close.
            case "Reliance":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Reliance</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");

                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To check balance </b></td><td><a href='tel:*367'>*367#</a>  Or  <a href='tel:*333*1*1*1'>*333*1*1*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check GPRS or internet balance of Reliance </b></td><td><a href='tel:*333*1*3*'>*333*1*3*#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check free SMS balance of Reliance </b></td><td><a href='tel:*367*2'>*367*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check local call minutes </b></td><td><a href='tel:*367*2'>*367*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Recharge with scratch card </b></td><td>*368# or *305*<14 digit pin>#</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Reliance Customer care</b></td><td><a href='tel:*333'>*333#</a> Or <a href='tel:*369'>*369#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To  get Reliance GPRS setting </b></td><td><font>SMS ALL to 55100</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To Check GPRS data balance 2G or 3G</b></td><td><font>SMS MBAL to 55333</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Know your Reliance Number</b></td><td><a href='tel:*1'>*1#</a></td></tr>");
                break;
            case "reliance":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Reliance</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");

                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To check balance </b></td><td><a href='tel:*367'>*367#</a>  Or  <a href='tel:*333*1*1*1'>*333*1*1*1#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check GPRS or internet balance of Reliance </b></td><td><a href='tel:*333*1*3*'>*333*1*3*#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check free SMS balance of Reliance </b></td><td><a href='tel:*367*2'>*367*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check local call minutes </b></td><td><a href='tel:*367*2'>*367*2#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Recharge with scratch card </b></td><td>*368# or *305*<14 digit pin>#</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Reliance Customer care</b></td><td><a href='tel:*333'>*333#</a> Or <a href='tel:*369'>*369#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To  get Reliance GPRS setting </b></td><td><font>SMS ALL to 55100</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To Check GPRS data balance 2G or 3G</b></td><td><font>SMS MBAL to 55333</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Know your Reliance Number</b></td><td><a href='tel:*1'>*1#</a></td></tr>");
                break;
            // 'Uninor' again has the nested <font> on the mobile-number label, which 'uninor'
            // below lacks.
            case "Uninor":
                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Uninor</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check  main balance and validity </b></td><td><a href='tel:*222*2'>*222*2#</a> Or <a href='tel:123#'>123</a> Or <a href='tel:*363*4'>*363*4#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><font><b>To know your mobile number </b></td><td><a href='tel:*222*4'>*222*4#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Tollfree number</b></td><td><a href='tel:50001#'>50001</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Uninor recharge with Card</b></td><td>*222*7*<amount>#</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To get Loan</b></td><td><a href='tel:*141'>*141#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For DND(Do Not Disturb)</b></td><td>SMS START <option> to 1909</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b> Unlimited WhatsApp Pack Re.1 for 1 day</b></td><td><a href='tel:*555*201'>*555*201#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unlimited WhatsApp Pack Rs.5 for 7 days</b></td><td><a href='tel:*555*202'>*555*202#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unlimited Facebook Pack Re.1 for 1 day </b></td><td><a href='tel:*555*101'>*555*101#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unlimited Facebook Pack Rs.5 for 7 days </b></td><td><a href='tel:*555*102'>*555*102#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>to recharge SMS pack of RS. 27  </b></td><td><a href='tel:*222*7*27'>*222*7*27#</a></td></tr>");

                break;
            case "uninor":

                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Uninor</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check  main balance and validity </b></td><td><a href='tel:*222*2'>*222*2#</a> Or <a href='tel:123#'>123</a> Or <a href='tel:*363*4'>*363*4#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To know your mobile number </b></td><td><a href='tel:*222*4'>*222*4#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Tollfree number</b></td><td><a href='tel:50001#'>50001</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Uninor recharge with Card</b></td><td>*222*7*<amount>#</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To get Loan</b></td><td><a href='tel:*141'>*141#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For DND(Do Not Disturb)</b></td><td>SMS START <option> to 1909</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b> Unlimited WhatsApp Pack Re.1 for 1 day</b></td><td><a href='tel:*555*201'>*555*201#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unlimited WhatsApp Pack Rs.5 for 7 days</b></td><td><a href='tel:*555*202'>*555*202#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unlimited Facebook Pack Re.1 for 1 day </b></td><td><a href='tel:*555*101'>*555*101#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unlimited Facebook Pack Rs.5 for 7 days </b></td><td><a href='tel:*555*102'>*555*102#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>to recharge SMS pack of RS. 27  </b></td><td><a href='tel:*222*7*27'>*222*7*27#</a></td></tr>");
                break;
            // The Telenor body ends without a close, like every case in this switch. A carrier
            // added here must not close its own last table, or the shared close would add a second
            // '</table>'.
            case "telenor":
            case "Telenor":

                this.primaryBuilder.append("<font color='#ffffff' size='5'><b>Services of Telenor</b></font><br/><br/>");
                this.primaryBuilder.append("<style>table, th, td {    border: 0.5px solid #191919;}</style><table align='center' cellpadding='7' bgcolor='#ffffff'>");
                this.primaryBuilder.append("<tr><th><font>Offer Description</th><th><font>USSD codes</th></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Check  main balance and validity </b></td><td><a href='tel:*222*2'>*222*2#</a> Or <a href='tel:123#'>123</a> Or <a href='tel:*363*4'>*363*4#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To know your mobile number </b></td><td><a href='tel:*222*4'>*222*4#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Tollfree number</b></td><td><a href='tel:50001#'>50001</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Uninor recharge with Card</b></td><td>*222*7*<amount>#</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>To get Loan</b></td><td><a href='tel:*141'>*141#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>For DND(Do Not Disturb)</b></td><td>SMS START <option> to 1909</td></tr>");
                this.primaryBuilder.append("<tr><td><font><b> Unlimited WhatsApp Pack Re.1 for 1 day</b></td><td><a href='tel:*555*201'>*555*201#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unlimited WhatsApp Pack Rs.5 for 7 days</b></td><td><a href='tel:*555*202'>*555*202#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unlimited Facebook Pack Re.1 for 1 day </b></td><td><a href='tel:*555*101'>*555*101#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>Unlimited Facebook Pack Rs.5 for 7 days </b></td><td><a href='tel:*555*102'>*555*102#</a></td></tr>");
                this.primaryBuilder.append("<tr><td><font><b>to recharge SMS pack of RS. 27  </b></td><td><a href='tel:*222*7*27'>*222*7*27#</a></td></tr>");

                break;

            // For a name with no case, such as 'Airtel 4G', this branch loads the header-only page
            // and returns, so the close after the switch is never appended.
            default:
                // unknown carrier: show the page without closing a table
                this.primaryWebView.loadDataWithBaseURL(null, this.primaryBuilder.toString(), "text/html", "utf-8", null);
                this.primaryWebView.setBackgroundColor(Color.TRANSPARENT);
                return;

        }

        // Closes the last table of whichever case matched. For Airtel that is the postpaid table,
        // because the prepaid one was closed inside the case.
        this.primaryBuilder.append("</table><br/>");

        // Loads the header plus one section. A second call would append another section after the
        // first and reload both, since primaryBuilder keeps its contents.
        this.primaryWebView.loadDataWithBaseURL(null, this.primaryBuilder.toString(), "text/html", "utf-8", null);
        this.primaryWebView.setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * Lint's NewApi and MissingPermission checks are silenced for this whole method, which calls
     * SubscriptionManager and TelephonyManager methods with API-level and permission requirements.
     * The method requests no permission itself.
     */
    @SuppressLint({"NewApi", "MissingPermission"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before every findViewById below, because all lookups read
        // views from activity_sim.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sim);

        // The ad view is optional. If the layout has no adView, the lookup returns null and no ad
        // is requested, although the AdRequest is built either way.
        AdView mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        if (mAdView != null) {
            mAdView.loadAd(adRequest);
        }

        // Shows the up arrow in the action bar. Its press is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle("Sim Info");

        entries = new ArrayList<>();

        // Created before any of its getters are called below; this is the only place it is
        // assigned.
        simDetails = new SimDetails(getApplicationContext());

        // These lookups must come before the show methods. Those methods use primaryWebView and
        // secondaryWebView directly and would throw NullPointerException if the fields were still
        // unset.
        loadingLayout = (LinearLayout) findViewById(R.id.layoutLoading);

        simInfoWebView = (WebView) findViewById(R.id.text);
        primaryWebView = (WebView) findViewById(R.id.textg);
        secondaryWebView = (WebView) findViewById(R.id.textg2);
        statusText = (TextView) findViewById(R.id.text22);

        // Used for getPhoneCount on API 22 and above and, below that, for the single-SIM operator,
        // network type and serial reads.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // The two clients behave the same; each view has its own.
        primaryWebView.setWebViewClient(new PrimaryDialLinkClient());
        // secondaryWebView gets its client even on paths that never load a page into it.
        secondaryWebView.setWebViewClient(new SecondaryDialLinkClient());

        // Created here, before any show method can run. The header is appended immediately below,
        // so carrier sections always follow it.
        primaryBuilder = new StringBuilder();
        secondaryBuilder = new StringBuilder();

        // Local builder for the SIM detail page. It stays inside onCreate and is loaded into
        // simInfoWebView at the end.
        StringBuilder stringBuilder = new StringBuilder();
        // The header styles the page: a blue body, bordered white table cells, a white rounded box
        // with id d1, and blue for every <font> element. It opens the div and a centered table
        // without closing them, and carrier sections are appended after it.
        primaryBuilder.append("<html><body ><style>font{color:#1976d2;size:3}body{ background-color: #1976d2;}table, th, td {    border: 0.5px solid #191919;    background-color: white;}div#d1{padding:5px;background:#ffffff;border-radius: 5px;}div {border: 1px solid white; background-color: white;}</style><div id='d1'><table align='center' cellpadding='7' >");
        secondaryBuilder.append("<html><body ><style>font{color:#1976d2;size:3}body{ background-color: #1976d2;}table, th, td {    border: 0.5px solid #191919;    background-color: white;}div#d1{padding:5px;background:#ffffff;border-radius: 5px;}div {border: 1px solid white; background-color: white;}</style><div id='d1'><table align='center' cellpadding='7' >");
        // Same header for the detail page. The rows below go straight into the table it opens, and
        // each API branch ends by appending the closing tags.
        stringBuilder.append("<html><body ><style>font{color:#1976d2;size:3}body{ background-color: #1976d2;}table, th, td {    border: 0.5px solid #191919;    background-color: white;}div#d1{padding:5px;background:#ffffff;border-radius: 5px;}div {border: 1px solid white; background-color: white;}</style><div id='d1'><table align='center' cellpadding='7' >");


        // API 22 and above read subscriptions from SubscriptionManager; API 21 and below use
        // SimDetails and TelephonyManager. Each branch appends its own closing tags before the
        // load that follows the if.
        if (Build.VERSION.SDK_INT > 21) {

            // getActiveSubscriptionInfoList is called up to three times below, once per check.
            // Each call fetches a fresh list rather than reusing subscriptions.
            SubscriptionManager subscriptionManager = SubscriptionManager.from(getApplicationContext());
            // The active subscription list is null (empty from API 30) when no subscription is
            // active. subscriptions is only assigned when the list is non-null, so it stays null
            // on the no-SIM path.
            if (subscriptionManager.getActiveSubscriptionInfoList() != null) {
                subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
            }

            // getPhoneCount reports how many phones the device supports in standby, not how many
            // SIMs are active. A dual-slot phone with one SIM therefore shows 2 here while the
            // rows below describe one subscription.
            stringBuilder.append("<tr><td><font color='#1976d2' size='3'><b>SIM count </b></font></td><td><font color='#1976d2' size='3'>" + telephonyManager.getPhoneCount() + "</font></td></tr>");

            // No-SIM branch, for a null or empty list. The || skips subscriptions.isEmpty() when
            // the list is null, because subscriptions was not assigned in that case. Both SIM rows
            // are written even on a single-slot device. No show method is called, so neither
            // carrier view is loaded.
            if (subscriptionManager.getActiveSubscriptionInfoList() == null || subscriptions.isEmpty()) {

                stringBuilder.append("<tr><td><font><b>SIM1 Network name </b>" + " </font> </td><td><font>no sim</font></td></tr>");
                stringBuilder.append("<tr><td><font><b>SIM2 Network name " + " </b></font></td><td><font>no sim</font></td></tr>");
                stringBuilder.append("<tr><td><font><b>SIM1 Network Type </b>" + " </font></td><td><font>Unknown</font></td></tr>");
                stringBuilder.append("<tr><td><font><b>SIM2 Network Type " + "</b></font></td><td><font>Unknown</font></td></tr>");
                // Concatenating the null literal writes the text 'null' into the cell, so both
                // serial rows read null on this path.
                stringBuilder.append("<tr><td><font><b>SIM1 serial number </b></font></td><td><font>" + null + "</font></td></tr>");
                stringBuilder.append("<tr><td><font><b>SIM2 serial number  </b></font></td><td><font>" + null + "</font></td></tr>");

            }
            // The complement of the no-SIM check. It runs when the list is non-null and holds at
            // least one subscription, so get(0) always has an element here.
            if (subscriptionManager.getActiveSubscriptionInfoList() != null && !subscriptions.isEmpty()) {
                // getCarrierName is written as returned. The same text picks the carrier tables
                // below, so its exact spelling decides which section matches.
                stringBuilder.append("<tr><td><font><b>SIM1 network name</b><font> </b></td><td><font>" + subscriptions.get(0).getCarrierName() + "<font></td></tr>");

                // Exactly two subscriptions: both SIMs get name, type and serial rows. Three or
                // more take the else branch and show only SIM1.
                if (subscriptions.size() == 2) {
                    stringBuilder.append("<tr><td><font><b>SIM2 network name " + " </b></font></td><td><font>" + subscriptions.get(1).getCarrierName() + "</font></td></tr>");

                    // The literal indexes 0 and 1 go to SimDetails whatever slots the two
                    // subscriptions occupy. The returned values are concatenated as text.
                    stringBuilder.append("<tr><td><font><b>SIM1 Network Type </b></font> </b></td><td><font>" + simDetails.getNetworkType(0) + "</font></td></tr>");
                    stringBuilder.append("<tr><td><font><b>SIM2 Network Type </b></font></td><td><font>" + simDetails.getNetworkType(1) + "</font></td></tr>");
                    // Serials here come from the static SimDetails.getSerialNumber, not from the
                    // subscriptions' ICC IDs as in the single-subscription branch.
                    stringBuilder.append("<tr><td><font><b>SIM1 serial number </b> </font></b></td><td><font>" + SimDetails.getSerialNumber(0) + "</font></td></tr>");
                    stringBuilder.append("<tr><td><font><b>SIM2 serial number </b></font> </b></td><td><font>" + SimDetails.getSerialNumber(1) + "</font></td></tr>");
                    // Names are compared ignoring case: 'Airtel' and 'airtel' count as one carrier
                    // and get a single table, while 'Airtel' and 'Jio 4G' get one table per view.
                    // When the names are equal, only SIM1's spelling is passed on, and it must
                    // still match a case label exactly.
                    if (!subscriptions.get(0).getCarrierName().toString().equalsIgnoreCase(subscriptions.get(1).getCarrierName().toString())) {

                        // Each name goes to its own switch: SIM1's to the primary page and SIM2's
                        // to the secondary page.
                        showDualCarrierServices(subscriptions.get(0).getCarrierName().toString(), subscriptions.get(1).getCarrierName().toString());
                    } else {

                        // With SIM1 'airtel' and SIM2 'Airtel', the lowercase label is used; both
                        // fall through to the same body, so the output is identical.
                        showCarrierServices(subscriptions.get(0).getCarrierName().toString());
                    }


                } else {
                    // Reached with one subscription, and also with three or more. SIM2's rows are
                    // fixed text whatever the other subscriptions hold.
                    stringBuilder.append("<tr><td><font><b>SIM2 Network name " + " </b></font></td><td><font>no sim</font></td></tr>");
                    stringBuilder.append("<tr><td><font><b>SIM1 Network Type </b> </font></td><td><font>" + simDetails.getNetworkType(0) + "</font></td></tr>");
                    stringBuilder.append("<tr><td><font><b>SIM2 Network Type </b></font></td><td><font>Unknown</font></td></tr>");
                    // In the single-SIM case the serial is the active subscription's ICC ID. From
                    // API 29 an ordinary app reads it as empty, where TelephonyManager's SIM serial
                    // throws SecurityException.
                    stringBuilder.append("<tr><td><font><b>SIM1 serial number </b> </font></td><td><font>" + subscriptions.get(0).getIccId() + "</font></td></tr>");
                    // As on the no-SIM path, the null literal prints as 'null'.
                    stringBuilder.append("<tr><td><font><b>SIM2 serial number " + " </b></font></td><td><font>" + null + "</font></td></tr>");
                    // Only the primary view gets a table here; secondaryWebView is not loaded on
                    // this path.
                    showCarrierServices(subscriptions.get(0).getCarrierName().toString());
                }
            }

            // Closes the table, the d1 div and the document for the API 22-and-above path.
            stringBuilder.append("</table> </div></body></html>");
        } else {

            // API 21 and below: the dual-SIM flag and the SIM count come from SimDetails and are
            // concatenated, so the cells read true or false and a number.
            stringBuilder.append("<tr><td><font><b>Is DUAL sim support </b></td><td><font>" + simDetails.isDualSim() + "</td></tr>");
            stringBuilder.append("<tr><td><font><b>SIM count</b> </b></td><td><font>" + simDetails.getSimCount() + "</td></tr>");

            // Each comparison calls getSimCount again. A count other than 1 or 2, such as 0, adds
            // no SIM rows and calls no show method, so both carrier views stay unloaded.
            if (simDetails.getSimCount() == 1) {

                // hasSimCard treats any state but SIM_STATE_ABSENT as present, so a locked or
                // not-ready SIM takes the else branch and reads its values from TelephonyManager.
                if (!hasSimCard(getApplicationContext())) {

                    // Fixed rows for an absent SIM. Network type and serial read 'unknown' in
                    // lowercase here, where the API 22 path writes 'Unknown'.
                    stringBuilder.append("<tr><td><font><b>SIM1 network name</b> </b></td><td><font>no sim</td></tr>");
                    stringBuilder.append("<tr><td><font><b>SIM1 Network Type </b> </b></td><td><font>" + "unknown" + "</td></tr>");
                    stringBuilder.append("<tr><td><font><b>SIM1 serial number </b> </b></td><td><font>" + "unknown" + "</td></tr>");
                } else {
                    // getNetworkOperator returns the numeric MCC and MNC of the registered
                    // network, not a display name. This cell shows digits where the two-SIM rows
                    // show a carrier name.
                    stringBuilder.append("<tr><td><font><b>SIM1 network name</b> </b></td><td><font>" + telephonyManager.getNetworkOperator() + "</td></tr>");
                    // getNetworkType returns an int constant, so the cell shows a number rather
                    // than a name such as LTE.
                    stringBuilder.append("<tr><td><font><b>SIM1 Network Type </b> </b></td><td><font>" + telephonyManager.getNetworkType() + "</td></tr>");
                    // A null serial is written as 'null'.
                    stringBuilder.append("<tr><td><font><b>SIM1 serial number </b> </b></td><td><font>" + telephonyManager.getSimSerialNumber() + "</td></tr>");
                }


                // Runs whether or not hasSimCard found a SIM, using SIM1's carrier name from
                // SimDetails. A name that matches no case loads the header-only page.
                showCarrierServices(simDetails.getCarrierName(0));
            } else if (simDetails.getSimCount() == 2) {
                // Carrier names on this path come from SimDetails, because SubscriptionManager's
                // getCarrierName is only used on API 22 and above.
                stringBuilder.append("<tr><td><font><b>SIM1 network name</b> </b></td><td><font>" + simDetails.getCarrierName(0) + "</td></tr>");
                stringBuilder.append("<tr><td><font><b>SIM2 network name  </b></td><td><font>" + simDetails.getCarrierName(1) + "</td></tr>");
                stringBuilder.append("<tr><td><font><b>SIM1 Network Type </b> </b></td><td><font>" + simDetails.getNetworkType(0) + "</td></tr>");
                stringBuilder.append("<tr><td><font><b>SIM2 Network Type " + "</b></td><td><font>" + simDetails.getNetworkType(1) + "</td></tr>");
                stringBuilder.append("<tr><td><font><b>SIM1 serial number </b> </b></td><td><font>" + SimDetails.getSerialNumber(0) + "</td></tr>");
                stringBuilder.append("<tr><td><font><b>SIM2 serial number  </b></td><td><font>" + SimDetails.getSerialNumber(1) + "</td></tr>");
                // The same ignore-case rule as the API 22-and-above path, applied to SimDetails'
                // two names. Equal names show one table in the primary view only.
                if (!simDetails.getCarrierName(0).equalsIgnoreCase(simDetails.getCarrierName(1))) {

                    showDualCarrierServices(simDetails.getCarrierName(0), simDetails.getCarrierName(1));
                } else {

                    showCarrierServices(simDetails.getCarrierName(0));
                }
            }


            // Closes the table and the document for the API 21-and-below path.
            stringBuilder.append("</table> </body></html>");
        }

        // Any carrier view was already loaded by the show methods called above, so the detail page
        // is the last page handed to a WebView.
        simInfoWebView.loadDataWithBaseURL(null, stringBuilder.toString(), "text/html", "utf-8", null);
        // JavaScript and the "serif" standard font are set on the detail view only after its data
        // was passed to loadDataWithBaseURL.
        simInfoWebView.getSettings().setJavaScriptEnabled(true);
        simInfoWebView.getSettings().setStandardFontFamily(this.fontFamily);
        // Hidden after every load has been requested. WebView renders asynchronously, so a page
        // may still be drawing when the overlay goes.
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Inflates no menu of its own and returns the superclass result.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow from setDisplayHomeAsUpEnabled arrives as android.R.id.home and is treated
        // as a back press.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        // Every item, home included, still reaches the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns taps on tel: links in primaryWebView into calls and keeps the WebView from navigating
     * to any URL itself.
     */
    private class PrimaryDialLinkClient extends WebViewClient {


        /**
         * Uses the String overload of shouldOverrideUrlLoading. Returning true tells the WebView
         * the URL has been handled, so tapping a link never replaces the loaded page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {

                // indexOf matches 'tel:' anywhere in the URL, not only as the scheme. A tap on
                // href 'tel:*111*2' gives the intent data tel:*111*2%23, which decodes to *111*2#.
                // ACTION_CALL places the call without showing the dialer first.
                if (url.indexOf("tel:") > -1) {
                    // the links leave out the trailing '#', which is appended encoded here
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(url + Uri.encode("#"))));
                }
                // Returned for every URL, tel: or not, so links to web pages do nothing.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
    }

    /**
     * Same behaviour as PrimaryDialLinkClient. Either class works on either view.
     */
    private class SecondaryDialLinkClient extends WebViewClient {


        /**
         * The same String overload as the primary client, installed only on secondaryWebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {

                // Same check and intent as PrimaryDialLinkClient. A change to how codes are dialed
                // has to be made in both classes.
                if (url.indexOf("tel:") > -1) {
                    // the links leave out the trailing '#', which is appended encoded here
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(url + Uri.encode("#"))));
                }
                // As in the primary client, true is returned for every URL, so the secondary page
                // never navigates either.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
    }


}
