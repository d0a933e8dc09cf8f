/*
 * Checks whether the stored connect-cookie timestamp is ten or more days old, and can start a
 * cookie refresh. isCookieExpire reads the timestamp from the shared login API and compares it
 * with the current time. refreshCookie executes a new cookies API request.
 */
package org.galradex.mobile.Mx_Helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.galradex.mobile.mx_API_Engine.MxCookiesAPI;
import org.galradex.mobile.util.BrowserUtil;

public class ConnectCookieHelper {
    public boolean isCookieExpire() {
        boolean isExpire=true;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy-hh-mm-ss");
            String profileStamp=BrowserUtil.loginAPI.getConnectCookiesTimeStamp();
            String currentDate=sdf.format(new Date());
            // A missing or empty stamp skips the comparison and returns true, treating the cookie
            // as expired. A parse failure also returns true.
            if(profileStamp != null && !profileStamp.equals("")) {
                Date profileDate = sdf.parse(profileStamp);
                Date todayDate = sdf.parse(currentDate);
                long difference = todayDate.getTime() - profileDate.getTime();
                // The conversion truncates to whole days, so 9 days and 23 hours gives 9, which is
                // not yet expired.
                long daysBetween = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
                isExpire = daysBetween >= 10;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isExpire;
    }

    public void refreshCookie(){
            new MxCookiesAPI().execute();
    }
}
