package org.galradex.mobile.Mx_Helper;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MxHelper{

    public void createToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // The toast's default view, when it has one (none from Android 11 on), is a LinearLayout
        // whose first child is the message text.
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        if (toastLayout != null && toastLayout.getChildCount() > 0) {
            TextView tv = (TextView) toastLayout.getChildAt(0);
            tv.setGravity(Gravity.CENTER);
        }
        toast.show();
    }

    public String getOTPFromMesssageBody(String messageBody){
        if(messageBody == null || messageBody.equals("")){
            return null;
        }
        // The OTP is the last space-separated word, so "Your code is 4821" gives "4821".
        String[] bodyStr = messageBody.split(" ");
        return bodyStr[bodyStr.length -1];
    }

}
