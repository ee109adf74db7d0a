package dg2.hydro.helper;

public class GDef {
   // unités selon le dernier caractère du code de la mesure
   public static String getUnites(String codeMesure) {
      switch (codeMesure.charAt(7)) {
         case '2': return "m";
         case '1': return "m³/s";
         case '5': return "mm";
         default: return "";
      }
   }
}
