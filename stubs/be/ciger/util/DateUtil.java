// Remplaçant de la bibliothèque be.ciger.
package be.ciger.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {
   // jours comptés au calendrier : minuit reste minuit
   public static Date getRelativeDate(Date date, int jours) {
      Calendar c = Calendar.getInstance();
      c.setTime(date);
      c.add(Calendar.DATE, jours);
      return c.getTime();
   }
}
