/*
 * Stores the date picked in the birthday dialog on MyEditActivity, shows it as year-month-day
 * text, and derives birthTime in milliseconds from it.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.widget.DatePicker;

import java.util.Calendar;

class BirthdayPickerListener
implements android.app.DatePickerDialog.OnDateSetListener {

 final MyEditActivity activity;

 BirthdayPickerListener(MyEditActivity myeditactivity)
 {

     activity = myeditactivity;

 }

 @Override
 public void onDateSet(DatePicker datepicker, int i, int j, int k)
 {

     activity.birthYear = i;
     activity.birthMonth = j;
     activity.birthDay = k;
     StringBuilder stringbuilder = (new StringBuilder(String.valueOf(activity.birthYear))).append("-");
     // month and day are padded to two digits
     Object s;
     // The picker's month is zero-based, so one is added for display: month index 0 shows as 01
     // and index 9 as 10. Days below 10 get the same leading zero, so day 5 shows as 05.
     if(1 + activity.birthMonth < 10)
         s = (new StringBuilder("0")).append(1 + activity.birthMonth).toString();
     else
         s = Integer.valueOf(1 + activity.birthMonth);
     activity.birthdayText.setText(stringbuilder.append(s).append("-").append(activity.birthDay < 10 ? ((Object) ((new StringBuilder("0")).append(activity.birthDay).toString())) : Integer.valueOf(activity.birthDay)));
     // getInstance starts at the current moment. Fields 1, 2 and 5 are Calendar.YEAR, MONTH and
     // DAY_OF_MONTH, so only the date is replaced and the time of day is kept from now.
     Calendar calendar = Calendar.getInstance();
     calendar.set(1, activity.birthYear);
     calendar.set(2, activity.birthMonth);
     calendar.set(5, activity.birthDay);
     activity.birthTime = calendar.getTimeInMillis();
 }
}
